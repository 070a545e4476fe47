/*
 * Sends start and stop events through ListenerSet; any listener reaching these lambdas must be a
 * PlaybackListener, or the cast throws.
 */
package app.ads;

import java.util.Set;

public final class PlayerCallbackDispatcher extends ListenerSet {

    public PlayerCallbackDispatcher(Set set) {
        super(set);
    }

    public final void notifyStart() {
        dispatch(listener -> ((PlaybackListener) listener).onStart());
    }

    public final void notifyStop() {
        dispatch(listener -> ((PlaybackListener) listener).onStop());
    }
}
