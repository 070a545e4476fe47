/*
 * Runs one of two tasks chosen by kind, with both inputs held as untyped objects and cast only
 * when the task runs.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Callable;

public final class TaskCallable2 implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;


    public TaskCallable2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        // Kind 0 expects an AdInitializer and an ErrorReportBuilder, and every other kind expects
        // a ClickUrlHelper and a Context; a mismatched pair fails with ClassCastException.
        switch (this.kind) {
            case 0: {
                AdInitializer adInitializer = (AdInitializer) this.first;
                ErrorReportBuilder errorReportBuilder = (ErrorReportBuilder) this.second;

                // Completes the initializer's result with true, sets the report flag, records the
                // built report and returns null.
                adInitializer.initResult.zzd(Boolean.TRUE);
                ScheduledEventReporter callable = adInitializer.signalFactory;
                errorReportBuilder.zzf(true);
                callable.recordEvent(errorReportBuilder.zzl());
                return null;
            }

            default: {
                ClickUrlHelper clickUrlHelper = (ClickUrlHelper) this.first;
                Context context = (Context) this.second;

                return clickUrlHelper.delegate.zzg(context);
            }
        }

    }
}
