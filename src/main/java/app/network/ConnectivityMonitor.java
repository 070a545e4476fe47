/*
 * Produces a NetworkState (connected, validated, metered, not roaming) and feeds it to setValue
 * whenever the platform signals a change. On API 24 and later a default-network callback is used,
 * and below that a broadcast receiver is used, with the constructor creating only the matching
 * one. Both paths ignore event details and recompute the full state from ConnectivityManager, and
 * readState returns the same computation as the starting value.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import config.ConfigProvider;

import app.network2.NetworkUtils;

import logging.Logger;

import state.NetworkState;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ConnectivityMonitor extends NetworkMonitor {
    public static final String TAG = Logger.tag(StringDecoder.decode(""));
    /**
     * Field initializers run after the superclass constructor, so appContext is already set when
     * this lookup happens.
     */
    public final ConnectivityManager connectivityManager = ((ConnectivityManager) this.appContext.getSystemService(StringDecoder.decode("")));
    public ConnectivityReceiver broadcastReceiver;
    public ConnectivityNetworkCallback networkCallback;

    public ConnectivityMonitor(@NonNull Context context, @NonNull ConfigProvider configProvider) {
        super(context, configProvider);
        // Only one of networkCallback and broadcastReceiver is created; startListening and
        // stopListening repeat the same SDK check, so they always use the one that exists.
        if (supportsNetworkCallback()) {
            this.networkCallback = new ConnectivityNetworkCallback();
        } else {
            this.broadcastReceiver = new ConnectivityReceiver();
        }
    }

    @Override
    public final void startListening() {
        if (supportsNetworkCallback()) {
            try {
                Logger logger = Logger.get();
                String message = StringDecoder.decode("");
                logger.debug();
                this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
            } catch (SecurityException | IllegalArgumentException e) {
                Logger errorLogger = Logger.get();
                String errorMessage = StringDecoder.decode("");
                errorLogger.failure(e);
            }
        } else {
            Logger receiverLogger = Logger.get();
            String receiverMessage = StringDecoder.decode("");
            receiverLogger.debug();
            this.appContext.registerReceiver(this.broadcastReceiver, new IntentFilter(StringDecoder.decode("")));
        }
    }

    @Override
    public final void stopListening() {
        if (supportsNetworkCallback()) {
            try {
                Logger logger = Logger.get();
                String message = StringDecoder.decode("");
                logger.debug();
                // Unregistering a callback that was never registered throws
                // IllegalArgumentException, which is caught and logged here.
                this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (SecurityException | IllegalArgumentException e) {
                Logger errorLogger = Logger.get();
                String errorMessage = StringDecoder.decode("");
                errorLogger.failure(e);
            }
        } else {
            Logger receiverLogger = Logger.get();
            String receiverMessage = StringDecoder.decode("");
            receiverLogger.debug();
            this.appContext.unregisterReceiver(this.broadcastReceiver);
        }
    }

    public final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Null intents and other actions are ignored; a matching action triggers a full state
            // recomputation.
            if (intent != null && intent.getAction() != null && intent.getAction().equals(StringDecoder.decode(""))) {
                Logger logger = Logger.get();
                StringDecoder.decode("");
                logger.debug();
                ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.this;
                connectivityMonitor.setValue(connectivityMonitor.currentState());
            }
        }
    }

    public final class ConnectivityNetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public final void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            Logger logger = Logger.get();
            String message = StringDecoder.decode("");
            String.format(message, networkCapabilities);
            logger.debug();
            ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.this;
            connectivityMonitor.setValue(connectivityMonitor.currentState());
        }

        @Override
        public final void onLost(@NonNull Network network) {
            Logger logger = Logger.get();
            String message = StringDecoder.decode("");
            logger.debug();
            ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.this;
            connectivityMonitor.setValue(connectivityMonitor.currentState());
        }
    }

    public static boolean supportsNetworkCallback() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public final NetworkState currentState() {
        // With no active network, connected and notRoaming stay false, and only isMetered comes
        // from NetworkUtils.
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        boolean notRoaming = false;
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        boolean validated = false;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Network activeNetwork = this.connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(activeNetwork);
                // Capability 16 is NET_CAPABILITY_VALIDATED; validated stays false below API 23 or
                // when the lookup throws SecurityException.
                validated = networkCapabilities != null && networkCapabilities.hasCapability(16);
            } catch (SecurityException e) {
                Logger logger = Logger.get();
                String message = StringDecoder.decode("");
                logger.failure(e);
            }
        }
        boolean isMetered = NetworkUtils.isMetered(this.connectivityManager);
        if (activeNetworkInfo != null && !activeNetworkInfo.isRoaming()) {
            notRoaming = true;
        }
        // Argument order is connected, validated, metered, notRoaming.
        return new NetworkState(connected, validated, isMetered, notRoaming);
    }

    @Override
    public final Object readState() {
        return currentState();
    }
}
