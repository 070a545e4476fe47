/*
 * Delayed task that, when fired, calls resetAll on the owning JobAlarmScheduler, logs a verbose
 * message and then refreshes the app helper's state, in that order.
 */
package app.analytics2;

import app.datamatrix.BarcodeHelper;

public final class ServiceStartupAction extends DelayedTask {
    public final JobAlarmScheduler owner;

    public ServiceStartupAction(JobAlarmScheduler jobAlarmScheduler, AppComponents appComponents) {
        super(appComponents);
        this.owner = jobAlarmScheduler;
    }

    @Override
    public final void fire() {
        this.owner.resetAll();
        this.owner.components.getLogger().verboseLogger.logMessage(BarcodeHelper.decode(""));
        this.owner.appHelper.refreshState();
    }
}
