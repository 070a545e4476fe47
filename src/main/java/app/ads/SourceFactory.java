/*
 * A Provider2 that returns SdkLoader.getInstance for the context taken from source. source must
 * actually be a ContextSupplier, or the cast fails.
 */
package app.ads;

public final class SourceFactory implements Provider2 {
    public final ValueProvider3 source;

    @Override // app.ads.Provider2
    public final SdkLoader create() {
        return SdkLoader.getInstance(((ContextSupplier) this.source).getContext());
    }

    public SourceFactory(ValueProvider3 valueProvider3) {
        this.source = valueProvider3;
    }
}
