/*
 * Keeps the activity most recently started, resumed or paused, and passes lifecycle events on to
 * registered listeners. The listener lists and currentActivity are guarded by lock, while
 * isPaused, isInForeground and pendingPauseTask are written outside it. Each pause posts a new
 * BackgroundTask to run after pauseDelayMillis. A resume that comes before that delay ends removes
 * the task, so the task runs only when a pause is not followed by a resume within the delay.
 * Foreground listeners are told true only when a resume finds isInForeground false.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Iterator;

import javax.annotation.concurrent.GuardedBy;

/**
 * Tracks the current activity and notifies listeners of activity lifecycle events.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /** Lock for thread safety */
    public final Object lock = new Object();

    /**
     * Last activity accepted by updateCurrentActivity; set back to null only when that same
     * activity is destroyed.
     */
    @Nullable
    public Activity currentActivity;
    public Application application;
    /** Tracks whether app is in foreground */
    public boolean isInForeground = true;
    /** Tracks whether activity is paused */
    public boolean isPaused = false;
    /** Listeners for foreground state changes */
    @GuardedBy("lock")
    public final ArrayList foregroundListeners = new ArrayList();
    /** Listeners for activity lifecycle events */
    @GuardedBy("lock")
    public final ArrayList lifecycleListeners = new ArrayList();
    /** Delay before the pending pause task runs */
    public long pauseDelayMillis;
    /**
     * Most recent task posted by onActivityPaused, kept so the next pause or resume can remove it
     * from the handler before it runs.
     */
    public BackgroundTask pendingPauseTask;
    public boolean initialized = false;

    /**
     * Updates the current activity reference unless its class name starts with the excluded prefix.
     */
    public final void updateCurrentActivity(Activity activity) {
        synchronized (this.lock) {
            // An activity whose fully qualified class name starts with the decoded prefix is
            // ignored and never becomes currentActivity.
            if (!activity.getClass().getName().startsWith(Strings.StringDecoder.decode(""))) {
                this.currentActivity = activity;
            }
        }
    }

    /** Cleans up references when activity is destroyed */
    @Override
    public final void onActivityDestroyed(Activity activity) {
        synchronized (this.lock) {
            // With no tracked activity, returns before any listener is called, so listeners hear
            // destroy events only while some activity is current.
            if (this.currentActivity == null) {
                return;
            }
            // Only the tracked activity clears the reference; destroying any other activity still
            // notifies the listeners.
            if (this.currentActivity.equals(activity)) {
                this.currentActivity = null;
            }
            Iterator it = this.lifecycleListeners.iterator();
            while (it.hasNext()) {
                LifecycleListener listener = (LifecycleListener) it.next();
                try {
                    // A listener that returns true is removed through the iterator, which avoids
                    // ConcurrentModificationException, and gets no further events.
                    if (listener.onDestroyed()) {
                        it.remove();
                    }
                } catch (Exception e2) {
                    // A failing listener is reported and logged so the remaining listeners are
                    // still called.
                    zzt.zzo().reportError(e2, Strings.StringDecoder.decode(""));
                    LogUtil.errorWithCause("", e2);
                }
            }
        }
    }

    /** Notifies listeners and schedules the pending pause task */
    @Override
    public final void onActivityPaused(Activity activity) {
        BackgroundTask pauseTask;
        // updateCurrentActivity takes the lock itself, so it is called before this method's own
        // synchronized block.
        updateCurrentActivity(activity);
        synchronized (this.lock) {
            Iterator it = this.lifecycleListeners.iterator();
            while (it.hasNext()) {
                LifecycleListener listener = (LifecycleListener) it.next();
                try {
                    listener.onPaused();
                } catch (Exception e) {
                    zzt.zzo().reportError(e, Strings.StringDecoder.decode(""));
                    LogUtil.errorWithCause("", e);
                }
            }
        }
        this.isPaused = true;
        // Removing the earlier task keeps at most one pause task pending; otherwise each pause in
        // a quick series would run its own task.
        if (this.pendingPauseTask != null) {
            zzs.zza.removeCallbacks(this.pendingPauseTask);
        }
        // A new task object is made on each pause, so removeCallbacks with the stored reference
        // affects only the latest one.
        pauseTask = new BackgroundTask(this, 1);
        this.pendingPauseTask = pauseTask;
        zzs.zza.postDelayed(pauseTask, this.pauseDelayMillis);
    }

    /** Cancels the pending pause task and notifies lifecycle and foreground listeners */
    @Override
    public final void onActivityResumed(Activity activity) {
        updateCurrentActivity(activity);
        this.isPaused = false;
        // Read before isInForeground is forced to true, so foreground listeners fire only on a
        // change from background to foreground.
        boolean wasInBackground = !this.isInForeground;
        this.isInForeground = true;
        if (this.pendingPauseTask != null) {
            // Cancels the pending pause, so a short pause followed by a resume never runs the
            // task; the stale reference stays stored, and removing it again later does nothing.
            zzs.zza.removeCallbacks(this.pendingPauseTask);
        }
        synchronized (this.lock) {
            Iterator it = this.lifecycleListeners.iterator();
            while (it.hasNext()) {
                LifecycleListener listener = (LifecycleListener) it.next();
                try {
                    listener.onResumed();
                } catch (Exception e) {
                    zzt.zzo().reportError(e, Strings.StringDecoder.decode(""));
                    LogUtil.errorWithCause("", e);
                }
            }
            // Unlike lifecycle listeners, a failing foreground listener is only logged, not
            // reported.
            if (wasInBackground) {
                Iterator fit = this.foregroundListeners.iterator();
                while (fit.hasNext()) {
                    try {
                        ((ForegroundListener) fit.next()).onForegroundChanged(true);
                    } catch (Exception e2) {
                        LogUtil.errorWithCause("", e2);
                    }
                }
            } else {
                LogUtil.debug(Strings.StringDecoder.decode(""));
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // No action needed
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // No action needed
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Started activities are tracked too, so currentActivity can change before
        // onActivityResumed runs.
        updateCurrentActivity(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // No action needed
    }
}
