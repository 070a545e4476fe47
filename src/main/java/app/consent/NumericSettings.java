/*
 * Four independent nullable Integer slots, each null until assigned.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class NumericSettings {
    @Nullable
    public Integer first;
    @Nullable
    public Integer second;
    @Nullable
    public Integer third;
    @Nullable
    public Integer fourth;
}
