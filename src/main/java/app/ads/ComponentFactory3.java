/*
 * Builds a new OverlayPresenter on each get() call from eight injected providers plus a shared
 * static executor, and asks every provider for its value again each time. The values go to the
 * presenter constructor in a fixed order, each cast to the type its position expects.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.concurrent.Executor;

public final class ComponentFactory3 implements Provider2 {

    public final ValueProvider3 utilsProvider;
    public final ValueProvider3 settingsProvider;
    public final ValueProvider3 adsProvider;
    public final ValueProvider3 storageProvider;
    public final ValueProvider3 loggerProvider;
    public final ValueProvider3 windowProvider;
    public final ValueProvider3 executorProvider;
    public final ValueProvider3 clockProvider;
    public final ValueProvider3 cacheProvider;

    public ComponentFactory3(ValueProvider3 utilsProvider, ValueProvider3 settingsProvider, ValueProvider3 adsProvider, ValueProvider3 storageProvider, ValueProvider3 loggerProvider, ValueProvider3 windowProvider, ValueProvider3 executorProvider, ValueProvider3 cacheProvider) {
        // The clock provider field is filled from a static constant, not from a constructor
        // argument.
        ClockProvider clockProvider = MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT;

        this.utilsProvider = utilsProvider;
        this.settingsProvider = settingsProvider;
        this.adsProvider = adsProvider;
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
        this.windowProvider = windowProvider;
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final OverlayPresenter get() {
        // The utils, settings and storage providers are cast to concrete implementation classes
        // and read through their own accessors. Any other ValueProvider3 implementation in those
        // positions throws ClassCastException.
        zzg utils = ((UtilsProviderImpl) utilsProvider).get();
        AdRequestConfig settings = ((SettingsProviderImpl) settingsProvider).provide();
        AdSize2 adSize = (AdSize2) adsProvider.get();
        NativeAdData nativeAdData = ((StorageProviderImpl) storageProvider).provide();
        AdViewBinder viewBinder = (AdViewBinder) loggerProvider.get();
        WindowPresenter windowPresenter = (WindowPresenter) windowProvider.get();
        Executor scheduledExecutorService = (Executor) executorProvider.get();
        // This executor comes from a shared static field instead of a provider, so every presenter
        // built here receives the same one.
        Executor2 sharedExecutor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        PayloadBuilder.checkNotNull(sharedExecutor);
        AdEventSink eventSink = (AdEventSink) cacheProvider.get();

        return new OverlayPresenter(utils, settings, adSize, nativeAdData, viewBinder, windowPresenter, scheduledExecutorService, sharedExecutor, eventSink);
    }
}
