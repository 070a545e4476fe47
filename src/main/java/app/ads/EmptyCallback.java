/*
 * Shared stateless listener event whose apply only casts its argument to PlayerEventListener.
 */
package app.ads;

public final class EmptyCallback implements ListenerEvent {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public final void apply(Object session) {
        // does nothing beyond the cast
        PlayerEventListener listener = (PlayerEventListener) session;
    }
}
