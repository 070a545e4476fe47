// Stand-in for firebase-messaging's topic sync (not served by any registry): nothing is pending, no network.
package messaging;

public final class SyncManager {
    public final Store store = new Store();
    public boolean syncing;

    public synchronized void startSync(long delayMillis) {
        syncing = false;
    }

    public static final class Store {
        public String peekPending() {
            return null;
        }
    }
}
