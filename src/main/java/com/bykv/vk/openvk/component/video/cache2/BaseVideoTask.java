/*
 * Abstract base for a video caching task: it holds the URL queue, request headers, cache key and
 * cache backends that a subclass's download loop uses. Its lifecycle sits in one atomic state that
 * can move once from normal to either cancelled or ended. openResponse builds and runs an HTTP
 * request for one queued URL with a byte range and forwarded headers, and adds headers from
 * listeners chosen by whether requestInfo is set. updateProgress turns byte counts into whole
 * percentages and posts rising values to the listener on the main thread, gated by a global
 * priority setting and the source type.
 */
package com.bykv.vk.openvk.component.video.cache2;

import app.datamatrix.BarcodeHelper;
import com.bykv.vk.openvk.component.video.core.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache.core.exception.CancelledException;
import com.bykv.vk.openvk.component.video.core.file.CacheBase;
import com.bykv.vk.openvk.component.video.core.file.DiskCache;
import com.bykv.vk.openvk.component.video.cache.core.listener.ProgressListener;
import com.bykv.vk.openvk.component.video.cache.core.net.HttpClient;
import com.bykv.vk.openvk.component.video.net.response.HttpRequest;
import com.bykv.vk.openvk.component.video.net.response.HttpResponse;
import com.bykv.vk.openvk.component.video.net.response.RequestExecutor;
import com.bykv.vk.openvk.component.video.cache3.CacheUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 视频缓存任务基类
 */
abstract class BaseVideoTask implements Task {

    /** 缓存存储 */
    public final CacheStore fileCache;

    /** 链接队列 */
    public volatile UrlQueue dataSource;

    /** HTTP 头信息列表 */
    public volatile List<ProxyResponse.Header2> headers;

    /** 当前下载 URL */
    public volatile String url;

    /** 缓存 Key */
    public volatile String cacheKey;

    /** 缓存管理器 */
    public volatile CacheBase cacheManager;

    /** 已下载字节数 */
    public final AtomicInteger downloadedBytes = new AtomicInteger();

    /** 下载耗时（毫秒） */
    public final AtomicLong costTime = new AtomicLong();

    /** 请求信息 */
    public volatile ProxyResponse requestInfo;

    /** 是否已取消 */
    public volatile boolean cancelled = false;

    /** 静态 ID 生成器，唯一标识一个任务 */
    private static final AtomicLong ID_GENERATOR = new AtomicLong();

    /** 唯一 ID */
    public final long taskId = ID_GENERATOR.incrementAndGet();

    /**
     * Read on the main thread each time progress is posted; when null, progress updates are
     * dropped.
     */
    public ProgressListener listener;

    /** 状态：0=正常，1=取消，2=结束 */
    private final AtomicInteger state = new AtomicInteger(STATE_NORMAL);
    /**
     * Starting state; both cancel and finish move away from it only by compare-and-set, so
     * whichever runs first wins and the other has no effect.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_CANCELLED = 1;
    private static final int STATE_END = 2;

    /** 上一次下载进度 */
    private int lastProgress = -1;

    /**
     * 构造方法
     */
    public BaseVideoTask(CacheBase cacheManager, CacheStore fileCache) {
        this.cacheManager = cacheManager;
        this.fileCache = fileCache;
    }

    public void checkCancelled() throws CancelledException {
        if (isCancelled()) {
            throw new CancelledException();
        }
    }

    public int getSourceType() {
        // A proxied request carries its own source type; without one, a DiskCache backend counts
        // as type 1 and any other backend as type 0.
        if (requestInfo != null) return requestInfo.contentInfo.sourceType;
        return cacheManager instanceof DiskCache ? 1 : 0;
    }

    /**
     * Has no effect once finish has run, because the swap only succeeds from the normal state.
     */
    public void cancel() {
        // 取消任务
        state.compareAndSet(STATE_NORMAL, STATE_CANCELLED);
    }

