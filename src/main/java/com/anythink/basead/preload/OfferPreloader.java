/*
 * Preloads what an ad offer needs before it is shown and reports one combined result to a
 * LoadListener. load arms a timeout, then either downloads the offer's resource URLs or, for
 * full-screen offers, may download them and then builds the MRAID HTML, caching a rendered WebView
 * when the config allows it. Downloads run as ImagePreloadTask or ResourcePreloadTask. This object
 * registers with PreloadManager and, under its own lock, removes each URL from pendingUrls as
 * progress arrives. Success or failure goes into a CombinedCallback, whose LoadCallback informs
 * the listener, then unregisters from PreloadManager and cancels the timeout.
 */
package com.anythink.basead.preload;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.anythink.basead.click.callback.CombinedCallback;
import com.anythink.basead.click.callback.CombinedCallbackListener;
import com.anythink.basead.c.PairKeys;
import com.anythink.basead.c.StringPair;
import com.anythink.basead.mraid.MraidHelper;
import com.anythink.basead.mraid.MraidWebView;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.timer.HandlerScheduler;
import com.anythink.core.common.timer.Scheduler;
import com.anythink.core.common.timer.Task2;

import java.util.ArrayList;
import java.util.List;

public class OfferPreloader implements PreloadManager.PreloadListener {

    public static final String EMPTY = "";

    // 预加载结果回调
    public interface LoadListener {
        // 预加载全部成功
        void onSuccess();

        // 预加载失败，error描述错误信息
        void onFailure(StringPair error);
    }

    // 加载结果回调
    private CombinedCallback<Void, StringPair> callback;

    // 预加载结果监听
    private LoadListener listener;

    private String title;

    // 广告位Id
    private String placementId;

    public AdLoadParams setting;

    public AdConfig2 config;

    private boolean enableCache;

    // 是否加载失败
    private volatile boolean failed;

    public BaseAdMaterial offer;

    // 待加载的资源url
    private List<String> pendingUrls;

    // 预缓存的WebView引用
    private MraidWebView webView;

    // 超时毫秒数
    private int timeoutMs;

