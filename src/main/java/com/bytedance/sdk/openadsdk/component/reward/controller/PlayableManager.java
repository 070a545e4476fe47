/*
 * Drives the playable part of a rewarded ad: it sets up a loading view, loads a landing page in a
 * web view, reports load and Home-key events, and passes interactive status changes on to the
 * video and reward helpers. init must run before the web-view methods, because it copies the
 * controller, display mode and loading view out of the shared RewardVideoContext. Load success
 * lives in pageLoaded, which the web callbacks clear on any error. Home presses set homePressed,
 * which reportHomeEvent reads together with startTime from markStartTime.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import factory.ViewFactory;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.HomeWatcherReceiver;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.interaction.PlayClickListener;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.core.widget.PlayableLoadingView;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.jslistener.JsEventListener;
import com.bytedance.sdk.openadsdk.report.EventReporter;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Registered as the JS event listener in init, so onStatusChanged receives status callbacks from
 * params.shopHelper.
 */
public class PlayableManager implements JsEventListener {

    private final RewardVideoContext params;
    private final Activity activity;
    private final String tag;
    private final AdModel adModel;
    /**
     * Taken from params.interactionHelper in init; the web-view and reporting methods below
     * dereference it without a null check, so they need init to have run.
     */
    private RewardWebController webController;
    private PlayableLoadingView loadingView;

    private HomeWatcherReceiver homeWatcher;

    // 标记是否已完成初始化，防止重复初始化
    private boolean initialized;

    // 模板类型
    private int templateType = 1;

