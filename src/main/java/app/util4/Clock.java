package app.util4;

/**
 * An interface for accessing time.
 */
public interface Clock {
    /** Returns the result of System.currentTimeMillis(). */
    long wallTimeMillis();

    /** Returns the result of System.nanoTime(). */
    long monotonicNanos();

    /** Returns the result of SystemClock.elapsedRealtime(). */
    long elapsedRealtime();
}
