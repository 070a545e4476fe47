/*
 * Supplies the pipeline field of the held TripleHolder, read again on each get call, so later
 * changes to that field are seen.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class WrappedValueSource implements ContextProvider2 {
    public final TripleHolder source;

    public WrappedValueSource(TripleHolder ref) {
        this.source = ref;
    }

    @Override
    @Nullable
    public final Object get() {
        return this.source.pipeline;
    }
}
