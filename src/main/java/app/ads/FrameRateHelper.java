/*
 * Applies a requested frame rate to a Surface and logs, rather than rethrows, an
 * IllegalStateException from the platform call.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.view.Surface;

public final class FrameRateHelper {
    public static void setFrameRate(Surface surface, float f) {
        // Compatibility 0 (FRAME_RATE_COMPATIBILITY_DEFAULT) is used only for a rate of 0; any
        // other rate, e.g. 60f, passes 1 (FRAME_RATE_COMPATIBILITY_FIXED_SOURCE).
        int k = (f == 0.0f) ? 0 : 1;
        try {
            surface.setFrameRate(f, k);
        } catch (IllegalStateException illegalStateException) {
            Trace2.log(
                    Strings.StringDecoder.decode(""),
                    Strings.StringDecoder.decode(""),
                    illegalStateException
            );
        }
    }
}
