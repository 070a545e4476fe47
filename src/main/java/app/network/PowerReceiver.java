/*
 * Tracks a Boolean power state from two broadcast actions, one meaning true and the other false.
 * While listening, the base class registers the filter from createFilter and routes intents to
 * handleIntent, which updates the value through setValue. readState looks up the last sticky
 * intent matching the same filter and maps its action to the same Boolean.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;
import executor.TaskExecutor;
import logging.Logger;

public final class PowerReceiver extends ReceiverBase<Boolean> {
    public static final String logTag2 = Logger.tag(BarcodeHelper.decode(""));

    /** Construct power state monitor. */
    public PowerReceiver(@NonNull Context applicationContext, @NonNull TaskExecutor taskExecutor) {
        super(applicationContext, taskExecutor);
    }

    @Override
    public final IntentFilter createFilter() {
        final IntentFilter localFilter = new IntentFilter();
        localFilter.addAction(BarcodeHelper.decode(""));
        localFilter.addAction(BarcodeHelper.decode(""));
        return localFilter;
    }

    @Override
    public final void handleIntent(@NonNull Intent intent) {
        final String action = intent.getAction();
        if (action == null)
            return;
        final Logger logger = Logger.get();
        String.format(BarcodeHelper.decode(""), action);
        logger.verbose();
        if (action.equals(BarcodeHelper.decode(""))) {
            setValue(true);
        } else if (action.equals(BarcodeHelper.decode(""))) {
            setValue(false);
        }
    }

    @Override
    public final Boolean readState() {
        // Registering a null receiver only returns the latest sticky intent for these actions, and
        // nothing stays registered.
        final Intent intent = appContext.registerReceiver(null, createFilter());

        // With no sticky intent, or one without an action, the state is reported as true rather
        // than unknown.
        if (intent == null || intent.getAction() == null)
            return true;
        final String action = intent.getAction();
        if (action.equals(BarcodeHelper.decode("")))
            return true;
        if (action.equals(BarcodeHelper.decode("")))
            return false;
        // Unrecognized action: state unknown
        return null;
    }
}
