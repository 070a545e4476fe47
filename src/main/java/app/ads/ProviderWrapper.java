/*
 * Provider2 view of a ResponseHolder: both get() and getUnderlying() ask the holder for its ad
 * config on every call.
 */
package app.ads;

public final class ProviderWrapper implements Provider2 {

    public final ResponseHolder source;

    public ProviderWrapper(ResponseHolder source) {
        this.source = source;
    }

    public final AdMetadata getUnderlying() {
        return source.getAdConfig();
    }

    @Override
    public final Object get() {
        return source.getAdConfig();
    }
}
