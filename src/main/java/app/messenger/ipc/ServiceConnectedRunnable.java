/*
 * Runs on the client's scheduler after a service connects. Under the manager's lock it either
 * closes the manager when no binder was delivered, or wraps the binder, marks the state connected
 * and starts dispatching queued requests.
 */
package app.messenger.ipc;

import android.os.IBinder;
import android.os.RemoteException;

import app.strings.StringTable;
public final class ServiceConnectedRunnable implements Runnable {
    public final ServiceConnectionManager connectionManager;
    public final IBinder binder;

    @Override
    public final void run() {
        ServiceConnectionManager manager = connectionManager;
        IBinder binder = this.binder;
        // Holding the manager lock keeps a concurrent enqueue from seeing a half-set endpoint.
        synchronized (manager) {
            if (binder == null) {
                manager.failPending(0, StringTable.get(""));
            } else {
                try {
                    // Wrapping can throw RemoteException, which closes the manager and fails its
                    // requests.
                    manager.remoteMessenger =
                            new BinderEndpoint(binder);
                    manager.state = 2;
                    manager.client.scheduler.execute(new MessageDispatchTask(manager, 0));
                } catch (RemoteException remoteException) {
                    manager.failPending(0, remoteException.getMessage());
                }
            }
        }
    }

    public ServiceConnectedRunnable(ServiceConnectionManager serviceConnectionManager, IBinder iBinder) {
        this.connectionManager = serviceConnectionManager;
        this.binder = iBinder;
    }
}
