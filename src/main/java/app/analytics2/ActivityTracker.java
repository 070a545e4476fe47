/*
 * Receives Android activity lifecycle callbacks and turns them into work for the measurement core.
 * Creation can start deep-link event logging. Pause, resume, destroy and save-state update the
 * screen tracker returned by getUploader. Pause and resume also pass timestamps to the session
 * tracker and, on resume, to the measurement helper. Fields of ScreenTracker such as
 * currentActivity, started and isReady are changed under its lock here, while the heavier work is
 * posted to the core executor as tasks.
 */
package app.analytics2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Objects;

import app.strings.StringTable;
import app.messenger.ipc.DelayedTask;

@TargetApi(14)
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Entry point to the shared core; every callback reaches the trackers through processor.core.
     */
    public final AppEventProcessor processor;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // The outer finally hands every creation to the screen tracker, even when deep-link
        // handling returns early or throws something the inner catch does not handle.
        try {
            try {
                processor.core.getLogger().verbose.log(StringTable.decode(""));
                Intent intent = activity.getIntent();
                if (intent != null) {
                    Uri data = intent.getData();
                    // Only hierarchical URIs are handled, because Uri.getQueryParameter throws
                    // UnsupportedOperationException on opaque ones.
                    if (data != null && data.isHierarchical()) {
                        processor.core.prepare();
                        String stringExtra = intent.getStringExtra(StringTable.decode(""));
                        // True when the extra equals any one of three constants; a null extra
                        // matches none of them, so it selects the second label below.
                        boolean matched = StringTable.decode("").equals(stringExtra)
                                || StringTable.decode("").equals(stringExtra)
                                || StringTable.decode("").equals(stringExtra);
                        String source = matched ? StringTable.decode("") : StringTable.decode("");
                        String queryParameter = data.getQueryParameter(StringTable.decode(""));
                        // only a fresh start (no saved state) counts as a new launch
                        boolean isNewLaunch = bundle == null;
                        // The event is built on the executor, so the lifecycle callback returns at
                        // once; the URI, chosen source label, query parameter and launch flag are
                        // captured now.
                        processor.core.getExecutor().post(new EventLogTask2(this, isNewLaunch, data, source, queryParameter));
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures while reading the intent are logged rather than rethrown, so a
                // malformed launch intent cannot crash the activity.
                processor.core.getLogger().error.logValue(StringTable.decode(""), e);
            }
        } finally {
            processor.core.getUploader().handleActivityCreated(activity, bundle);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ScreenTracker uploader = processor.core.getUploader();
        synchronized (uploader.lock) {
            // Cleared only if the destroyed activity is still the current one; destroying an older
            // activity after another has resumed keeps the newer reference.
            if (activity == uploader.currentActivity) {
                uploader.currentActivity = null;
            }
        }
        // The per-activity screen map is only read or filled when screen tracking is enabled, so
        // removal is skipped otherwise.
        if (uploader.core.config.isScreenTrackingEnabled()) {
            uploader.screensByActivity.remove(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ScreenTracker uploader = processor.core.getUploader();
        synchronized (uploader.lock) {
            // A paused tracker is marked not started but ready, the reverse of the state that
            // onActivityResumed sets for a newly seen activity.
            uploader.started = false;
            uploader.isReady = true;
        }
        Objects.requireNonNull(uploader.core.clock);
        // The pause time is taken on the calling thread, so queued tasks use the moment of the
        // pause and not the moment they run; elapsedRealtime is monotonic and includes deep sleep.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!uploader.core.config.isScreenTrackingEnabled()) {
            uploader.currentScreen = null;
            uploader.core.getExecutor().post(new ClearFieldTask(uploader, elapsedRealtime));
        } else {
            TimedToken orCreateScreenForActivity = uploader.getScreenForActivity(activity);
            // The outgoing screen is kept in earlierScreen before currentScreen is cleared.
            uploader.earlierScreen = uploader.currentScreen;
            uploader.currentScreen = null;
            uploader.core.getExecutor().post(new ResetTask(uploader, orCreateScreenForActivity, elapsedRealtime));
        }
        AppComponent sessionTracker = processor.core.getSessionTracker();
        Objects.requireNonNull(sessionTracker.core.clock);
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        // The session tracker gets its own timestamp, read after the screen work above.
        sessionTracker.core.getExecutor().post(new SessionTimerTask(sessionTracker, elapsedRealtime2));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        AppComponent sessionTracker = processor.core.getSessionTracker();
        Objects.requireNonNull(sessionTracker.core.clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        sessionTracker.core.getExecutor().post(new ForegroundTask(sessionTracker, elapsedRealtime));
        ScreenTracker uploader = processor.core.getUploader();
        // The nested synchronized block re-enters the same lock, which Java monitors allow.
        // currentActivity is updated and isReady reset only when a different activity resumes, so
        // resuming the same activity keeps the existing state.
        synchronized (uploader.lock) {
            uploader.started = true;
            if (activity != uploader.currentActivity) {
                synchronized (uploader.lock) {
                    uploader.currentActivity = activity;
                    uploader.isReady = false;
                }
                if (uploader.core.config.isScreenTrackingEnabled()) {
                    uploader.forcedScreen = null;
                    uploader.core.getExecutor().post(new DelayedTask(uploader, 7));
                }
            }
        }
        // With screen tracking off, the forced screen becomes current and the method returns, so
        // no measurement-helper task is posted on this path.
        if (!uploader.core.config.isScreenTrackingEnabled()) {
            uploader.currentScreen = uploader.forcedScreen;
            uploader.core.getExecutor().post(new CopyTask(uploader));
            return;
        }
        // With tracking on, the screen stored for this activity, or one that getScreenForActivity
        // creates, becomes current.
        uploader.setCurrentScreen(activity, uploader.getScreenForActivity(activity), false);
        TimerTracker measurementHelper = processor.core.getMeasurementHelper();
        Objects.requireNonNull(measurementHelper.core.clock);
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        measurementHelper.core.getExecutor().post(new DispatchTask3(measurementHelper, elapsedRealtime2, 0));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        TimedToken timedToken;
        ScreenTracker uploader = processor.core.getUploader();
        // Saves the activity's screen token only when tracking is on, the system supplied a bundle
        // and a token was recorded; its timestamp, name and origin go into one nested bundle under
        // a single key.
        if (uploader.core.config.isScreenTrackingEnabled() && bundle != null
                && (timedToken = (TimedToken) uploader.screensByActivity.get(activity)) != null) {
            Bundle bundle2 = new Bundle();
            bundle2.putLong(StringTable.decode(""), timedToken.creationTimestamp);
            bundle2.putString(StringTable.decode(""), timedToken.name);
            bundle2.putString(StringTable.decode(""), timedToken.origin);
            bundle.putBundle(StringTable.decode(""), bundle2);
        }
    }

    /**
     * Start and stop events are not used; pause and resume carry the timing.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    public ActivityTracker(AppEventProcessor processor) {
        this.processor = processor;
    }
}
