package CS6q;

import android.os.Build;

public final class PendingIntentCompat {
    public static final int MUTABLE_FLAG;

    static {
        int flags;
        if (Build.VERSION.SDK_INT >= 31) {
            flags = 33554432;
        } else if (Build.VERSION.SDK_INT >= 30) {
            String str = Build.VERSION.CODENAME;
            flags = str.length() == 1 && str.charAt(0) >= 'S' && str.charAt(0) <= 'Z' ? 33554432 : 0;
        } else {
            flags = 0;
        }
        MUTABLE_FLAG = flags;
    }
}
