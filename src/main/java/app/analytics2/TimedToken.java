/*
 * Record of a name, origin, creation timestamp, trigger flag and timeout, where active is the only
 * field that can change after construction.
 */
package app.analytics2;

import androidx.annotation.Nullable;

public final class TimedToken {
    @Nullable
    public final String name;
    @Nullable
    public final String origin;
    public final long timeoutMillis;
    public boolean active;
    public final boolean triggerEnabled;
    public final long creationTimestamp;

    public TimedToken(@Nullable String str, @Nullable String str2, long j) {
        // Short form with triggerEnabled false and timeoutMillis 0. The third argument becomes
        // creationTimestamp.
        this(str, str2, j, false, 0L);
    }

    public TimedToken(@Nullable String str, @Nullable String str2, long j, boolean z, long j2) {
        this.name = str;
        this.origin = str2;
        this.creationTimestamp = j;
        // Every instance starts inactive, whatever the arguments.
        this.active = false;
        this.triggerEnabled = z;
        this.timeoutMillis = j2;
    }
}
