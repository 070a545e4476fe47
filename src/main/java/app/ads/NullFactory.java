/*
 * A Provider2 whose get returns null on every call and creates nothing.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class NullFactory implements Provider2 {
    @Override // app.ads.Provider2
    @Nullable
    public final Object get() {
        return null;
    }
}