    /**
     * Set once by the first showPlayableView call and never cleared here, so the view swap happens
     * at most once.
     */
    public final AtomicBoolean loadingShown = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);

    // 标记落地页加载是否成功，加载出错时置为false
    private boolean pageLoaded = true;

    public boolean destroyed = false;

    public PlayableManager(RewardVideoContext params) {
        this.params = params;
        this.activity = params.activity;
        this.tag = params.codeId;
        this.adModel = params.adModel;
    }

    public void setDestroyed() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // 是否成功加载落地页
    public static boolean isPageLoaded(PlayableManager playableManager) {
        return playableManager.pageLoaded;
    }

    /**
     * Returns the value it stores, so a caller can assign and test in one expression.
     */
    public static boolean setPageLoaded(PlayableManager playableManager, boolean pageLoaded) {
        playableManager.pageLoaded = pageLoaded;
        return pageLoaded;
    }

    public static AdModel getAdModel(PlayableManager playableManager) {
        return playableManager.adModel;
    }

    public static String getTag(PlayableManager playableManager) {
        return playableManager.tag;
    }

    /**
     * Obtains a pooled Message whose what is always 800, with the caller's value in arg1.
     */
    public static Message obtainMessage(int arg1) {
        Message message = Message.obtain();
        message.what = 800;
        message.arg1 = arg1;
        return message;
    }

    public void registerHomeWatcher() {
        try {
            homeWatcher = new HomeWatcherReceiver();
            // Both a short and a long press set the same flag; reportHomeEvent does not tell them
            // apart.
            homeWatcher.setHomeListener(new HomeWatcherReceiver.HomeListener() {
                @Override
                public void onHomePressed() {
                    homePressed = true;
                }

                @Override
                public void onHomeLongPressed() {
                    homePressed = true;
                }
            });
            //注册receiver
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            // Registered on the application context, so unregisterHomeWatcher must also use the
            // application context to remove it.
            activity.getApplicationContext().registerReceiver(homeWatcher, filter);
        } catch (Throwable ignored) {

        }
    }

    private void createLoadingView() {
        loadingView = (PlayableLoadingView) ViewFactory.create("", activity);
    }

    /**
     * 初始化控制器和加载动画
     */
    public void init() {

        // 如果已经初始化过，直接返回
        if (initialized) {
            // Makes init idempotent: a second call keeps the first controller, mode and loading
            // view.
            return;
        }
        initialized = true;

        // 初始化控制器
        webController = params.interactionHelper;

        // 模板类型
        templateType = params.displayMode;

        // 初始化加载动画
        createLoadingView();

        // The listener is attached only when AdUtils enables it for this ad; otherwise
        // onStatusChanged is never called through shopHelper.
        if (AdUtils.isJsListenerEnabled(params.adModel)) {
            params.shopHelper.setJsEventListener(this);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * Slots left in the cache window. For example, cacheLimit 3, totalSteps 5 and showingPage 4
     * give 3 - (5 - 4) = 2. Before initCounts runs both fields are 0, so the result equals
     * showingPage.
     */
    public int getAvailableCount(int showingPage) {
        return cacheLimit - (totalSteps - showingPage);
    }

    /**
     * Turns a 1-based page number into the 0-based pageIndex, so page 1 gives index 0.
     */
    public void setPageIndexFromPage(int page) {
        pageIndex = page - 1;
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void setFinished() {
        finished.set(true);
    }

    public boolean isFinished() {
        return finished.get();
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public void setProgress(int progress) {
        if (loadingView != null) {
            loadingView.setProgress(progress);
        }
    }

    public void loadLandingPage(DownloadListener filter) {
        final SSWebView webView = webController.getLandingWebView();
        // With no web view or an empty URL, no clients are installed and nothing loads.
        if (webView == null) {
            return;
        }

        String url = buildUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The client is installed before loadUrl so its callbacks see this load.
        webView.setWebViewClient(new AdWebViewClient(activity, webController.getSecondaryBridge(), adModel.getAdExtra(), null, false) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // 页面加载成功时上报事件
                if (PlayableManager.isPageLoaded(PlayableManager.this)) {
                    AdEventLogger.logEvent(context, PlayableManager.getAdModel(PlayableManager.this), PlayableManager.getTag(PlayableManager.this), StringDecoder.decode(""), (JSONObject) null);
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Clearing the flag here keeps onPageFinished from logging a success for a failed
                // page.
                PlayableManager.setPageLoaded(PlayableManager.this, false);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, errorResponse);
                PlayableManager.setPageLoaded(PlayableManager.this, false);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Legacy callback from older WebView versions; it clears the flag the same way as
                // the request-based overloads.
                super.onReceivedError(webView, errorCode, description, failingUrl);
                PlayableManager.setPageLoaded(PlayableManager.this, false);
            }
        });
        Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + url);
        webView.loadUrl(url);
        webView.setDisplayZoomControls(false);

        webView.setWebChromeClient(new AdWebChromeClient(webController.getSecondaryBridge(), webController.getStayTracker()));
        // 设置下载监听器
        webView.setDownloadListener(filter);
    }

    /**
     * Only turns DOM storage on; a false argument leaves the current setting unchanged.
     */
    public void enableDomStorage(boolean isCache) {
        if (isCache) {
            webController.getWebView3().setDomStorageEnabled(true);
        }
    }

    // 获取落地页的加载地址
    private String buildUrl() {
        String url = AppContext.get().getPlayableUrl();
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
        // If the base URL is empty, or the ad or its app info is missing, the base URL is returned
        // as is, and an empty result makes loadLandingPage stop.
        if (!TextUtils.isEmpty(url) && adModel != null && adModel.getAppInfo() != null) {
            String appName = adModel.getAppInfo().getAppName();
            double ratingStar = adModel.getAppInfo().getRatingStar();
            int ratingCount = adModel.getAppInfo().getRatingCount();
            // An empty source is used when the source info or its text is missing, so the query
            // part always has that field.
            String source = "";
            if (adModel.getSourceInfo() != null && !TextUtils.isEmpty(adModel.getSourceInfo().getSource())) {
                source = adModel.getSourceInfo().getSource();
            }

            String adExtra = adModel.getAdExtra();
            String clickTrackUrl = adModel.getAppInfo().getClickTrackUrl();
            String clickUrl = adModel.getAppInfo().getClickUrl();
            String isHorizontal = adModel.getAppInfo().getAppName();
            String adLabel = adModel.getAdLabel();
            StringBuffer appAdExtraDataBuffer = new StringBuffer();
            // Each value is URL-encoded before being appended after its decoded key, so characters
            // such as spaces or ampersands cannot break the query string.
            appAdExtraDataBuffer.append(StringDecoder.decode("")).append(URLEncoder.encode(appName))
                    .append(StringDecoder.decode("")).append(ratingStar)
                    .append(StringDecoder.decode("")).append(ratingCount)
                    .append(StringDecoder.decode("")).append(URLEncoder.encode(source))
                    .append(StringDecoder.decode("")).append(true)
                    .append(StringDecoder.decode("")).append(URLEncoder.encode(adExtra))
                    .append(StringDecoder.decode("")).append(URLEncoder.encode(clickTrackUrl))
                    .append(StringDecoder.decode("")).append(URLEncoder.encode(clickUrl))
                    .append(StringDecoder.decode("")).append(URLEncoder.encode(isHorizontal))
                    .append(StringDecoder.decode("")).append(StringDecoder.decode(templateType == 1 ? "" : ""))
                    .append(StringDecoder.decode("")).append(URLEncoder.encode(adLabel));
            String appAdExtraData = appAdExtraDataBuffer.toString();
            url += StringDecoder.decode("") + appAdExtraData;
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
        }
        return url;
    }

    public void reportLoadResult(boolean isCache) {
        // Each report sits in its own try block, so a failure in the error report does not stop
        // the success report.
        try {
            // An error is reported only when caching is on, a landing URL exists and the
            // controller holds a non-zero error code.
            if (isCache && !TextUtils.isEmpty(webController.getLandingUrl()) && webController.getErrorCode() != 0) {
                EventReporter.getInstance().reportError(webController.getLandingUrl(), webController.getErrorCode(), webController.getErrorMessage());
            }
        } catch (Throwable ignored) {}
        try {
            if (isCache && !TextUtils.isEmpty(webController.getLandingUrl())) {
                EventReporter.getInstance().reportSuccess(webController.getLandingUrl());
            }
        } catch (Throwable ignored) {}
    }

    public void showPlayableView() {
        // getAndSet lets only the first caller through; the flag stays set even if the views are
        // missing, so later calls return early.
        if (loadingShown.getAndSet(true)) {
            return;
        }
        if (webController.getWebView3() == null || webController.getLandingWebView() == null) {
            return;
        }
        // Shows the interactive web view and hides the landing page view in its place.
        ScreenUtils.setViewVisibility(webController.getWebView3(), View.VISIBLE);
        ScreenUtils.setViewVisibility(webController.getLandingWebView(), View.GONE);
    }

    public void unregisterHomeWatcher(Context context) {
        // If registerHomeWatcher never ran, homeWatcher is null and the resulting exception is
        // swallowed here.
        try {
            homeWatcher.setHomeListener(null);
            context.getApplicationContext().unregisterReceiver(homeWatcher);
        } catch (Throwable ignored) {}
    }

    public void reportHomeEvent(String type) {
        // Nothing is logged unless a Home press happened since the flag was last cleared.
        if (!homePressed) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Before markStartTime runs, startTime is 0, so the duration is the whole current epoch
        // time in milliseconds.
        long duration = System.currentTimeMillis() - startTime;
        map.put(StringDecoder.decode(""), duration);
        AdEventLogger.logEventWithExtra(activity, adModel, tag, type, map);

        // The flag is cleared only for one event type, so other types can log the same press
        // again.
        if (StringDecoder.decode("").equals(type)) {
            homePressed = false;
        }
    }

    public void putDuration(Map<String, Object> extra) {
        if (extra != null) {
            // 记录从开始时间到现在的时长
            long duration = System.currentTimeMillis() - startTime;
            extra.put(StringDecoder.decode(""), duration);
        }
    }

    /**
     * The same listener is set as both click and touch handler on the play view, only for playable
     * ads.
     */
    public void setPlayClickListener(PlayClickListener listener) {
        if (loadingView != null && loadingView.getPlayView() != null && AdUtils.isPlayable(adModel)) {
            // 给play view设置点击和触摸监听器
            loadingView.getPlayView().setOnClickListener(listener);
            loadingView.getPlayView().setOnTouchListener(listener);
        }
    }

    public int cacheLimit = 0;
    public int totalSteps = 0;
    public int pageIndex = 0;

    public int getTotalSteps() {
        return totalSteps;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * A null model leaves totalSteps and cacheLimit unchanged; the cache limit is looked up by the
     * switch value as a string plus the audio flag.
     */
    public void initCounts(int sdkSwitch, AdModel model, boolean eventShowAudio) {
        if (model == null) {
            return;
        }
        totalSteps = model.getTotalSteps();
        cacheLimit = AppContext.get().getCacheLimit(String.valueOf(sdkSwitch), eventShowAudio);
    }

    public boolean homePressed = false;

    public long startTime = 0;

    @Override
    public void onStatusChanged(int status) {
        // Interactive playables ignore status changes until params.initFlag has been set.
        if (AdUtils.isInteractivePlayable(params.adModel) && !params.initFlag.get()) {
            return;
        }

        // Only playable or interactive playable ads react to status changes.
        if (!AdUtils.isPlayable(params.adModel) && !AdUtils.isInteractivePlayable(params.adModel)) {
            return;
        }

        // When shopHelper is not tracking, its status is reset to -1 and the helpers are updated
        // only if the end card is already shown.
        if (!params.shopHelper.isTracking()) {
            params.shopHelper.setStatus(-1);
            Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + params.hasCache + StringDecoder.decode("") + status + StringDecoder.decode("") + params.shopHelper.getStatus());
            if (params.isEndCardShown) {
                // Status 0 means ready here: hasCache becomes true and both helpers get true; any
                // other status, such as -1 or 2, gives false.
                if (status == 0) {
                    params.hasCache = true;
                    params.videoHelper.updateState(true);
                    params.rewardStatus.updateState(true);
                } else {
                    params.hasCache = false;
                    params.videoHelper.updateState(false);
                    params.rewardStatus.updateState(false);
                }
            }
            return;
        }
        Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + params.hasCache + StringDecoder.decode("") + status + StringDecoder.decode("") + params.shopHelper.getStatus());
        // While tracking, the helpers follow the status directly and hasCache is left as it is.
        if (status == 0) {
            params.videoHelper.updateState(true);
            params.rewardStatus.updateState(true);
        } else {
            params.videoHelper.updateState(false);
            params.rewardStatus.updateState(false);
        }
    }

    /**
     * Returns true only when the view was actually shown; a missing view, a disabled loading view
     * or a non-playable ad all lead to false, and the last two also hide it.
     */
    public boolean updateLoadingView() {
        if (loadingView == null) {
            return false;
        }
        if (adModel != null && adModel.isLoadingViewEnabled() && AdUtils.isPlayable(adModel)) {
            loadingView.show();
            return true;
        }
        loadingView.hide();
        return false;
    }
}
