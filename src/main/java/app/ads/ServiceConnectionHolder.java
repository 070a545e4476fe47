/*
 * Holds a single connection to a signal service. initialize records the application context and
 * then either connects at once or registers a foreground listener, connect creates and starts the
 * client, requestSignals calls the bound service, and disconnect tears the client down. client,
 * context and service are read and written under lock.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.ScheduledFuture;

import javax.annotation.concurrent.GuardedBy;

public final class ServiceConnectionHolder {
    @Nullable
    @GuardedBy("lock")
    public SignalServiceClient client;
    @Nullable
    @GuardedBy("lock")
    public Context context;
    @Nullable
    @GuardedBy("lock")
    public RemoteSignalService service;
    public ScheduledFuture reconnectTask = null;
    public final ConnectionTask reconnectRunnable = new ConnectionTask(this, 0);
    public final Object lock = new Object();

    /**
     * Does nothing without a client; otherwise it disconnects only when connected or connecting,
     * then clears client and service together, so requestSignals returns empty descriptors until a
     * service is set again.
     */
    public static void disconnect(ServiceConnectionHolder serviceConnectionHolder) {
        synchronized (serviceConnectionHolder.lock) {
            if (serviceConnectionHolder.client == null) {
                return;
            }
            if (serviceConnectionHolder.client.isConnected() || serviceConnectionHolder.client.isConnecting()) {
                serviceConnectionHolder.client.disconnect();
            }
            serviceConnectionHolder.client = null;
            serviceConnectionHolder.service = null;
            Binder.flushPendingCommands();
        }
    }

    public final void connect() {
        synchronized (this.lock) {
            // Needs a context from initialize and no existing client, so repeated calls create at
            // most one client.
            if (this.context != null) {
                if (this.client == null) {
                    ConnectionCallbacks callbacks = new ConnectionCallbacks(this);
                    ResponseNotifier failedListener = new ResponseNotifier(this);
                    synchronized (this) {
                        this.client = new SignalServiceClient(this.context, zzt.zzt().zzb(), callbacks, failedListener);
                    }
                    this.client.checkAvailabilityAndConnect();
                }
            }
        }
    }

    public final ParcelableDescriptor requestSignals(DeepLink link) {
        synchronized (this.lock) {
            // Without a bound service, or when the remote call throws RemoteException, an empty
            // ParcelableDescriptor is returned instead of an error.
            if (this.service == null) {
                return new ParcelableDescriptor();
            }
            try {
                // The client chooses between the extended and the plain request on each call.
                if (this.client.usesExtendedRequests()) {
                    return this.service.requestExtended(link);
                }
                return this.service.request(link);
            } catch (RemoteException e) {
                LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
                return new ParcelableDescriptor();
            }
        }
    }

    public final void initialize(Context context) {
        // A null context is ignored, and only the first non-null call takes effect; the
        // application context is kept instead of the one passed in.
        if (context == null) {
            return;
        }
        synchronized (this.lock) {
            if (this.context != null) {
                return;
            }
            this.context = context.getApplicationContext();
            if (((Boolean) zzba.zzc().getValue(AdConfig4.connectOnInit)).booleanValue()) {
                // connect takes the same lock again, which Java's reentrant monitors allow.
                connect();
            } else if (((Boolean) zzba.zzc().getValue(AdConfig4.connectOnForeground)).booleanValue()) {
                // When connectOnInit is false, connecting waits for the ForegroundListener if
                // connectOnForeground is true; with both flags false, nothing connects here.
                zzt.zzb().addListener(new ForegroundListener(this));
            }
        }
    }
}
