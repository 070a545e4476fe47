/*
 * Loads an ad by assembling a component from fixed configuration captured at construction plus the
 * per-call request config, extras and callback. loadAd fills the shared RequestBuilder2, wires
 * every module into a ComponentBuilder from adLoader, builds it and returns the signal loader's
 * result wrapped in its timeout.
 */
package app.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class AdRequestRunner extends AdLoaderBase {

    public final AdViewConfig adView;
    public final RequestConfig adListener;
    public final AdView2 adLoader;
    public final RequestBuilder2 adState;
    public final LoaderCallback callback;
    public final EventLog reporter;
    public final AdOptions adOptions;
    public final ViewGroup container;
    public final ServiceBundle serviceBundle;

    /**
     * Only adViewGroup and friendlyLoaderRequest may be null; they are passed on into
     * ContainerModule and ServicePair.
     */
    public AdRequestRunner(AdView2 adManagerTask, RequestBuilder2 full, AdViewConfig bannerAdLoadTask, RequestConfig adLoadTask, AdOptions instreamAdLoadOptions, ServiceBundle friendlyObstructionManager, @Nullable ViewGroup adViewGroup, @Nullable LoaderCallback friendlyLoaderRequest, EventLog eventTracker) {
        this.adLoader = adManagerTask;
        this.adState = full;
        this.adView = bannerAdLoadTask;
        this.adListener = adLoadTask;
        this.adOptions = instreamAdLoadOptions;
        this.serviceBundle = friendlyObstructionManager;
        this.container = adViewGroup;
        this.callback = friendlyLoaderRequest;
        this.reporter = eventTracker;
    }

    @Override
    public final FutureResult loadAd(AdRequestConfig adRequestConfig, Bundle bundle, com.google.android.gms.internal.ads.LNgb1_2 context, RequestWrapper sessionId) {
        ComponentBuilder builder = this.adLoader.newComponentBuilder();
        // The same RequestBuilder2 instance serves every call, so each load overwrites the config,
        // extras and listener of the one before.
        RequestBuilder2 requestBuilder2 = this.adState;
        requestBuilder2.adRequestConfig = adRequestConfig;
        requestBuilder2.extras = bundle;
        requestBuilder2.listener = new NativeAdCallback(sessionId, context, this.reporter, 0);
        // RequestModule is created after the builder fields are set, so it sees this call's
        // values.
        builder.requestModule = new RequestModule(requestBuilder2);
        builder.config = this.adListener;
        builder.viewConfig = this.adView;
        builder.options = this.adOptions;
        builder.servicePair = new ServicePair(this.serviceBundle, this.callback);
        builder.container = new ContainerModule(this.container);
        SignalLoader popup = builder.build().signalLoader();
        // The built signals are passed through applyTimeout, so the returned future is the timed
        // one.
        return popup.applyTimeout(popup.buildSignals());
    }
}
