/*
 * Deferred step that asks the router's context, as a JobServiceCallback, to stop the job
 * identified by the stored code. Only when that call returns true does it log twice and pass the
 * stored intent to the same callback's onIntent.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.Intent;

public final class IntentDispatchRunnable implements Runnable {
    public final Logger2 callback;
    public final Intent intent;
    public final int resultCode;
    public final IntentRouter service;

    @Override
    public final void run() {
        IntentRouter router = this.service;
        int i = this.resultCode;
        Logger2 logger = this.callback;
        Intent intent = this.intent;
        // router.context must be a JobServiceCallback, or this cast throws. A false result makes
        // the whole run do nothing.
        if (((JobServiceCallback) router.context).onStopJob(i)) {
            logger.verboseLogger.log(StringTable.BarcodeHelper.decode(""), i);
            // The first log line goes to the stored Logger2 with the code, and this second one
            // goes to the router's own loggers.
            router.getLoggers().verboseLogger.log(StringTable.BarcodeHelper.decode(""));
            ((JobServiceCallback) router.context).onIntent(intent);
        }
    }

    public IntentDispatchRunnable(IntentRouter listener, int i, Logger2 logger, Intent intent) {
        this.service = listener;
        this.resultCode = i;
        this.callback = logger;
        this.intent = intent;
    }
}
