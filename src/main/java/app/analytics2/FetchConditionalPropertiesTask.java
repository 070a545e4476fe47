/*
 * Runs on a worker to fetch conditional properties for an origin and event from the connected
 * event service, and hands them back through a shared atomic reference. It holds the reference's
 * monitor for the whole run and calls notify in a finally block. A caller waiting on the same
 * reference therefore wakes after a result has been set: the fetched list, or an empty list when
 * the service is missing or the remote call fails. After a successful fetch it asks the controller
 * to schedule the next upload.
 */
package app.analytics2;

import android.os.RemoteException;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;
import app.analytics2.Validation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class FetchConditionalPropertiesTask implements Runnable {

    public final String eventName;

    public final String originName;

    public final AppMetadata callback;

    public final AtomicReference resultHolder;

    public final UploadController measurementManager;

    public FetchConditionalPropertiesTask(UploadController measurementController, AtomicReference resultObserver, String originName, String eventName, AppMetadata metadata) {
        this.measurementManager  = measurementController;
        this.resultHolder = resultObserver;
        this.originName = originName;
        this.eventName = eventName;
        this.callback = metadata;
    }

    @Override
    public final void run() {

        // Holding this monitor is required for the notify below, which would otherwise throw
        // IllegalMonitorStateException.
        synchronized (this.resultHolder) {
            try {
                try {
                    // return an empty list if the service is not connected
                    IEventService service = this.measurementManager.service;
                    if (service == null) {
                        this.measurementManager.appComponents.getLogger().warnLogger.logDetailed(BarcodeHelper.lookup(""), null, this.originName, this.eventName);
                        this.resultHolder.set(Collections.emptyList());
                        // The finally block still runs on this early return, so a waiter is woken,
                        // but no upload is scheduled.
                        return;
                    }

                    // the checked value is always null, so this branch is always taken
                    else if (TextUtils.isEmpty(null)) {

                        // fetch conditional properties filtered by app metadata
                        Validation.checkNotNull(this.callback);
                        // The metadata must be non-null before the call, and the returned list is
                        // stored as is, even if null.
                        List conditionalPropertiesFiltered = service.getConditionalPropertiesFiltered(this.originName, this.eventName, this.callback);
                        this.resultHolder.set(conditionalPropertiesFiltered);
                    }
                    else {

                        // fetch conditional properties
                        List conditionalProperties = service.getConditionalProperties(null, this.originName, this.eventName);
                        this.resultHolder.set(conditionalProperties);
                    }

                    // Reached only after one of the fetch branches returned without a
                    // RemoteException.
                    this.measurementManager.scheduleNextUpload();
                }
                catch (RemoteException exception) {
                    this.measurementManager.appComponents.getLogger().warnLogger.logDetailed(BarcodeHelper.lookup(""), null, this.originName, exception);
                    // A remote failure replaces the holder's value with an empty list, so the
                    // waiter never reads a stale result.
                    this.resultHolder.set(Collections.emptyList());
                }
            }
            finally {
                // Runs on the success, early-return and exception paths alike, waking one thread
                // waiting on the holder.
                this.resultHolder.notify();
            }
        }
    }
}
