/*
 * Clock reading system wall time in milliseconds since the epoch, which can jump.
 */
package app.clock;

public final class WallClock implements Clock {
    @Override
    public final long getTime() {
        return System.currentTimeMillis();
    }
}
