/*
 * Runs when a wait times out and, if the pending reporter is not done yet, marks the request as
 * failed. Under the shared lock it records the elapsed time and a status with the initializer, its
 * preloader and its event logger. It then sends a built error report and completes the pending
 * reporter with false. Because isDone is checked inside the lock, this path runs only while the
 * reporter is still open.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class DelayedTimeoutTask implements Runnable {
    public final AdInitializer owner;
    public final Object lock;
    public final AdErrorReporter future;
    public final String requestId;
    public final long startTime;
    public final ErrorReportBuilder callback;

    public DelayedTimeoutTask(AdInitializer owner, Object lock, AdErrorReporter future, String requestId, long startTime, ErrorReportBuilder callback) {
        super();
        this.owner = owner;
        this.lock = lock;
        this.future = future;
        this.requestId = requestId;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdInitializer initializer = this.owner;
        Object lockObject = this.lock;
        AdErrorReporter pending = this.future;
        String id = this.requestId;
        long started = this.startTime;
        ErrorReportBuilder builder = this.callback;
        Objects.requireNonNull(initializer);
        synchronized(lockObject) {
            if(!pending.isDone()) {
                // Time since startTime on the same clock, narrowed to int. For example, a start of
                // 10000 and a current reading of 12500 give 2500.
                int elapsed = (int)(zzt.zzB().elapsedRealtime() - started);
                initializer.putEntry(id, false, Strings.StringDecoder.decode(""), elapsed);
                initializer.preloader.put(id, Strings.StringDecoder.decode(""));
                initializer.eventLogger.log(id, Strings.StringDecoder.decode(""));
                ScheduledEventReporter reporter = initializer.signalFactory;
                builder.withMessage(Strings.StringDecoder.decode(""));
                builder.setCancelled(false);
                reporter.recordEvent(builder.build());
                // Completing last means every record above is written before anything waiting on
                // the reporter sees false.
                pending.complete(Boolean.FALSE);
            }
        }
    }
}
