/*
 * Dispatches to the listener set a callback that casts each listener to NotificationListener and
 * calls onNotified.
 */
package app.ads;

import java.util.Set;

public final class ListenerNotifier2 extends ListenerSet {
    public ListenerNotifier2(Set set) {
        super(set);
    }

    public final void notifyListeners() {
        dispatch(listener -> ((NotificationListener) listener).onNotified());
    }
}
