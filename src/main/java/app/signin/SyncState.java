/*
 * Static shared state: a lock, a generation counter, and an inProgress flag guarded by sLock.
 */
package app.signin;

import javax.annotation.concurrent.GuardedBy;

public final class SyncState {
    public static final Object sLock = new Object();
    public static int generation = 0;
    @GuardedBy("sLock")
    public static boolean inProgress = false;
}
