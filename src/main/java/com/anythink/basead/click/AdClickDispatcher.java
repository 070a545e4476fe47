/*
 * Routes an ad click to its destination. startClick marks the dispatcher busy and runs a ClickTask
 * on the background executor, which calls back into processClick, openDeepLink or openAppLink.
 * handleClickResult builds the click URL from the preview URL, may follow HTTP redirects and
 * caches the outcome, then dispatchClick picks a deep link, an installed app, the browser, an
 * in-app landing page, a download or a reflective launch, according to the offer's getHeight()
 * mode. The clicking flag is shared state that the finishing paths clear so another click can
 * start. Listener events pass through proxyListener, which goes silent after destroy().
 */
package com.anythink.basead.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.basead.c.AdResponse;
import com.anythink.basead.c.TextMacro;
import com.anythink.basead.c.TrackingConfig;
import com.anythink.basead.c.TrackingState;
import com.anythink.basead.handler.OfferClickHandler;
import com.anythink.basead.http.ResponseFetcher;
import com.anythink.core.api.IExHandler;
import com.anythink.core.api.IOfferClickHandler;
import com.anythink.core.basead.deeplink.DeepLinkHelper;
import com.anythink.core.basead.landing.LandPageParams;
import com.anythink.core.basead.ui.web.WebLandPageActivity;
import com.anythink.core.common.DeepLinkTracker;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdConfig;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.ControlConfig;
import com.anythink.core.common.model.ExpressAd;
import com.anythink.core.common.model.LaunchSetting;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.TextTemplate;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.report2.LandPageUtils;
import com.anythink.core.common.report2.ResourceUtils;
import com.anythink.core.common.report2.thread.TaskExecutor;

import java.net.HttpURLConnection;
import java.net.URL;

public final class AdClickDispatcher {

    /**
     * Result codes. handleClickResult fires onStart and posts ClickNotifyRunnable for any value
     * other than RESULT_SUCCESS, and dispatchClick treats 1 as nothing to open and 0 as try the
     * deep link first.
     */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;
    public static final int RESULT_SKIPPED = 3;
    public static final int RESULT_PENDING = 4;
    public static final int RESULT_TIMEOUT = 6;

    public static final int STAGE_START = 1;
    public static final int STAGE_CLICK = 1;
    public static final int STAGE_REDIRECT = 2;
    public static final int STAGE_LANDING = 3;
    public static final int STAGE_INSTALL = 4;
    public static final int STAGE_OPEN = 5;
    public static final int STAGE_DONE = 6;
    public static final int STAGE_ERROR = 7;
    public static final int STAGE_EXTRA = 13;

    /**
     * Matched against offer.getHeight() in the switches of handleClickResult and dispatchClick. 1
     * resolves redirects for prefixed URLs, 2 opens the browser, 3 opens the in-app landing page,
     * 4 resolves and downloads, and 6 tries the reflective launch first; any other value takes the
     * default branch.
     */
    public static final int MODE_DIRECT = 1;
    public static final int MODE_BROWSER = 2;
    public static final int MODE_APP = 3;
    public static final int MODE_STORE = 4;
    public static final int MODE_DEEPLINK = 5;
    public static final int MODE_WEBVIEW = 6;
    public static final int MODE_FALLBACK = 7;
    public static final int MODE_CUSTOM = 8;
    public static final int MODE_REPORT = 9;
    public static final int MODE_SHARE = 11;
    public static final int MODE_OTHER = 12;

    /**
     * typeTwo is compared with the ad config's pending limit in the constructor to decide
     * canLogImpression.
     */
    private final int typeNone = 0;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final String emptyString = "";
    /**
     * Upper bound on redirect hops in resolveRedirects; after this many followable redirects the
     * method returns an empty string.
     */
    private final int redirectLimit = 10;

    public static final int EVENT_A = 13;
    public static final int EVENT_B = 13;

    /**
     * Holds the application context, not the caller's context, so Activities can only be started
     * with FLAG_ACTIVITY_NEW_TASK (see openApp).
     */
    public Context appContext;

