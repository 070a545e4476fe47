/*
 * Runs one of three jobs chosen by kind, casting target and payload to the types that job expects.
 * Kind 0 fires a DelayedTask at most once unless scheduling is deferred. Kind 1 checks state and
 * then processes AppMetadata. Any other kind passes a ResultCallback on to the service.
 */
package app.analytics2;

import app.analytics.ResultCallback;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import common.Preconditions;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AppComponents) payload).getDelegate();
                // When deferring, the same runnable is posted back to the executor with nothing
                // cleared, so it runs again later.
                if (Flags.Scheduling.shouldDefer()) {
                    AppComponents appComponents = (AppComponents) payload;
                    appComponents.getExecutor().post(this);
                    return;
                }
                // scheduledAt is cleared before firing, so a second run sees 0 and skips fire. A
                // task whose scheduledAt is already 0 never fires.
                boolean wasRunning = ((DelayedTask)
                        target).scheduledAt != 0L;
                ((DelayedTask)
                        target).scheduledAt = 0L;
                if (wasRunning) {
                    ((DelayedTask) target).fire();
                }
                break;
            case 1:
                ((RemoteServiceImpl)
                        target).components.prepare();
                Checks checks = ((RemoteServiceImpl)
                        target).components;
                AppMetadata appMetadata = (AppMetadata) payload;

                checks.getScheduler().verifyState();

                checks.ensureInitialized();
                // Throws before process is called when the app id is empty.
                Preconditions.checkNotEmpty(appMetadata.appId);

                checks.process(appMetadata);
                break;
            default:
                ((AppMeasurementDynamiteService)
                        target).A.cTy().vKavjh((ResultCallback) payload,
                        ((AppMeasurementDynamiteService)
                                target).A.J4fluk());
                break;
        }
    }

    /**
     * The first argument becomes target and the second becomes payload.
     */
    public DispatchTask(Object components, Object delegate, int i) {
        this.kind = i;
        target = components;
        payload = delegate;
    }
}
