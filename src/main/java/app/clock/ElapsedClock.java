/*
 * Clock reading milliseconds since boot, unaffected by changes to wall time.
 */
package app.clock;

import android.os.SystemClock;

public final class ElapsedClock implements Clock {
    @Override
    public final long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
