/*
 * Reports whether the current Android user is still locked. The answer is cached once the user is
 * found unlocked, and on API levels below 24 the user always counts as unlocked.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.UserManager;

import app.datamatrix.BarcodeHelper;

public final class UserUnlockChecker
{
    public static UserManager userManager;
    /**
     * Volatile so that threads reading it outside the lock see a true value once it is set.
     */
    public static volatile boolean unlocked = false;

    static
    {
        if (!isSdkAtLeastN()) {
            // Before API 24 the user is treated as unlocked from the start.
            unlocked = true;
        }
    }

    // Returns true while the running user has not been unlocked yet; tries the UserManager up to twice.
    public static boolean isUserUnlocked(Context context)
    {
        if (isSdkAtLeastN() && !unlocked) {
            synchronized (UserUnlockChecker.class) {
                // Checked again under the lock so that only one thread queries UserManager.
                if (!unlocked) {
                    int attempt = 1;
                    boolean unlockedNow;
                    while (true) {
                        if (attempt <= 2) {
                            if (userManager == null) {
                                // The UserManager is cached across calls and dropped after an
                                // error or once the user is unlocked.
                                userManager = context.getSystemService(UserManager.class);
                            }
                            UserManager manager = userManager;
                            if (manager == null) {
                                // A missing UserManager counts as unlocked.
                                unlockedNow = true;
                                break;
                            }
                            try {
                                // Counts as unlocked when unlocked, or when this user is not
                                // running.
                                unlockedNow = manager.isUserUnlocked() || !manager.isUserRunning(Process.myUserHandle());
                            } catch (NullPointerException e) {
                                BarcodeHelper.getString("");
                                BarcodeHelper.getString("");
                                // On a NullPointerException the cached manager is dropped and the
                                // query is tried once more.
                                userManager = null;
                                attempt++;
                                continue;
                            }
                        } else {
                            // After two failed attempts the user is reported as locked (true) but
                            // not cached, so the next call tries again.
                            unlockedNow = false;
                        }
                        if (unlockedNow) {
                            userManager = null;
                        }
                        break;
                    }
                    if (unlockedNow) {
                        // Caching the unlocked state means later calls return false without taking
                        // the lock.
                        unlocked = true;
                    }
                    return !unlockedNow;
                }
            }
        }
        return false;
    }

    public static boolean isSdkAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }

}
