/*
 * Tracks an ad landing page in a WebView and reports start, progress milestones, load result,
 * finish or failure, abandon and exit events through AdEventLogger. Callers forward WebView
 * callbacks (onPageStarted, onProgressChanged, onPageLoadRequest, onPageFinished) and host
 * lifecycle calls (recordStart, setVisibleTime, reportAbandon, release). These share pageType (1
 * initially, 2 after a finish, 3 after an error), loadStatus, timestamps and atomic once-flags, so
 * each event fires once per tracker. Every event goes through reportEventWithDuration, which sends
 * nothing until setReportEnabled(true) is called. A JsBridge on the WebView lets page script push
 * a read percentage used in exit events.
 */
package com.bytedance.sdk.openadsdk.event;

import MapKeyResolver.TextBuilder;

import Wd.VRf_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.f.cache.BaseRequest;
import com.bytedance.sdk.component.f.cache.UrlRequest;
import com.bytedance.sdk.component.net.callback.NetCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.core.video.cache.VideoCacheManager;
import com.bytedance.sdk.openadsdk.common.ImageLoader;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView 页面事件追踪器
 */
public class WebPageTracker {
    // 页面缓存耗时
    private long cacheTime;
    // 页面类型
    private int pageType;
    // 是否已上报页面开始
    private final AtomicBoolean pageFinished;
    // 是否已处理页面结束
    private final AtomicBoolean finishReported;
    // 是否已上报加载结果
    private final AtomicBoolean errorReported;
    // 是否已上报离开事件
    private final AtomicBoolean reported;
    // 错误码
    private int errorCode = -1;

    // 页面状态
    private String loadStatus;
    // webview 恢复时间
    private long resumeTime;
    // 可视时间
    private long visibleTime;
    // 页面开始加载时间
    private long progressStartTime;
    // 页面完成时间
    private long finishTime;
    // 页面初次开始时间
    private long startTime;
    // 页面 url
    private String pageUrl;
    // 页面 title
    private String pageTitle;
    // 是否再次上报移除部分字段后的事件
    private boolean clearExtras;
    // adModel
    private final com.bytedance.sdk.openadsdk.core.model.AdModel adModel;
    // webview
    private WebView webView;
    // main context
    private final Context appContext;

    /**
     * Written by JsBridge.readPercent, clamped to 0..100, and sent in the abandon and exit events.
     */
    private final AtomicInteger readPercent;
    // 各阶段的进度
    private int progressIndex = 0;
    // 进度阶段
    private static final int progressSteps[] = new int[]{
            10, 30, 50, 75, 100
    };

    /**
     * Notified only from the successful-finish branch of onPageFinished.
     */
    private PageCallback callback;
    private EventTracker pageListener;
    private final boolean enabled;
    /**
     * Ensures the first script is injected at most once per tracker, even when onPageFinished runs
     * for several pages.
     */
    private boolean scriptInjected;
    /**
     * Gate for all reporting; it is false from construction until setReportEnabled(true).
     */
    private boolean reportEnabled;
    //是否跳过上报
    private boolean skipReport;

    public WebPageTracker(com.bytedance.sdk.openadsdk.core.model.AdModel adModel, WebView webView, PageCallback callback) {
        this(adModel, webView);
        this.callback = callback;
    }

    /**
     * With a null WebView it returns before registering the bridge and before reading cacheTime,
     * so cacheTime stays -1 and progress events omit it.
     */
    public WebPageTracker(com.bytedance.sdk.openadsdk.core.model.AdModel adModel, WebView webView) {
        enabled = false;
        pageFinished = new AtomicBoolean(false);
        finishReported = new AtomicBoolean(false);
        reported = new AtomicBoolean(false);
        errorReported = new AtomicBoolean(false);
        readPercent = new AtomicInteger(0);
        pageType = 1;
        cacheTime = -1;
        startTime = 0;
        visibleTime = 0;
        loadStatus = VRf_2.CJD("");
        resumeTime = 0;
        progressStartTime = 0;
        finishTime = 0;
        scriptInjected = false;
        reportEnabled = false;
        skipReport = false;
        appContext = com.bytedance.sdk.openadsdk.core.AppContext.getInstance();
        this.adModel = adModel;
        this.webView = webView;
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(new JsBridge(), VRf_2.CJD(""));
        if (adModel != null && adModel.getExtras() != null) {
            // The cache time comes from the ad's extras and defaults to -1 when absent; -1 is what
            // onProgressChanged tests to leave the field out.
            cacheTime = adModel.getExtras().optLong(VRf_2.CJD(""), -1);
        }
    }

