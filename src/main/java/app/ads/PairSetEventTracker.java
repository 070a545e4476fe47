/*
 * Turns each key/value change into a KeyValueEvent dispatched to the listener set; calls to
 * onValueChanged are serialized on this object.
 */
package app.ads;

import java.util.Set;

public final class PairSetEventTracker extends ListenerGroup implements KeyValueListener {
    public PairSetEventTracker(Set listeners) {
        super(listeners);
    }

    @Override
    public final synchronized void onValueChanged(String key, String value) {
        dispatch(new KeyValueEvent(key, value));
    }
}