    public BaseAdMaterial offer;
    public AdLoadParams unit;
    public IOfferClickHandler clickHandler;
    public ClickListener listener;
    /**
     * Re-entry guard for startClick. It is cleared when a click path finishes or when
     * ClickResultCallback receives false, and while set, further clicks are ignored.
     */
    public boolean clicking;
    /**
     * Reset to false by startClick and set by markCancelled; while true, dispatchClick only
     * reports and ends the click without opening anything.
     */
    public boolean fallbackMode;
    /**
     * Last resolved redirect URL with its save time and lifetime; it is reused by the direct and
     * store modes while isValid() holds.
     */
    public RedirectCache redirectCache;

    /**
     * Decides in the direct mode whether the download URL is dispatched at once, ahead of redirect
     * resolution.
     */
    public boolean isDirectDownload;

    public boolean destroyed = false;

    /**
     * Together these make reportEvent fire every time when canLogImpression is true, and at most
     * once per dispatcher when it is false.
     */
    public boolean impressionLogged = false;
    public boolean canLogImpression;

    // Forwards events to the registered listener until destroy() is called
    public ClickListener proxyListener = new ClickListener() {
        @Override
        public final void onStart() {
            AdClickDispatcher dispatcher = AdClickDispatcher.this;
            if (dispatcher.destroyed) {
                return;
            }
            ClickListener target = dispatcher.listener;
            if (target != null) {
                target.onStart();
            }
        }

        @Override
        public final void onEnd() {
            AdClickDispatcher dispatcher = AdClickDispatcher.this;
            if (dispatcher.destroyed) {
                return;
            }
            ClickListener target = dispatcher.listener;
            if (target != null) {
                target.onEnd();
            }
        }

        @Override
        public final void onLandingDone() {
            AdClickDispatcher dispatcher = AdClickDispatcher.this;
            if (dispatcher.destroyed) {
                return;
            }
            ClickListener target = dispatcher.listener;
            if (target != null) {
                target.onLandingDone();
            }
        }

        @Override
        public final void onStatusChanged(boolean status) {
            AdClickDispatcher dispatcher = AdClickDispatcher.this;
            if (dispatcher.destroyed) {
                return;
            }
            ClickListener target = dispatcher.listener;
            if (target != null) {
                target.onStatusChanged(status);
            }
        }
    };


    /**
     * Requires non-null param, offer and param.adConfig. isDirectDownload is true for an
     * OfferInfo2 whose config is a ControlConfig with ad type 1, or for a TextTemplate with status
     * 1, and stays false otherwise. The placement id is written into the offer object itself.
     */
    public AdClickDispatcher(Context context, AdLoadParams param, BaseAdMaterial offer) {
        this.offer = offer;
        this.unit = param;
        this.appContext = context.getApplicationContext();

        AdConfig adConfig = param.adConfig;
        if (offer instanceof OfferInfo2) {
            if (adConfig instanceof ControlConfig) {
                isDirectDownload = ((ControlConfig) adConfig).getAdType() == 1;
            }
        } else if (offer instanceof TextTemplate) {
            isDirectDownload = ((TextTemplate) offer).getStatus() == 1;
        }

        this.offer.setPlacementId(param.placementId);
        this.clickHandler = new OfferClickHandler();

        // Example: a pending limit of 2 gives canLogImpression false, so only the first
        // reportEvent call dispatches action 9.
        this.canLogImpression = this.unit.adConfig.getPendingLimit() != typeTwo;
    }

    /**
     * Standalone entry point; passing false makes the deep-link path fire onStart and onEnd
     * itself.
     */
    public static boolean openDeepLink(AdClickDispatcher dispatcher, TrackingConfig config) {
        return dispatcher.tryOpenDeepLink(config, false);
    }

