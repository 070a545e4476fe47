/*
 * Handles the death of the remote binder held by a ServiceBinder. If the caller reference still
 * yields an Action, that action runs. Otherwise every pending task is failed with the holder's
 * remote failure and the queue is emptied. Either way, pending sources are then failed while the
 * holder's state lock is held.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;

import java.util.Iterator;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final ServiceBinder holder;

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        this.holder.logger.log(Strings.StringDecoder.decode(""));
        // callerRef may already be cleared, and a null result selects the fail-all branch.
        final Action action = (Action) this.holder.callerRef.get();
        if (action != null) {
            this.holder.logger.log(Strings.StringDecoder.decode(""), new Object[0]);
            action.run();
        } else {
            this.holder.logger.log(Strings.StringDecoder.decode(""), this.holder.tag);
            Iterator it = this.holder.pendingTasks.iterator();
            while (it.hasNext()) {
                ((TaskRunnable10) it.next()).fail(this.holder.remoteFailure());
            }
            // The queue is cleared after iterating over it, so no task is failed twice or left
            // waiting.
            this.holder.pendingTasks.clear();
        }
        // The state lock keeps failPendingSources from running alongside other code that uses the
        // same lock.
        synchronized (this.holder.stateLock) {
            this.holder.failPendingSources();
        }
    }

    public BinderDeathHandler(ServiceBinder serviceBinder) {
        this.holder = serviceBinder;
    }
}
