/*
 * Tracks a Boolean battery-related state by listening for broadcasts and by reading a sticky
 * intent on demand. While listening, the base class registers the receiver with the filter from
 * createFilter and passes each non-null intent to handleIntent, which pushes true or false through
 * setValue. readState answers without keeping any registration, by reading extras from the last
 * sticky broadcast, with a separate rule for API 23 and newer.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;
import executor.TaskExecutor;
import logging.Logger;

public final class BatteryReceiver extends ReceiverBase<Boolean> {
    public static final String logTag3 = Logger.tag(BarcodeHelper.decode(""));

    /** Construct battery state monitor. */
    public BatteryReceiver(@NonNull Context applicationContext, @NonNull TaskExecutor taskExecutor) {
        super(applicationContext, taskExecutor);
    }

    @Override
    public final IntentFilter createFilter() {
        final IntentFilter localFilter = new IntentFilter();
        // Set up for current API level:
        if (Build.VERSION.SDK_INT >= 23) {
            localFilter.addAction(BarcodeHelper.decode(""));
            localFilter.addAction(BarcodeHelper.decode(""));
        } else {
            localFilter.addAction(BarcodeHelper.decode(""));
            localFilter.addAction(BarcodeHelper.decode(""));
        }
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
        // Four actions are recognised: the first and third set true, and the second and fourth set
        // false. Any other action leaves the current value untouched.
        if (action.equals(BarcodeHelper.decode(""))) {
            setValue(true);
        } else if (action.equals(BarcodeHelper.decode(""))) {
            setValue(false);
        } else if (action.equals(BarcodeHelper.decode(""))) {
            setValue(true);
        } else if (action.equals(BarcodeHelper.decode(""))) {
            setValue(false);
        }
    }

    @Override
    public final Boolean readState() {
        final IntentFilter filter = new IntentFilter(BarcodeHelper.decode(""));
        // Passing a null receiver registers nothing and only returns the most recent sticky intent
        // matching the filter, or null when there is none.
        final Intent intent = appContext.registerReceiver(null, filter);
        if (intent == null) {
            final Logger logger = Logger.get();
            BarcodeHelper.decode("");
            logger.warning();
            // Without a sticky intent the state is unknown, so null is returned instead of false.
            return null;
        }

        // Read battery status (charger connected y/n) for reported API level:
        final boolean charging;
        if (Build.VERSION.SDK_INT >= 23) {
            // A missing extra yields -1, which matches neither constant, so charging is false. A
            // full battery also counts as charging.
            final int status = intent.getIntExtra(BarcodeHelper.decode(""), -1);
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
        } else {
            // Below level 23 any nonzero value of this extra means charging, and an absent extra
            // defaults to 0, which gives false.
            charging = intent.getIntExtra(BarcodeHelper.decode(""), 0) != 0;
        }
        return charging;
    }
}
