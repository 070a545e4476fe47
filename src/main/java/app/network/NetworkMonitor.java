/*
 * Base for monitors that hold one current value of type T, track listeners, and notify them on the
 * config's executor whenever setValue changes the value. Subclasses supply startListening,
 * stopListening and readState, and removing the last listener calls stopListening.
 */
package app.network;

import android.content.Context;

import androidx.annotation.NonNull;

import config.ConfigDatabaseHelper;
import config.ConfigProvider;

import logging.Logger;

import state.Listener;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class NetworkMonitor<T> {
    public static final String LOG_TAG = Logger.tag(StringDecoder.decode(""));
    public final Context appContext;
    public final ConfigProvider config;
    /**
     * Insertion-ordered and free of duplicates; guarded by lock together with value.
     */
    public final LinkedHashSet<Listener<T>> listeners = new LinkedHashSet<>();
    public final Object lock = new Object();
    public T value;

    public abstract void startListening();

    public abstract void stopListening();

    public abstract T readState();

    public NetworkMonitor(@NonNull Context context, @NonNull ConfigProvider configProvider) {
        this.appContext = context.getApplicationContext();
        this.config = configProvider;
    }

    public final void removeListener(Listener<T> listener) {
        synchronized (this.lock) {
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopListening();
            }
        }
    }

    public final void setValue(T t) {
        synchronized (this.lock) {
            // Equal values, including two nulls, are dropped without notifying; a change needs
            // config to be a ConfigDatabaseHelper, or the cast below throws.
            if (!(this.value == t || (this.value != null && this.value.equals(t)))) {
                this.value = t;
                // Notify a snapshot of the listeners on the executor.
                final ArrayList<Listener<T>> arrayList = new ArrayList<>(this.listeners);
                ((ConfigDatabaseHelper) this.config).executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        for (Listener<T> listener : arrayList) {
                            // Listeners read the field when the task runs, not t, so if setValue
                            // runs again before this task, both tasks deliver the newer value.
                            listener.onStateChanged(NetworkMonitor.this.value);
                        }
                    }
                });
            }
        }
    }
}
