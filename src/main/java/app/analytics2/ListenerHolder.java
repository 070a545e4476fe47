/*
 * Wraps a ListenerBinding and rejects a null binding at construction through
 * Preconditions.checkNotNull.
 */
package app.analytics2;

import app.signin.Preconditions;

public final class ListenerHolder {
    public final ListenerBinding listener;

    public ListenerHolder(ListenerBinding binding) {
        Preconditions.checkNotNull(binding);
        this.listener = binding;
    }
}
