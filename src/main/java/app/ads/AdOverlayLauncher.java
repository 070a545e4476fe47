/*
 * Shows an ad in a full-screen overlay. On each call it first picks the web view to display: the
 * stored one, or a new one when that view asks to be replaced and a flag allows it. A new view
 * gets wired to the session's cache, serializer and load callbacks. It then builds display
 * parameters from the video controller and the ad response, schedules the optional refresh, and
 * hands everything to zzm.zza inside an AdOverlayInfoParcel. All fields are set once in the
 * constructor and only read here.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.LNgb1_2;
import com.google.android.gms.internal.ads.cTy_2;
import com.google.android.gms.internal.ads.zzcet;

public final class AdOverlayLauncher implements OverlayPresenter {
    public final Context appContext;

    public final WebViewLoader requestHandler;

    public final AdRequestConfig adConfig;

    public final ParcelableVersion placementInfo;

    public final LNgb1_2 adResponse;

    public final PendingValue signalProvider;

    public final AdView2 webView;

    public final FlagState videoController;

    public final boolean videoEnabled;

    @Override
    public final void showOverlay(boolean z, Context context, TimedRefreshListener timedRefreshListener) {

        AdView2 adView2;
        // Session components come from signalProvider before the try block because they serve two
        // purposes: wiring a replacement web view, and supplying the dispatcher for the overlay
        // parcel at the end.
        SessionComponents pairs = (SessionComponents) cTy_2.hscMB(this.signalProvider);
        try {
            LNgb1_2 response = this.adResponse;
            // The stored view is reused unless it reports needsReplacement and the recreateWebView
            // flag is also true. Both conditions are needed before a new view is created.
            if (!this.webView.needsReplacement()) {
                adView2 = this.webView;
            } else {
                if (!((Boolean) zzba.zzc().SXt7(AdFlags.recreateWebView)).booleanValue()) {
                    adView2 = this.webView;
                } else {
                    // The replacement is created at the configured ad size and must also be a
                    // WebViewController, because the following steps register handlers and
                    // response ids on it through that interface.
                    AdView2 createAdWebView = this.requestHandler.createAdWebView(this.adConfig.adSize, null, null);
                    WebViewController controller = (WebViewController) createAdWebView;

                    AdCache cache = pairs.getCache();
                    controller.registerHandler(Strings.StringDecoder.decode(""), new CacheMessageHandler(cache));
                    EmptyHolder2 emptyHolder2 = new EmptyHolder2();
                    // The video controller is passed to the serializer only when videoEnabled is
                    // true; otherwise null goes in.
                    pairs.getSerializer().attachWebView(createAdWebView, true, this.videoEnabled ? this.videoController : null);
                    ((AdWebViewClient) controller.getViewClient()).loadHandler = new CallbackHandler(emptyHolder2, createAdWebView);

                    ((AdWebViewClient) controller.getViewClient()).loadCallback = new WebViewAction(createAdWebView, 6);
                    // The new view receives the primary and secondary ids of the same response
                    // whose id pair is later put in the parcel, so both sides refer to one
                    // response.
                    controller.applyResponseInfo(response.E.primaryId, response.E.secondaryId);
                    adView2 = createAdWebView;
                }
            }
        } catch (zzcet e) {
            LogUtil.errorWithCause("", e);
            return;
        }
        adView2.setShownInOverlay(true);
        // With video disabled, the three controller-derived values fall back to false, false and
        // 0.0f, and the controller is never queried.
        boolean resolvedFlag = this.videoEnabled ? this.videoController.resolveFlag(false) : false;
        zzt.zzp();
        boolean contextFlag = zzs.zzE(this.appContext);
        boolean enabledFlag = this.videoEnabled ? this.videoController.isEnabled() : false;
        float level = this.videoEnabled ? this.videoController.getLevel() : 0.0f;
        // Overlay parameters are positional. The -1 is passed as a constant, and z is the caller's
        // flag, forwarded unchanged.
        zzj overlayParams = new zzj(resolvedFlag, contextFlag, enabledFlag, level, -1, z, this.adResponse.y9zx, this.adResponse.YI);
        // The refresh is scheduled before the overlay is launched, and only when a listener was
        // supplied.
        if (timedRefreshListener != null) {
            timedRefreshListener.scheduleRefresh();
        }
        zzt.zzi();
        ResponseIdPair responseIds = this.adResponse.E;
        int displayMode = this.adResponse.kj8O;
        String responseValue = this.adResponse.vKavjh;
        // The parcel carries the web view chosen above, so a replacement view, not the stale one,
        // ends up in the overlay.
        zzm.zza(context, new AdOverlayInfoParcel(null, pairs.getDispatcher(), null, adView2, displayMode, this.placementInfo, responseValue, overlayParams, responseIds.primaryId, responseIds.secondaryId, this.adConfig.requestTag, timedRefreshListener), true);
    }


    public AdOverlayLauncher(Context context, WebViewLoader webViewLoader, AdRequestConfig adRequestConfig, ParcelableVersion placementInfo, LNgb1_2 adResponse, PendingValue signalProvider, AdView2 adView2, FlagState videoController, boolean videoEnabled) {
        this.appContext = context;
        this.requestHandler = webViewLoader;
        this.adConfig = adRequestConfig;
        this.placementInfo = placementInfo;
        this.adResponse = adResponse;
        this.signalProvider = signalProvider;
        this.webView = adView2;
        this.videoController = videoController;
        this.videoEnabled = videoEnabled;
    }
}
