/*
 * Tests whether a throwable is an ErrnoException whose errno is EACCES, the permission-denied
 * error from a system call; null and every other type give false.
 */
package app.ads;

import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.annotation.Nullable;

public final class ErrorCodes {
    private static boolean isErrnoEacces(@Nullable Throwable th) {
        if ((th instanceof ErrnoException) && ((ErrnoException) th).errno == OsConstants.EACCES) {
            return true;
        }
        return false;
    }

    public static boolean isPermissionDenied(Throwable th) {
        return isErrnoEacces(th);
    }
}
