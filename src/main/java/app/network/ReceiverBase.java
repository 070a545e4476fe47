package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;
import executor.TaskExecutor;
import logging.Logger;

/** Base class for the {@code *Receiver} implementations. Listens for broadcasts matching a given
 * {@link Intent} filter while started and derives the state from the received intents. */

public abstract class ReceiverBase<T> extends NetworkMonitor<T> {
    public static final String logTag = Logger.tag(BarcodeHelper.decode(""));

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null)
                handleIntent(intent);
        }
    };

    /** Implement state update logic by deriving from the received {@link Intent}. */
    public abstract void handleIntent(@NonNull Intent intent);

    /** Return filter for the {@link Intent} actions relevant to this state. */
    public abstract IntentFilter createFilter();

    public ReceiverBase(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public final void startListening() {
        final Logger logger = Logger.get();
        String.format(BarcodeHelper.decode(""), getClass().getSimpleName());
        logger.verbose();
        appContext.registerReceiver(receiver, createFilter());
    }

    @Override
    public final void stopListening() {
        final Logger logger = Logger.get();
        String.format(BarcodeHelper.decode(""), getClass().getSimpleName());
        logger.verbose();
        appContext.unregisterReceiver(receiver);
    }
}
