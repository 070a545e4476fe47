/*
 * Tracks which screen is shown for each activity and logs screen-change events. setCurrentScreen
 * swaps the current and earlier screen tokens and posts an EventTask with both tokens and the
 * elapsed realtime to the executor. logScreenChange compares a new token with the last one, builds
 * event parameters, logs the event, updates session timing, and then enqueues a service call
 * carrying the new screen. Tokens are cached per activity in a concurrent map, either created on
 * first lookup or restored from a saved bundle. A forced screen, when set, overrides any lookup.
 */
package app.analytics2;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import formula.builtins.ArrayFunctions;
import app.datamatrix.BarcodeHelper;
import app.analytics2.Validation;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ScreenTracker extends GuardedOperation {

    // fields
    public final Object lock = new Object();

    public final ConcurrentHashMap screensByActivity = new ConcurrentHashMap();
    public TimedToken lastMainScreen;
    public volatile TimedToken currentScreen;

    public Activity currentActivity;
    public TimedToken lastTrackedScreen;
    public volatile TimedToken earlierScreen;
    public volatile TimedToken forcedScreen;

    public boolean started;
    public volatile boolean isReady;

    // methods
    public ScreenTracker(MeasurementCore core) {
        super(core);
    }

    public final void logScreenChange(TimedToken screenToLog, TimedToken lastScreen, long timestamp, boolean isSameClass, Bundle bundle) {
        this.checkStarted();

        // check if we really need to log a new screen view event
        boolean isScreenChange = (lastScreen == null || lastScreen.creationTimestamp != screenToLog.creationTimestamp || !ArrayFunctions.equalsNullable(lastScreen.origin, screenToLog.origin) || !ArrayFunctions.equalsNullable(lastScreen.name, screenToLog.name));
        // A change is any difference in creation timestamp, origin or name, or having no previous
        // screen. For example, the same name and origin with timestamps 5 and 6 still counts as a
        // change. Session timing is touched only when the caller passes isSameClass and a screen
        // has already been tracked.
        boolean sessionChanged = (isSameClass && this.lastTrackedScreen != null);

        if (isScreenChange) {
            // Copies the caller's bundle so the keys added below do not alter it.
            Bundle eventParams = (bundle != null) ? new Bundle(bundle) : new Bundle();

            // copy the screen info into the params
            EventParamValidator.putSessionInfo(screenToLog, eventParams, true);

            // output previous screen event properties
            if (lastScreen != null) {
                if (lastScreen.name != null) {
                    eventParams.putString(BarcodeHelper.lookup(""), lastScreen.name);
                }
                if (lastScreen.origin != null) {
                    eventParams.putString(BarcodeHelper.lookup(""), lastScreen.origin);
                }
                // The previous timestamp is written whenever a previous screen exists, while its
                // name and origin are written only when non-null.
                eventParams.putLong(BarcodeHelper.lookup(""), lastScreen.creationTimestamp);
            }

            // output the time elapsed since the last recorded timestamp
            if (sessionChanged) {
                EventTimer timer = core.getSessionTracker().eventTimer;
                // Elapsed time since the timer's last start; for example, a start of 1000 and a
                // timestamp of 1750 give 750. The start moves to timestamp even for a zero or
                // negative difference, but only a positive value is added to the parameters.
                long elapsedTime = timestamp - timer.startTime;
                timer.startTime = timestamp;

                if (elapsedTime > 0L) {
                    MeasurementHelper helper = core.getMeasurementHelper();
                    helper.addLongValue(eventParams, elapsedTime);
                }
            }

            // flag the event when the registrar is not enabled
            if (!core.eventRegistrar.isEnabled()) {
                eventParams.putLong(BarcodeHelper.lookup(""), 1L);
            }

            // log event
            String eventType = screenToLog.triggerEnabled ? BarcodeHelper.lookup("") : BarcodeHelper.lookup("");
            // Only requires the clock to be present; the time itself is read from System directly.
            Objects.requireNonNull(core.clock);
            long screenTime = System.currentTimeMillis();
            if (screenToLog.triggerEnabled && screenToLog.triggerTime != 0L) {
                // A triggered screen with a nonzero trigger time uses that time instead of the
                // wall clock.
                screenTime = screenToLog.triggerTime;
            }
            AppLifecycle lifecycle = core.getLifecycleTracker();
            lifecycle.logEvent(eventType, BarcodeHelper.lookup(""), screenTime, eventParams);
        }

        if (sessionChanged) {
            // Updates timing for the screen being left, before lastTrackedScreen is replaced.
            this.updateSessionTime(this.lastTrackedScreen, true, timestamp);
        }

        // Updated whether or not an event was logged, so a repeat of the same screen still becomes
        // the tracked one.
        this.lastTrackedScreen = screenToLog;
        if (screenToLog.triggerEnabled) {
            // Only triggered screens are kept here; getCurrentScreen falls back to this one when
            // no screen is tracked.
            this.lastMainScreen = screenToLog;
        }

        UploadController measurement = core.getPendingComponent();
        measurement.onStop();
        measurement.checkFinished();
        // Enqueued on each call, even when no event was logged above.
        measurement.enqueueTask(new ServiceCallTask2(measurement, screenToLog));
    }

    public final void updateSessionTime(TimedToken screen, boolean sessionChanged, long timestamp) {
        boolean isActive;
        TimerTracker timerTracker = core.getSessionManager();
        Objects.requireNonNull(core.clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Timers are flushed at the current realtime before the elapsed time is recorded.
        timerTracker.flushTimers(elapsedRealtime);

        if (screen == null) {
            // A null screen is treated as inactive.
            isActive = false;
        } else {
            isActive = screen.active;
        }

        // record screen time
        if (core.getSessionTracker().eventTimer.recordElapsed(isActive, sessionChanged, timestamp)) {
            if (screen != null) {
                // When recordElapsed returns true, the screen's active flag is cleared.
                screen.active = false;
            }
        }

    }

    public final TimedToken getScreenForActivity(@NonNull Activity activity) {
        Validation.checkNotNull(activity);
        // Cached per activity. On a miss, a token is created with no name, the activity's short
        // class name as origin and a fresh unique id as its timestamp.
        TimedToken token = (TimedToken) this.screensByActivity.get(activity);

        if (token == null) {
            // the decoded value is not used
            BarcodeHelper.lookup("");

            // get screen class name
            String className = this.getScreenClassName(activity.getClass());

            // update registry
            long uniqueId = core.getMeasurementHelper().nextUniqueId();
            token = new TimedToken(null, className, uniqueId);
            this.screensByActivity.put(activity, token);
        }

        // The forced screen wins over the cached token, but the cache is still filled on a miss.
        return (this.forcedScreen != null) ? this.forcedScreen : token;
    }

    public final void setCurrentScreen(Activity activity, TimedToken screen, boolean sessionChanged) {
        // The screen being left: the current one, or the earlier one when none is current.
        TimedToken originalScreen = (this.currentScreen == null) ? this.earlierScreen : this.currentScreen;
        TimedToken newScreen = screen;

        // set screen origin
        if (screen.origin == null) {
            String className;
            if (activity != null) {
                // the decoded value is not used
                BarcodeHelper.lookup("");
                className = this.getScreenClassName(activity.getClass());
            } else {
                className = null;
            }
            // Builds a copy with the class name as origin, leaving the passed token unchanged; the
            // origin stays null when no activity is given.
            newScreen = new TimedToken(screen.name, className, screen.creationTimestamp, screen.triggerEnabled, screen.triggerTime);
        }

        // Current moves to earlier before the new screen replaces it, so a later call can fall
        // back to it when current is null.
        this.earlierScreen = this.currentScreen;
        this.currentScreen = newScreen;
        Objects.requireNonNull(this.core.clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();

        // update timer and log screen view event
        TaskExecutor executor = this.core.getExecutor();
        EventTask task = new EventTask(this, newScreen, originalScreen, elapsedRealtime, sessionChanged);
        // Timing and logging run on the executor rather than on the calling thread.
        executor.post(task);
    }

    public final String getScreenClassName(Class clazz) {
        String canonicalName = clazz.getCanonicalName();
        if (canonicalName == null) {
            // Anonymous and local classes have no canonical name, so they get this fixed fallback.
            return BarcodeHelper.lookup("");
        }

        String[] stringTokenizer = canonicalName.split(BarcodeHelper.lookup(""));
        // Keeps the last token of the split; an empty array, as when the name holds only
        // separators, gives an empty string.
        String tokens1 = (stringTokenizer.length > 0) ? stringTokenizer[stringTokenizer.length - 1] : "";

        // trim to at most 100 characters
        if (tokens1.length() > 100) {
            // Names longer than 100 characters are cut to the first 100.
            tokens1 = tokens1.substring(0, 100);
        }

        return tokens1;
    }

    public final void restoreScreen(Activity activity, Bundle bundle) {
        // only when the registrar is enabled
        if (!core.eventRegistrar.isEnabled()) {
            return;
        }

        // nothing saved
        if (bundle == null) {
            return;
        }

        // get bundle data
        Bundle screenBundle = bundle.getBundle(BarcodeHelper.lookup(""));
        if (screenBundle == null) {
            return;
        }

        // Missing keys give null strings and 0 for the timestamp.
        String name = screenBundle.getString(BarcodeHelper.lookup(""));
        String origin = screenBundle.getString(BarcodeHelper.lookup(""));
        long creationTimestamp = screenBundle.getLong(BarcodeHelper.lookup(""));

        // remember the restored screen for this activity
        TimedToken savedScreen = new TimedToken(name, origin, creationTimestamp);
        // Replaces any cached token for the activity, so getScreenForActivity returns the restored
        // screen unless a forced screen is set.
        this.screensByActivity.put(activity, savedScreen);
    }

    public final TimedToken getCurrentScreen(boolean includeTriggered) {
        this.checkFinished();
        this.checkStarted();
        if(!includeTriggered) {
            // Without includeTriggered, only the last tracked screen is returned, possibly null.
            return this.lastTrackedScreen;
        }

        // Falls back to the last triggered screen when nothing has been tracked yet.
        return (this.lastTrackedScreen != null) ? this.lastTrackedScreen : this.lastMainScreen;
    }

    @Override
    public final boolean canFinish() {
        return false;
    }
}
