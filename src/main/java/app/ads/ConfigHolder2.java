/*
 * Mutable holder with two nullable slots: format flags and a config value.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ConfigHolder2 {
    @Nullable
    public FormatFlags formatFlags;
    @Nullable
    public ConfigValue configValue;
}
