/*
 * Implements several small callback roles in one class, and each method casts the single stored
 * target to the type it needs. Only accept reads kind, to pick between its two branches. onTime,
 * nextTime, nextDeadline, hasPending and advance treat the target as an array of Timeline children
 * and merge them into one timeline. The remaining methods forward to an ad manager under its lock,
 * a request loader, a bundle receiver, a timing logger, an adapter holder or an error reporter.
 */
package app.ads;

import app.strings.StringTable;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzded;
import com.google.android.gms.internal.ads.zzezc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public final class AdContext implements EventLogger2, Stoppable, Resettable, BooleanCallback, Mapper, Lifecycle, Callback3, TreeVisitor, Consumer, Timeline {
    /**
     * Read only by accept: 2 means the target is a TaskSource, and any other value treats it as
     * the result object.
     */
    public final int kind;
    /**
     * Each method casts this differently, so the target must match the role the caller uses; a
     * mismatch fails with ClassCastException when that method is called.
     */
    public final Object target;

    public AdContext(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final FutureResult requestAd(RequestHolder holder) {
        // Gets a loader from the component's provider on every call and looks up the pending
        // request by the holder's id.
        return ((RequestLoader) ((RequestComponent) this.target).loaderProvider.get()).fetchPendingRequest(holder.requestId);
    }

    @Override
    public final void writeTo(BundleReceiver receiver) throws RemoteException {
        receiver.onBundle((Bundle) this.target);
    }

    @Override
    public final void evaluate(View view, JSONObject json, TrackerHolder trackerHolder, boolean flag, boolean passedFlag) {
        // Collects the distinct root views of every registered view that is attached and shown,
        // orders them by ascending z, and hands each root to the tracker in that order, so lower
        // roots are traversed first.
        ArrayList arrayList = new ArrayList();
        ViewRegistry registry = ViewRegistry.instance;
        // A null registry leaves the list empty, so the loop below traverses nothing.
        if (registry != null) {
            Collection<HostEntry> entries = registry.getEntries();
            int size = entries.size();
            // Keyed by identity, so two roots merge only when they are the same object, whatever
            // equals says; the capacity leaves room for one root per entry.
            IdentityHashMap identityHashMap = new IdentityHashMap(size + size + 3);
            entryLoop:
            for (HostEntry entry : entries) {
                View entryView = entry.getView();
                if (entryView != null && entryView.isAttachedToWindow() && entryView.isShown()) {
                    // The alpha check starts with the registered view itself before climbing its
                    // parents.
                    View ancestor = entryView;
                    while (ancestor != null) {
                        // views inside a fully transparent ancestor are skipped
                        if (ancestor.getAlpha() == 0.0f) {
                            continue entryLoop;
                        }
                        ViewParent parent = ancestor.getParent();
                        // Climbing stops at the first parent that is not a View, such as the
                        // container at the top of the hierarchy.
                        ancestor = parent instanceof View ? (View) parent : null;
                    }
                    View rootView = entryView.getRootView();
                    if (rootView != null && !identityHashMap.containsKey(rootView)) {
                        identityHashMap.put(rootView, rootView);
                        float rootZ = rootView.getZ();
                        int insertAt = arrayList.size();
                        // keep the roots sorted by their z value
                        while (insertAt > 0 && ((View) arrayList.get(insertAt - 1)).getZ() > rootZ) {
                            insertAt--;
                        }
                        arrayList.add(insertAt, rootView);
                    }
                }
            }
        }
        int rootCount = arrayList.size();
        for (int i = 0; i < rootCount; i++) {
            View rootView = (View) arrayList.get(i);
            ((ViewTracker3) trackerHolder).traverseView(rootView, (TreeVisitor) this.target, json, passedFlag);
        }
    }

    @Override
    public final void initialize(boolean z, Context context, TimedRefreshListener listener) throws zzded {
        RenderInputs inputs = (RenderInputs) this.target;
        // A Throwable from start is wrapped in zzezc, caught by the outer handler, logged, and
        // rethrown as zzded carrying the original cause.
        try {
            ((AdapterHolder) inputs.config).applySetting(z);
            AdapterHolder holder = (AdapterHolder) inputs.config;
            try {
                holder.adapter.start();
            } catch (Throwable e) {
                throw new zzezc(e);
            }
        } catch (zzezc e) {
            AdLogger.error(StringTable.Decoder.decode(""), e);
            throw new zzded(e.getCause());
        }
    }

    @Override
    public final void onTime(long time) {
        // Forwards the time to every child in array order.
        for (Timeline timeline : (Timeline[]) this.target) {
            timeline.onTime(time);
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 2:
                TaskSource source = (TaskSource) this.target;
                AdEventCallback event = (AdEventCallback) obj;
                // Only a loaded event moves the source to state 1; otherwise the source is left as
                // it was.
                if (event.isLoaded()) {
                    source.state = 1;
                    return;
                }
                return;
            default:
                com.google.android.gms.internal.ads.LqLQv_2 result = (com.google.android.gms.internal.ads.LqLQv_2) this.target;
                ResultSink sink = (ResultSink) obj;
                // reading the field makes sure its class is initialized
                int i = com.google.android.gms.internal.ads.vQjtO_2.P;
                // Passes the result object's two values to the sink.
                sink.deliver(result.FMa8j, result.G1F);
                return;
        }
    }

    @Override
    public final void onResult(Object obj) {
        // Taking the manager's lock makes installing the presenter, the optional state copy and
        // activation one step with respect to clearAd, which takes the same lock.
        synchronized (((AdManager) this.target)) {
            ((AdManager) this.target).ad = (AdPresenterHolder) obj;
            Flag flag = AdFlags.stateSyncFlag;
            // Only when this flag reads true does the new presenter get the manager's shared state
            // object.
            if (((Boolean) zzba.zzc().SXt7(flag)).booleanValue()) {
                ((AdPresenterHolder) obj).config.sharedState = ((AdManager) this.target).sharedState;
            }
            ((AdManager) this.target).ad.activate();
        }
    }

    @Override
    public final long nextTime() {
        // Long.MAX_VALUE means nothing found yet, and Long.MIN_VALUE is the children's marker for
        // no time. For child times MIN_VALUE, 40 and 25 the result is 25; if every child returns
        // MIN_VALUE, or the array is empty, the result is MIN_VALUE.
        long earliest = Long.MAX_VALUE;
        for (Timeline timeline : (Timeline[]) this.target) {
            long time = timeline.nextTime();
            if (time != Long.MIN_VALUE) {
                earliest = Math.min(earliest, time);
            }
        }
        return earliest != Long.MAX_VALUE ? earliest : Long.MIN_VALUE;
    }

    @Override
    public final boolean hasPending() {
        for (Timeline timeline : (Timeline[]) this.target) {
            // Returns true at the first child with pending work; an empty array gives false.
            if (timeline.hasPending()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean advance(long limit) {
        // Each round rereads the merged next time and advances every child whose own next time
        // equals it or is at or below limit, repeating while any child reports progress. With
        // children at 10 and 30 and limit 20, only the child at 10 advances. A child at the merged
        // minimum advances even when that time is past limit.
        boolean progressed;
        boolean anyProgress = false;
        do {
            long nextTime = nextTime();
            // No child has a next time, so stop and report whatever progress earlier rounds made.
            if (nextTime == Long.MIN_VALUE) {
                return anyProgress;
            }
            progressed = false;
            for (Timeline timeline : (Timeline[]) this.target) {
                long time = timeline.nextTime();
                boolean due = time == nextTime || (time != Long.MIN_VALUE && time <= limit);
                if (due) {
                    progressed |= timeline.advance(limit);
                }
            }
            anyProgress |= progressed;
        } while (progressed);
        return anyProgress;
    }

    @Override
    public final void clearAd() {
        // Takes the same lock as onResult, so clearing cannot interleave with installing a
        // presenter.
        synchronized (((AdManager) this.target)) {
            ((AdManager) this.target).ad = null;
        }
    }

    /**
     * The duration is wall-clock milliseconds since startTime, so startTime has to come from
     * System.currentTimeMillis as well.
     */
    @Override
    public final void recordEvent(int i, long startTime) {
        ((EventTimingLogger) this.target).logDuration(i, System.currentTimeMillis() - startTime);
    }

    @Override
    public final void onComplete(boolean success) {
        AdErrorReporter reporter = (AdErrorReporter) this.target;
        // Success completes the reporter with a null result; failure completes it with a new
        // Exception whose message comes from the string table.
        if (success) {
            reporter.setResult(null);
        } else {
            reporter.setError(new Exception(StringTable.Decoder.decode("")));
        }
    }

    @Override
    public final long nextDeadline() {
        // Same merge as nextTime, applied to the children's deadlines.
        long earliest = Long.MAX_VALUE;
        for (Timeline timeline : (Timeline[]) this.target) {
            long deadline = timeline.nextDeadline();
            if (deadline != Long.MIN_VALUE) {
                earliest = Math.min(earliest, deadline);
            }
        }
        return earliest != Long.MAX_VALUE ? earliest : Long.MIN_VALUE;
    }

    /**
     * Like recordEvent, but also passes the label, with two null arguments before it.
     */
    @Override
    public final void recordEventLabel(int i, long startTime, String str) {
        ((EventTimingLogger) this.target).logDurationWithDetail(i, System.currentTimeMillis() - startTime, null, null, str);
    }

    @Override
    public final JSONObject getJson(View view) {
        throw null;
    }
}
