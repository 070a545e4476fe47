/*
 * Gathers the parts needed for an ad component and builds a ComponentImpl from them together with
 * freshly created helper objects. The setters return the builder so calls can be chained.
 * keyConfig and storeConfig have no setters and are assigned as public fields. build passes both
 * to Checks.checkNotNull first, while config and options are forwarded even if never set.
 */
package app.ads;

public final class ConfigBuilder2 implements ComponentBuilder {
    public final AdRequestHolder appContext;
    public ComponentConfig config;
    public RequestConfig keyConfig;
    public AdConfig6 storeConfig;
    public ComponentOptions options;

    @Override // app.ads.ComponentBuilder
    public final ComponentBuilder setConfig(ComponentConfig componentConfig) {
        this.config = componentConfig;
        return this;
    }

    @Override // app.ads.ComponentBuilder
    public final ComponentBuilder setOptions(ComponentOptions componentOptions) {
        this.options = componentOptions;
        return this;
    }

    @Override // app.ads.ComponentBuilder
    public final Component build() {
        Checks.checkNotNull(this.keyConfig, RequestConfig.class);
        Checks.checkNotNull(this.storeConfig, AdConfig6.class);
        // Two separate AdSignalBuilder instances are created, one for each constructor position
        // that takes one.
        return new ComponentImpl(this.appContext, new Checks(), new CryptoProvider(), new AztecBarcodeWriter(), new AdSignalBuilder(), this.keyConfig, this.storeConfig, new AdSignalBuilder(), this.config, this.options);
    }

    public ConfigBuilder2(AdRequestHolder adRequestHolder) {
        this.appContext = adRequestHolder;
    }
}
