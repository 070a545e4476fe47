/*
 * Pushes pending batches for one app through the owner's bound event service and then schedules
 * the next upload. When no service is bound it only logs an error.
 */
package app.analytics2;

import app.strings.StringTable;

public final class ConditionalEventTask implements Runnable {
    public final UploadController owner;
    public final AppMetadata appInfo;
    public final boolean useDefault;
    public final UserPropertyParcel event;

    public ConditionalEventTask(UploadController controller, AppMetadata appInfo, boolean useDefault, UserPropertyParcel event) {
        this.owner = controller;
        this.appInfo = appInfo;
        this.useDefault = useDefault;
        this.event = event;
    }

    @Override
    public final void run() {
        IEventService service = owner.service;
        if (service == null) {
            owner.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.lookup(""));
            return;
        }

        Validation.Preconditions.checkNotNull(appInfo);
        // With `useDefault` true, null is passed in place of the event, so `uploadBatches` gets no
        // event from this task.
        owner.uploadBatches(service, useDefault ? null : event, appInfo);
        owner.scheduleNextUpload();
    }
}