    // Opens the target through an external SDK loaded by reflection; reports the outcome code
    private boolean launchByReflection() {
        // The order of checks fixes the reported code: empty app id gives 5, open switch off gives
        // 3, app switch off gives 1, missing launch id or path gives 4, a reflective failure gives
        // 2 and success gives 0. Example: with an app id present but the open switch at 0, code 3
        // is reported without checking the app switch.
        LaunchSetting setting = SdkCore.getInstance().getLaunchSetting();
        int openEnabled = setting.getOpenSwitch() == 1 ? 1 : 0;
        int appEnabled = setting.getAppSwitch() == 1 ? 1 : 0;
        String appId = DeviceInfo.getLaunchAppId();
        if (TextUtils.isEmpty(appId)) {
            ReportHelper.reportLaunchResult(this.unit, this.offer, 5);
            return false;
        }
        if (openEnabled == 0) {
            ReportHelper.reportLaunchResult(this.unit, this.offer, 3);
            return false;
        }
        if (appEnabled == 0) {
            ReportHelper.reportLaunchResult(this.unit, this.offer, 1);
            return false;
        }
        String launchId = this.offer.getLaunchId();
        String launchPath = this.offer.getLaunchPath();
        if (!TextUtils.isEmpty(launchId) && !TextUtils.isEmpty(launchPath)) {
            try {
                Object api = DeviceInfo.createLaunchApi(appId);
                // The request object is built and filled entirely by reflection. The launch id and
                // path are set into two fields, and a third field receives the value of a static
                // field of the same class before the request is passed to the api object.
                Class<?> requestClass = Class.forName(StringDecoder.decode(""));
                Object request = requestClass.newInstance();
                requestClass.getField(StringDecoder.decode("")).set(request, launchId);
                requestClass.getField(StringDecoder.decode("")).set(request, launchPath);
                requestClass.getField(StringDecoder.decode(""))
                        .set(request, requestClass.getField(StringDecoder.decode("")).get(null));
                Class.forName(StringDecoder.decode(""))
                        .getMethod(StringDecoder.decode(""),
                        Class.forName(StringDecoder.decode("")))
                        .invoke(api, request);
                ReportHelper.reportLaunchResult(this.unit, this.offer, 0);
                return true;
            } catch (Throwable e) {
                e.getMessage();
                ReportHelper.reportLaunchResult(this.unit, this.offer, 2);
                return false;
            }
        }
        ReportHelper.reportLaunchResult(this.unit, this.offer, 4);
        return false;
    }

