/*
 * Mutable holder for one nullable string, null until something assigns it.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class CachedValueHolder {
    @Nullable
    public String value;
}
