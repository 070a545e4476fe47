/*
 * Wraps a provider: it casts the provided value to AdView2 and runs it through Checks.checkNotNull
 * before returning it.
 */
package app.ads;

public final class ProviderAdapter implements Provider2 {
    public final  ValueProvider3 provider;

    @Override
    public final Object get() {
        AdView2 adView = (AdView2) this.provider.get();
        Checks.checkNotNull(adView);
        return adView;
    }

    public ProviderAdapter(ValueProvider3 provider) {
        this.provider = provider;
    }
}
