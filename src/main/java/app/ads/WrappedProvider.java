/*
 * Provider whose get and getDelegate both call the delegate's create() on every use; nothing is
 * cached here.
 */
package app.ads;

public final class WrappedProvider implements Provider2 {
    public final AdConfig6 delegate;

    public WrappedProvider(AdConfig6 adConfig6) {
        this.delegate = adConfig6;
    }

    public final RequestBuilder2 getDelegate() {
        return this.delegate.create();
    }

    @Override // adsupport.Provider2
    public final Object get() {
        return this.delegate.create();
    }
}
