/*
 * Builds ad SDK AdError objects tagged with one of two fixed domain strings, so the caller picks
 * the primary or the fallback domain by choosing which factory method to call.
 */
package ads.childdirected;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;

import com.google.android.gms.ads.AdError;

import logging.ErrorLogger;

public final class AdErrors {
    public static final String primaryDomain = ErrorLogger.build("", "", "");
    public static final String fallbackDomain = BarcodeHelper.decode("");

    @NonNull
    public static AdError createFallbackError(int code, @NonNull String message) {
        return new AdError(code, message, fallbackDomain);
    }

    @NonNull
    public static AdError createPrimaryError(int code, @NonNull String message) {
        return new AdError(code, message, primaryDomain);
    }
}
