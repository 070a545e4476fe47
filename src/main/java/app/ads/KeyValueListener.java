/*
 * Callback for a changed key and its value; only the value may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface KeyValueListener {
    void onValueChanged(String key, @Nullable String value);
}