    public com.bytedance.sdk.openadsdk.core.model.AdModel getAdModel() {
        return adModel;
    }

    public void setVisibleTime(long visibleTime) {
        this.visibleTime = visibleTime;
    }

    /**
     * startTime is kept from the first call and used by release; resumeTime moves on every call
     * and is used by reportAbandon.
     */
    public void recordStart() {
        Logger2.debug(VRf_2.CJD(""), VRf_2.CJD(""));
        //首次启动记录原始启动时间
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        //每次回到 WebView 记录恢复时间
        resumeTime = System.currentTimeMillis();
    }

    public void reportAbandon() {
        Logger2.debug(VRf_2.CJD(""), VRf_2.CJD(""));
        // Abandon is reported only while loadStatus, set through setStatus, equals one of four
        // fixed values.
        if (!VRf_2.CJD("").equals(loadStatus) && !VRf_2.CJD("").equals(loadStatus)
                && !VRf_2.CJD("").equals(loadStatus)
                && !VRf_2.CJD("").equals(loadStatus)) {
            return;
        }
        // Only a finished page (pageType 2) is reported here.
        if (pageType == 2 && (visibleTime > 0 || !isSkipReport())) {
            // Measured from the later of resume and visible time: resumed at 1000, visible at
            // 3000, now 9000 gives 6000 ms; it is then capped at 600000 ms (ten minutes).
            long duration = System.currentTimeMillis() - Math.max(resumeTime, visibleTime);
            JSONObject extra = new JSONObject();
            try {
                extra.put(VRf_2.CJD(""), pageType);
                extra.put(VRf_2.CJD(""), readPercent.get());
                extra.putOpt(VRf_2.CJD(""), VRf_2.CJD(""));
                extra.putOpt(VRf_2.CJD(""), 0);
            } catch (JSONException e) {

            }
            // Marks the exit as reported so release does not send a second one.
            reported.set(true);
            reportEventWithDuration(VRf_2.CJD(""), extra, Math.min(duration, 10 * 60 * 1000));
        }

    }

    /**
     * Empty input is ignored, so a previously set status survives.
     */
    public void setStatus(String url) {
        if (TextUtils.isEmpty(url)) return;
        loadStatus = url;
    }