    // 超时任务
    public Task2 timeoutTask = new Task2() {
        @Override
        public void run() {
            // A timeout is reported through the same fail path as any other error.
            fail(PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
        }
    };

    public OfferPreloader(String placementId, boolean enableCache, BaseAdMaterial offer, AdLoadParams setting) {
        this.placementId = placementId;
        this.enableCache = enableCache;
        this.offer = offer;
        this.setting = setting;

        this.config = setting.adConfig;
        // The timeout delay comes from the config's getRetryCount value and is used as
        // milliseconds in load.
        this.timeoutMs = this.config.getRetryCount();

        // The callback and its listener must exist before load, because load fails at once when
        // callback is null.
        this.callback = new PreloadCombinedCallback();
        this.callback.setListener(new LoadCallback());
    }

    public final void load(LoadListener listener) {
        // This fails before listener is stored, so the result reaches only the combined callback.
        if (offer == null || callback == null) {
            fail(PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
            return;
        }


        this.title = offer.getDownloadUrl();
        this.listener = listener;

        // The timeout is armed before any work starts. unregisterCallbacks cancels it once a final
        // result has been delivered.
        HandlerScheduler.getInstance().postDelayed(timeoutTask, timeoutMs, false);

        // Offers that are not full screen need only their resource URLs downloaded.
        if (!offer.isFullScreen()) {
            callback.markTask(1);

            loadUrls();
            return;
        }

        // Reset so that the check after loadUrls sees only failures raised during this call.
        failed = false;

        if (config == null) {
            return;
        }

        String pullType = String.valueOf(config.getPullType());
        // Resources are downloaded only for two pull types. Every other type goes straight to the
        // HTML step.
        boolean preLoadResource = pullType.equals(StringDecoder.decode("")) || pullType.equals(StringDecoder.decode(""));
        callback.markTask(1);

        if (preLoadResource) {
            callback.markTask(2);
            loadUrls();
        }

        // loadUrls can call fail synchronously, for example when collectUrls returns null. The
        // WebView step is then skipped.
        if (failed) {
            // 标记加载失败
            return;
        }

        boolean cacheWebView = config.isEnabled();
        String html = MraidHelper.getHtml(setting, offer);

        // An empty MRAID page cannot be rendered, so the preload fails.
        if (TextUtils.isEmpty(html)) {
            fail(PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
            return;
        }

        // Without WebView caching, having the HTML counts as success for this step.
        if (!cacheWebView) {
            notifySuccess();
            return;
        }

        String cacheKey = PreloadCache.buildCacheKey(setting, offer);

        // The WebView is created and loaded on the main thread. Success is signalled only after
        // the page has finished and the view is stored under cacheKey, where takeWebView can later
        // pick it up.
        SdkCore.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {

                webView = new MraidWebView(SdkCore.getInstance().getContext());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        PreloadCache.putWebView(cacheKey, webView);

                        notifySuccess();
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        fail(PairKeys.create(String.valueOf(errorCode), description));
                    }
                });
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        });
    }

    private void notifySuccess() {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    private void fail(StringPair error) {
        this.failed = true;

        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    /**
     * onResult casts its argument to StringPair and reports a failure, and onDone reports success.
     * Both then detach from PreloadManager and cancel the timeout.
     */
    public final class LoadCallback implements CombinedCallbackListener {

        @Override
        public void onResult(Object object) {

            StringPair error = (StringPair) object;

            if (listener != null) {
                StringDecoder.decode("");
                listener.onFailure(error);
            }

            unregisterCallbacks();
        }

        @Override
        public void onDone() {
            if (listener != null) {
                StringDecoder.decode("");
                listener.onSuccess();
            }

            unregisterCallbacks();
        }
    }

    private void loadFallback(boolean cache) {
        String html = MraidHelper.getHtml(setting, offer);

        if (TextUtils.isEmpty(html)) {
            fail(PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("")));
            return;
        }

        if (!cache) {
            notifySuccess();
            return;
        }

        // 预缓存
        String cacheKey = PreloadCache.buildCacheKey(setting, offer);

        SdkCore.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {

                webView = new MraidWebView(SdkCore.getInstance().getContext());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        PreloadCache.putWebView(cacheKey, webView);

                        notifySuccess();
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        fail(PairKeys.create(String.valueOf(errorCode), description));
                    }
                });
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        });
    }

    /**
     * Builds pendingUrls from the offer's URLs, skipping empty entries, duplicates and URLs that
     * are already available, then starts a download for each one left. The set is completed in
     * onProgress. A null list is a failure that names the ad source. An empty list, or one whose
     * URLs are all available, is an immediate success.
     */
    private void loadUrls() {
        // 收集需要预加载的资源url
        List<String> urls = offer.collectUrls(config);

        if (urls == null) {
            String adSourceName = offer.getAdSourceName();
            fail(PairKeys.create(StringDecoder.decode(""), StringDecoder.decode("").concat(String.valueOf(adSourceName))));
            return;
        }

        int size = urls.size();
        if (size == 0) {
            notifySuccess();
            return;
        }

        this.pendingUrls = new ArrayList<>(size);
        String url;

        // 先筛掉已缓存的URL，保存待加载的URL
        for (int i = 0; i < size; i++) {
            url = urls.get(i);

            if (TextUtils.isEmpty(url)) {
                continue;
            }

            // 同包名
            if (offer.isSamePackage(url)) {
                // Same-package URLs count as available once EventTracker's recorded progress
                // reaches the config's max percent, instead of requiring a cached file.
                if (!PreloadCache.isResourceReady(url, config.getMaxPercent()) && !pendingUrls.contains(url)) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    config.getMaxPercent();
                    pendingUrls.add(url);
                }
            } else {
                if (!PreloadCache.isFileCached(url) && !pendingUrls.contains(url)) {
                    pendingUrls.add(url);
                }
            }
        }

        // 确认完毕，进行加载任务
        size = pendingUrls.size();

        if (size == 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            notifySuccess();
            return;
        }

        // The listener is added and the tasks started under the lock, so a progress callback from
        // a fast task blocks in onProgress until this loop has finished reading pendingUrls.
        synchronized (this) {
            // 本次有待确认的资源，注册监听
            PreloadManager.getInstance().addListener(this);

            // 开启加载任务
            for (int i = 0; i < size; i++) {
                url = pendingUrls.get(i);

                boolean isSamePackage = offer.isSamePackage(url);
                int maxProgress = config.getMaxPercent();

                if (isSamePackage) {
                    // Progress may have reached the target since the first pass. In that case it
                    // is reported directly instead of starting a download.
                    if (PreloadCache.isResourceReady(url, maxProgress)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        PreloadManager.getInstance().notifyProgress(url, maxProgress);
                    } else {
                        // 资源未达到目标进度，新建下载任务
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        // ResourcePreloadTask downloads the offer's media id, not url, and reports
                        // progress under that id.
                        new ResourcePreloadTask(placementId, offer, config).start();
                    }
                } else {
                    // STATUS_LOADED means a fetch is already under way. Nothing new is started,
                    // and the URL stays pending until PreloadManager reports on it.
                    if (PreloadCache.isLoaded(url)) {
                        // 当前资源正在加载中
                    } else if (PreloadCache.isFileCached(url)) {
                        // 文件已经被缓存，设置状态为加载完毕
                        PreloadCache.updateStatus(url, PreloadCache.STATUS_COMPLETE);
                        PreloadManager.getInstance().notifyProgress(url, PreloadCache.STATUS_COMPLETE);
                    } else {
                        // 新建下载任务
                        PreloadCache.updateStatus(url, PreloadCache.STATUS_LOADED);
                        // placementId fills the requestId slot and enableCache fills the isBidding
                        // slot.
                        new ImagePreloadTask(placementId, enableCache, offer, url).start();
                    }
                }
            }
        }
    }

    @Override
    public final void onProgress(String url, int progress) {
        synchronized (this) {
            // PreloadCache stores only increases, so a late lower progress value never replaces a
            // higher one.
            PreloadCache.updateStatus(url, progress);

            // A non-same-package URL leaves on any progress report. A same-package URL leaves only
            // at the target, for example with a target of 80, progress 79 keeps it pending and 80
            // removes it.
            if (pendingUrls.contains(url) && (!offer.isSamePackage(url) || config.getMaxPercent() <= progress)) {

                List<String> urls = pendingUrls;
                if (urls != null) {
                    urls.remove(url);

                    // 删除成功，待预加载资源减一
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    pendingUrls.size();

                    // Success is signalled when the last pending URL has been removed.
                    if (pendingUrls.size() == 0) {
                        notifySuccess();
                    }
                }
            }
        }
    }

    @Override
    public final void onError(String url, StringPair error) {
        synchronized (this) {
            // An error on a pending URL fails the whole preload. Errors for URLs not pending here
            // only update the cache status.
            PreloadCache.updateStatus(url, PreloadCache.STATUS_FAILED);

            if (pendingUrls.contains(url)) {
                fail(error);
            }
        }
    }

    /**
     * Called after the final result, so this preloader stops receiving PreloadManager events and
     * the timeout cannot fire another result.
     */
    private void unregisterCallbacks() {
        PreloadManager.getInstance().removeListener(this);

        HandlerScheduler.getInstance().cancel(timeoutTask);
    }

    private void registerTimeout() {
        Scheduler handler = HandlerScheduler.getInstance();
        handler.postDelayed(timeoutTask, timeoutMs, false);
    }
}
