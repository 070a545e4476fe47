/*
 * Provider whose get returns, on every call, the same AdSource it was constructed with.
 */
package app.ads;

public final class HolderWrapper implements Provider2 {
    public final AdSource source;

    public HolderWrapper(AdSource adSource) {
        this.source = adSource;
    }

    @Override
    public final Object get() {
        return this.source;
    }
}
