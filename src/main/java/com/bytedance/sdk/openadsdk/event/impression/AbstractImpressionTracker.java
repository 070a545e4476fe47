/*
 * Tracks whether one ad's view stays on screen long enough to count as an impression, and reports
 * that impression at most once. ImpressionManager creates and starts a tracker. startTracking
 * hands it to ImpressionScheduler, whose handler keeps calling checkViewState and then
 * onVisibilityTick or resetVisibleTimer until the view has been viewable for visibleDurationMs, at
 * which point reportImpression fires. The view is tagged with the tracking key, so if the same
 * view is rebound to another ad this tracker stops. Subclasses supply the polling delay, the
 * viewability test and the handling of unrecognised event codes.
 */
package com.bytedance.sdk.openadsdk.event.impression;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractImpressionTracker {
    public AdModel adModel;
    private volatile boolean detached;
    /**
     * A value of -1 means no visible streak is running; any other value is the time in ms when the
     * current streak began.
     */
    private final AtomicLong firstVisibleTimeMs;
    /**
     * Set once by reportImpression. After that, checkViewState returns 1 and onVisibilityTick
     * returns immediately.
     */
    private final AtomicBoolean finished;
    private final int reportCode;
    public final AtomicBoolean started;
    /**
     * The same Integer serves as the ImpressionManager map key, the scheduler message code and the
     * view tag, so all three stay consistent.
     */
    private final Integer trackingKey;
    /**
     * Continuous viewable time needed before a report; AreaImpressionTracker passes 1000.
     */
    private final int visibleDurationMs;
    public WeakReference<View> viewRef;

    public abstract int getMessageDelay();

    public abstract boolean isViewable();

    public abstract void onCustomEvent(int i);

    /**
     * bindView runs before the atomics are created, which works because it reads only trackingKey,
     * and trackingKey is already assigned.
     */
    public AbstractImpressionTracker(Integer num, View view, AdModel adModel, int i, int i2) {
        this.trackingKey = num;
        this.visibleDurationMs = i;
        this.adModel = adModel;
        this.detached = false;
        this.reportCode = i2;
        bindView(view);
        this.started = new AtomicBoolean(false);
        this.firstVisibleTimeMs = new AtomicLong(-1);
        this.finished = new AtomicBoolean(false);
    }

    /**
     * z chooses BundleWrapper; otherwise the area-based tracker is used. i is passed through
     * unchanged as the report code.
     */
    public static AbstractImpressionTracker create(boolean z, Integer num, View view, AdModel adModel, int i) {
        if (z) {
            return new BundleWrapper(num, view, adModel, i);
        }
        return new AreaImpressionTracker(num, view, adModel, i);
    }

    // 1 = viewable or already reported, 2 = bound but not viewable, 3 = view gone or rebound elsewhere.
    public int checkViewState() {
        if (isFinished()) {
            return 1;
        }
        WeakReference weakReference = this.viewRef;
        View view = weakReference != null ? (View) weakReference.get() : null;
        if (view != null && !this.detached) {
            // Another tracker has tagged this view, so this one cancels its pending poll and
            // removes itself from the registry.
            if (!getTrackingKey().equals(view.getTag(33554433))) {
                detach();
                ImpressionManager.untrack(getTrackingKey());
                return 3;
            }
        } else {
            return 3;
        }
        boolean z;
        // The tag has already been checked above, so this reduces to a plain isViewable() call.
        boolean isViewable = getTrackingKey().equals(view.getTag(33554433)) ? isViewable() : false;
        if (isViewable) {
            z = true;
        } else {
            z = false;
        }
        return z ? 1 : 2;
    }

    public void reportImpression() {
        // compareAndSet lets only the first of any repeated or concurrent calls send a report.
        if (this.finished.compareAndSet(false, true)) {
            ImpressionReporter.report(this.adModel, buildViewMetrics(), this.reportCode);
        }
    }

    /**
     * Gives -1 values when there is no reference. Gives zeros when the referenced view has been
     * collected or bindView received null.
     */
    public ViewMetrics buildViewMetrics() {
        if (this.viewRef == null) {
            return new ViewMetrics(-1, -1, -1.0f);
        }
        View view = (View) this.viewRef.get();
        if (view == null) {
            return new ViewMetrics(0, 0, 0.0f);
        }
        return new ViewMetrics(view.getWidth(), view.getHeight(), view.getAlpha());
    }

    /**
     * The scheduler calls this when the view is viewable. The first tick after a reset only
     * records the start time, and later ticks report once the streak reaches visibleDurationMs.
     * Example: a streak starts at 5000 ms with a 1000 ms duration, so a tick at 6050 ms reports.
     */
    public void onVisibilityTick() {
        if (isFinished()) {
            return;
        }
        if (!this.started.get()) {
            resetVisibleTimer();
        } else if (!this.firstVisibleTimeMs.compareAndSet(-1, System.currentTimeMillis())) {
            if (System.currentTimeMillis() - this.firstVisibleTimeMs.get() >= ((long) this.visibleDurationMs)) {
                reportImpression();
            }
        }
    }

    /**
     * From now on checkViewState returns 3, and any queued poll is removed. The map entry is left
     * for the caller to remove.
     */
    public void detach() {
        this.detached = true;
        ImpressionScheduler.cancel(this);
    }

    /**
     * Clearing started stops the handler from re-posting, but a poll that is already queued can
     * still run once.
     */
    public void resetTracking() {
        this.started.set(false);
        resetVisibleTimer();
    }

    public void startTracking() {
        if (this.started.compareAndSet(false, true)) {
            ImpressionScheduler.schedule(this);
        }
    }

    /**
     * Code 4 starts polling, 8 stops polling and clears the streak, and 9 reports immediately
     * whatever the visibility; any other code goes to the subclass.
     */
    public void dispatchEvent(int i) {
        if (i == 4) {
            startTracking();
        } else if (i == 8) {
            resetTracking();
        } else if (i == 9) {
            reportImpression();
        } else {
            onCustomEvent(i);
        }
    }

    // Tags the view with the tracking key so a later rebind to another ad can be detected.
    public void bindView(View view) {
        if (view != null) {
            view.setTag(33554433, getTrackingKey());
        }
        // The reference is replaced even for a null view, which leaves the tracker with no view to
        // check.
        this.viewRef = new WeakReference(view);
    }

    public void resetVisibleTimer() {
        this.firstVisibleTimeMs.set(-1);
    }

    public boolean isFinished() {
        return this.finished.get();
    }

    public Integer getTrackingKey() {
        return this.trackingKey;
    }

    public boolean isStarted() {
        return this.started.get();
    }
}
