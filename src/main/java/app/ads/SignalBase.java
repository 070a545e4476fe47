/*
 * Base class for touch signal collectors. onTouchEvent and onSyntheticTap keep touch statistics:
 * counts per action, path length, recent up events, a stack-derived value and sums from the
 * subclass's processEvent. The four public getters pass a grade to collectSignals, which builds an
 * AdSettings message through a subclass builder, encodes it with CryptoUtils and returns the
 * string, logging timing codes when enabled. A click collection sets resetPending, so the next
 * touch event clears the statistics first.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzaqn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class SignalBase implements SignalSource {
    public @Nullable StackTraceHolder stackTraceHolder;
    /**
     * Copies of recent ACTION_UP events, at most 6; the oldest is recycled when a seventh arrives.
     */
    public final LinkedList eventHistory = new LinkedList();
    public DisplayMetrics displayMetrics;
    /**
     * Counts of down, move, up and cancel events since the last reset; move counts include batched
     * historical samples.
     */
    public long downCount = 0;
    public long moveCount = 0;
    public long upCount = 0;
    public long cancelCount = 0;
    /**
     * Value computed by the subclass from the call stack at the most recent ACTION_UP.
     */
    public long stackSignal = 0;
    /**
     * Running sums of the values and offsets processEvent returns for move events.
     */
    public long accumulatedA = 0;
    public long accumulatedB = 0;
    /**
     * Raw screen position of the previous event, used to measure each step of the path.
     */
    public double lastRawX;
    public double lastRawY;

    public float downX;
    public float downY;
    public float downRawX;
    public float downRawY;

    /**
     * Set by a click collection so the next touch event clears the statistics before it is
     * recorded.
     */
    public boolean resetPending = false;
    /**
     * True after a real touch event and false after a synthetic tap.
     */
    public boolean hasEvent = false;
    /**
     * Total path length since the last ACTION_DOWN.
     */
    public double totalDistance;
    public MotionEvent lastEvent;
    /**
     * Shared across all instances; supplies the event logger, and the constructor may require it
     * to be non-null.
     */
    public static volatile ModuleLoader instance;

    /**
     * Zeros every counter and frees the stored MotionEvents, but keeps the path length and the
     * down positions.
     */
    public final void reset() {
        this.stackSignal = 0;
        this.downCount = 0;
        this.moveCount = 0;
        this.upCount = 0;
        this.cancelCount = 0;
        this.accumulatedA = 0;
        this.accumulatedB = 0;
        // When the history holds events, lastEvent is one of them, so only the history is
        // recycled; recycling lastEvent as well would recycle that event twice.
        if (this.eventHistory.size() > 0) {
            Iterator it = this.eventHistory.iterator();
            while (it.hasNext()) {
                ((MotionEvent) it.next()).recycle();
            }
            this.eventHistory.clear();
        } else {
            MotionEvent motionEvent = this.lastEvent;
            if (motionEvent != null) {
                motionEvent.recycle();
            }
        }
        this.lastEvent = null;
    }

    public abstract TouchSignal processEvent(MotionEvent motionEvent) throws zzaqn;

    public abstract long computeStackSignal(StackTraceElement[] stackTraceElements) throws zzaqn;

    public abstract AdInfoBuilder createPrimary(Context context, View view, Activity activity);

    public abstract AdInfoBuilder createFallback(Context context);

    /**
     * Any failure while setting up is swallowed, so displayMetrics and stackTraceHolder can stay
     * null, and later code checks for null.
     */
    public SignalBase(Context context) {
        try {
            // A flag picks between starting the crypto initialisation once and requiring the
            // shared instance to exist already.
            if ((Boolean) zzba.zzc().SXt7(AdConfig4.ALTERNATE_INIT)) {
                CryptoUtils.startInitOnce();
            } else {
                ToolkitUtils.checkNotNull(instance);
            }
            this.displayMetrics = context.getResources().getDisplayMetrics();
            // The stack trace holder exists only when capture is enabled; setStackTrace checks the
            // same flag.
            if ((Boolean) zzba.zzc().SXt7(AdConfig4.STACK_TRACE_CAPTURE)) {
                this.stackTraceHolder = new StackTraceHolder(2);
            }
        } catch (Throwable th) {
            // initialisation failures are ignored
        }
    }

    /**
     * grade 3 builds click signals, grade 2 view signals and any other grade query signals. Each
     * phase logs a code: build success 1002, 1008 or 1000 and failure 1003, 1009 or 1001; encode
     * success 1006, 1010 or 1004 and failure 1007, 1011 or 1005.
     */
    public final String collectSignals(
        Context context, String str, int grade, @Nullable View view, @Nullable Activity activity) {
        int i;
        MessageBuilder builder = null;
        String cryptoString;
        long currentTimeMillis = System.currentTimeMillis();
        EventLogger eventLogger;
        // Timing is logged only when this flag is on and a logger is available from the shared
        // instance.
        boolean isEnabled = (Boolean) zzba.zzc().SXt7(AdConfig4.SIGNAL_LATENCY_LOGGING);
        String str2;
        if (isEnabled) {
            eventLogger = instance != null ? instance.bridge : null;
            if (!((Boolean) zzba.zzc().SXt7(AdConfig4.ALTERNATE_INIT))) {
                str2 = Strings.StringDecoder.decode("");
            } else {
                str2 = Strings.StringDecoder.decode("");
            }
        } else {
            eventLogger = null;
            str2 = null;
        }
        try {
            if (grade == 3) {
                builder = createPrimary(context, view, activity);
                // Marks the touch statistics to be cleared on the next touch event, after this
                // click has been reported.
                this.resetPending = true;
                i = 1002;
            } else if (grade == 2) {
                // Assumes the subclass is AdSignalService; a ClassCastException here is caught
                // like any other build failure, leaving builder null.
                AdSignalService st = (AdSignalService) this;
                AdSignalService.onGetSignals();
                if ((Boolean) zzba.zzc().SXt7(AdConfig4.TOUCH_TIMER)) {
                    AdSignalService.touchTimer.start(context, view);
                }
                AdInfoBuilder newBuilder = AdSettings.newBuilder();
                newBuilder.setPath(st.sessionId);
                ModuleLoader loader = AdSignalService.getSignals(context, st.shouldCollect);
                st.collectAndRun(loader, newBuilder, view, activity, false, context);
                builder = newBuilder;
                i = 1008;
            } else {
                builder = createFallback(context);
                i = 1000;
            }
            if (isEnabled && eventLogger != null) {
                eventLogger.logEvent(
                        i, -1, System.currentTimeMillis() - currentTimeMillis, str2, null);
            }
        } catch (Exception exception) {
            if (isEnabled && eventLogger != null) {
                if (grade == 3) {
                    i = 1003;
                } else if (grade == 2) {
                    i = 1009;
                } else {
                    grade = 1;
                    i = 1001;
                }
                eventLogger.logEvent(
                        i, -1, System.currentTimeMillis() - currentTimeMillis, str2, exception);
            }
        }
        // A second timer measures the encoding step on its own.
        long currentTimeMillis2 = System.currentTimeMillis();
        try {
            // With no builder or an empty message the result is "5", and if encoding throws it is
            // "7"; for example, if createPrimary throws, the method returns "5".
            if (builder != null && ((AdSettings) builder.build()).getSerializedSize() != 0) {
                cryptoString = CryptoUtils.encode((AdSettings) builder.build(), str);
                if (isEnabled && eventLogger != null) {
                    if (grade == 3) {
                        i = 1006;
                    } else {
                        if (grade == 2) {
                            i = 1010;
                        } else {
                            i = 1004;
                        }
                    }
                    eventLogger.logEvent(
                            i, -1, System.currentTimeMillis() - currentTimeMillis2, str2, null);
                }
            } else {
                cryptoString = Integer.toString(5);
            }
        } catch (Exception e3) {
            cryptoString = Integer.toString(7);
            if (isEnabled && eventLogger != null) {
                if (grade == 3) {
                    i = 1007;
                } else {
                    if (grade == 2) {
                        i = 1011;
                    } else {
                        i = 1005;
                    }
                }
                eventLogger.logEvent(
                        i, -1, System.currentTimeMillis() - currentTimeMillis2, str2, e3);
            }
        }
        return cryptoString;
    }

    @Override
    public final String getClickSignals(Context context, @Nullable String str, @Nullable View view) {
        // Click signals use grade 3 and have no activity.
        return collectSignals(context, str, 3, view, null);
    }

    @Override
    public final String getClickSignalsForActivity(
            Context context, @Nullable String str, @Nullable View view, @Nullable Activity activity) {
        return collectSignals(context, str, 3, view, activity);
    }

    @Override
    public final String getQuerySignals(Context context) {
        char[] chars = CharArrayBuffer.CHARS;
        // Query signals may not be collected on the main thread; calling from it throws
        // IllegalStateException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(Strings.StringDecoder.decode(""));
        }
        return collectSignals(context, null, 1, null, null);
    }

    @Override
    public final String getViewSignals(Context context, @Nullable View view, @Nullable Activity activity) {
        return collectSignals(context, null, 2, view, activity);
    }

    @Override
    public final synchronized void onTouchEvent(@Nullable MotionEvent motionEvent) {
        // A reset requested by a click collection is applied before this event is recorded.
        if (this.resetPending) {
            reset();
            this.resetPending = false;
        }
        // First pass: ACTION_DOWN starts a new path, while up and move add the straight-line step,
        // so moving from (0,0) to (3,4) adds 5.
        switch (motionEvent.getAction()) {
            case 0:
                this.totalDistance = 0.0;
                this.lastRawX = (double) motionEvent.getRawX();
                this.lastRawY = (double) motionEvent.getRawY();
                break;
            case 1:
            case 2:
                double rawX = (double) motionEvent.getRawX();
                double rawY = (double) motionEvent.getRawY();
                double d = rawX - this.lastRawX;
                double d2 = rawY - this.lastRawY;
                this.totalDistance += Math.sqrt((d * d) + (d2 * d2));
                this.lastRawX = rawX;
                this.lastRawY = rawY;
                break;
        }
        // Second pass: updates the per-action counters and stored data.
        switch (motionEvent.getAction()) {
            case 0:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.downRawX = motionEvent.getRawX();
                this.downRawY = motionEvent.getRawY();
                this.downCount++;
                break;
            case 1:
                // A copy is stored because the caller may recycle the original event.
                this.lastEvent = MotionEvent.obtain(motionEvent);
                this.eventHistory.add(this.lastEvent);
                if (this.eventHistory.size() > 6) {
                    ((MotionEvent) this.eventHistory.remove()).recycle();
                }
                this.upCount++;
                try {
                    // The stack captured here describes how this up event was delivered.
                    this.stackSignal = computeStackSignal(new Throwable().getStackTrace());
                } catch (zzaqn e) {
                    // signal errors are ignored
                }
                break;
            case 2:
                // Batched samples count too: an event carrying 3 historical samples adds 4.
                this.moveCount += (long) (motionEvent.getHistorySize() + 1);
                try {
                    TouchSignal es = processEvent(motionEvent);
                    Long l = es.primaryValue;
                    if (!(l == null || es.primaryOffset == null)) {
                        // A pair is added only when both its value and its offset are present.
                        this.accumulatedA = l + es.primaryOffset + this.accumulatedA;
                    }
                    // The second sum is updated only when display metrics were obtained.
                    if (this.displayMetrics != null) {
                        Long l2 = es.secondaryValue;
                        if (l2 != null && es.secondaryOffset != null) {
                            this.accumulatedB = l2 + es.secondaryOffset + this.accumulatedB;
                        }
                    }
                } catch (zzaqn e) {
                    // signal errors are ignored
                }
                break;
            case 3:
                this.cancelCount++;
                break;
        }

        // Marks that a real touch has been seen since the last synthetic tap.
        this.hasEvent = true;
    }

    @Override
    public final synchronized void onSyntheticTap(int i, int i2, int i3) {
        // Depending on a flag, the previous event either triggers a full reset or is just
        // recycled.
        if (this.lastEvent != null) {
            if ((Boolean) zzba.zzc().SXt7(AdConfig4.RESET_ON_SYNTHETIC_TOUCH)) {
                reset();
            } else {
                this.lastEvent.recycle();
            }
        }
        DisplayMetrics displayMetrics2 = this.displayMetrics;
        if (displayMetrics2 != null) {
            float f = displayMetrics2.density;
            // Builds an ACTION_UP at the tap point scaled by screen density, with i3 as both down
            // time and event time; at density 2, a tap at (10,20) lands at (20,40).
            this.lastEvent = MotionEvent.obtain(0, (long) i3, 1, ((float) i) * f, f * ((float) i2), 0.0f, 0.0f, 0, 0.0f, 0.0f, 0, 0);
        } else {
            this.lastEvent = null;
        }
        // Marks the stored event as synthetic rather than a real touch.
        this.hasEvent = false;
    }

    @Override
    public final void setStackTrace(StackTraceElement[] stackTraceElementArr) {
        // Frames are copied into a new list only when capture is enabled and the holder exists;
        // otherwise the call does nothing.
        if ((Boolean) zzba.zzc().SXt7(AdConfig4.STACK_TRACE_CAPTURE)) {
            StackTraceHolder stackTraceHolder2 = this.stackTraceHolder;
            if (stackTraceHolder2 != null) {
                List asList = Arrays.asList(stackTraceElementArr);
                stackTraceHolder2.frames = new ArrayList(asList);
            }
        }
    }
}
