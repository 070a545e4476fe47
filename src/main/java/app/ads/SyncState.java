/*
 * Holds a lock object, a volatile state starting at 1 and a volatile last-update time starting at
 * 0.
 */
package app.ads;

public final class SyncState {
    public final Object lock = new Object();
    public volatile int state = 1;
    public volatile long lastUpdateMillis = 0;
}
