/*
 * Runnable that checks its thread and readiness, logs the start time, and sets a new PostTask on
 * the connection holder built from the current wall-clock time and the start time. It posts that
 * task to the owner's handler with a 2000 ms delay, then starts the tracker's timer only if config
 * is enabled.
 */
package app.analytics2;

import app.strings.StringTable;

import java.util.Objects;

public final class SessionTimerTask implements Runnable {
    public final AppComponent component;
    public final long startTime;

    @Override
    public final void run() {
        // Both checks run before any state is changed, so a failed check leaves the holder
        // untouched.
        this.component.checkThread();
        this.component.checkReady();
        this.component.core.getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""), this.startTime);
        ConnectionHolder connectionHolder = this.component.connectionHolder;
        Objects.requireNonNull(connectionHolder.owner.core.clock);
        long currentTimeMillis = System.currentTimeMillis();
        // Assigning connection replaces the previous task reference. A task posted earlier isn't
        // removed from the handler here.
        PostTask task = connectionHolder.connection = new PostTask(connectionHolder, currentTimeMillis, this.startTime);
        // The delay is 2000 ms, so PostTask runs about two seconds after this run.
        connectionHolder.owner.handler.postDelayed(task, 2000L);
        if (this.component.core.config.isEnabled()) {
            this.component.tracker.timer.start();
        }
    }

    public SessionTimerTask(AppComponent appComponent, long j) {
        this.component = appComponent;
        this.startTime = j;
    }
}
