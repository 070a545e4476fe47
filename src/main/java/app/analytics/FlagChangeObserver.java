/*
 * Content observer that sets the shared FlagCache.STALE flag on every change notification.
 */
package app.analytics;

import android.database.ContentObserver;

public final class FlagChangeObserver extends ContentObserver {

    public FlagChangeObserver() {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        FlagCache.STALE.set(true);
    }
}
