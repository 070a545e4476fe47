/*
 * Nullable code and message, plus a priority that defaults to 1.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class OptionalValue {
    @Nullable
    public Integer code;
    @Nullable
    public String message;
    public int priority = 1;
}
