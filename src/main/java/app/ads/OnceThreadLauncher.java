/*
 * Starts a background ThreadTask at most once per launcher. The atomic compare-and-set lets
 * exactly one caller win even when calls race, and every later call returns null instead of a
 * thread.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceThreadLauncher {
    public static OnceThreadLauncher instance;
    public final AtomicBoolean started = new AtomicBoolean(false);

    @Nullable
    public final Thread start(final Context context, @Nullable final String value) {
        if (!this.started.compareAndSet(false, true)) {
            return null;
        }
        Thread thread = new Thread(new ThreadTask(context, value));
        thread.start();
        return thread;
    }
}
