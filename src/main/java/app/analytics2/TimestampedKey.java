/*
 * Pairs a key with the elapsed-realtime clock reading taken at construction; that clock keeps
 * counting through deep sleep and ignores wall-clock changes, and startTime may be reset later.
 */
package app.analytics2;

import android.os.SystemClock;

public final class TimestampedKey {
    public final String key;
    public long startTime;

    public TimestampedKey(AppManager manager, String key) {
        this.key = key;
        manager.getClock().getClass();
        startTime = SystemClock.elapsedRealtime();
    }
}
