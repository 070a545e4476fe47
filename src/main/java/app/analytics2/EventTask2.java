/*
 * Runnable that serves two jobs, chosen by the constructor and recorded in mode. Mode 1 builds an
 * event from the name, a table origin string and the Bundle, stamped with the current time,
 * through the adapter's Checks payload, and then dispatches it. Mode 0 asks the controller's
 * remote service to compute bytes for an event, schedules the next upload, and always replies to
 * the callback with those bytes. The Object fields change meaning per mode, so each cast must
 * match the constructor that was used.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.Bundle;
import android.os.RemoteException;

import app.ads.CallbackAdapter;
import app.analytics.Protos;
import app.util4.DefaultClock;

public final class EventTask2 implements Runnable {
    public final Object owner;

    public final String name;

    public final Object payload;

    public final Object callback;

    /**
     * 1 selects the default branch (event build and dispatch); 0 selects the remote byte
     * computation.
     */
    public final int mode;


    public EventTask2(CallbackAdapter owner, String event, Bundle data) {
        this.mode = 1;
        this.owner = owner;
        this.name = event;
        this.payload = StringTable.BarcodeHelper.decode("");
        this.callback = data;
    }

    public EventTask2(UploadController controller, EventParcel event, String eventName, Protos.ResultCallback callback) {
        this.mode = 0;
        this.owner = controller;
        this.name = eventName;
        this.payload = event;
        this.callback = callback;
    }
    @Override
    public final void run() {
        switch (this.mode){
            default:{
        EventParamValidator validator = ((Checks) ((CallbackAdapter) this.owner).payload).getEventParamValidator();
        String eventName = this.name;
        String origin = (String) this.payload;
        Bundle params = (Bundle) callback;
        Object clock = ((Checks) ((CallbackAdapter) this.owner).payload).getClock();
        ((DefaultClock) clock).getClass();
        // The event time is taken when the task runs, not when it was queued.
        long now = System.currentTimeMillis();
        EventParcel event = validator.buildEvent(
             eventName, origin, params, StringTable.BarcodeHelper.decode(""), now,
                  false);
        Validation.Preconditions.checkNotNull(event);
        ((Checks) ((CallbackAdapter) this.owner).payload).dispatchEvent(event, this.name);
                break;}
            case 0:
                // Stays null when the service is missing or the remote call fails, so the reply in
                // the finally block carries null.
                byte[] bytes = null;

                try {
                    UploadController service = (UploadController) this.owner;
                    MeasurementService remote = service.service;
                    if (remote == null) {
                        service.core.getLogger().errorLogger.log(StringTable.BarcodeHelper.decode(""));
                    } else {
                        // The next upload is scheduled only after a successful remote call.
                        bytes = remote.computeEventBytes((EventParcel) payload, name);
                        ((UploadController) this.owner).scheduleNextUpload();
                    }
                } catch (RemoteException e) {
                    ((UploadController) this.owner).core.getLogger().errorLogger
                            .logValue(StringTable.BarcodeHelper.decode(""), e);
                } finally {
                    ((UploadController) this.owner).core.getMeasurementHelper()
                            .replyWithBytes((Protos.ResultCallback) this.callback, bytes);
                }
         }
    }
}