    /**
     * 打开 HTTP 响应
     */
    public HttpResponse openResponse(UrlQueue.UrlItem item, int start, int limit, String method) throws IOException {
        RequestExecutor executor = HttpClient.getInstance().getExecutor();
        HttpRequest request = new HttpRequest();
        HashMap<String, String> params = new HashMap<>();
        request.url = item.url;
        // Method code 0 is the default; it becomes 4 only when the method argument matches a fixed
        // name, ignoring case.
        request.method = 0;
        if (BarcodeHelper.text("").equalsIgnoreCase(method)) {
            request.method = 4;
        }
        List<ProxyResponse.Header2> headers = this.headers;
        if (headers != null && !headers.isEmpty()) {
            for (ProxyResponse.Header2 header : headers) {
                // Every caller header is forwarded except those whose name matches one of four
                // excluded names, compared ignoring case.
                if (!BarcodeHelper.text("").equalsIgnoreCase(header.name) &&
                        !BarcodeHelper.text("").equalsIgnoreCase(header.name) &&
                        !BarcodeHelper.text("").equalsIgnoreCase(header.name) &&
                        !BarcodeHelper.text("").equalsIgnoreCase(header.name)) {
                    params.put(header.name, header.value);
                }
            }
        }
        // A null range value means no range header is sent.
        String range = CacheUtils.buildRangeValue(start, limit);
        if (range != null) {
            params.put(BarcodeHelper.text(""), range);
        }
        if (CacheConfig.preloadEnabled) {
            params.put(BarcodeHelper.text(""), BarcodeHelper.text(""));
        }
        PreloadManager preloadManager = PreloadManager.getInstance();
        LocalProxyServer preloadProxy = LocalProxyServer.getInstance();
        // With no requestInfo the request is treated as a preload, and PreloadManager's external
        // and internal listeners supply the extra headers; otherwise LocalProxyServer's primary
        // and secondary listeners do, each keyed by the item's index.
        boolean isPreload = requestInfo == null;
        EventSender2 eventListener = isPreload ? preloadManager.getExternalListener() : preloadProxy.getPrimary();
        EventSender2 headerSender = isPreload ? preloadManager.getInternalListener() : preloadProxy.getSecondary();
        if (eventListener != null || headerSender != null) {
            if (eventListener != null) {
                request.primaryHeader = eventListener.buildHeader(item.index);
            }
            if (headerSender != null) {
                request.secondaryHeader = headerSender.buildHeader(item.index);
            }
        }
        request.headers = params;
        // This is the separate cancelled field, not the atomic state; when set it is cleared and
        // null is returned without sending anything, so callers must handle a null response.
        if (cancelled) {
            cancelled = false;
            return null;
        }
        return executor.execute(request);
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(int total, int downloaded) {
        // A zero or negative total, such as an unknown content length, disables reporting.
        if (total <= 0 || downloaded < 0) return;
        int priority = CacheConfig.priority;
        int type = getSourceType();
        // Priority 1 reports for every source; priority 2 reports only when the source type is 1;
        // any other priority reports nothing.
        if (priority == 1 ||
                (priority == 2 && type == 1)) {
            // Example: 512 of 2048 bytes gives 25; the clamp keeps the value at 100 when
            // downloaded exceeds total.
            int progress = (int) (1f * downloaded / total * 100);
            if (progress > 100) progress = 100;
            // Holding the monitor makes the reported value strictly increasing, so a repeated 25
            // returns here without posting.
            synchronized (this) {
                if (progress <= lastProgress) return;
                lastProgress = progress;
            }
            CacheUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ProgressListener progressListener = listener;
                    if (progressListener != null) {
                        // The runnable reads lastProgress when it runs on the main thread, so it
                        // may report a later value than the one that posted it.
                        progressListener.onProgress(dataSource, lastProgress);
                    }
                }
            });
        }
    }

    /**
     * 处理错误
     */
    public void onError(Boolean remote, String url, Throwable throwable) {}

    public boolean isCancelled() {
        return state.get() == STATE_CANCELLED;
    }

    public void finish() {
        state.compareAndSet(STATE_NORMAL, STATE_END);
    }

    public boolean isFinished() {
        // True only after finish succeeded from the normal state; a cancelled task is never
        // finished.
        return state.get() == STATE_END;
    }

    public boolean isFromNetwork() {
        // True whenever getSourceType returns 1, so it follows requestInfo or the cache backend
        // type.
        return getSourceType() == 1;
    }
}
