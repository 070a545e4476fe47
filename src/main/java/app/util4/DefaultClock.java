package app.util4;

import android.os.SystemClock;

/** Default implementation of the Clock interface. This provides the real world time. */
public final class DefaultClock implements Clock {
    public static final DefaultClock INSTANCE = new DefaultClock();

    @Override
    public final long wallTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final long monotonicNanos() {
        return System.nanoTime();
    }

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
