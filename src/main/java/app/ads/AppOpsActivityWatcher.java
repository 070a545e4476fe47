/*
 * Registers an AppOpsManager watcher for active app ops on API 30 and later, with an OpsCallback
 * that reports back into this object's timing and active fields. On older releases, or when
 * registration throws, the fields keep their initial values.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class AppOpsActivityWatcher {
    public static final String[] OPS_PERMISSIONS = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
    public long lastActiveTime = 0;
    public long lastInactiveTime = 0;
    /**
     * A value of -1 marks that no start time has been recorded.
     */
    public long startTime = -1;
    public boolean active = false;

    public AppOpsActivityWatcher(@NonNull Context context, @NonNull Executor executor, @NonNull String[] strArr) {
        // startWatchingActive is only called on API 30 and above, so older devices return here
        // without registering.
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        // The watched op names come from strArr, not from OPS_PERMISSIONS. A NoSuchMethodError or
        // IllegalArgumentException from registration is swallowed and leaves the watcher
        // unregistered.
        OpsCallback opsCallback = new OpsCallback(this);
        try {
            ((AppOpsManager) context.getSystemService(Strings.StringDecoder.decode(""))).startWatchingActive(strArr, executor, opsCallback);
        } catch (NoSuchMethodError | IllegalArgumentException unused) {
        }
    }
}
