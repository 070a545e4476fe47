/*
 * Builds AdError objects that pair a caller-supplied code and message with one of two domain
 * strings, which the static initializer resolves once when the class loads. Callers choose the
 * domain by calling the primary or secondary factory.
 */
package ads.errors;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

public final class AdErrors {

    public static final String secondaryDomain;

    public static final String primaryDomain;

    static {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        primaryDomain = BarcodeHelper.decode("");
        secondaryDomain = BarcodeHelper.decode("");
    }

    @NonNull
    public static AdError createSecondaryError(int errorCode, @NonNull String message) {
        return new AdError(errorCode, message, secondaryDomain);
    }


    @NonNull
    public static AdError createPrimaryError(int errorCode, @NonNull String message) {
        return new AdError(errorCode, message, primaryDomain);
    }
}
