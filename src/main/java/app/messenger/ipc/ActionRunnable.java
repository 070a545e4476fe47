/*
 * Runs one of two actions chosen by the kind given at construction, casting the target to match.
 * Kind 0 calls failPending with code 2 on a ServiceConnectionManager. Any other kind reports a
 * disconnect to the UploadController owning a RemoteServiceConnection, using a ComponentName built
 * from the host context and a decoded class name.
 */
package app.messenger.ipc;

import android.content.ComponentName;
import android.content.Context;

import app.analytics2.RemoteServiceConnection;
import app.analytics2.UploadController;
import app.strings.StringTable;
import java.util.Objects;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ServiceConnectionManager manager = (ServiceConnectionManager) this.target;
                manager.failPending(2, StringTable.decode(""));
                break;
            // Every kind other than 0 lands here, so the target must then be a
            // RemoteServiceConnection or the cast throws ClassCastException.
            default:
                UploadController controller = ((RemoteServiceConnection) this.target).owner;
                Context context = controller.host.context;
                Objects.requireNonNull(((RemoteServiceConnection) this.target).owner.host);
                String className = StringTable.decode("");
                UploadController.onServiceDisconnected(controller, new ComponentName(context, className));
                break;
        }
    }
}
