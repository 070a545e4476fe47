/*
 * Writes intent and lifecycle log messages through the loggers of the MeasurementCore for the
 * stored context. Each intent method logs a null intent as an error and otherwise logs the
 * intent's action at verbose level. No state is kept apart from the context.
 */
package app.analytics2;

import android.content.Context;
import android.content.Intent;

import app.common.Preconditions;
import app.strings.StringTable;
public final class IntentRouter {
    public final Context context;

    public IntentRouter(Context context) {
        // A null context is rejected at construction, so the getOrCreate calls always receive one.
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    public final Logger2 getLoggers() {
        // Looks up the core again on every call, passing null for the other two arguments, instead
        // of caching it.
        return MeasurementCore.getOrCreate(this.context, null, null).getLogger();
    }

    public final void logIntentReceived(Intent intent) {
        // A null intent is logged as an error instead of being dereferenced for its action.
        if (intent == null) {
            getLoggers().errorLogger.log(StringTable.BarcodeHelper.getString(""));
        } else {
            getLoggers().verboseLogger.log(StringTable.BarcodeHelper.getString(""), intent.getAction());
        }
    }

    public final void logIntentAction(Intent intent) {
        // Uses the same null handling and verbose logging as logIntentReceived.
        if (intent == null) {
            getLoggers().errorLogger.log(StringTable.BarcodeHelper.getString(""));
        } else {
            getLoggers().verboseLogger.log(StringTable.BarcodeHelper.getString(""), intent.getAction());
        }
    }

    public final void logInit() {
        MeasurementCore.getOrCreate(this.context, null, null).getLogger().verboseLogger.log(StringTable.BarcodeHelper.getString(""));
    }

    public final void logStop() {
        MeasurementCore.getOrCreate(this.context, null, null).getLogger().verboseLogger.log(StringTable.BarcodeHelper.getString(""));
    }
}
