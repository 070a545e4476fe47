/*
 * Holds a state value and four timestamps, each with its own lock object. The getters hold both
 * the instance monitor and a per-field lock while reading.
 */
package app.ads;

public final class TimingCounters {
    public int state = 0;
    public long lastTime = 0;
    public long startTime = 0;
    public long endTime = 0;
    public long offset = 0;
    public final Object startLock = new Object();
    public final Object lastLock = new Object();
    public final Object offsetLock = new Object();
    public final Object endLock = new Object();
    public final Object stateLock = new Object();

    public final synchronized long getStartTime() {
        long j;
        synchronized (this.startLock) {
            j = this.lastTime;
        }
        return j;
    }

    /**
     * Reading the long under a lock returns a whole, current value.
     */
    public final synchronized long getEndTime() {
        long j;
        synchronized (this.endLock) {
            j = this.endTime;
        }
        return j;
    }
}