    /**
     * True when the source type is 42, or when the offer is an ExpressAd whose origin source type
     * is 42. In store mode this blanks the initial response URL so it is fetched instead.
     */
    private boolean isSpecialOffer() {
        if (this.offer.getSourceType() != 42) {
            BaseAdMaterial material = this.offer;
            if (!(material instanceof ExpressAd) || ((ExpressAd) material).getOriginSourceType() != 42) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only silences proxyListener; background work already running still finishes, and clicking is
     * left as it is.
     */
    public void destroy() {
        destroyed = true;
    }

    public void setListener(final ClickListener clickListener) {
        listener = clickListener;
    }

    /**
     * Dispatches offer action 9. It fires on every call when canLogImpression is true, and only
     * until impressionLogged is set when it is false.
     */
    private void reportEvent(TrackingConfig code) {
        if (this.canLogImpression || !this.impressionLogged) {
            this.impressionLogged = true;
            OfferActionHelper.dispatchOfferAction(9, this.offer, code);
        }
    }

    public boolean isClicking() {
        return this.clicking;
    }

    /**
     * Calls made while a click is in progress are dropped. fallbackMode is reset so an earlier
     * cancel does not affect this click.
     */
    public void startClick(TrackingConfig code) {
        if (this.clicking) {
            return;
        }

        clicking = true;
        fallbackMode = false;

        TaskExecutor.getInstance().execute(new ClickTask(this, code));

    }

    /**
     * Fills the macro value from the cached response's finalUrl (empty when nothing is cached) and
     * dispatches action 23. It then opens the offer's redirect URL with the placement id
     * substituted in. It returns false when the redirect URL is empty or the open fails.
     */
    private boolean tryOpenDeepLink(TrackingConfig code, final boolean flag) {
        code.textMacro = new TextMacro();
        AdResponse response = this.loadCachedOffer();
        code.textMacro.value = response != null ? response.finalUrl : this.emptyString;

        OfferActionHelper.dispatchOfferAction(23, this.offer, code);

        if (!TextUtils.isEmpty(this.offer.getRedirectUrl())) {
            String redirectUrl = this.offer.getRedirectUrl().replaceAll(StringDecoder.decode(""),
                    this.unit.placementId != null ? this.unit.placementId : this.emptyString);
            DeepLinkTracker.getInstance().onOpenStart(this.offer);
            // On success the event is reported, the listener gets onStart (unless flag),
            // onStatusChanged(true), then onEnd and onLandingDone on the main thread, and action
            // 24 is dispatched.
            if (DeepLinkHelper.openUrl(this.appContext, redirectUrl, false)) {
                if (code.trackingState != null) {
                    code.trackingState.visible = true;
                }

                this.reportEvent(code);
                ReportHelper.reportWithIntParam(this.unit, this.offer, redirectUrl, StringDecoder.decode(""), 0);

                // dispatchClick passes flag true because handleClickResult has already fired
                // onStart for that click, so skipping it here avoids a second start event.
                if (proxyListener != null && !flag) {
                    proxyListener.onStart();
                }

                if (proxyListener != null) {
                    proxyListener.onStatusChanged(true);
                }

                // Cleared before the main-thread callbacks are posted, so a new click is accepted
                // by the time the listener hears onLandingDone.
                this.clicking = false;
                SdkCore.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (proxyListener != null && !flag) {
                            proxyListener.onEnd();
                        }
                        if (proxyListener != null) {
                            proxyListener.onLandingDone();
                        }
                    }
                });

                OfferActionHelper.dispatchOfferAction(24, this.offer, code);
                return true;
            }

            // On failure, action 28 or 29 records whether the package named by the video URL is
            // installed.
            DeepLinkTracker.getInstance().onOpenFailed(this.offer);
            if (OfferActionHelper.isAppInstalled(this.appContext, this.offer.getVideoUrl())) {
                OfferActionHelper.dispatchOfferAction(28, this.offer, code);
            } else {
                OfferActionHelper.dispatchOfferAction(29, this.offer, code);
            }

            ReportHelper.reportWithIntParam(this.unit, this.offer, redirectUrl, StringDecoder.decode(""), 0);
        }

