/*
 * Runnable that hands a service disconnection to UploadController.onServiceDisconnected, passing
 * the connection's owner and the disconnected component. This lets whoever runs the task perform
 * the handling later.
 */
package app.analytics2;

import android.content.ComponentName;

public final class ServiceDisconnectTask implements Runnable {
    public final RemoteServiceConnection owner;
    public final ComponentName componentName;

    public ServiceDisconnectTask(RemoteServiceConnection owner, ComponentName componentName) {
        this.owner = owner;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        UploadController.onServiceDisconnected(owner.owner, componentName);
    }
}
