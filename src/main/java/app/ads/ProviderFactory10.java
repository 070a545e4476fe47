/*
 * Builds one of two objects per zzb call: kind 0 wraps the source's set in a SetWrapper. Any other
 * kind turns the source's native ad data into an AdEventSink.
 */
package app.ads;

import java.util.Set;

public final class ProviderFactory10 implements ContextProvider2 {
    public final int kind;
    public final Provider2 source;

    public ProviderFactory10(Provider2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object zzb() {
        switch (this.kind) {
            case 0: {
                Set values = ((SetProvider) this.source).zzb();
                return new SetWrapper(values);
            }
            // Here source must be a ProviderHolder whose provider is a SignalProvider2; otherwise
            // the casts throw.
            default: {
                NativeAdData nativeAd =
                        ((SignalProvider2) ((ProviderHolder) this.source).provider).provide();
                NativeAdDataHandler lambda = new NativeAdDataHandler(nativeAd);
                return new AdEventSink(lambda);
            }
        }
    }
}
