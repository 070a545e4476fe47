/*
 * Base for clients that connect through AdInfoServiceClient and report connection problems through
 * a shared AdErrorReporter. connect and disconnect are synchronized on the instance, so creating,
 * connecting and tearing down the client cannot interleave. The failure and suspension callbacks
 * both format a message containing the numeric cause, log it, and fail errorReporter with it.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Binder;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.availability.ConnectionStatus;
import app.signin.ClientConnection;

import com.google.android.gms.internal.ads.zzdvi;

import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

public abstract class BaseConnectionClient implements ClientConnection.ConnectedCallbacks, ClientConnection.FailedCallbacks {
    public final AdErrorReporter errorReporter = new AdErrorReporter();
    public AdInfoServiceClient client;
    public Context context;
    public boolean pending = false;
    public boolean released = false;
    public ScheduledExecutorService scheduler;

    public Looper looper;

    @Override
    public void onConnectionSuspended(int cause) {
        // Locale.US keeps the number formatting the same whatever the device locale is.
        Locale locale = Locale.US;
        Object[] args = {cause};
        String format = String.format(locale, Strings.StringDecoder.decode(""), args);
        AdLogger.zze(format);
        this.errorReporter.zze(new zzdvi(format));
    }

    public final synchronized void connect() {
        if (this.client == null) {
            // The client is created on the first connect and reused afterwards, with this object
            // acting as both its connected and its failed callback.
            this.client = new AdInfoServiceClient(this.context, this.looper, this, this);
        }
        this.client.checkAvailabilityAndConnect();
    }

    public final synchronized void disconnect() {
        // released is set before any teardown, even when no client was ever created.
        this.released = true;
        if (this.client != null) {
            // Only an active or in-progress connection is disconnected; an idle client is left
            // alone, but pending Binder commands are still flushed.
            if (this.client.isConnected() || this.client.isConnecting()) {
                this.client.disconnect();
            }
            Binder.flushPendingCommands();
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionStatus connectionResult) {
        Locale locale = Locale.US;
        int i = connectionResult.errorCode;
        Object[] args = {i};
        String format = String.format(locale, Strings.StringDecoder.decode(""), args);
        AdLogger.zze(format);
        this.errorReporter.zze(new zzdvi(format));
    }
}
