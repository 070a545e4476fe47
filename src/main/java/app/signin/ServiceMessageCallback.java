package app.signin;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;

import app.strings.StringTable;
/**
 * A handler for service connection state change events and delayed teardown events.
 */
public final class ServiceMessageCallback implements Handler.Callback {
  public final ServiceConnectionManager manager;

  public ServiceMessageCallback(ServiceConnectionManager manager) {
    this.manager = manager;
  }

  /**
   * Leverages binding status map to ensure thread safe manipulation of the binding map status.
   *
   * @param message Msg.
   * @return boolean True if the message was handle, false otherwise.
   */
  @Override
  public final boolean handleMessage(Message message) {
    switch (message.what) {
      default:
        return false;
      case 0: { // Message for tear down.
        synchronized (manager.connections) {
          ServiceKey key = (ServiceKey) message.obj;
          ServiceConnectionState serviceConnection = (ServiceConnectionState) manager.connections.get(key);
          if (serviceConnection != null && serviceConnection.callbacks.isEmpty()) {
            // Unbinds only when no callbacks are left.
            if (serviceConnection.bound) {
              StringTable.lookupString("");
              serviceConnection.manager.handler.removeMessages(1, serviceConnection.key);
              serviceConnection.manager.connector.unbind(serviceConnection.manager.appContext, serviceConnection);
              serviceConnection.bound = false;
              serviceConnection.state = 2;
            }
            manager.connections.remove(key);
          }
        }
        return true;
      }
      case 1: { // Message for detecting binding timeout
        synchronized (manager.connections) {
          ServiceKey key = (ServiceKey) message.obj;
          ServiceConnectionState serviceConnection = (ServiceConnectionState) manager.connections.get(key);
          if (serviceConnection != null && serviceConnection.state == 3) {
            String.valueOf(key);
            StringTable.lookupString("");
            new Exception();
            StringTable.lookupString("");
            ComponentName componentName = serviceConnection.componentName;
            if (componentName == null) {
              String packageName = key.packageName;
              Preconditions.checkNotNull(packageName);
              componentName = new ComponentName(packageName, StringTable.lookupString(""));
            }
            serviceConnection.onServiceDisconnected(componentName);
          }
        }
        return true;
      }
    }
  }
}
