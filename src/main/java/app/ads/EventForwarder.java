/*
 * Forwards each view-bounds event to a viewability tracker and enables or disables the tracker
 * according to the event's selected flag.
 */
package app.ads;

public final class EventForwarder implements EventListener {
    public final ViewabilityTracker delegate;

    public EventForwarder(ViewabilityTracker viewabilityTracker) {
        this.delegate = viewabilityTracker;
    }

    @Override
    public final void onEvent(ViewBounds viewBounds) {
        this.delegate.setEnabled(viewBounds.selected);
    }
}