        return false;
    }

    /**
     * Same flow as tryOpenDeepLink but driven by the source id, reported with parameter 1, without
     * actions 23, 24, 28 or 29, and finished through OpenFinishRunnable.
     */
    private boolean tryOpenAppLink(TrackingConfig code, boolean flag) {
        code.textMacro = new TextMacro();
        AdResponse response = this.loadCachedOffer();
        code.textMacro.value = response != null ? response.finalUrl : this.emptyString;

        if (!TextUtils.isEmpty(this.offer.getSourceId())) {
            String sourceId = this.offer.getSourceId().replaceAll(StringDecoder.decode(""),
                    this.unit.placementId != null ? this.unit.placementId : this.emptyString);
            if (DeepLinkHelper.openUrl(this.appContext, sourceId, false)) {
                if (code.trackingState != null) {
                    code.trackingState.visible = true;
                }

                this.reportEvent(code);
                ReportHelper.reportWithIntParam(this.unit, this.offer, sourceId, StringDecoder.decode(""), 1);

                if (proxyListener != null && !flag) {
                    proxyListener.onStart();
                }

                if (proxyListener != null) {
                    proxyListener.onStatusChanged(true);
                }

                this.clicking = false;
                SdkCore.getInstance().runOnMain(new OpenFinishRunnable(this, flag));
                return true;
            }

            ReportHelper.reportWithIntParam(this.unit, this.offer, sourceId, StringDecoder.decode(""), 1);
        }
        return false;
    }

    /**
     * For any result other than RESULT_SUCCESS, the start event fires here before any network
     * work. The preview URL (empty when null) gets the placement id and the tracking macros with
     * the current time, and the response is cached before the mode switch so loadCachedOffer sees
     * it during dispatch.
     */
    private void handleClickResult(int i, TrackingConfig config) {
        if (RESULT_SUCCESS != i) {
            if (proxyListener != null) {
                proxyListener.onStart();
            }
            SdkCore.getInstance().runOnMain(new ClickNotifyRunnable(this));
        }

        String previewUrl = this.offer.getPreviewUrl() != null ? this.offer.getPreviewUrl() : this.emptyString;
        previewUrl = previewUrl.replaceAll(StringDecoder.decode(""), this.unit.placementId != null ? this.unit.placementId : "");
        previewUrl = TrackingUrlHelper.replaceMacros(previewUrl, config, System.currentTimeMillis());

        AdResponse response;
        // Special store offers start with an empty URL, which makes the MODE_STORE branch fetch
        // one through ResponseFetcher.
        if (isSpecialOffer() && this.offer.getHeight() == MODE_STORE) {
            response = new AdResponse(this.emptyString, this.emptyString, this.emptyString);
        } else {
            response = new AdResponse(previewUrl, this.emptyString, this.emptyString);
        }

        this.reportPlacement(response);

        switch (this.offer.getHeight()) {
            case MODE_DIRECT:
                // Only URLs with the decoded prefix go through redirect resolution; others are
                // dispatched as built.
                if (!previewUrl.startsWith(StringDecoder.decode(""))) {
                    this.dispatchClick(previewUrl, i, config);
                    return;
                }

                boolean hasRedirect = this.redirectCache != null && this.redirectCache.isValid();
                boolean needDirect = true;

                // A direct download dispatches the download URL (or the still-valid cached
                // redirect) at once. Redirects are still resolved and cached afterwards for later
                // clicks, and needDirect stops a second dispatch. Example: no cache and download
                // URL "d" lead to dispatching "d", then resolving and saving the preview URL's
                // target.
                if (this.isDirectDownload) {
                    String downloadUrl = this.offer.getDownloadUrl();
                    if (hasRedirect) {
                        downloadUrl = redirectCache.url;
                    }

                    if (!TextUtils.isEmpty(downloadUrl)) {
                        this.dispatchClick(downloadUrl, i, config);
                        needDirect = false;
                    }
                }

                String redirectUrl;
                if (hasRedirect) {
                    redirectUrl = this.redirectCache.url;
                } else {
                    redirectUrl = this.resolveRedirects(previewUrl);
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        this.saveRedirect(redirectUrl);
                    }
                }

                if (needDirect) {
                    // An empty resolution result falls back to response.url, the macro-expanded
                    // preview URL.
                    this.dispatchClick(TextUtils.isEmpty(redirectUrl) ? response.url : redirectUrl, i, config);
                }
                return;
            case MODE_BROWSER:
            case MODE_APP:
                // Special offers with a redirect URL resolve the preview URL, take finalUrl from
                // its query via ResponseFetcher, and re-cache the response before dispatching the
                // resolved URL, or the preview URL when resolution returned empty.
                if (this.isSpecialOffer() && !TextUtils.isEmpty(this.offer.getRedirectUrl())) {
                    String redirected = this.resolveRedirects(previewUrl);
                    response.finalUrl = ResponseFetcher.getQueryParam(redirected);
                    response.redirectUrl = redirected;
                    this.reportPlacement(response);
                    this.dispatchClick(TextUtils.isEmpty(redirected) ? response.url : redirected, i, config);
                    return;
                }

                // Dispatches response.url, which in this branch is the macro-expanded preview URL.
                this.dispatchClick(TextUtils.isEmpty(this.emptyString) ? response.url : this.emptyString, i, config);
                return;
            case MODE_STORE:
                // A null fetch result leaves response.url empty, and resolveRedirects then fails
                // on it and returns an empty string.
                if (this.isSpecialOffer() && TextUtils.isEmpty(response.url)) {
                    AdResponse fallback = ResponseFetcher.fetch(this.unit, this.offer, previewUrl);
                    if (fallback != null) {
                        response.url = fallback.url;
                        response.finalUrl = fallback.finalUrl;
                    }
                }

                String storeRedirect;
                if (this.redirectCache != null && this.redirectCache.isValid()) {
                    storeRedirect = this.redirectCache.url;
                } else {
                    storeRedirect = this.resolveRedirects(response.url);
                    if (!TextUtils.isEmpty(storeRedirect)) {
                        this.saveRedirect(storeRedirect);
                    }
                }

                response.redirectUrl = storeRedirect;
                this.reportPlacement(response);
                if (!TextUtils.isEmpty(storeRedirect)) {
                    // Marks the click as redirected; dispatchClick then asks the ExHandler for the
                    // download type, and handleDownload only attempts a download when this is set.
                    config.redirected = true;
                }

                this.dispatchClick(TextUtils.isEmpty(storeRedirect) ? response.url : storeRedirect, i, config);
                return;
            default:
                this.dispatchClick(TextUtils.isEmpty(this.emptyString) ? response.url : this.emptyString, i, config);
        }
    }

    // Follows HTTP redirects by hand, at most redirectLimit hops; returns "" on failure
    private String resolveRedirects(String url) {
        String current = url;

        // Each pass makes one request with automatic redirects off, so the Location value can be
        // checked before it is followed.
        for (int index = 0; index < this.redirectLimit; index++) {
            int location = 0;
            URL u;
            HttpURLConnection conn = null;

            try {
                u = new URL(current);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod(StringDecoder.decode(""));
                conn.setInstanceFollowRedirects(false);

                AdConfig adConfig = this.unit.adConfig;
                // The extra header is only sent when the ad config requires action 9 and the
                // system info is non-empty.
                if (adConfig != null && OfferActionHelper.isActionRequired(9, adConfig)) {
                    String systemInfo = DeviceInfo.getSystemInfo();
                    if (!TextUtils.isEmpty(systemInfo)) {
                        conn.addRequestProperty(StringDecoder.decode(""), systemInfo);
                    }
                }

                conn.setConnectTimeout(30000);
                conn.connect();
                int code = conn.getResponseCode();

                // Only 301, 302 and 307 are followed. The loop continues when the new location is
                // not a deep-link host, lacks the decoded marker and has the decoded prefix;
                // otherwise that location is returned as the final URL. Example: a returns 302 to
                // b, b returns 200, so b is returned.
                if (code == 302 || code == 301 || code == 307) {
                    current = conn.getHeaderField(StringDecoder.decode(""));
                    if (!DeepLinkHelper.isDeepLinkHost(current)
                            && !current.contains(StringDecoder.decode(""))
                            && current.startsWith(StringDecoder.decode(""))) {
                        continue;
                    }
                    location = 1;
                }

                // Any other status than 200, such as 303 or 404, is reported with the start URL,
                // the last URL and the code, and the method returns an empty string.
                if (location == 0 && code != 200) {
                    ReportHelper.reportWithFourParams(this.unit, this.offer, url, current, String.valueOf(code), this.emptyString);
                    return this.emptyString;
                }

                return current;
            } catch (Exception e) {
                ReportHelper.reportWithFourParams(this.unit, this.offer, url, current, this.emptyString, e.getMessage());
                return this.emptyString;
            } finally {
                // Runs on every exit, including continue, so each hop's connection is closed
                // before the next one opens.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return this.emptyString;
    }

    public BaseAdMaterial getOffer() {
        return this.offer;
    }

    /**
     * Synchronized so the three fields are written together. The lifetime comes from the ad
     * config's redirect cache time and the clock starts now.
     */
    private synchronized void saveRedirect(String url) {
        if (redirectCache == null) {
            redirectCache = new RedirectCache();
        }
        RedirectCache cache = redirectCache;
        cache.url = url;
        cache.validityMillis = this.unit.adConfig.getRedirectCacheTime();
        redirectCache.timestamp = System.currentTimeMillis();
    }

    /**
     * Cached under the offer id and cache key; loadCachedOffer reads the same key to fill the
     * finalUrl macro.
     */
    private void reportPlacement(AdResponse response) {
        ClickResponseCache.getInstance().put(this.offer.getOfferId(), this.offer.getCacheKey(), response);
    }

    /**
     * A result of 1 opens nothing. In fallback mode the click only reports and ends. A result of 0
     * tries the deep link before any other target. When the mode is 1 or 4 and the video URL is
     * set, that package is launched first; success sets downloadType 5 and ends the click.
     */
    private void dispatchClick(String url, int i, TrackingConfig config) {
        boolean external = true;
        if (i == 1) {
            return;
        }
        // onStatusChanged(false) is sent only when the offer has a source id or redirect URL, that
        // is when a deep or app link could have applied.
        if (this.fallbackMode) {
            this.clicking = false;
            if (!TextUtils.isEmpty(this.offer.getSourceId()) || !TextUtils.isEmpty(this.offer.getRedirectUrl())) {
                if (proxyListener != null) {
                    proxyListener.onStatusChanged(false);
                }
            }
            this.reportEvent(config);
            SdkCore.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (proxyListener != null) {
                        proxyListener.onLandingDone();
                    }
                }
            });
            return;
        }
        if (i == 0 && this.tryOpenDeepLink(config, true)) {
            return;
        }
        if (!TextUtils.isEmpty(this.offer.getSourceId()) || !TextUtils.isEmpty(this.offer.getRedirectUrl())) {
            if (proxyListener != null) {
                proxyListener.onStatusChanged(false);
            }
        }
        if (!TextUtils.isEmpty(this.offer.getVideoUrl())
                && (this.offer.getHeight() == 1 || this.offer.getHeight() == 4)) {
            boolean opened = openApp(this.appContext, this.offer.getVideoUrl());
            config.textMacro = new TextMacro();
            AdResponse response = this.loadCachedOffer();
            config.textMacro.value = response != null ? response.finalUrl : "";
            TrackingState state = config.trackingState;
            if (state != null) {
                state.downloadType = opened ? 5 : state.downloadType;
            }
            if (opened) {
                this.reportEvent(config);
                OfferActionHelper.dispatchOfferAction(25, this.offer, config);
                this.clicking = false;
                SdkCore.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (proxyListener != null) {
                            proxyListener.onLandingDone();
                        }
                    }
                });
                return;
            }
            OfferActionHelper.dispatchOfferAction(26, this.offer, config);
        }
        // In store mode, the download type comes from the ExHandler when a redirect was resolved
        // (kept as before when there is no handler), and is 3 otherwise.
        if (config.trackingState != null && this.offer.getHeight() == 4) {
            if (config.redirected) {
                IExHandler handler = SdkCore.getInstance().getExHandler();
                TrackingState state = config.trackingState;
                state.downloadType = handler != null ? handler.checkDownloadType(this.offer, this.unit) : state.downloadType;
            } else {
                config.trackingState.downloadType = 3;
            }
        }
        this.reportEvent(config);
        // An empty URL falls back to the download URL. If both are empty a toast is shown, chosen
        // by whether the preview URL is empty, and the click ends without navigation.
        if (TextUtils.isEmpty(url)) {
            url = this.offer.getDownloadUrl();
        }
        if (TextUtils.isEmpty(url)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            SdkCore.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(AdClickDispatcher.this.offer.getPreviewUrl())) {
                            Context context = AdClickDispatcher.this.appContext;
                            Toast.makeText(context,
                                    ResourceUtils.getString(context, StringDecoder.decode(""),
                                    StringDecoder.decode("")), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Context context = AdClickDispatcher.this.appContext;
                        Toast.makeText(context,
                                ResourceUtils.getString(context, StringDecoder.decode(""),
                                StringDecoder.decode("")), Toast.LENGTH_SHORT).show();
                    } catch (Throwable e) {
                        // a failed toast must not break the click flow
                    }
                }
            });
            this.clicking = false;
            SdkCore.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (proxyListener != null) {
                        proxyListener.onLandingDone();
                    }
                }
            });
            return;
        }
        switch (this.offer.getHeight()) {
            case MODE_DIRECT:
                // Null or prefixed URLs are opened with external false. Only when that open fails
                // does the code fall back to the in-app page (landing type 2) or the browser; a
                // failed external open has no fallback.
                if (url == null || url.startsWith(StringDecoder.decode(""))) {
                    external = false;
                }
                if (!DeepLinkHelper.openUrl(this.appContext, url, external) && !external) {
                    if (this.unit.adConfig.getLandingType() == 2) {
                        LandPageParams params = new LandPageParams();
                        params.offer = this.offer;
                        params.unit = this.unit;
                        params.url = url;
                        params.clickHandler = this.clickHandler;
                        WebLandPageActivity.start(this.appContext, params);
                    } else {
                        LandPageUtils.openInBrowser(url);
                    }
                }
                break;
            case MODE_BROWSER:
                LandPageUtils.openInBrowser(url);
                break;
            case MODE_APP: {
                LandPageParams params = new LandPageParams();
                params.offer = this.offer;
                params.unit = this.unit;
                params.url = url;
                params.clickHandler = this.clickHandler;
                WebLandPageActivity.start(this.appContext, params);
                break;
            }
            case MODE_STORE:
                this.handleDownload(url, config);
                break;
            case MODE_WEBVIEW:
                // The in-app landing page is used whenever the reflective launch returns false,
                // whatever the reported reason.
                if (!this.launchByReflection()) {
                    LandPageParams params = new LandPageParams();
                    params.offer = this.offer;
                    params.unit = this.unit;
                    params.url = url;
                    params.clickHandler = this.clickHandler;
                    WebLandPageActivity.start(this.appContext, params);
                }
                break;
            default:
                if (this.unit.adConfig.getLandingType() == 2) {
                    LandPageParams params = new LandPageParams();
                    params.offer = this.offer;
                    params.unit = this.unit;
                    params.url = url;
                    params.clickHandler = this.clickHandler;
                    WebLandPageActivity.start(this.appContext, params);
                } else {
                    LandPageUtils.openInBrowser(url);
                }
        }
        // Every mode in the switch ends here: the busy flag is released and onLandingDone is
        // posted to the main thread.
        this.clicking = false;
        SdkCore.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (proxyListener != null) {
                    proxyListener.onLandingDone();
                }
            }
        });
    }

    /**
     * A download is attempted only for redirected clicks. If startDownload returns false, or the
     * click was not redirected, the URL is opened in the browser instead.
     */
    private void handleDownload(String url, TrackingConfig config) {
        if (config.redirected) {
            if (TextUtils.isEmpty(url)) {
                LandPageUtils.openInBrowser(url);
                return;
            }
            if (OfferActionHelper.startDownload(this.appContext, this.unit, this.offer, this.loadCachedOffer(), url,
                    new DownloadCallback())) {
                return;
            }
        }
        LandPageUtils.openInBrowser(url);
    }

    /**
     * Returns false when the package has no launch intent or starting it throws. NEW_TASK is
     * needed because callers pass the application context.
     */
    public static boolean openApp(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean openAppLink(AdClickDispatcher dispatcher, TrackingConfig config) {
        return dispatcher.tryOpenAppLink(config, false);
    }

    /**
     * Entry point used by the click task to run handleClickResult with the task's result code.
     */
    public static void processClick(AdClickDispatcher dispatcher, int i, TrackingConfig config) {
        dispatcher.handleClickResult(i, config);
    }

    /**
     * Reads the response stored by reportPlacement; callers treat a null result as an empty
     * finalUrl.
     */
    private AdResponse loadCachedOffer() {
        return ClickResponseCache.getInstance().get(this.offer.getOfferId(), this.offer.getCacheKey());
    }

    /**
     * Sets fallbackMode, so the next dispatchClick reports and ends the click without navigating;
     * startClick clears it again.
     */
    private void markCancelled() {
        this.fallbackMode = true;
    }

    public AdLoadParams getUnit() {
        return this.unit;
    }

    /**
     * On a successful deep link the events come in the order onStart, onStatusChanged, onEnd,
     * onLandingDone; onLandingDone is always posted to the main thread.
     */
    public interface ClickListener {
        void onStart();

        void onEnd();

        void onLandingDone();

        void onStatusChanged(boolean status);
    }

    public static final class RedirectCache {
        public String url;
        public long timestamp;
        public long validityMillis;


        /**
         * Inclusive window. Example: saved at 1000 with 500 ms validity, it is valid through 1500
         * and expired at 1501.
         */
        public boolean isValid() {
            long now = System.currentTimeMillis();
            return now - this.timestamp <= validityMillis;
        }
    }
}
