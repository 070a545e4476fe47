/*
 * Runnable that sends screen details to the controller's remote MeasurementService through
 * setUserProperty, together with the app's package name, and then asks the controller to schedule
 * the next upload. A missing service or a RemoteException is only logged, and nothing retries.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.RemoteException;

public final class ServiceCallTask2 implements Runnable {
    public final UploadController owner;

    public final ScreenInfo event;

    public ServiceCallTask2(UploadController other, ScreenInfo event) {
        this.owner = other;
        this.event = event;
    }

    @Override
    public final void run() {
        MeasurementService service = this.owner.service;
        if (service == null) {
            this.owner.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.decode(""));
        } else {
            try {
                // Without an event, a zero timestamp and a null name and origin are sent.
                if (this.event == null) {
                    service.setUserProperty(
                         0L, null, null, this.owner.core.context.getPackageName());
                } else {
                    service.setUserProperty(
                         this.event.creationTimestamp,
                         this.event.name,
                         this.event.origin,
                         this.owner.core.context.getPackageName());
                }

                // Reached only after the remote call returned normally.
                this.owner.scheduleNextUpload();
            } catch (RemoteException e) {
                this.owner.core.getLogger().errorLogger
                    .logValue(StringTable.BarcodeHelper.decode(""), e);
            }
        }
    }
}
