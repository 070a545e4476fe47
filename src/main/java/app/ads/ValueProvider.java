/*
 * Returns the sink field of its TripleHolder, read again on each call, so the result reflects the
 * field's current value.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ValueProvider implements Provider2 {

    public final TripleHolder source;

    public ValueProvider(final TripleHolder source) {
        this.source = source;
    }

    @Override
    @Nullable
    public final Object getValue() {
        return source.sink;
    }
}
