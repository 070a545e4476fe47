/*
 * Base for tasks that run against an ActivityHolder. The constructor stamps wall-clock and
 * elapsed-realtime start times, and run calls the subclass's execute unless the holder is
 * finished.
 */
package app.analytics;

import android.os.RemoteException;
import android.os.SystemClock;

import java.util.Objects;

public abstract class MeasurementService implements Runnable {
    public final ActivityHolder holder;
    public final long startElapsed;
    public final long startTime;
    public final boolean notifyOnError;


    public MeasurementService(ActivityHolder activityHolder, boolean notifyOnError) {
        this.holder = activityHolder;
        Objects.requireNonNull(activityHolder.clock);
        this.startTime = System.currentTimeMillis();
        Objects.requireNonNull(activityHolder.clock);
        this.startElapsed = SystemClock.elapsedRealtime();
        this.notifyOnError = notifyOnError;
    }

    @Override
    public final void run() {
        // A finished holder skips execute and goes straight to runFallback, which does nothing
        // unless a subclass overrides it.
        if (this.holder.finished) {
            runFallback();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            // Any exception is passed to the holder together with notifyOnError before the
            // fallback runs.
            this.holder.handleError(e, false, this.notifyOnError);
            runFallback();
        }
    }

    public void runFallback() {
    }

    public abstract void execute() throws RemoteException;


}
