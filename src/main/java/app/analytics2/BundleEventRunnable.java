/*
 * Deferred task that strips two entries from a screen-event parameter bundle, wraps what remains
 * through the owner's utilities, and hands it to ScreenTracker.logScreenChange with the previous
 * screen, the current screen and the timestamp it was built with.
 */
package app.analytics2;

import app.strings.StringTable;

import android.os.Bundle;

public final class BundleEventRunnable implements Runnable {
    public final ScreenTracker owner;
    public final Bundle params;
    public final ScreenInfo previous;
    public final ScreenInfo current;
    public final long timestamp;

    public BundleEventRunnable(ScreenTracker owner, Bundle params, ScreenInfo previous, ScreenInfo current, long timestamp) {
        this.owner = owner;
        this.params = params;
        this.previous = previous;
        this.current = current;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ScreenTracker owner = this.owner;
        Bundle params = this.params;
        ScreenInfo previous = this.previous;
        ScreenInfo current = this.current;
        long timestamp = this.timestamp;

        // Both keys are removed from the caller's Bundle in place before wrapping, so neither
        // reaches buildEventParams or the logged event.
        params.remove(StringTable.BarcodeHelper.decode(""));
        params.remove(StringTable.BarcodeHelper.decode(""));

        Bundle wrapped = owner.components.getUtils().buildEventParams(
            null,
            StringTable.BarcodeHelper.decode(""),
            params,
            null,
            false
        );
        // The wrapped bundle, not the stripped original, is what the screen change is logged with.
        owner.logScreenChange(previous, current, timestamp, true, wrapped);
    }
}
