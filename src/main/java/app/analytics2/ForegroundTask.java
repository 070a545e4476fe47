/*
 * Runnable carrying a time value that stops foreground tracking for an AppComponent. If consent is
 * granted or a session is active, it first resets the event timer to that time. It then removes
 * any pending PostTask from the main handler and marks the session inactive. If the core is
 * enabled, it ends the session.
 */
package app.analytics2;

import app.datamatrix.BarcodeHelper;

import java.util.Objects;

public final class ForegroundTask
    implements Runnable
{

    @Override
    public final void run()
    {
        AppComponent appcomponent = owner;
        long l = time;
        appcomponent.ensureInitialized();
        // The main handler must exist before removeCallbacks is used on it below.
        appcomponent.ensureMainHandler();
        appcomponent.core.getLogger().timers.error(BarcodeHelper.lookup(""), l);
        if (appcomponent.core.eventRegistrar.isConsentGranted() || appcomponent.core.getActivityTracker().sessionManager.isActive())
        {
            EventTimer eventtimer = appcomponent.timer;
            eventtimer.app.ensureInitialized();
            eventtimer.uploadTask.cancel();
            // Both lastTime and startTime are set to the same time, so the next elapsed
            // measurement starts from zero.
            eventtimer.lastTime = l;
            eventtimer.startTime = l;
        }
        ConnectionHolder connectionholder = appcomponent.connectionHolder;
        connectionholder.owner.ensureInitialized();
        PostTask posttask = connectionholder.connection;
        if (posttask != null)
        {
            // Removing the queued PostTask stops it from marking the session active again after
            // this task.
            connectionholder.owner.mainHandler.removeCallbacks(posttask);
        }
        connectionholder.owner.core.getActivityTracker().sessionManager.setActive(false);
        SessionTracker sessiontracker = appcomponent.dispatcher;
        sessiontracker.app.ensureInitialized();
        if (sessiontracker.app.core.isEnabled())
        {
            Objects.requireNonNull(sessiontracker.app.core.clock);
            // The session ends at the current wall-clock time, not at the time captured at
            // construction.
            sessiontracker.endSession(System.currentTimeMillis(), false);
        }
    }

    public ForegroundTask(AppComponent appcomponent, long l)
    {
        owner = appcomponent;
        time = l;
    }

    public final AppComponent owner;
    public final long time;
}
