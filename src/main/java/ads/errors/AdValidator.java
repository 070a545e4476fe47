/*
 * Checks the values an ad request needs and returns an AdError for the first missing one, or null
 * when all are present. validateRequest runs validateIds first, so a missing id (code 101) is
 * reported before a missing endpoint (code 103). The class also reads a boolean flag from a Bundle
 * and converts dp to pixels.
 */
package ads.errors;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;

public final class AdValidator {

    @Nullable
    public static AdError validateRequest(@Nullable String primaryIdentifier, @Nullable String remoteHost, @Nullable String remoteEndpoint) {
        AdError error = validateIds(primaryIdentifier, remoteHost);
        if (error != null) {
            return error;
        }
        // TextUtils.isEmpty treats both null and the empty string as missing.
        if (TextUtils.isEmpty(remoteEndpoint)) {
            AdError error2 = AdErrors.createPrimaryError(103, BarcodeHelper.decode(""));
            error2.toString();
            return error2;
        }
        return null;
    }

    @Nullable
    public static AdError validateIds(@Nullable String primaryIdentifier, @Nullable String remoteHost) {
        if (TextUtils.isEmpty(primaryIdentifier)) {
            AdError error = AdErrors.createPrimaryError(101, BarcodeHelper.decode(""));
            error.toString();
            return error;
        }
        if (TextUtils.isEmpty(remoteHost)) {
            AdError error = AdErrors.createPrimaryError(101, BarcodeHelper.decode(""));
            error.toString();
            return error;
        }
        return null;
    }

    public static boolean getBooleanFlag(@NonNull Bundle extras) {
        // Bundle.getBoolean yields false when the key is absent.
        return extras.getBoolean(BarcodeHelper.decode(""));
    }

    public static int dipToPixels(@NonNull Context context, float dpValue) {
        Resources res = context.getResources();
        if (res == null) {
            return 0;
        }
        // The 0.5 is added in dp before scaling and the cast truncates. At density 2.0, an input
        // of 10 dp becomes 10.5 dp, then 21.0 px, and 21 is returned.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue + 0.5f, res.getDisplayMetrics());
    }
}
