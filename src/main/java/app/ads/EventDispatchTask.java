/*
 * Runnable that, when run, reaches the event dispatcher through its owner's target, takes a fresh
 * token, and sends event 1010 with a payload that wraps that token.
 */
package app.ads;

public final class EventDispatchTask implements Runnable {
    public final EventOwner owner;
    public final long timestamp;

    public EventDispatchTask(EventOwner owner, long j) {
        this.owner = owner;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        Marker5 marker5 = this.owner.target;
        int level = Util.sdkLevel;
        // The owner's target must be an EventTargetImpl whose component dispatcher is an
        // EventDispatcher5; otherwise the casts throw ClassCastException.
        EventDispatcher5 eventDispatcher5 = (EventDispatcher5) ((EventTargetImpl) marker5).component.eventDispatcher;
        // The token is taken once because the same token is passed both as the send handle and
        // inside the payload.
        EventToken token = eventDispatcher5.nextToken();
        eventDispatcher5.sendEvent(token, 1010, new com.google.android.gms.internal.ads.G1F_2(token));
    }
}
