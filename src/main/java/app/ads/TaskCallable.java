/*
 * Callable that runs one of three tasks chosen by taskType, with payload as input. Type 0 loads a
 * URL through a JsLoadTask's loader. Type 1 builds a consent signal bundle from a
 * ConsentSignalSource's manager. Any other type wraps a SignalBundle's bundle in a BundleMerger.
 * The payload must match the type its branch casts to, or call throws ClassCastException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int taskType;
    public final Object payload;

    public TaskCallable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        switch (taskType) {
            case 0:
                JsLoadTask task = (JsLoadTask) payload;
                return task.jsLoader.load(task.url, task.urls,
                        task);
            case 1:
                String signal;
                boolean enabled;
                boolean connected;
                boolean state;
                ConsentSignalSource source = (ConsentSignalSource) payload;
                SensorConsentManager manager = source.consentManager;
                // Checking and resetting the session id under the manager's lock keeps another
                // thread from changing it in between. The signal is non-empty only when the config
                // flag is on and the manager is active.
                synchronized (manager) {
                    BooleanFlag2 flag = AdConfig4.sessionIdFlag;
                    if ((Boolean) zzba.zzc().SXt7(flag) && manager.isActive()) {
                        // The stored expiration is compared in seconds.
                        if (manager.expirationMillis < zzt.zzB().A() / 1000L) {
                            // Once expired, the id becomes a fixed marker and the expiry is set to
                            // Long.MAX_VALUE, so it cannot expire again until both are reassigned.
                            // The signal is empty.
                            manager.sessionId = Strings.StringDecoder.decode("5eU=");
                            manager.expirationMillis = Long.MAX_VALUE;
                            signal = "";
                        } else if (manager.sessionId.equals(Strings.StringDecoder.decode("5eU="))) {
                            signal = "";
                        } else {
                            signal = manager.sessionId;
                        }
                    } else {
                        signal = "";
                    }
                }
                SensorConsentManager manager2 = source.consentManager;
                synchronized (manager2) {
                    // The flag is read under a second, separate lock, so it is not read atomically
                    // together with the session id.
                    enabled = manager2.enabled;
                }
                connected = zzt.zzs().zzl();
                // True only when the manager's stateJson is non-null. It is read without taking
                // the lock.
                state = source.consentManager.stateJson != null;

                return new BundleFiller3(signal, enabled, connected,
                        state);
        }
        // Reached for any taskType other than 0 or 1.
        SignalBundle signalBundle = (SignalBundle) payload;
        return new BundleMerger(signalBundle.bundle);
    }
}
