/*
 * One Runnable class that does one of three jobs, chosen by kind. Kind 0 turns a zzi into a
 * ConsentError and sends an ERROR result to the UMPClient callback behind the failure listener.
 * Kind 1 resolves a string setting for the current session id into an AtomicReference and wakes a
 * thread waiting on that reference. Any other kind initializes a measurement service with app
 * metadata and schedules the next upload, logging instead when there is no service or it throws
 * RemoteException.
 */
package app.consent;

import android.os.RemoteException;

import com.ralrobex.ultimate.core.ump.UMPClient;
import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics2.AppEventProcessor;
import app.analytics2.AppMetadata;
import analytics.ComponentBase;
import analytics.ConfigKeys;
import app.analytics2.GuardedOperation;
import app.analytics2.ManifestConfig;
import analytics.MeasurementService;
import app.analytics2.UploadController;
import consentapi.ConsentError;
import consentapi.FailureListener;
import app.datamatrix.BarcodeHelper;
import validation.Guard;

public final class MainThreadTask implements Runnable {
    /**
     * Selects the branch in run; the two-argument constructor always sets it to 0.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FailureListener listener = (FailureListener) this.target;
                // The listener must be an eNkv_2 whose A field is a UMPClient, or the casts below
                // throw ClassCastException.
                ConsentError error = ((zzi) this.payload).SXt7();
                ((UMPClient) ((com.applovin.exoplayer2.a.eNkv_2) listener).A).callback.onResult(UMPClient.Result.ERROR, Boolean.TRUE, error);
                return;
            }

            case 1: {
                // Holding the reference's monitor makes notify legal and lets the waiting thread
                // see the stored value once it wakes.
                synchronized (((AtomicReference) this.target)) {
                    // notify runs in finally, so the waiting thread wakes even if resolving the
                    // setting throws.
                    try {
                        AtomicReference atomicReference = (AtomicReference) this.target;
                        Object obj = this.payload;
                        ManifestConfig config = ((AppEventProcessor) obj).owner.manifestConfig;
                        String id = ((AppEventProcessor) obj).owner.session().getId();
                        GuardedOperation setting = ConfigKeys.stringSetting;
                        Objects.requireNonNull(config);
                        // With no session id, the setting is resolved from null instead of from
                        // the value parsed from the manifest config.
                        atomicReference.set(id == null ? (String) setting.resolve(null) : (String) setting.resolve(config.parser.resolve(id, setting.flagName)));
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }
                return;
            }

            default: {
                UploadController controller = (UploadController) this.payload;
                MeasurementService service = controller.service;
                // Without a service, nothing is initialized or scheduled; only an error is logged.
                if (service == null) {
                    controller.runtime.getLogger().errorLog.log(BarcodeHelper.decode(""));
                } else {
                    try {
                        Guard.checkNotNull((AppMetadata) this.target);
                        service.initialize((AppMetadata) this.target);
                        ((UploadController) this.payload).scheduleNextUpload();
                    } catch (RemoteException e) {
                        ((UploadController) this.payload).runtime.getLogger().errorLog.logWithCause(BarcodeHelper.decode(""), e);
                    }
                }
            }
        }
    }

    /**
     * payload holds the component and target holds the second object; kind 1 needs an
     * AppEventProcessor and an AtomicReference, and other kinds need an UploadController and
     * AppMetadata.
     */
    public MainThreadTask(ComponentBase component, Object obj, int i) {
        this.kind = i;
        this.payload = component;
        this.target = obj;
    }

    /**
     * Sets kind 0 so that run delivers the error to the failure listener.
     */
    public MainThreadTask(FailureListener listener, zzi error) {
        this.kind = 0;
        this.target = listener;
        this.payload = error;
    }
}
