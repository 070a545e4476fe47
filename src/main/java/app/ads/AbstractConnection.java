package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.os.Binder;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.zzdvi;

/**
 * Base implementation of {@link AdEventLogger.ClientConnection.ConnectionCallbacks} and
 * {@link AdEventLogger.ClientConnection.OnConnectionFailedListener} holding the client, the
 * {@link RequestHolder}, an error reporter and a lock.
 */
public abstract class AbstractConnection
    implements AdEventLogger.ClientConnection.ConnectionCallbacks,
        AdEventLogger.ClientConnection.OnConnectionFailedListener {

  public ConnectionClient client;
  public RequestHolder request;
  public final AdErrorReporter errorReporter;
  public final Object lock;
  public boolean pending;
  public boolean stopped;

  public AbstractConnection() {
    AdErrorReporter errorReporter = new AdErrorReporter();

    this.errorReporter = errorReporter;
    Object obj = new Object();
    this.lock = obj;
    this.pending = false;
    this.stopped = false;
  }

  /** Marks the connection as stopped and disconnects the client if it is connected or connecting. */
  public final void stop() {
    Object lock = this.lock;
    synchronized (lock) {
      this.stopped = true;
      if (this.client.isConnected() || this.client.isConnecting()) {
        this.client.disconnect();
      }
      Binder.flushPendingCommands();
    }
  }

  @Override
  public void onConnectionFailed(@NonNull Availability.AvailabilityResult result) {
    AdLogger.debug(StringDecoder.decode(""));
    int errorCode = 1;
    zzdvi error = new zzdvi(errorCode);
    this.errorReporter.report(error);
  }

  @Override
  public final void onConnectionSuspended(int i) {
    AdLogger.debug(StringDecoder.decode(""));
  }
}
