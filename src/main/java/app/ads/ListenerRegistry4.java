/*
 * Keeps listener entries in a copy-on-write list and removes each entry whose listener is the very
 * object given.
 */
package app.ads;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry4 {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public final void removeListener(AdEventListener listener) {
        // This iterator walks a snapshot, so removing from the list inside the loop raises no
        // ConcurrentModificationException.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = (ListenerEntry) iterator.next();
            if (entry.listener == listener) {
                entry.removed = true;
                this.listeners.remove(entry);
            }
        }
    }
}
