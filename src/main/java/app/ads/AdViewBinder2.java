/*
 * Holds the collaborators needed to wire an ad web view and to load content into it. setUpWebView
 * configures the view's client with listener adapters that each wrap this binder. It then installs
 * touch and click listeners, registers the view for viewability tracking, adds a message handler,
 * and finally stores a weak reference in the shared WebViewHolder. loadAd is static: it attaches a
 * future-backed load listener to the client, starts loading and returns that future. Both methods
 * cast the view to AdWebViewImpl and its client to AdWebViewClientImpl, so other types fail with
 * ClassCastException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzb;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class AdViewBinder2 {

    public final Executor executor;
    public final ListenerRegistry2 adConfig;
    public final ClickListenerAdapter adRenderer;
    @Nullable
    public final WebViewRenderer sessionInfo;
    public final zzb adListener;
    public final ObserverSet eventLogger;
    public final ViewRegistry viewabilityTracker;
    public final WebViewHolder viewHolder;
    public final SignalHolder impressionTracker;
    public final BundleCollector clickHandler;
    public final ClickUrlHelper adContainer;
    public final DatabaseHelper2 touchHandler;
    public final CacheWarmer layoutHelper;
    public final AdScheduler visibilityChecker;
    public final PairSetEventTracker pairEventTracker;
    public final AdCacheStore metadataProvider;
    public final ViewTracker2 adSettings;

    /**
     * Every field is assigned once here. Only sessionInfo may be null, and it is passed as is into
     * the client configuration in setUpWebView.
     */
    public AdViewBinder2(ClickListenerAdapter adRenderer, ListenerRegistry2 adConfig, BundleCollector clickHandler,
                  SignalHolder impressionTracker,
                  PairSetEventTracker pairEventTracker, Executor executor, ViewRegistry viewabilityTracker,
                  WebViewHolder viewHolder, zzb adListener,
                  @Nullable WebViewRenderer sessionInfo, ClickUrlHelper adContainer, ObserverSet eventLogger,
                  DatabaseHelper2 touchHandler,
                  CacheWarmer layoutHelper, AdScheduler visibilityChecker, AdCacheStore metadataProvider, ViewTracker2 adSettings) {
        this.adRenderer = adRenderer;
        this.adConfig = adConfig;
        this.clickHandler = clickHandler;
        this.impressionTracker = impressionTracker;
        this.pairEventTracker = pairEventTracker;
        this.executor = executor;
        this.viewabilityTracker = viewabilityTracker;
        this.viewHolder = viewHolder;
        this.adListener = adListener;
        this.sessionInfo = sessionInfo;
        this.adContainer = adContainer;
        this.eventLogger = eventLogger;
        this.touchHandler = touchHandler;
        this.layoutHelper = layoutHelper;
        this.visibilityChecker = visibilityChecker;
        this.metadataProvider = metadataProvider;
        this.adSettings = adSettings;
    }

    /**
     * allowSdkRequest and options go straight into the client's configure call. Every listener and
     * adapter created here holds a reference to this binder, so they reach the same collaborators.
     */
    public final void setUpWebView(final AdWebView adWebView, boolean allowSdkRequest, FlagState options) {
        AdWebViewImpl webViewImpl = (AdWebViewImpl) adWebView;
        ((AdWebViewClientImpl) webViewImpl.getWebViewClient()).configure(new AdClickForwarder(this), this.clickHandler, impressionTracker,
                            new ForwardingListener2(this), new OverlayCallbackAdapter(this), allowSdkRequest, options,
                    this.adListener, new HostHolder(this, 6), sessionInfo, touchHandler, layoutHelper,
                            visibilityChecker, metadataProvider, null, adSettings, null, null);


        adWebView.setOnTouchListener(new TouchClickListener(this));

        adWebView.setOnClickListener(new ClickForwarder(this));

        // The view is attached to the click tracker only when the WEB_VIEW_TRACKING flag reads
        // true and the container has a clickTracker; otherwise this step is skipped.
        if (((Boolean) zzba.zzc().SXt7(AdFlags.WEB_VIEW_TRACKING)).booleanValue()
                && this.adContainer.clickTracker != null) {
            this.adContainer.clickTracker.attachView((View) adWebView);
        }

            // The web view itself and a separate WebViewEventListener wrapping it are both
            // registered on the same executor. Both registrations come before trackView, so both
            // listeners are in place when tracking of the view begins.
            this.viewabilityTracker.addListener(adWebView, this.executor);

            WebViewEventListener eventListener = new WebViewEventListener(adWebView);
            viewabilityTracker.addListener(eventListener, this.executor);

            viewabilityTracker.trackView((View) adWebView);

        EventBinding eventBinding = new EventBinding(this, adWebView);
        webViewImpl.addMessageHandler(Strings.StringDecoder.decode(""), eventBinding);
        WebViewHolder holder = viewHolder;
        // requireNonNull throws NullPointerException if the holder is null, before any reference
        // is stored.
        Objects.requireNonNull(holder);
        // A WeakReference lets the holder reach the view without keeping it from being garbage
        // collected.
        holder.webViewRef = new WeakReference<>(adWebView);
    }

    /**
     * The returned future is the same AdErrorReporter that is handed to the load listener through
     * AdContext, so whatever that listener does to it is what callers observe. str and str2 go to
     * loadContent unchanged.
     */
    public static final ListenableFuture loadAd(AdWebView adWebView, String str,
            String str2) {
        AdErrorReporter future = new AdErrorReporter();
        AdWebViewImpl webViewImpl = (AdWebViewImpl) adWebView;
        ((AdWebViewClientImpl) webViewImpl.getWebViewClient()).loadListener = new AdContext(future, 5);
        webViewImpl.loadContent(str, str2);
        return future;
    }


}
