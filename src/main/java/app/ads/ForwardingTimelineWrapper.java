/*
 * Wraps another timeline, delegating period and window lookups to it and then setting
 * isPlaceholder on the returned period and LwcRF on the returned window.
 */
package app.ads;

public final class ForwardingTimelineWrapper extends ForwardingTimeline {
    @Override
    public final PeriodHolder getPeriod(int index, PeriodHolder period, boolean flag) {
        this.timeline.getPeriod(index, period, flag);
        period.isPlaceholder = true;
        return period;
    }

    @Override
    public final com.google.android.gms.internal.ads.hscMB_2 getWindow(int index,
            com.google.android.gms.internal.ads.hscMB_2 window, long position) {
        this.timeline.getWindow(index, window, position);
        window.LwcRF = true;
        return window;
    }

    public ForwardingTimelineWrapper(TimelineSource source) {
        super(source);
    }
}