    /**
     * Dropping the WebView reference also makes a pending script download in onPageFinished skip
     * its injection.
     */
    public void release() {
        Logger2.debug(VRf_2.CJD(""), VRf_2.CJD(""));
        if (webView != null) {
            webView.removeJavascriptInterface(VRf_2.CJD(""));
            webView = null;
        }
        // If the finish was never handled, this claims the finish flag so a later onPageFinished
        // returns early, and logs the time since the first recordStart.
        if (finishReported.compareAndSet(false, true)) {
            AdEventLogger.logDelayEvent(appContext, adModel, loadStatus, System.currentTimeMillis() - startTime);
        } else {
            //页面已结束但离开事件未上报时补报
            if (pageType == 2 && !reported.get()) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put(VRf_2.CJD(""), pageType);
                    extra.put(VRf_2.CJD(""), readPercent.get());
                    extra.putOpt(VRf_2.CJD(""), VRf_2.CJD(""));
                    extra.putOpt(VRf_2.CJD(""), 0);
                } catch (JSONException e) {

                }
                // Duration 0 is not above zero, so reportEventWithDuration leaves it out of the
                // event.
                reportEventWithDuration(VRf_2.CJD(""), extra, 0);
            }
        }
    }

    private String formatText(String text) {
        return TextBuilder.concat("", new StringBuilder(), text);
    }

    public void setPageListener(EventTracker listener) {
        this.pageListener = listener;
    }

    public WebPageTracker setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
        return this;
    }


    /**
     * 页面加载进度回调
     */
    public void onProgressChanged(WebView view, int progress) {
        // A null view is ignored because the milestone events read the URL from it.
        if (view == null) {
            return;
        }

        Logger2.debug(VRf_2.CJD(""), VRf_2.CJD("") + progress);

        // The start time is taken at the first positive progress and the finish time at the first
        // 100; both stay fixed afterwards.
        if (progressStartTime == 0 && progress > 0) {
            progressStartTime = System.currentTimeMillis();
        } else if (finishTime == 0 && progress == 100) {
            finishTime = System.currentTimeMillis();
        }

        // 仍有未上报的进度阶段时，逐个上报已达到的阶段
        if (progressIndex != progressSteps.length
                && (VRf_2.CJD("").equals(loadStatus)
                || VRf_2.CJD("").equals(loadStatus)
                || VRf_2.CJD("").equals(loadStatus)
                || VRf_2.CJD("").equals(loadStatus))) {
            // progressIndex advances past each milestone sent, so each of 10, 30, 50, 75 and 100
            // is reported once; starting at index 0, progress 55 sends 10, 30 and 50, then stops
            // at 75 with progressIndex 3.
            for (int i = progressIndex; i < progressSteps.length; i++) {
                if (progress < progressSteps[progressIndex]) {
                    break;
                }
                progressIndex = i + 1;
                JSONObject extra = new JSONObject();
                try {
                    extra.put(VRf_2.CJD(""), view.getUrl());
                    if (cacheTime != -1) {
                        extra.put(VRf_2.CJD(""), cacheTime);
                    }
                    extra.putOpt(VRf_2.CJD(""), VRf_2.CJD(""));
                    extra.putOpt(VRf_2.CJD(""), 0);
                    extra.put(VRf_2.CJD(""), progressSteps[i]);
                } catch (Exception e) {

                }
                reportEvent(VRf_2.CJD(""), extra);
            }
        }
        // 加载完成时上报加载结果
        if (progress == 100) {
            // The load result fires once per tracker, so whichever of this and onPageFinished
            // reaches reportLoadResult first decides what is sent.
            reportLoadResult(view.getUrl(), VRf_2.CJD(""), Math.min(finishTime - progressStartTime, 10 * 60 * 1000));
        }
    }

    private void reportLoadResult(String url, String loadStatus, long duration) {
        // Shared once-flag: later calls, with any status, return without reporting.
        if (!errorReported.compareAndSet(false, true)) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put(VRf_2.CJD(""), url);
            extra.put(VRf_2.CJD(""), loadStatus);
        } catch (Throwable ignored) {
        }
        reportEventWithDuration(VRf_2.CJD(""), extra, duration);
    }

    /**
     * 页面开始加载回调
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (pageListener != null) {
            pageListener.reportLocal();
        }
        // Only the first page start is reported, even if the WebView navigates again.
        if (pageFinished.compareAndSet(false, true)) {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(VRf_2.CJD(""), VRf_2.CJD(""));
                extra.putOpt(VRf_2.CJD(""), 0);
            } catch (Exception e) {

            }
            reportEvent(VRf_2.CJD(""), extra);
        }
    }

    /**
     * 页面加载完毕回调
     */
    public void onPageFinished(WebView view, String url, boolean checkValid) {
        // Each finish is forwarded to the listener, even when the finish event itself was already
        // handled.
        if (pageListener != null) {
            pageListener.reportPause();
        }
        //为页面插入js脚本
        if (view != null && !scriptInjected && reportEnabled) {
            scriptInjected = true;
            WebViewUtils.injectScript(view, VRf_2.CJD(""));
        }
        // 只处理一次
        if (!finishReported.compareAndSet(false, true)) {
            // Only the first finish, or a release that came first, gets past this flag.
            return;
        }
        // An error recorded earlier (pageType 3) keeps the page in the failure branch; otherwise
        // it counts as finished.
        if (pageType != 3) {
            pageType = 2;
        }
        // Resetting resumeTime makes a later abandon measure time spent after the page finished.
        resumeTime = System.currentTimeMillis();
        if (pageType == 2) {
            long duration = finishTime - progressStartTime;
            JSONObject extra = new JSONObject();
            try {
                extra.put(VRf_2.CJD(""), errorCode);
                extra.put(VRf_2.CJD(""), pageUrl);
                extra.put(VRf_2.CJD(""), pageTitle);
                extra.putOpt(VRf_2.CJD(""), VRf_2.CJD(""));
                extra.putOpt(VRf_2.CJD(""), 0);
                extra.put(VRf_2.CJD(""), adModel.getSlotId());
            } catch (Exception e) {

            }
            try {
                com.bytedance.sdk.openadsdk.core.settings.AdSettings reportSettings = AppContext.getSettingsManager().getAdSettings();
                // The extra script is fetched only when the caller passes checkValid and the
                // settings hold a non-empty report URL with reporting enabled.
                if (checkValid && !TextUtils.isEmpty(reportSettings.reportUrl) && reportSettings.enabled) {
                    String reportUrl = reportSettings.reportUrl;
                    UrlRequest request = ImageLoader.getInstance().getRequestClient().getCache();
                    request.setRawUrl(reportUrl);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put(VRf_2.CJD(""), VRf_2.CJD(""));
                    request.addHeaders(headers);
                    request.applyHeaders(new NetCallback() {
                        @Override
                        public void onResponse(BaseRequest baseRequest, NetResponse response) {
                            JSONObject bridgeParams = new JSONObject();
                            try {
                                bridgeParams.putOpt(VRf_2.CJD(""), getAdModel().getCreativeId());
                                bridgeParams.putOpt(VRf_2.CJD(""), getAdModel().getCreativeId());
                                bridgeParams.put(VRf_2.CJD(""), getAdModel().getSlotType());
                                String rawScript = response.getBody();
                                // A placeholder in the downloaded body is replaced by the creative
                                // and slot JSON before formatting.
                                rawScript = rawScript.replace(VRf_2.CJD(""), bridgeParams.toString());
                                if (TextUtils.isEmpty(rawScript)) return;
                                String result = formatText(rawScript);
                                if (TextUtils.isEmpty(result) || webView == null) return;
                                // Injection is posted to the main thread because WebView methods
                                // must be called there, while this callback arrives from the
                                // network client.
                                ThreadHelper.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WebViewUtils.injectScript(webView, result);
                                    }
                                });
                            } catch (Exception e) {
                                Logger2.error(VRf_2.CJD(""), VRf_2.CJD(""), e);
                            }
                        }

                        @Override
                        public void onFailure(BaseRequest baseRequest, IOException e) {
                            Logger2.debug(VRf_2.CJD(""), e.toString());
                        }
                    });
                }
            } catch (Throwable ignored) {
            }
            // Both the finish event and the load result use the same duration, capped at ten
            // minutes.
            reportEventWithDuration(VRf_2.CJD(""), extra, Math.min(duration, 10 * 60 * 1000));
            reportLoadResult(url, VRf_2.CJD(""), Math.min(duration, 10 * 60 * 1000));
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // Failure branch: the error code, URL and description saved by onPageLoadRequest are
            // reported.
            JSONObject extra = new JSONObject();
            try {
                extra.put(VRf_2.CJD(""), errorCode);
                extra.put(VRf_2.CJD(""), pageUrl);
                extra.put(VRf_2.CJD(""), pageTitle);
                extra.putOpt(VRf_2.CJD(""), VRf_2.CJD(""));
                extra.putOpt(VRf_2.CJD(""), 0);
                extra.put(VRf_2.CJD(""), adModel.getSlotId());
            } catch (Exception e) {

            }
            reportEvent(VRf_2.CJD(""), extra);
            if (clearExtras) {
                // reportEventWithDuration has already added its two flags to extra, so this second
                // event also carries them, minus the two removed fields.
                extra.remove(VRf_2.CJD(""));
                extra.remove(VRf_2.CJD(""));
                reportEvent(VRf_2.CJD(""), extra);
            }
        }
    }

    /**
     * 记录加载错误信息
     */
    public void onPageLoadRequest(WebView view, final int errorCode, final String url, final String description, final String failingUrl, boolean validUrl) {
        if (pageListener != null) {
            pageListener.reportEmptyJson();
        }
        boolean download = false;
        // A failing URL with a certain prefix counts as a download, which does not mark the page
        // as failed.
        if (failingUrl != null) {
            download = failingUrl.startsWith(VRf_2.CJD(""));
        }
        // Once the page has finished (pageType 2), later errors no longer change pageType.
        if (!download && pageType != 2) {
            pageType = 3;
        }
        this.errorCode = errorCode;
        this.pageUrl = url;
        this.pageTitle = description;
        // The last error's valid-URL flag decides whether onPageFinished sends the trimmed second
        // failure event.
        this.clearExtras = validUrl;
    }

    /**
     * 截图上报
     */
    public void captureScreenshot(SSWebView webViewContainer) {
        // Screenshots are taken only while loadStatus equals one of four fixed values.
        if (!VRf_2.CJD("").equals(loadStatus)
                && !VRf_2.CJD("").equals(loadStatus)
                && !VRf_2.CJD("").equals(loadStatus)
                && !VRf_2.CJD("").equals(loadStatus))
            return;
        int percent = com.bytedance.sdk.openadsdk.core.AppContext.getSettingsManager().getMaxPercent();
        if (percent == 0) {
            return;
        }
        // Sampling: nextInt(100) + 1 is 1..100, so with percent 30 about 30 in 100 calls go on;
        // 100 or more always passes and 0 returned above.
        if ((new Random().nextInt(100) + 1) > percent) {
            return;
        }
        // The capture needs a visible container with a WebView inside it.
        if (webViewContainer == null || webViewContainer.getWebView() == null || webViewContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        Bitmap bitmap = ScreenUtils.captureView(webViewContainer);
        if (bitmap == null || adModel == null) {
            return;
        }
        ScreenUtils.reportScreenshot(adModel, loadStatus, VRf_2.CJD(""), bitmap, webViewContainer.getUrl(), cacheTime);
    }

    /**
     * 监听网络请求
     */
    public void onResourceRequest(WebView view, WebResourceRequest request) {
        if (request == null || TextUtils.isEmpty(request.getUrl().toString())) {
            return;
        }
    }

    public EventTracker getPageListener() {
        return pageListener;
    }

    /**
     * JS 桥接
     */
    public class JsBridge {
        private JsBridge() {
        }

        @JavascriptInterface
        public String getUrl() {
            return "";
        }

        @JavascriptInterface
        public void readPercent(String percent) {
            try {
                // Fractions are truncated and the value clamped: "87.9" gives 87, "150" gives 100,
                // "-3" gives 0, and text that cannot be parsed resets to 0.
                int data = Float.valueOf(percent).intValue();
                if (data > 100) {
                    data = 100;
                } else if (data < 0) {
                    data = 0;
                }
                readPercent.set(data);
            } catch (Throwable ignored) {
                readPercent.set(0);
            }
        }
    }

    /**
     * 事件上报
     *
     * @param tag   事件名
     * @param extra 额外参数
     */
    private void reportEvent(String tag, JSONObject extra) {
        // Duration -1 is not above zero, so these events carry no duration.
        reportEventWithDuration(tag, extra, -1);
    }

    /**
     * Adds two 0/1 flags to the caller's extra object, so the caller's object is changed, then
     * wraps the extra as a string inside a new event object. A null extra sends a null event.
     * Duration is added only when positive, and the current loadStatus goes with every event.
     */
    private void reportEventWithDuration(String tag, JSONObject extra, long duration) {
        if (!reportEnabled) {
            return;
        }
        if (adModel == null || TextUtils.isEmpty(tag)) {
            return;
        }
        JSONObject event = null;
        if (extra != null) {
            try {
                extra.put(VRf_2.CJD(""), AdUtils.isValid(adModel) ? 1 : 0);
                extra.put(VRf_2.CJD(""), VideoCacheManager.getInstance().isCached(adModel) ? 1 : 0);
            } catch (JSONException ignored) {
            }
            event = new JSONObject();
            try {
                event.put(VRf_2.CJD(""), extra.toString());
                if (duration > 0) {
                    event.put(VRf_2.CJD(""), duration);
                }
            } catch (JSONException ignored) {
            }
        }
        AdEventLogger.logJsonPayload(appContext, adModel, loadStatus, tag, event);
    }

    public boolean isSkipReport() {
        return skipReport;
    }
}
