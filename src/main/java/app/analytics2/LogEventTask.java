/*
 * Sends a consent bundle with app metadata to the connected event service on a worker thread. If
 * no service is connected, the attempt is only logged and dropped. A remote failure is logged and
 * not retried.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper;
import app.analytics2.Validation;

public final class LogEventTask implements Runnable {

    public final Bundle bundle;

    public final AppMetadata callback;

    public final UploadController measurementManager;

    public LogEventTask(UploadController measurementController, AppMetadata metadata, Bundle extras) {
        this.measurementManager = measurementController;
        this.callback = metadata;
        this.bundle = extras;
    }

    @Override
    public final void run() {
        // Read once into a local so the null check and the call below use the same service
        // reference.
        IEventService service = this.measurementManager.service;

        // stop if the service is not connected
        if (service == null) {
            this.measurementManager.appComponents.getLogger().warnLogger.logMessage(BarcodeHelper.lookup(""));
            return;
        }

        try
        {
            Validation.checkNotNull(this.callback);
            service.setConsent(this.bundle, this.callback);
        }
        catch (RemoteException exception) {
            this.measurementManager.appComponents.getLogger().warnLogger.logException(BarcodeHelper.lookup(""), exception);
            return;
        }
    }
}
