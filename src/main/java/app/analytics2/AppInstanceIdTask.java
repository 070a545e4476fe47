/*
 * Fetches the app instance id from the bound remote event service and stores it both in the
 * lifecycle tracker and in the activity tracker's cache. The callback gets `result` from the
 * finally block, so it is called on every exit path. When the feature check fails, when no service
 * is bound, or when the remote call throws, the callback receives null.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.RemoteException;

import app.analytics.Protos;

import com.google.android.gms.measurement.internal.zzah;

public final class AppInstanceIdTask implements Runnable {
    public final UploadController owner;
    public final AppMetadata appInfo;
    public final Protos.ResultCallback callback;

    public AppInstanceIdTask(UploadController controller, AppMetadata appInfo, Protos.ResultCallback callback) {
        this.owner = controller;
        this.appInfo = appInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            // When the check on zzah.W fails, the stored id and the cached value are both set to
            // null so no earlier id survives; the early return still reaches the finally block.
            if(!owner.core.getActivityTracker().getEventRegistrar().isAllowed(zzah.W)) {
                owner.core.getLogger().warnSecureLogger.log(StringTable.BarcodeHelper.lookup(""));
                owner.core.getLifecycleTracker().setAppInstanceId(null);
                owner.core.getActivityTracker().cache.set(null);
                return;
            }

            // The service field is read once into a local, so the null check and the remote call
            // use the same reference.
            IEventService service = owner.service;
            if (service == null) {
                owner.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.lookup(""));
                return;
            }

            Validation.Preconditions.checkNotNull(appInfo);
            result = service.getAppInstanceId(appInfo);
            // A null reply leaves any previously stored id unchanged, but the next upload is still
            // scheduled.
            if (result != null) {
                owner.core.getLifecycleTracker().setAppInstanceId(result);
                owner.core.getActivityTracker().cache.set(result);
            }

            owner.scheduleNextUpload();
        } catch (RemoteException e) {
            owner.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.lookup(""), e);
        } finally {
            owner.core.getMeasurementHelper().sendResult(this.callback, result);
        }
    }
}
