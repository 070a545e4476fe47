/*
 * Tells whether debug output should be written for the owning MeasurementCore.
 */
package app.analytics2;

import android.util.Log;

public final class LoggingGuard {
    public final MeasurementCore owner;

    public final boolean isLoggable() {
        // True only when isAppIdEmpty holds and the logger's tag is loggable at level 3, which is
        // Log.DEBUG. The && skips the tag check when the app id isn't empty.
        return this.owner.isAppIdEmpty() && Log.isLoggable(this.owner.getLogger().getLogTag(), 3);
    }

    public LoggingGuard(MeasurementCore core) {
        this.owner = core;
    }
}
