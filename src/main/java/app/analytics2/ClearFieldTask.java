/*
 * Runnable that clears the stored field for its token through the owner's store and then sets the
 * owner's lastTrackedScreen to null, in that order.
 */
package app.analytics2;

public final class ClearFieldTask implements Runnable {
    public final ScreenTracker owner;
    public final long token;

    public ClearFieldTask(ScreenTracker owner, long token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run() {
        ScreenTracker screenTracker = this.owner;
        screenTracker.components.getStore().clearField(this.token);
        screenTracker.lastTrackedScreen = null;
    }
}
