/*
 * Loads one splash ad for a unit, prepares its creative, and reports a single loaded-or-failed
 * result to a SplashListener. load either reuses a campaign from SplashAdCache or sends a network
 * request, and the first usable campaign goes to showAd. showAd downloads a zip, writes HTML,
 * caches video or binds images, and builds a native view for dynamic-view campaigns. Resource
 * callbacks post to mainHandler, which renders templates or routes failures. Successes end in
 * tryShow and failures pass through retryLoad, where the volatile finished flag and the timeout
 * task make the first result win. setUnitSetting and setSplashView must be called before load,
 * because load reads the setting at once and showing reads the view.
 */
package com.mbridge.msdk.splash.controller;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.SXt7_2;
import android.text.TextUtils;
import android.view.View;

import com.iab.omid.library.mmadbridge.ScriptInjector;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.PathUtil;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.same.report.ReportSender;
import com.mbridge.msdk.foundation.same.store.SettingStore;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.StateUtils;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.ZipCleaner;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.omid.OmidHelper;
import com.mbridge.msdk.config.AdSetting;
import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.splash.callback.SplashListener;
import com.mbridge.msdk.splash.listener.SplashViewListener;
import com.mbridge.msdk.splash.params.SplashAdParams;
import com.mbridge.msdk.splash.request.SplashExtraParamsRequest;
import com.mbridge.msdk.splash.request.SplashRequestCallback;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.nativeview.NativeViewCallback;
import com.mbridge.msdk.videocommon.download.DownloadManager2;
import com.mbridge.msdk.videocommon.download.ResourceDownloader;
import com.mbridge.msdk.videocommon.download.ResourceDownloader.ZipCallback;
import com.mbridge.msdk.videocommon.listener.LoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SplashController {
    /**
     * Tag passed to LogUtils.d for request errors and for failures while parsing dynamic-view
     * parameters.
     */
    private static String logTag = BarcodeHelper.decode("");
    private MBSplashView splashView;
    private Context context;
    private String placementId;
    private String unitId;
    private AdSetting unitSetting;
    /**
     * Forwarded unchanged, along with templateType, to cache lookups, template render params and
     * dynamic-view params.
     */
    private boolean biddingFlag;
    private int templateType;
    /**
     * Key of the current load. Only when it is empty can a cached ad be reused based on its age.
     */
    private String requestKey;
    /**
     * Type 1 takes its timeout from the setting's retry delays and never uses the show-type-1
     * shortcut in load.
     */
    private int requestType;
    /**
     * Read only when building dynamic-view parameters.
     */
    private int showMode;
    /**
     * Timeout given by the caller. Zero or a negative value makes load use the setting's default
     * timeout.
     */
    private long timeoutMs;

    private SplashListener splashListener;
    /**
     * Request id of the last unit that reached the request callback's onSuccess, read through
     * getFilePath. It is empty until then.
     */
    private String filePath = "";

    /**
     * Set by load and cleared by the first retryLoad, so each load gets at most one
     * cached-fallback attempt. While it is set, tryShow also reports the shown ad to
     * SplashAdCache.
     */
    private boolean pendingFallback;
    /**
     * Set by the first tryShow or notifyFailed of a load. Later calls see it and do nothing, so
     * the listener hears once. It is volatile so writes from download callback threads are seen by
     * the main thread.
     */
    private volatile boolean finished;
    /**
     * Timeout delay computed by load and handed to postTimeout.
     */
    private long delayMillis;

    /**
     * Held so release can drop them. Each caching call replaces the previous one.
     */
    private LoadListener videoCallback;
    private ZipCallback zipCallback;

    /**
     * Sent with every request. It rises for each unit with a usable ad and returns to zero after
     * request errors or once it passes the setting's maximum.
     */
    private int retryCount;
    /**
     * Session id from the last loaded unit, sent in the next request's parameters.
     */
    private String sessionId;

    /**
     * Set by setSize and combined into one size header in buildRequestParams.
     */
    private int width;
    private int height;

    /**
     * Takes the context from AppInfoManager. If that context is null, requestUnit fails at once.
     */
    public SplashController(String placementId, String unitId, long timeoutMs) {
        this.context = AppInfoManager.getInstance().getContext();
        this.placementId = placementId;
        this.unitId = unitId;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Runs timeoutTask on the main looper after the delay. tryShow and notifyFailed cancel it, so
     * a finished load does not time out later.
     */
    private void postTimeout(long timeoutMs) {
        mainHandler.postDelayed(timeoutTask, timeoutMs);
    }

    private void cancelTimeout() {
        mainHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Clears the view's resource state, then starts every caching step the campaign has content
     * for. Each step finishes on its own, either through tryShow or through the failure path.
     * Dynamic-view campaigns only reach downloadZip, which discards their zip.
     */
    private void showLocal(CampaignEx ad, int requestType) {
        splashView.clearResState();
        if (!TextUtils.isEmpty(ad.getAdZip())) {
            downloadZip(ad, requestType);
        }

        if (!ad.isDynamicView()) {
            if (!TextUtils.isEmpty(ad.getAdHtml())) {
                cacheHtml(ad, requestType);
            }

            if (!TextUtils.isEmpty(ad.getVideoUrlEncode())) {
                cacheVideo(ad, requestType);
            }

            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                cacheImage(ad, requestType);
            }
        }
    }

    /**
     * On success it posts message 1, with the campaign in obj and the request type in arg1, so
     * rendering runs on the main thread. On error the failure goes to onFailureWithMessage
     * directly and is also posted as message 2.
     */
    private void downloadZip(CampaignEx ad, int requestType) {
        if (ad.isDynamicView()) {
            ZipCleaner.cleanZip(ad.getAdZip());
        } else {
            zipCallback = new ZipCallback() {
                @Override
                public final void onDownloadSuccess(String filePath) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = ad;
                    msg.arg1 = requestType;
                    mainHandler.sendMessage(msg);
                }

                @Override
                public final void onDownloadError(String filePath, String reason) {
                    onFailureWithMessage(filePath, requestKey, requestType, ad);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BarcodeHelper.decode(""), ad);
                    bundle.putString(BarcodeHelper.decode(""), filePath);
                    msg.obj = bundle;
                    mainHandler.sendMessage(msg);
                }
            };

            ResourceDownloader.getInstance().download(ad.getAdZip(), zipCallback);
        }
    }

    /**
     * Registers a one-campaign cache for the unit with DownloadManager2 and the listener, then
     * either starts loading or shows at once if the video is already cached.
     */
    private void cacheVideo(CampaignEx campaignEx, int requestType) {
        videoCallback = new LoadListener() {
            @Override
            public final void onLoadSuccess(String message) {
                // Marks the video ready before posting message 3, so SplashAdCache.isReady can
                // pass when tryShowAd runs.
                splashView.setVideoReady(true);
                Message msg = Message.obtain();
                msg.obj = campaignEx;
                msg.what = 3;
                mainHandler.sendMessage(msg);
            }

            @Override
            public final void onLoadError(String error, String mandatory) {
                splashView.setVideoReady(false);
                // Reports with the controller's current requestType field, not the parameter.
                onFailureWithMessage(error, requestKey, SplashController.this.requestType, campaignEx);
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putSerializable(BarcodeHelper.decode(""), campaignEx);
                bundle.putString(BarcodeHelper.decode(""), error);
                msg.obj = bundle;
                msg.what = 2;
                mainHandler.sendMessage(msg);
            }
        };
        CopyOnWriteArrayList<CampaignEx> list = new CopyOnWriteArrayList<>();
        list.add(campaignEx);
        DownloadManager2.getInstance().createUnitCache(context, unitId, list, 297, videoCallback);
        // If the video is already cached, it is marked ready and tryShow runs at once, without a
        // download callback.
        if (!DownloadManager2.getInstance().isCached(297, unitId, campaignEx.isBidCampaign())) {
            DownloadManager2.getInstance().load(unitId);
        } else {
            splashView.setVideoReady(true);
            tryShow(campaignEx, requestType);
        }
    }

    /**
     * Binds the campaign's image into the view. For dynamic-view campaigns, success also marks the
     * image ready and builds the native view, and only their failures are reported. tryShowAd runs
     * after any success and still waits until SplashAdCache reports the view ready.
     */
    private void cacheImage(CampaignEx ad, int requestType) {
        SplashAdCache.bindNativeView(splashView, ad, new NativeViewCallback() {
            @Override
            public final void onSuccess() {
                if (ad.isDynamicView() && splashView != null) {
                    splashView.setImageReady(true);
                    createDynamicView(ad, requestType);
                }
                tryShowAd(ad, requestType);
            }

            @Override
            public final void onFailure() {
                if (ad.isDynamicView() && splashView != null) {
                    splashView.setImageReady(false);
                    onFailureWithMessage(BarcodeHelper.decode(""), requestKey, requestType, ad);
                }
            }
        });
    }

    /**
     * Turns the campaign's HTML into a readable local file, points the campaign at that file, and
     * renders it. Any failure, including an unreadable result file, goes to retryLoad.
     */
    private void cacheHtml(CampaignEx ad, int requestType) {
        try {
            File htmlFile = null;
            FileOutputStream fos = null;
            try {
                String filePath = ad.getAdHtml();
                htmlFile = new File(filePath);
                // write the html into the cache directory unless it is already a local file
                if (!htmlFile.exists()) {
                    String htmlDirPath = PathUtil.getPath(CacheConstants.HTML);
                    String str = ad.getAdHtml();
                    String diffStr = HtmlUtils.normalize(str);
                    String md5 = SameMD5.getMD5(diffStr);
                    // The file name is the MD5 of the normalized HTML, so identical HTML maps to
                    // one file. If the MD5 is empty, the current time in milliseconds is used, for
                    // example "1700000000000" plus the suffix.
                    String fileName = TextUtils.isEmpty(md5) ? String.valueOf(System.currentTimeMillis()) : md5;
                    fileName += BarcodeHelper.decode("");
                    htmlFile = new File(htmlDirPath, fileName);
                    // An existing file with that name is reused without rewriting it.
                    if (!htmlFile.exists()) {
                        fos = new FileOutputStream(htmlFile);
                        StringBuilder htmlBuilder = new StringBuilder();
                        // The file holds a prefix, the ConfigCache content, a separator, and then
                        // the campaign HTML.
                        htmlBuilder.append(BarcodeHelper.decode(""));
                        htmlBuilder.append(ConfigCache.getInstance().getContent());
                        htmlBuilder.append(BarcodeHelper.decode(""));
                        htmlBuilder.append(ad.getAdHtml());
                        String newHtmlContent = htmlBuilder.toString();

                        // The measurement service script is always injected. The H5 measurement
                        // script is added only when the campaign has OM active.
                        newHtmlContent = ScriptInjector.injectScriptContentIntoHtml(MBridgeConstans.OMID_JS_SERVICE_CONTENT, newHtmlContent);
                        if (ad.isActiveOm()) {
                            newHtmlContent = OmidHelper.injectH5Js(newHtmlContent);
                        }
                        fos.write((newHtmlContent).getBytes());
                        fos.flush();
                    }
                }
                // Reports success with an empty error message. The catch below reports the
                // exception message instead and clears the campaign's mraid value.
                ReportSender.report(ad, "", unitId, BarcodeHelper.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
                ad.setMraid("");
                String error = e.getMessage();
                ReportSender.report(ad, error, unitId, BarcodeHelper.decode(""));
            } finally {
                // The stream is closed here even after a write failure. An exception from close
                // falls to the outer catch and is passed to retryLoad.
                if (fos != null) {
                    fos.close();
                }
            }
            // Reached after the writing steps, even when they failed, so a file left over from an
            // earlier write can still be rendered.
            if (htmlFile.exists() && htmlFile.isFile() && htmlFile.canRead()) {
                ad.setAdHtml(htmlFile.getAbsolutePath());
                // The render path is a prefix plus the absolute path, while the campaign itself
                // keeps only the bare absolute path.
                String htmlPath = BarcodeHelper.decode("") + htmlFile.getAbsolutePath();
                renderTemplate(htmlPath, ad, requestType);
            } else {
                String reason = BarcodeHelper.decode("");
                retryLoad(reason, requestKey, requestType, ad);
            }
        } catch (Exception e) {
            String error = e.getMessage();
            retryLoad(error, requestKey, requestType, ad);
        }
    }

    /**
     * Resets the view to non-dynamic and starts image binding for dynamic-view campaigns. It then
     * shows at once if SplashAdCache already considers the view ready, and otherwise runs the
     * caching steps in showLocal.
     */
    private void showAd(CampaignEx ad, int requestType) {
        if (splashView != null) {
            splashView.setDynamicView(false);
        }
        if (ad.isDynamicView()) {
            cacheImage(ad, requestType);
        }
        if (SplashAdCache.isReady(splashView, ad)) {
            tryShow(ad, requestType);
        } else {
            showLocal(ad, requestType);
        }
    }

    private void tryShowAd(CampaignEx ad, int requestType) {
        tryShow(ad, requestType);
    }

    /**
     * Does nothing until the view is ready for this campaign and no result has been sent yet. The
     * first call that passes cancels the timeout, marks the load finished and calls onAdLoaded.
     * Because several caching steps may each call this, only the last one to make the view ready
     * gets through.
     */
    private void tryShow(CampaignEx ad, int requestType) {
        if (!SplashAdCache.isReady(splashView, ad) || finished) return;
        cancelTimeout();
        if (pendingFallback) {
            SplashAdCache.notifyShown(ad, unitId);
        }
        finished = true;
        if (splashListener != null) {
            splashListener.onAdLoaded(ad, requestType);
        }
    }

    /**
     * Setting the H5 ready flag only once keeps repeated template callbacks from retrying tryShow.
     */
    private void onH5Ready(CampaignEx ad, int requestType) {
        if (!splashView.isH5Ready()) {
            splashView.setH5Ready(true);
            tryShow(ad, requestType);
        }
    }

    /**
     * The first failure of a load spends pendingFallback on a cached fallback. Any later failure,
     * or any failure when the flag is already clear, ends the load. For example, a timeout leads
     * to a fallback attempt, and a failure of that fallback's resources leads to notifyFailed.
     */
    private void retryLoad(String errorMessage, String requestKey, int requestType, CampaignEx ad) {
        if (pendingFallback) {
            pendingFallback = false;
            loadWithSession(errorMessage, requestType, requestKey, ad);
        } else {
            notifyFailed(errorMessage, requestType, ad);
        }
    }

    private void loadWithSession(String errorMessage, int requestType,String requestKey, CampaignEx ad) {
        // Unlike load's lookup, this one passes true as the seventh argument.
        CampaignEx fallback = SplashAdCache.lookup(splashView, placementId, unitId, requestKey, biddingFlag, templateType, true, false);
        if (fallback != null) {
            // The fallback goes through the full showAd path, so its resources may still trigger
            // one more retryLoad, which then ends the load.
            showAd(fallback, requestType);
        } else {
            notifyFailed(errorMessage, requestType, ad);
        }
    }

    /**
     * Ignored once finished is set. Otherwise it cancels the timeout, marks the load finished and
     * reports onAdFailed with the last campaign, which may be null.
     */
    private void notifyFailed(String errorMessage, int requestType, CampaignEx ad) {
        if (!finished) {
            cancelTimeout();
            finished = true;
            if (splashListener != null) {
                splashListener.onAdFailed(errorMessage, requestType, ad);
            }
        }
    }

    /**
     * Sends the HTML or zip path to the shared TemplateRenderer along with unit, placement,
     * campaign and flags. The callbacks turn its outcome into onH5Ready or into the failure path.
     */
    private void renderTemplate(String htmlContent, CampaignEx ad, int requestType) {
        TemplateRenderer.Params params = new TemplateRenderer.Params();
        params.setUnitId(unitId);
        params.setPlacementId(placementId);
        params.setCampaign(ad);
        params.setHtmlPath(htmlContent);
        params.setBiddingFlag(biddingFlag);
        params.setTemplateType(templateType);

        TemplateRenderer.Callback templateListener = new TemplateRenderer.Callback() {
            @Override
            public final void onReady() {
                // onReady counts only for campaigns without the template mark. Marked campaigns
                // wait for onResult.
                if (!ad.isHasMBTplMark()) {
                    onH5Ready(ad, requestType);
                }
            }

            @Override
            public final void onFailed(String errorMessage) {
                onLoadFailed(errorMessage, requestType, ad);
            }

            @Override
            public final void onResult(int result) {
                // A result of 1 means ready. Any other value is treated as a failure.
                if (result == 1) {
                    onH5Ready(ad, requestType);
                } else {
                    onLoadFailed(BarcodeHelper.decode(""), requestType, ad);
                }
            }
        };
        TemplateRenderer.Holder.getInstance().render(splashView, params, templateListener);
    }

    /**
     * Shared entry point for download, timeout and request failures. It passes straight to
     * retryLoad.
     */
    private void onFailureWithMessage(String errorMessage, String requestKey, int requestType, CampaignEx ad) {
        retryLoad(errorMessage, requestKey, requestType, ad);
    }

    // 1: zip downloaded, 2: resource failed, 3: video cached
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main looper, so renders and failures that start on download threads
            // continue on the main thread.
            switch (msg.what) {
                case 1:
                    Object obj = msg.obj;
                    int type = msg.arg1;
                    if (obj instanceof CampaignEx) {
                        CampaignEx campaign = (CampaignEx) obj;
                        String filePath = ResourceDownloader.getInstance().getFilePath(campaign.getAdZip());
                        // Renders from the local path where ResourceDownloader stored the zip, not
                        // from the zip URL.
                        renderTemplate(filePath, campaign, type);
                    }
                    break;
                case 2:
                    Object msgObject = msg.obj;
                    try {
                        if (msgObject instanceof Bundle) {
                            Bundle bundle = (Bundle) msgObject;
                            String message = bundle.getString(BarcodeHelper.decode(""));
                            CampaignEx campaign = (CampaignEx) bundle.getSerializable(BarcodeHelper.decode(""));
                            // Uses the requestKey and requestType fields current at handling time,
                            // not values carried in the message.
                            onFailureWithMessage(message, requestKey, requestType, campaign);
                        }
                    } catch (Exception e) {
                        // If the bundle cannot be read, a generic failure is reported with no
                        // campaign.
                        onFailureWithMessage(BarcodeHelper.decode(""), requestKey, requestType, null);
                    }
                    break;
                case 3:
                    Object object = msg.obj;
                    if (object instanceof CampaignEx) {
                        CampaignEx campaign = (CampaignEx) object;
                        tryShowAd(campaign, requestType);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Template render failures pass through here to retryLoad, using the current requestKey field.
     */
    private void onLoadFailed(String errorMessage, int requestType, CampaignEx ad) {
        retryLoad(errorMessage, requestKey, requestType, ad);
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            // A timeout counts as an ordinary failure with no campaign, so it may still lead to a
            // cached fallback instead of ending the load.
            onFailureWithMessage(BarcodeHelper.decode(""), requestKey, requestType, null);
        }
    };

    /**
     * Builds SplashAdParams from the controller's settings plus query parameters of the campaign's
     * zip URL, then asks SplashViewCreator for a native view. On success the view is attached and
     * tryShowAd runs.
     */
    private void createDynamicView(CampaignEx ad, int requestType) {
        if (ad.isDynamicView()) {
            SplashAdParams.Builder builder = new SplashAdParams.Builder();
            builder.setUnitId(unitId)
                    .setPlacementId(placementId)
                    .setBiddingFlag(biddingFlag)
                    .setCampaign(ad)
                    .setTemplateType(templateType)
                    .setShowMode(showMode);

            try {
                String url = ad.getAdZip();
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    // Each parameter is optional. An absent or empty one leaves that builder field
                    // unset.
                    String width = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String height = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String duration = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String skipTime = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String closeTime = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String orientation = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String muted = uri.getQueryParameter(BarcodeHelper.decode(""));

                    if (!TextUtils.isEmpty(width)) {
                        builder.setWidth(Integer.parseInt(width));
                    }
                    if (!TextUtils.isEmpty(height)) {
                        builder.setHeight(Integer.parseInt(height));
                    }
                    if (!TextUtils.isEmpty(duration)) {
                        builder.setDuration(Integer.parseInt(duration));
                    }
                    if (!TextUtils.isEmpty(skipTime)) {
                        builder.setSkipTime(Integer.parseInt(skipTime));
                    }
                    if (!TextUtils.isEmpty(closeTime)) {
                        builder.setCloseTime(Integer.parseInt(closeTime));
                    }
                    if (!TextUtils.isEmpty(orientation)) {
                        builder.setOrientation(Integer.parseInt(orientation));
                    }
                    if (!TextUtils.isEmpty(muted)) {
                        // Any non-zero mute value becomes 1. For example, muted=5 is stored as 1
                        // and muted=0 as 0.
                        int muteInt = Integer.parseInt(muted);
                        if (muteInt == 0) {
                            builder.setMuted(0);
                        } else {
                            builder.setMuted(1);
                        }
                    }
                }
            } catch (Throwable e) {
                // A value that is not a number stops parsing the rest, but the params built so far
                // are still used.
                LogUtils.d(logTag, e.getMessage());
            }
            SplashAdParams params = new SplashAdParams(builder);
            SplashViewCreator viewCreator = SplashViewCreator.SingletonHolder.getInstance();
            // A failure here enters retryLoad. Success only counts once SplashAdCache reports the
            // view ready.
            viewCreator.loadSplashAd(splashView, params, new SplashViewListener() {
                @Override
                public final void onSuccess(View nativeView) {
                    if (splashView != null) {
                        splashView.setDynamicView(true);
                        splashView.setSplashNativeView(nativeView);
                        tryShowAd(ad, requestType);
                    }
                }

                @Override
                public final void onFailure(String message) {
                    onFailureWithMessage(message, requestKey, requestType, ad);
                }
            });
        }
    }

    /**
     * Starts a new load by clearing finished and storing the key and type. It then either shows a
     * cached ad at once or sets a timeout and calls requestUnit.
     */
    public final void load(String requestKey, int requestType) {
        this.finished = false;
        this.requestKey = requestKey;
        this.requestType = requestType;

        // This lookup, with false as the seventh argument, gives the candidate for direct reuse.
        // Its timestamp, or 0 when there is none, decides below whether it is still fresh.
        CampaignEx cached = SplashAdCache.lookup(splashView, placementId, unitId, requestKey, biddingFlag, templateType, false, false);
        long linkTime = cached != null ? cached.getTimestamp() : 0;

        // Show type 1 uses any cached ad at once for request types other than 1. No timeout is
        // posted and pendingFallback is left unchanged.
        if (unitSetting.getShowType() == 1 && requestType != 1 && cached != null) {
            showAd(cached, requestType);
            return;
        }

        pendingFallback = true;

        if (requestType == 1) {
            // For type 1 the first retry delay, in seconds, becomes the timeout. For example,
            // delays [5, 10] give 5000 ms, and a missing or empty list gives 30000 ms.
            List<Integer> retryDelays = unitSetting.getRetryDelays();
            if (retryDelays != null && retryDelays.size() > 0) {
                int delaySec = retryDelays.get(0);
                delayMillis = delaySec * 1000;
            } else {
                delayMillis = 30000L;
            }
        } else {
            // For other types, a constructor timeout of 0, for example, falls back to the
            // setting's default timeout.
            if (this.timeoutMs <= 0) {
                delayMillis = unitSetting.getDefaultTimeout();
            } else {
                delayMillis = this.timeoutMs;
            }
        }

        // a cached ad is reused only while it is younger than the configured limit
        if (unitSetting != null && linkTime > 0
                && TextUtils.isEmpty(requestKey)) {
            // For example, 600 timeout seconds allow ads up to 600000 ms old. An ad saved 700000
            // ms ago is stale and a new request is sent, while one saved 100000 ms ago is shown.
            // The timestamp is compared as epoch milliseconds.
            long cacheLimit = unitSetting.getTimeoutSeconds() * 1000;
            long elapsed = System.currentTimeMillis() - linkTime;
            if (elapsed > cacheLimit) {
                postTimeout(delayMillis);
                requestUnit(context, requestKey, requestType);
            } else {
                showAd(cached, requestType);
            }
        } else {
            // No usable cached ad, or a non-empty key, always leads to a network request guarded
            // by the timeout.
            postTimeout(delayMillis);
            requestUnit(context, requestKey, requestType);
        }
    }

    /**
     * Checks the context, the unit id and the built parameters, and any failure goes to the
     * failure path. It then adds the key and unit tag when present and sends the request through
     * SplashExtraParamsRequest. The callback hands the unit to onUnitLoaded, or passes errors on
     * and resets retryCount.
     */
    private void requestUnit(final Context context, final String requestKey, final int requestType) {
        try {
            if (context == null) {
                onFailureWithMessage(BarcodeHelper.decode(""), requestKey, requestType, null);
                return;
            }
            if (StateUtils.isInvalidUnitId(unitId)) {
                onFailureWithMessage(BarcodeHelper.decode(""), requestKey, requestType, null);
                return;
            }
            // Sends the session id saved from the previous unit, which is null before the first
            // one.
            RequestParams params = buildRequestParams(requestType, this.sessionId);
            if (params == null) {
                onFailureWithMessage(BarcodeHelper.decode(""), requestKey, requestType, null);
                return;
            }
            if (!TextUtils.isEmpty(requestKey)) {
                params.addParam(BarcodeHelper.decode(""), requestKey);
            }
            String unitTag = AdUtils.getUnitTag(unitId);
            if (!TextUtils.isEmpty(unitTag)) {
                params.addParam(BarcodeHelper.decode(""), unitTag);
            }
            RequestSender sender = new SplashExtraParamsRequest(context);
            SplashRequestCallback callback = new SplashRequestCallback(requestType) {
                @Override
                public final void onSuccess(CampaignUnit unit, int requestType) {
                    try {
                        onUnitLoaded(unit, requestType, unitId, requestKey);
                        // The request id is saved only if onUnitLoaded did not throw.
                        setFilePath(unit.getRequestId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CampaignEx campaign = null;
                        // An exception is reported with the unit's first campaign when one exists,
                        // so the listener can still receive it.
                        if (unit != null && unit.getAds() != null && unit.getAds().size() != 0) {
                            campaign = unit.getAds().get(0);
                        }
                        onFailureWithMessage(BarcodeHelper.decode(""), requestKey, requestType, campaign);
                        resetRetryCount();
                    }
                }

                @Override
                public final void onError(int adType, String errorMsg) {
                    // Request errors carry no campaign and reset retryCount for the next request.
                    LogUtils.d(logTag, errorMsg);
                    onFailureWithMessage(errorMsg, requestKey, requestType, null);
                    resetRetryCount();
                }
            };
            callback.setRequestKey(requestKey);
            callback.setUnitId(unitId);
            callback.setPlacementId(placementId);
            callback.setAdType(297);
            // Sent with 1 as the first argument and the request key, using the configured protocol
            // choice.
            sender.choiceV3OrV5BySetting(1, params, callback, requestKey);
        } catch (Exception e) {
            e.printStackTrace();
            onFailureWithMessage(BarcodeHelper.decode(""), requestKey, requestType, null);
            resetRetryCount();
        }
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Builds the request's header parameters, including app and unit ids, the optional placement,
     * request type, device and network info, session id, retry count and size.
     */
    private RequestParams buildRequestParams(int requestType, String sessionId) {
        String appId = AppInfoManager.getInstance().getAppId();
        // The hashed value is the app id followed by the user id, joined with no separator.
        String combined = AppInfoManager.getInstance().getAppId() + AppInfoManager.getInstance().getUserId();
        String md5 = SameMD5.getMD5(combined);

        RequestParams params = new RequestParams();
        String deviceInfo = SettingStore.getSettingValue(unitId, BarcodeHelper.decode(""));
        String networkInfo = AdUtils.getUnitInfo(context, unitId);
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), appId);
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), unitId);
        if (!TextUtils.isEmpty(placementId)) {
            HeaderUtils.addHeaderSafely(params, MBridgeConstans.PLACEMENT_ID, placementId);
        }
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), md5);
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), requestType + "");
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        HeaderUtils.addHeaderSafely(params, RequestParams.keyDeviceInfo, deviceInfo);
        HeaderUtils.addHeaderSafely(params, RequestParams.keyNetworkInfo, networkInfo);
        HeaderUtils.addHeaderSafely(params, RequestParams.keyAppInfo, sessionId);
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), "297");
        // Sends retryCount as it stands before onUnitLoaded changes it for this response.
        HeaderUtils.addHeaderSafely(params, BarcodeHelper.decode(""), retryCount + "");

        // The size value is width passed through SXt7_2.G1F, followed by height.
        String sizeKey = BarcodeHelper.decode("");
        StringBuilder sizeBuilder = new StringBuilder();
        SXt7_2.G1F(sizeBuilder, width, "");
        HeaderUtils.addHeaderSafely(params, sizeKey, sizeBuilder.append(height).toString());
        return params;
    }

    public final void setSplashListener(SplashListener listener) {
        this.splashListener = listener;
    }

    /**
     * Only the unit's first campaign is considered. An empty ad list makes get(0) throw, and the
     * request callback turns that into a failure. The campaign is dropped if its offer type is 99
     * or it has neither zip nor HTML. It is also dropped, and marked failed, if its app is
     * installed unless wtick is 1 or it is an rtins campaign.
     */
    private void onUnitLoaded(CampaignUnit unit, int requestType, String unitId, String requestId) {
        List<CampaignEx> ads = null;
        if (unit != null && unit.getAds() != null) {
            ads = new ArrayList<>();
            CampaignEx campaignEx = unit.getAds().get(0);
            campaignEx.setCampaignUnitId(this.unitId);
            // Saved before filtering, so even a rejected unit's session id is sent next time.
            sessionId = unit.getSessionId();
            if (campaignEx.getOfferType() == 99 || (TextUtils.isEmpty(campaignEx.getAdZip()) && TextUtils.isEmpty(campaignEx.getAdHtml()))) {
                ads = null;
            } else {
                if (AdUtils.isRtins(campaignEx)) {
                    // rtins campaigns record install state: 1 when the package is installed, 2
                    // when it is not.
                    campaignEx.setRtinsType(AdUtils.isInstalled(context, campaignEx.getPackageName()) ? 1 : 2);
                }

                if (campaignEx.getWtick() == 1 || !AdUtils.isInstalled(context, campaignEx.getPackageName())) {
                    ads.add(campaignEx);
                } else if (AdUtils.isRtins(campaignEx)) {
                    ads.add(campaignEx);
                } else {
                    AdUtils.markFailed(this.unitId, campaignEx, CommonConstants.FAIL_REASON);
                }
            }
        }

        if (ads != null && ads.size() > 0) {
            try {
                // With a maximum of 3, successive usable units give counts 1, 2 and 3, and the
                // fourth goes to 4 and resets to 0. A null setting resets every time.
                retryCount++;
                AdSetting setting = unitSetting;
                if (setting == null || retryCount > setting.getMaxRetryCount()) {
                    resetRetryCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CampaignEx ad = ads.get(0);
            String mbTplMark = ad.getAdHtml();
            // A campaign with no zip and HTML lacking the marker string, or no HTML at all, is
            // treated as MRAID without the template mark. Everything else is marked as a template.
            // The mark decides which render callback counts as ready.
            if (TextUtils.isEmpty(ad.getAdZip()) &&
                    (TextUtils.isEmpty(mbTplMark) || !ad.getAdHtml().contains(BarcodeHelper.decode("")))) {
                ad.setHasMBTplMark(false);
                ad.setIsMraid(true);
            } else {
                ad.setHasMBTplMark(true);
                ad.setIsMraid(false);
            }

            showAd(ad, requestType);
        } else {
            CampaignEx ad = null;
            if (unit != null && unit.getAds() != null && unit.getAds().size() != 0) {
                ad = unit.getAds().get(0);
            }
            // Passes the requestId argument in the request-key position of the failure path.
            onFailureWithMessage(BarcodeHelper.decode(""), requestId, requestType, ad);
        }
    }

    public final void setUnitSetting(AdSetting setting) {
        this.unitSetting = setting;
    }

    public final void setBiddingFlag(boolean bidding) {
        this.biddingFlag = bidding;
    }

    public final void setTemplateType(int type) {
        this.templateType = type;
    }

    public final void setShowMode(int mode) {
        this.showMode = mode;
    }

    /**
     * Stored for the size header of later requests. It has no effect on a request already sent.
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the request id of the last successful unit, not a file location.
     */
    public final String getFilePath() {
        return filePath;
    }

    private String setFilePath(String filePath) {
        this.filePath = filePath;
        return filePath;
    }

    /**
     * Drops the listener and the held callbacks, so results that arrive later reach no listener,
     * because tryShow and notifyFailed check for null.
     */
    public final void release() {
        if (splashListener != null) {
            splashListener = null;
        }
        if (videoCallback != null) {
            videoCallback = null;
        }
        if (zipCallback != null) {
            zipCallback = null;
        }
    }

    /**
     * The view is passed to SplashAdCache and the renderers and is read by the callbacks. Several
     * callbacks check it for null, but showLocal and onH5Ready do not.
     */
    public final void setSplashView(MBSplashView splashView) {
        this.splashView = splashView;
    }
}
