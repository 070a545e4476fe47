/*
 * Starts an ad load. It fills the shared RequestBuilder2 with the request config, the server
 * extras and a NativeAdCallback that wraps the caller's callback. It then builds a component from
 * the AdView2 factory, using that holder and the RequestConfig, and asks its SignalLoader to build
 * signals under a timeout. The optional AdRequestListener is attached only when a config flag
 * allows it. requestHolder is one object reused across calls, so each loadAd overwrites the fields
 * the previous call set.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import javax.annotation.Nullable;

public final class AdRequestLauncher extends RequestLauncherBase {
    public final AdView2 builderFactory;
    public final RequestBuilder2 requestHolder;
    public final RequestConfig mediator;
    @Nullable public final AdRequestListener listener;
    public final EventLog listenerFactory;

    public AdRequestLauncher(AdView2 builderFactory, RequestBuilder2 requestHolder, final RequestConfig mediator, @Nullable final AdRequestListener listener, final EventLog listenerFactory) {
        this.builderFactory = builderFactory;
        this.requestHolder = requestHolder;
        this.mediator = mediator;
        this.listener = listener;
        this.listenerFactory = listenerFactory;
    }

    @Override
    public final ExecutableFuture loadAd(final AdRequestConfig adRequestConfig, final Bundle serverParameters, final com.google.android.gms.internal.ads.LNgb1_2 nativeAdOptions, final AdRequestContext2 loadCallback) {
        this.requestHolder.adRequestConfig = adRequestConfig;
        this.requestHolder.extras = serverParameters;
        this.requestHolder.callback = new NativeAdCallback(loadCallback, nativeAdOptions, listenerFactory, 0);
        // If the flag is off or no listener was given, requestHolder.listener keeps whatever value
        // it held before this call.
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.REQUEST_LISTENER_ENABLED)).booleanValue() && this.listener != null) {
            this.requestHolder.listener = this.listener;
        }
        AdComponentBuilder builder = this.builderFactory.createBuilder();
        builder.requestModule = new AdConfig6(this.requestHolder);
        builder.requestConfig = this.mediator;
        SignalLoader signalLoader = builder.build().create();
        // The caller gets the signal future wrapped by applyTimeout, not the raw future from
        // buildSignals.
        return signalLoader.applyTimeout(signalLoader.buildSignals());
    }

}
