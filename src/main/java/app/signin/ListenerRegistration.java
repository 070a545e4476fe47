/*
 * Base for a listener attached to a ClientConnection; subclasses notify and dispatch, and
 * unregister detaches it from the owner's registrations.
 */
package app.signin;

import androidx.annotation.Nullable;

public abstract class ListenerRegistration {
    public final ClientConnection owner;
    public boolean cancelled;
    @Nullable
    public Object value;

    public ListenerRegistration(ClientConnection owner) {
        this.owner = owner;
        this.value = Boolean.TRUE;
        this.cancelled = false;
    }

    public abstract void notifyListener();

    public abstract void dispatch();

    /**
     * Clears value under this object's lock, then removes itself under the registrations lock; the
     * two locks are never held at the same time.
     */
    public final void unregister() {
        synchronized (this) {
            this.value = null;
        }
        synchronized (this.owner.registrations) {
            this.owner.registrations.remove(this);
        }
    }
}
