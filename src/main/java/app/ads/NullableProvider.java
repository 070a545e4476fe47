/*
 * Supplies a source object that may be null, so callers must check before use.
 */
package app.ads;

import androidx.annotation.Nullable;

public interface NullableProvider {
    @Nullable
    com.google.android.gms.internal.ads.LNgb1_2 getSource();
}
