/*
 * Tracks named timers: startTimes holds each name's start time, and lastTickTime holds the last
 * restart time. flushTimers logs each timer's elapsed time and, when any timer exists, the time
 * since the last tick, then restarts all of them at the flush time. Events are logged only with a
 * non-null screen token and an elapsed time of at least 1000 ms. beginTimer and beginTimerAsync
 * validate the name and post the actual start work to the executor.
 */
package app.analytics2;

import android.os.Bundle;

import app.ads.DeferredTask;
import app.collection.CompactMap;
import app.strings.StringTable;
public final class TimerTracker extends GuardedComponent {

    public final CompactMap<String, Long> totalTimes = new CompactMap<>();
    public final CompactMap<String, Long> startTimes = new CompactMap<>();
    public long lastTickTime;

    public TimerTracker(MeasurementCore core) {
        super(core);
    }

    /**
     * Example: j of 1500 logs an event with the current screen's params, while 999 only writes a
     * verbose log.
     */
    public final void logDuration(long j, TimedToken timedToken) {
        if (timedToken == null) {
            this.core.getLogger().verbose.log(StringTable.decode(""));
        } else if (j < 1000) {
            // durations under one second are not reported
            this.core.getLogger().verbose.logValue(StringTable.decode(""), j);
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong(StringTable.decode(""), j);
            // Screen details are merged into the same bundle as the duration, so both travel in
            // one event.
            EventSender.addScreenParams(timedToken, bundle, true);
            this.core.getStorage().logEvent(StringTable.decode(""), StringTable.decode(""), bundle);
        }
    }

    public final void logTimerEvent(String str, long j, TimedToken timedToken) {
        if (timedToken == null) {
            this.core.getLogger().verbose.log(StringTable.decode(""));
        } else if (j < 1000) {
            this.core.getLogger().verbose.logValue(StringTable.decode(""), j);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(StringTable.decode(""), str);
            bundle.putLong(StringTable.decode(""), j);
            EventSender.addScreenParams(timedToken, bundle, true);
            this.core.getStorage().logEvent(StringTable.decode(""), StringTable.decode(""), bundle);
        }
    }

    public final void flushTimers(long j) {
        TimedToken currentScreen = this.core.getUploader().getCurrentScreen(false);
        for (String str : this.startTimes.keySet()) {
            // Keys come from keySet, so each value is present. For example, a start at 2000 with j
            // at 5000 logs 3000 for that name.
            logTimerEvent(str, j - this.startTimes.getOrDefault(str, null).longValue(), currentScreen);
        }
        // The total since the last tick is logged only when at least one timer exists, because
        // lastTickTime is only advanced in that case.
        if (!this.startTimes.isEmpty()) {
            logDuration(j - this.lastTickTime, currentScreen);
        }
        // Restarting at j means the next flush measures only the time after this one, so no
        // interval is counted twice.
        restartTimers(j);
    }

    public final void restartTimers(long j) {
        for (String str : this.startTimes.keySet()) {
            this.startTimes.put(str, Long.valueOf(j));
        }
        if (!this.startTimes.isEmpty()) {
            this.lastTickTime = j;
        }
    }

    public final void beginTimer(String str, long j) {
        // Null or empty names are rejected with an error log and nothing is posted.
        if (str == null || str.length() == 0) {
            this.core.getLogger().error.log(StringTable.decode(""));
        } else {
            this.core.getExecutor().post(new ActivityCountDecrementTask(this, str, j));
        }
    }

    public final void beginTimerAsync(String str, long j) {
        if (str == null || str.length() == 0) {
            this.core.getLogger().error.log(StringTable.decode(""));
        } else {
            this.core.getExecutor().post(new DeferredTask(this, str, j));
        }
    }
}
