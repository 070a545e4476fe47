/*
 * A ValueResolver that ignores its first argument and returns the second unchanged, even when it
 * is null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class PassthroughResolver extends ValueResolver {
    @Override // app.ads.ValueResolver
    public final String getValue(@Nullable String str, String str2) {
        return str2;
    }
}
