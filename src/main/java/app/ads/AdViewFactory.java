/*
 * Builds a web-view ad view for one request and returns a future that completes when the ad
 * content has loaded. apply resolves the ad size and creates the web view. It then wraps the view
 * in an overlay or a plain frame layout, and asks the session factory for a session bound to that
 * view bundle. The session's binder configures the web view and a listener observes the session.
 * The load future then gets follow-up listeners and is mapped to the session result on the same
 * executor used for observing.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.zzas;
import com.google.android.gms.internal.ads.zzcet;

public final class AdViewFactory implements ThrowingFunction3 {
    public final RequestHolder2 adFactory;
    public final AdRequestContext2 adResponse;
    public final com.google.android.gms.internal.ads.LNgb1_2 adRequest;

    public AdViewFactory(RequestHolder2 taskRunner, AdRequestContext2 taskExecutor, com.google.android.gms.internal.ads.LNgb1_2 taskTimeout) {
        this.adFactory = taskRunner;
        this.adResponse = taskExecutor;
        this.adRequest = taskTimeout;
    }

    @Override
    public final ListenableResult apply(Object obj) throws zzcet {
        zzq adSize = AdTracker.resolveAdSize(adFactory.context, adRequest.V3);
        AdWebView adWebView = adFactory.webViewFactory.create(adSize, adRequest, (AdMetadata) adResponse.response.metadata);
        ((WebViewHost) adWebView).setMode(adRequest.P);
        FrameLayout viewGroup;
        // The overlay path needs both the remote flag and the request's u field to be true. If
        // either is false, the view goes into an AdFrameLayout with a helper built from the
        // request by the factory's utilFactory.
        if (((Boolean) zzba.zzc().SXt7(AdFlags.OVERLAY_ENABLED)).booleanValue() && adRequest.u) {
            viewGroup = OverlayFactory.createOverlay(adFactory.context, (View) adWebView, adRequest);
        } else {
            viewGroup = new AdFrameLayout(adFactory.context, (View) adWebView, (zzas) adFactory.utilFactory.apply(adRequest));
        }

        AdSession session =
                (AdSession) adFactory.sessionFactory.createAdSession(new ResponseHolder(adResponse, adRequest, null),
                        new ViewBundle(viewGroup, adWebView, new WebViewCallback(adWebView, 11),
                                AdTracker.toSizeInfo(adSize)));
        ((AdViewBinder2) session.binderProvider.get()).setUpWebView(adWebView, false, null);
        SessionHandle sessionObj = session.getSession();
        WebViewListener listener = new WebViewListener(adWebView);
        AdExecutor executor = com.google.android.gms.internal.ads.CJD_2.J4fluk;
        sessionObj.observe(listener, executor);
        AdViewBinder2 binder = (AdViewBinder2) session.binderProvider.get();
        AdPayload metadata = adRequest.E;
        ListenableResult loadResult =
                AdViewBinder2.loadAd(adWebView, metadata.source, metadata.content);
        // WebViewTask is added only when the request's VTPX2T field is true. TaskRunner3 is added
        // in every case, and both run on the factory's executor after the load future finishes.
        if (adRequest.VTPX2T) {
            loadResult.addListener(new WebViewTask(adWebView, 1), adFactory.executor);
        }
        loadResult.addListener(new TaskRunner3(adFactory, adWebView, 2), adFactory.executor);
        // The caller receives the SessionResultMapper result over the session, computed on the
        // same executor passed to observe above, not the raw load result.
        return com.google.android.gms.internal.ads.cTy_2.CJD(loadResult,
                new SessionResultMapper(session, 1), executor);
    }
}
