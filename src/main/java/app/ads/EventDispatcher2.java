/*
 * Carries a RemoteInterface with a key and a value string; with kind 0, dispatch hands all three
 * to the ServiceListener it receives.
 */
package app.ads;

public final class EventDispatcher2 implements EventSink, EventHandler {

    public final int kind;
    public final RemoteInterface target;
    public final String key;
    public final String value;

    @Override
    public final void dispatch(final Object o) {
        switch (this.kind) {
            // The dispatched object must be a ServiceListener here, or the cast throws
            // ClassCastException.
            case 0: {
                ((ServiceListener) o).onEvent(this.target, this.key, this.value);
                break;
            }
            default: {
                final AdEventCallback callback = (AdEventCallback) o;
                break;
            }
        }
    }

    public EventDispatcher2(final RemoteInterface cb, final String s, final String s2, final int i) {
        this.kind = i;
        this.target = cb;
        this.key = s;
        this.value = s2;
    }
}
