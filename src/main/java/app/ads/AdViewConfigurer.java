/*
 * Registers gmsg handlers on an ad web view and sets flags on its client. setupAdView adds a base
 * set of handlers and marks the client destroyed. configureAd runs that first, then adds more
 * handlers, sets the client's paused flag from whether app settings are present, and adds a
 * context handler when the client is available for the view's context. Each handler name is
 * decoded at registration time.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Executor;

public final class AdViewConfigurer {

    public final AdRequestConfig adServiceConfig;
    public final Executor executor;
    public final WebViewLoader adBridge;
    public final Context appContext;
    public final AdScheduler adScheduler;
    public final AdCacheStore loader;
    public final CacheWarmer tracker;
    public final DatabaseHelper2 scheduler;
    public final ResultHolder3 viewFactory;

    public AdViewConfigurer(AdRequestConfig adServiceConfig,
                            Executor executor,
                            WebViewLoader adBridge,
                            Context appContext, AdScheduler adScheduler,
                            AdCacheStore loader,
                            CacheWarmer tracker,
                            DatabaseHelper2 scheduler,
                            ResultHolder3 viewFactory) {
        this.adServiceConfig = adServiceConfig;
        this.executor = executor;
        this.adBridge = adBridge;
        this.appContext = appContext;
        this.adScheduler = adScheduler;
        this.loader = loader;
        this.tracker = tracker;
        this.scheduler = scheduler;
        this.viewFactory = viewFactory;
    }

    /**
     * Static, so the base handlers can be installed without an instance. The async runner and
     * stats reporter are always added; the click logger is added only when its flag is on.
     */
    public static void setupAdView(final AdWebView webView) {
        ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), GmsgHandlers.asyncRunner);
        AdWebViewClient adWebViewClient = ((AdWebViewClient)((AdWebViewImpl)webView).getAdWebViewClient());
        // The flag is written under the client's own lock, so code that reads it under the same
        // lock sees a consistent value.
        synchronized (adWebViewClient.lock) { adWebViewClient.destroyed = true; }
        // The flag is read through zzba.zzc() on every call, so changing it affects only web views
        // set up afterwards.
        if (((Boolean)zzba.zzc().SXt7(AdFlags.clickLoggerEnabled)).booleanValue()) { ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), GmsgHandlers.clickLogger);        }
        ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), GmsgHandlers.statsReporter);
    }

    /**
     * Starts from setupAdView, so a web view configured here gets both the base handlers and the
     * extended ones added below.
     */
    public final void configureAd(final AdWebView webView) {
        setupAdView(webView);
        ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), GmsgHandlers.urlEncoder);
        ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), GmsgHandlers.scheduler);
        ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), new DefaultGmsgHandler());
        ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), GmsgHandlers.redirectFollower);
        ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), GmsgHandlers.syncRunner);
        ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), GmsgHandlers.landingParams);
        ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), new ActionHandler(null, 0));
        // With app settings present, the client is paused and a ClickHandler built with null
        // arguments is added. Otherwise paused is cleared, so configuring a web view again sets
        // the flag either way.
        if (this.adServiceConfig.appSettings != null) {
            AdWebViewClient adWebViewClient = (AdWebViewClient)((AdWebViewImpl)webView).getAdWebViewClient();
            synchronized (adWebViewClient.lock) { adWebViewClient.paused = true; }
            ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), new ClickHandler(null, null, null, null, null));
        } else {
            AdWebViewClient adWebViewClient2 = (AdWebViewClient)((AdWebViewImpl)webView).getAdWebViewClient();
            synchronized (adWebViewClient2.lock) { adWebViewClient2.paused = false; }
        }
        // The context handler is added only when zzt.zzn() reports the client as available for the
        // web view's own context.
        if (zzt.zzn().isClientAvailable(((View)webView).getContext())) {
            ((AdWebViewImpl)webView).addGmsgHandler(Decoders.StringDecoder.decode(""), new ContextGmsgHandler(((View)webView).getContext(), 0));
        }
    }
}
