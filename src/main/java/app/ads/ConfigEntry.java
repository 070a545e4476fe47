/*
 * Immutable value holder pairing a name and an enabled flag with up to two adapter configurations,
 * either of which may be null.
 */
package app.ads;

import javax.annotation.Nullable;

public final class ConfigEntry {
    public final String name;
    /**
     * Both adapter slots are optional, so readers must null-check each one before use.
     */
    @Nullable
    public final AdapterConfig first;
    @Nullable
    public final AdapterConfig second;
    public final boolean enabled;

    public ConfigEntry(
            String name,
            @Nullable AdapterConfig first,
            @Nullable AdapterConfig second,
            boolean enabled) {
        this.name = name;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
    }
}
