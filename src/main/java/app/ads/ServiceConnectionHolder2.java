/*
 * Tracks a bound flag and a client connection for a Context, both guarded by one lock object.
 */
package app.ads;

import android.content.Context;
import android.os.Binder;

import androidx.annotation.Nullable;

import javax.annotation.concurrent.GuardedBy;

public final class ServiceConnectionHolder2 {

    @GuardedBy("lock")
    public boolean bound;
    @Nullable
    @GuardedBy("lock")
    public ClientConnection connection;
    public final Object lock = new Object();

    public final Context context;

    public ServiceConnectionHolder2(Context context) {
        this.context = context;
    }

    public static void disconnect(ServiceConnectionHolder2 holder) {
        synchronized (holder.lock) {
            // A holder with no connection is left as is, so repeated disconnect calls do nothing.
            if (holder.connection == null) {
                return;
            }
            holder.connection.disconnect();
            // The field is cleared after disconnect, and pending Binder commands are flushed
            // before the lock is released.
            holder.connection = null;
            Binder.flushPendingCommands();
        }
    }
}
