/*
 * Listener event that passes its stored int to onPlaybackState on the listener it is applied to,
 * which must be a MediaEventListener.
 */
package app.ads;

public final class IntSetterTask implements ListenerEvent {
    public final EventToken target;
    public final int value;

    public IntSetterTask(EventToken eventToken, int i) {
        this.target = eventToken;
        this.value = i;
    }

    @Override
    public final void apply(Object listener) {
        int i = this.value;
        ((MediaEventListener) listener).onPlaybackState(i);
    }
}
