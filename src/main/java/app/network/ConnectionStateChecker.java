/*
 * Tracks a Boolean state from two broadcast actions and from an initial sticky-broadcast read,
 * publishing changes through setValue. handleIntent sets TRUE for one action and FALSE for the
 * other, and readState derives the starting value from the sticky intent's extras.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import config.ConfigProvider;

import logging.Logger;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ConnectionStateChecker extends ReceiverBase {
    public static final String LOG_TAG = Logger.tag(StringDecoder.decode(""));

    public ConnectionStateChecker(@NonNull Context context, @NonNull ConfigProvider configProvider) {
        super(context, configProvider);
    }

    @Override
    public final IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        return intentFilter;
    }

    @Override
    public final void handleIntent(@NonNull Intent intent) {
        // Intents without an action are ignored, which also keeps the hashCode call below from
        // receiving null.
        if (intent.getAction() == null) {
            return;
        }
        Logger logger = Logger.get();
        String message = StringDecoder.decode("");
        Object[] formatArgs = new Object[1];
        formatArgs[0] = intent.getAction();
        String.format(message, formatArgs);
        logger.debug();
        String action = intent.getAction();
        // String switch: the hash picks a candidate and equals confirms it; 65535 means no match,
        // so unknown actions leave the value unchanged.
        char actionIndex = 65535;
        int hashCode = action.hashCode();
        if (hashCode != -1980154005) {
            if (hashCode == 490310653 && action.equals(StringDecoder.decode(""))) {
                actionIndex = 1;
            }
        } else if (action.equals(StringDecoder.decode(""))) {
            actionIndex = 0;
        }
        if (actionIndex != 0) {
            if (actionIndex == 1) {
                setValue(Boolean.FALSE);
                return;
            }
            return;
        }
        setValue(Boolean.TRUE);
    }

    @Override
    public final Object readState() {
        // Registering a null receiver returns the current sticky intent without registering
        // anything; if there is none, readState returns null.
        Intent stickyIntent = this.appContext.registerReceiver(null, new IntentFilter(StringDecoder.decode("")));
        Boolean result = null;
        if (stickyIntent == null) {
            Logger logger = Logger.get();
            StringDecoder.decode("");
            logger.error();
        } else {
            int intExtra = stickyIntent.getIntExtra(StringDecoder.decode(""), -1);
            // The result is true when the first extra is 1 or the ratio of the next two exceeds
            // 0.15: 40/100 = 0.4 gives true, and 10/100 = 0.1 gives false unless the first is 1.
            // Missing extras default to -1, and -1/-1 = 1.0 gives true.
            float ratio = ((float) stickyIntent.getIntExtra(StringDecoder.decode(""), -1)) / ((float) stickyIntent.getIntExtra(StringDecoder.decode(""), -1));
            result = Boolean.valueOf(intExtra == 1 || ratio > 0.15f);
        }
        return result;
    }
}
