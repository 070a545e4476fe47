/*
 * Mutable holder for a nullable string plus an int state that starts at 1.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class ConsentInfoHolder {
    @Nullable
    public String value;
    public int state = 1;
}
