/*
 * Represents one service binding per ServiceKey, shared by every ServiceConnection registered in
 * callbacks, and relays the binding's connect and disconnect events to all of them. State 2 means
 * not bound, 3 means binding in progress and 1 means connected. connect posts a delayed message 1
 * for the key; ServiceMessageCallback acts on it only while the state is still 3. The event
 * methods lock manager.connections, the same lock bindService and ServiceMessageCallback use, so
 * the callbacks and state change together.
 */
package app.signin;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

import app.connection.ServiceConnector;

/**
 * Tracks one service binding and the callbacks that share it.
 */
public final class ServiceConnectionState implements ServiceConnection, ConnectionMarker {
  public final ServiceKey key;
  public final ServiceConnectionManager manager;
  /**
   * Each ServiceConnection is stored as both key and value, so the map acts as a set; bindService
   * rejects a connection already in it.
   */
  public final HashMap callbacks;
  /**
   * Starts at 2 so the first bindService call binds.
   */
  public int state;
  /**
   * Result of the last bind attempt; bindService returns it.
   */
  public boolean bound;
  @Nullable
  public IBinder binder;
  public ComponentName componentName;

  public ServiceConnectionState(ServiceConnectionManager serviceSupervisor, ServiceKey key) {
    this.manager = serviceSupervisor;
    this.key = key;
    this.callbacks = new HashMap<>();
    this.state = 2;
  }

  /**
   * Binds to the service.
   *
   * @param action   the call source of the binding that invoked service supervision
   * @param executor the executor used to execute the service connection callback; null means on the
   *                 current thread.
   */
  public final void connect(String action, @Nullable Executor executor) {
    // Set before binding so a timeout or early callback sees the attempt as in progress.
    this.state = 3;

    // The current policy is saved so the finally block can restore it even if binding throws.
    StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
    boolean disableOverride = Build.VERSION.SDK_INT >= 31;

    // On API 31 and later, unsafe intent launches are permitted only for the duration of this
    // bind.
    if (disableOverride) {
      StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(policy).permitUnsafeIntentLaunch().build());
    }
    try {
      ServiceConnector connector = this.manager.connector;
      android.content.Context context = this.manager.appContext;
      boolean bound = connector.bind(context, action, key.toIntent(context), this, key.flags, executor);
      this.bound = bound;
      if (bound) {
        // Starts the timeout: after unbindDelayMs (5 minutes), message 1 for this key is handled,
        // and a binding still in state 3 is treated as disconnected.
        Message message = this.manager.handler.obtainMessage(1, key);
        this.manager.handler.sendMessageDelayed(message, this.manager.unbindDelayMs);
      } else {
        // A failed bind returns to state 2 and releases the connection, and a rejected unbind is
        // ignored.
        this.state = 2;
        try {
          this.manager.connector.unbind(this.manager.appContext, this);
        } catch (IllegalArgumentException ignored) {
        }
      }
    } finally {
      StrictMode.setVmPolicy(policy);
    }

  }

  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder binder) {
    synchronized (manager.connections) {
      // Cancels the pending timeout so the connection is not later treated as disconnected.
      manager.handler.removeMessages(1, key);
      this.binder = binder;
      this.componentName = componentName;
      for (ServiceConnection callback : (Collection<ServiceConnection>) callbacks.values()) {
        callback.onServiceConnected(componentName, binder);
      }
      // The state becomes 1 only after every callback has been told.
      this.state = 1;
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentName) {
    synchronized (manager.connections) {
      // The timeout is cancelled here as well, since the timeout handler itself calls this method.
      manager.handler.removeMessages(1, key);
      this.binder = null;
      this.componentName = componentName;
      for (ServiceConnection callback : (Collection<ServiceConnection>) callbacks.values()) {
        callback.onServiceDisconnected(componentName);
      }
      // State 2 lets the next bindService call bind again.
      this.state = 2;
    }
  }
}
