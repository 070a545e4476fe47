/*
 * Runnable that holds a component and a realtime value and applies one of two actions to the
 * component when run. Kind 0 restarts a TimerTracker's timers. Any other kind resets an
 * AppEventProcessor's analytics data and gives its core's pending component a new, empty service
 * proxy reference.
 */
package app.analytics2;

import java.util.concurrent.atomic.AtomicReference;

public final class DispatchTask3 implements Runnable {
    public final int kind;
    public final long realtime;
    public final GuardedComponent component;

    @Override
    public final void run() {
        // kind selects which component type this task acts on.
        switch (this.kind) {
            case 0:
                ((TimerTracker) this.component).restartTimers(this.realtime);
                return;
            // Any kind other than 0 lands here, so the component must be an AppEventProcessor or
            // the cast throws ClassCastException.
            default:
                ((AppEventProcessor) this.component).resetAnalyticsData(this.realtime, true);
                ((AppEventProcessor) this.component).core.getPendingComponent().setServiceProxy(new AtomicReference<>());
                return;
        }
    }

    public DispatchTask3(GuardedComponent component, long realtime, int kind) {
        this.kind = kind;
        this.component = component;
        this.realtime = realtime;
    }
}
