/*
 * Compares the running SDK level against fixed thresholds: 26 for O, 28 for P and 30 for R.
 */
package app.util4;

import android.os.Build;

public final class AndroidVersion {
    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
