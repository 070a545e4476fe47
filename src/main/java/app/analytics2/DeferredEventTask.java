/*
 * Deferred task that applies a permission set to the processor, runs its permission-change
 * handling with the stored type, timestamp and flag, and then, if the config flag is set, compares
 * the new set with the fallback set.
 */
package app.analytics2;

public final class DeferredEventTask implements Runnable {

    public final AppEventProcessor service;
    public final PermissionSet eventParams;
    public final int eventType;
    public final long timestamp;
    public final boolean flag;
    public final PermissionSet fallbackParams;

    @Override
    public final void run() {
        service.setPermissions(eventParams);
        // The fifth argument is fixed to false; only the last flag comes from the constructor.
        AppEventProcessor.applyPermissions(service, eventParams, eventType, timestamp, false, flag);
        com.google.android.gms.internal.measurement.LNgb1_2.A();
        // The comparison with the fallback set runs only when this config flag is set for a null
        // app id.
        if (service.core.config.isFlagSet(null, ConfigKeys.permissionNotifyFlag)) {
            AppEventProcessor.comparePermissions(service, eventParams, fallbackParams);
        }
    }

    public DeferredEventTask(AppEventProcessor processor, PermissionSet params, int type, long time, boolean flag,
                             PermissionSet fallback) {
        service = processor;
        eventParams = params;
        eventType = type;
        timestamp = time;
        this.flag = flag;
        fallbackParams = fallback;
    }
}
