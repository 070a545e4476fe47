/*
 * A Runnable that runs one of three jobs chosen by kind. Kind 0 loads a WebConsentForm with a
 * Holder around the PendingState's latestValue. Kind 1 validates a bundle of user-property fields
 * and, when enabled, enqueues a UserPropertyParcel built with three events. Any other kind gives a
 * MeasurementService to an UploadController unless it is already connected. Target and payload are
 * untyped, so each kind depends on the caller passing the matching objects.
 */
package app.consent;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import app.analytics2.AppEventProcessor;
import app.analytics2.EventParcel;
import app.analytics2.MeasurementService;
import app.analytics2.RemoteServiceConnection;
import app.analytics2.UploadController;
import app.analytics2.UserAttribute;
import app.analytics2.UserPropertyParcel;
import app.datamatrix.BarcodeHelper.StringDecoder;
import app.errorreporter.Holder;
import app.signin.Preconditions;

public final class TaskRunnable implements Runnable {
    /**
     * Kinds 0 and 1 have their own branches, and every other value takes the connection branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                PendingState state = (PendingState) payload;
                // The casts throw ClassCastException when target and payload are not the types
                // kind 0 expects.
                WebConsentForm form = (WebConsentForm) target;

                // The AtomicReference itself is passed to the Holder rather than a value read from
                // it.
                AtomicReference currentRef = state.latestValue;
                form.load(new Holder(currentRef), com.facebook.appevents.W_2.W);
                return;
            }
            case 1:
                AppEventProcessor appEventProcessor = (AppEventProcessor) target;
                Bundle bundle = (Bundle) payload;

                // Both processor calls happen before any bundle field is read.
                appEventProcessor.ensureInitialized();
                appEventProcessor.ensureEnabled();
                Preconditions.checkNotNull(bundle);
                String string = bundle.getString(StringDecoder.decode(""));
                String string2 = bundle.getString(StringDecoder.decode(""));
                // These bundle checks run before the enabled test below, so they apply even when
                // the property is then only logged as a warning.
                Preconditions.checkNotEmpty(string);
                Preconditions.checkNotEmpty(string2);
                Preconditions.checkNotNull(bundle.get(StringDecoder.decode("")));
                // When components report disabled, only a warning is logged and nothing is queued.
                if (!appEventProcessor.components.isEnabled()) {
                    appEventProcessor.components.getLogger().warnings.log(StringDecoder.decode(""));
                } else {
                    // string2 goes to the attribute, all three events and the parcel, so they all
                    // carry the same value.
                    UserAttribute userAttribute = new UserAttribute(string, bundle.getLong(StringDecoder.decode("")), bundle.get(StringDecoder.decode("")), string2);
                    EventParcel createEvent;
                    EventParcel createEvent2;
                    EventParcel createEvent3;
                    // All three events are built before anything is queued, so an
                    // IllegalArgumentException from any one of them drops the whole property
                    // silently.
                    try {
                        createEvent = appEventProcessor.components.getEventFactory().createEvent(bundle.getString(StringDecoder.decode("")), bundle.getString(StringDecoder.decode("")), bundle.getBundle(StringDecoder.decode("")), string2, 0L, true);
                        createEvent2 = appEventProcessor.components.getEventFactory().createEvent(bundle.getString(StringDecoder.decode("")), bundle.getString(StringDecoder.decode("")), bundle.getBundle(StringDecoder.decode("")), string2, 0L, true);
                        createEvent3 = appEventProcessor.components.getEventFactory().createEvent(bundle.getString(StringDecoder.decode("")), bundle.getString(StringDecoder.decode("")), bundle.getBundle(StringDecoder.decode("")), string2, 0L, true);
                    } catch (IllegalArgumentException unused) {
                        return;
                    }
                    // The events are passed in the order createEvent2, createEvent, createEvent3,
                    // each after its own bundle long. Argument position, not creation order,
                    // decides each event's role.
                    UserPropertyParcel userPropertyParcel = new UserPropertyParcel(bundle.getString(StringDecoder.decode("")), string2, userAttribute, bundle.getLong(StringDecoder.decode("")), false, bundle.getString(StringDecoder.decode("")), createEvent2, bundle.getLong(StringDecoder.decode("")), createEvent, bundle.getLong(StringDecoder.decode("")), createEvent3);
                    appEventProcessor.components.getQueue().enqueue(userPropertyParcel);
                }
                return;
            default:
                // In the default branch, target is a RemoteServiceConnection and payload a
                // MeasurementService.
                RemoteServiceConnection remoteServiceConnection = (RemoteServiceConnection) target;
                // Locking the connection keeps the flag reset and the service hand-off together
                // with respect to other code that synchronizes on the same object.
                synchronized (remoteServiceConnection) {
                    // connected is cleared on every run, even when the owner is already connected
                    // and no hand-off follows.
                    remoteServiceConnection.connected = false;
                    if (!remoteServiceConnection.owner.isConnected()) {
                        remoteServiceConnection.owner.components.getLogger().infos.log(StringDecoder.decode(""));
                        UploadController uploadController = remoteServiceConnection.owner;
                        MeasurementService measurementService = (MeasurementService) payload;
                        // The pending upload is cancelled before the new service is stored.
                        // Scheduling and flushing come after the store, so both run once the
                        // service is set.
                        uploadController.cancelPendingUpload();
                        Preconditions.checkNotNull(measurementService);
                        uploadController.service = measurementService;
                        uploadController.scheduleNextUpload();
                        uploadController.flushTasks();
                    }
                    break;
                }
        }
    }

    /**
     * Shortcut for kind 0: state becomes the payload and form the target, matching the casts in
     * the first branch.
     */
    public TaskRunnable(PendingState state, WebConsentForm form) {
        this.kind = 0;
        this.payload = state;
        this.target = form;
    }
}
