package app.signin;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import app.binder.HandlerBase;
import app.connection.ServiceConnector;
import app.strings.StringTable;
/**
 * The implementation for service connection manager, used to handle service connections.
 */
public final class ServiceConnectionManager extends ConnectionManagerBase {

  // Holds all service connections per binding key.
  @GuardedBy("connectionStatus")
  public final HashMap connections = new HashMap();

  // Client application context.
  public final Context appContext;
  public final ServiceConnector connector;
  public final long bindDelayMs;
  // Delay of the binding timeout message.
  public final long unbindDelayMs;
  // Message handler for tear down and binding timeout messages.
  public volatile HandlerBase handler;

  /**
   * Creates an instance with the specified Context.
   *
   * @param context the current context.
   * @param looper  the looper used informing binding of connection result.
   */
  public ServiceConnectionManager(Context context, Looper looper) {
    ServiceMessageCallback handlerCallback = new ServiceMessageCallback(this);
    this.appContext = context.getApplicationContext();
    this.handler = new HandlerBase(looper, handlerCallback);
    this.connector = ServiceConnector.getInstance();
    this.bindDelayMs = DateUtils.SECOND_IN_MILLIS * 5;
    this.unbindDelayMs = DateUtils.MINUTE_IN_MILLIS * 5;
  }

  /**
   * Binds to a service.
   *
   * @param serviceKey target binder info.
   * @param connection connection call back instance.
   * @param action     the call source of the binding that invoked service supervision
   * @param executor   the executor used to execute the service connection callback; null means on the
   *                   current thread.
   * @return true if the service is bound; false if not.
   */
  @Override
  public final boolean bindService(ServiceKey serviceKey, ServiceConnection connection, String action, @Nullable Executor executor) {
    StringTable.lookupString("");
    synchronized (connections) {
      ServiceConnectionState serviceState = (ServiceConnectionState) connections.get(serviceKey);
      if (serviceState == null) {
        serviceState = new ServiceConnectionState(this, serviceKey);
        serviceState.callbacks.put(connection, connection);
        serviceState.connect(action, executor);
        connections.put(serviceKey, serviceState);
      } else {
        handler.removeMessages(0, serviceKey);
        if (serviceState.callbacks.containsKey(connection)) {
          String serviceKey2 = serviceKey.toString();
          String serviceKey3 = StringTable.lookupString("")
              + serviceKey2;
          throw new IllegalStateException(serviceKey3);
        }
        serviceState.callbacks.put(connection, connection);
        switch (serviceState.state) {
          case 1:
            connection.onServiceConnected(serviceState.componentName, serviceState.binder);
            break;
          case 2:
            serviceState.connect(action, executor);
            break;
        }
      }
      return serviceState.bound;
    }
  }
}
