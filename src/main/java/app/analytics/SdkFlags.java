/*
 * Holds one int constant chosen once at class load from the device SDK level.
 */
package app.analytics;

import android.os.Build;

public final class SdkFlags {
    // 33554432 is PendingIntent.FLAG_MUTABLE, only needed from API 31 on
    public static final int ADVERTISING_ID_SUPPORTED;

    static {
        int i;
        // API 31 and above gets 33554432; older releases get 0, which leaves any flags it is OR-ed
        // into unchanged.
        if (Build.VERSION.SDK_INT >= 31) {
            i = 33554432;
        } else {
            i = 0;
        }
        ADVERTISING_ID_SUPPORTED = i;
    }
}
