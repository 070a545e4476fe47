/*
 * Immutable holder that pairs a name with a tag, which may be null, and an enabled flag.
 */
package app.signin;

import androidx.annotation.Nullable;

public final class Credentials {
    public final String name;
    @Nullable
    public final String tag;
    public final boolean enabled;

    public Credentials(String name, @Nullable String tag, boolean enabled) {
        this.name = name;
        this.tag = tag;
        this.enabled = enabled;
    }
}
