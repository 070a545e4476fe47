/*
 * Collects the modules for an ad component, with chained setters for the optional HTTP and cache
 * modules. build checks the config, data and service modules, then passes every module, along with
 * freshly created helpers, to a new AdComponent.
 */
package app.ads;

public final class ComponentBuilder implements BuilderSetup {
    public RequestConfig configModule;
    public AdConfig6 dataModule;
    public ServiceModule serviceModule;
    public HttpModule httpModule;
    public CacheModule cacheModule;
    /**
     * Fixed at construction and passed first to every AdComponent that build creates.
     */
    public final AdRequestHolder appContext;

    /**
     * Checks the required modules and builds the component.
     */
    @Override
    public final AdBuilder build() {
        // Only these three modules are checked. httpModule and cacheModule reach AdComponent as
        // whatever was set, possibly null.
        Checks.checkRequired(this.configModule, RequestConfig.class);
        Checks.checkRequired(this.dataModule, AdConfig6.class);
        Checks.checkRequired(this.serviceModule, ServiceModule.class);
        // Each call creates new helper objects, including two separate AdSignalBuilder instances.
        return new AdComponent(this.appContext, new Checks(), new CryptoProvider(),
                new AztecBarcodeWriter(), new AdSignalBuilder(), this.configModule, this.dataModule,
                new AdSignalBuilder(), this.serviceModule, this.httpModule, this.cacheModule);
    }

    public ComponentBuilder(AdRequestHolder appContext) {
        this.appContext = appContext;
    }

    @Override
    public final BuilderSetup setHttpModule(HttpModule httpModule) {
        this.httpModule = httpModule;
        return this;
    }

    @Override
    public final BuilderSetup setCacheModule(CacheModule cacheModule) {
        this.cacheModule = cacheModule;
        return this;
    }


}
