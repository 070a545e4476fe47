/*
 * Builds one of four objects per zzb call, chosen by kind, by reading the stored providers and
 * casting their results. The general constructor takes kind from its caller. The AdSignalBuilder
 * constructor fixes kind at 3, which falls to the default branch along with any other value
 * outside 0 to 2. No result is cached in this class, so each call builds a new object.
 */
package app.ads;

public final class ComponentFactory5 implements ContextProvider2 {
    public final Provider2 first;
    public final Provider2 second;
    public final Provider2 third;
    public final Provider2 fourth;
    /**
     * Holds an AdSignalBuilder or a Provider2 depending on the constructor; branches 0 to 2 cast
     * it to a provider type.
     */
    public final Object extra;
    // Selects which object zzb() builds.
    public final int kind;

    public ComponentFactory5(AdSignalBuilder m, Provider2 contextProvider, Provider2 paramCollector,
            Provider2 targetingSnapshot, Provider2 javascriptProvider) {
        this.kind = 3;
        this.extra = m;
        this.first = contextProvider;
        this.second = paramCollector;
        this.third = targetingSnapshot;
        this.fourth = javascriptProvider;
    }

    /**
     * kind is not validated; any value other than 0, 1 or 2 selects the default branch.
     */
    public ComponentFactory5(Provider2 first, Provider2 second, Provider2 third,
            Provider2 fourth, Provider2 extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.extra = extra;
    }

    @Override
    public final Object zzb() {
        switch (this.kind) {
            // Fills each module slot of the view's component builder, builds the component and
            // returns its presenter. second, third, fourth and extra must be the exact provider
            // types cast here, or a ClassCastException is thrown.
            case 0: {
                AdView2 adView = (AdView2) this.first.zzb();
                SignalsModule signalsModule = ((SignalsModuleProvider) this.second).provide();
                SetHolder setHolder = ((SetHolderProvider) this.third).holder;
                EventConfig eventConfig = ((EventConfigProvider) this.fourth).config;
                RequestContext requestContext =
                        ((RequestContextProvider) (Provider2) this.extra).zzb();
                ComponentBuilder builderFactory = adView.newComponentBuilder();
                builderFactory.signalsModule = new SignalsModuleWrapper(signalsModule);
                builderFactory.setHolder = setHolder;
                builderFactory.eventConfig = eventConfig;
                builderFactory.trackingModule = new TrackingModule(null);
                builderFactory.requestContextModule = new RequestContextModule(requestContext, null);
                builderFactory.reportingModule = new ReportingModule(null);
                AdPresenter presenter =
                        (AdPresenter) ((AdComponent) builderFactory.zzh()).presenterProvider.zzb();
                Checks.checkNotNull(presenter);
                return presenter;
            }
            // The executor comes from a static field rather than a provider, and second is not
            // read in this branch.
            case 1: {
                AdContext adContext = (AdContext) this.first.zzb();
                AdExecutor executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor);
                UrlFactory lightUrlFactory = ((UrlFactoryProvider) this.third).zzb();
                ObjectPool objectPool = (ObjectPool) this.fourth.zzb();
                ResultHolder3 settingsProvider =
                        (ResultHolder3) ((Provider2) this.extra).zzb();
                return new AdResponseAssembler(adContext, executor, lightUrlFactory,
                        objectPool, settingsProvider);
            }
            // Reads all five providers; third and fourth go through their typed provide methods
            // rather than zzb.
            case 2: {
                DatabaseHelper2 dbHelperProvider = (DatabaseHelper2) this.first.zzb();
                CacheWarmer cacheWarmer = (CacheWarmer) this.second.zzb();
                com.google.android.gms.internal.ads.LNgb1_2 lazyValue =
                        ((LazyValueProvider) this.third).provide();
                AdMetadata adMetadata = ((ProviderWrapper) this.fourth).provide();
                AdRequestBatcher adRequestPool =
                        (AdRequestBatcher) ((Provider2) this.extra).zzb();
                return new AdRequestCoordinator(dbHelperProvider, cacheWarmer, lazyValue,
                        adMetadata, adRequestPool);
            }
            // Reached for kind 3 and any unknown kind; only first through fourth are read.
            default: {
                SetFactory.TimeSource timeSource = (SetFactory.TimeSource) this.first.zzb();
                PrimitiveSetBuilder timeProvider = ((TsProvider) this.second).zzb();
                AdLoadTracker loadManager = (AdLoadTracker) this.third.zzb();
                CacheWarmer cacheWarmer = (CacheWarmer) this.fourth.zzb();
                return new EventLog(timeSource, timeProvider, loadManager, cacheWarmer);
            }
        }
    }
}
