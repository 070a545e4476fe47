/*
 * Downloads one video resource into its local cache file, resuming from the file's current length
 * and stopping at an optional byte limit. run marks the cache key as started on the cache manager,
 * tryDownload walks the URL queue trying items in turn, and download opens a ranged response,
 * checks it against the stored cache entry and appends the body to the file in 8 KB chunks. Write
 * and server errors are kept in fields for callers to read after the TaskListener is told the task
 * is done. The Builder requires a URL, cache key, URL queue, cache manager and cache store before
 * it builds.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.os.SystemClock;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;
import com.bykv.vk.openvk.component.video.core.db.CacheEntry;
import com.bykv.vk.openvk.component.video.core.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache.core.exception.CancelledException;
import com.bykv.vk.openvk.component.video.cache.core.exception.ResponseException;
import com.bykv.vk.openvk.component.video.cache.core.exception.ServerException;
import com.bykv.vk.openvk.component.video.core.file.CacheBase;
import com.bykv.vk.openvk.component.video.net.response.HttpResponse;
import com.bykv.vk.openvk.component.video.cache3.CacheUtils;
import text.TextBuilders;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * 实现视频缓存下载任务
 */
class CacheDownloadTask extends BaseVideoTask {

    /** 最大下载大小（<=0 表示无限制） */
    private final int limit;

    /** 任务监听器 */
    private final TaskListener listener2;

    /** 任务锁对象，写入数据后唤醒等待者 */
    public final Object lock;

    /** 标记对象 */
    public final Object tag;

    /** 写入异常 */
    private volatile BundleWrapper.WriteException writeError;

    /** 服务器异常 */
    private volatile ServerException serverError;

    /** 构造方法 */
    public CacheDownloadTask(Builder builder) {
        super(builder.cacheManager, builder.fileCache);
        // A maxSize of 0, the Builder default, means no limit, since every limit check requires
        // limit > 0.
        this.limit = builder.maxSize;
        this.listener2 = builder.listener;
        // The lock is the task itself, so it is the same monitor updateProgress synchronizes on.
        this.lock = this;
        this.url = builder.url;
        this.cacheKey = builder.cacheKey;
        this.headers = builder.headers;
        this.dataSource = builder.dataSource;
        this.requestInfo = builder.requestInfo;
        this.tag = builder.tag;
    }

    /**
     * 下载核心方法
     *
     * @param item 当前下载 URL
     */
    private void download(UrlQueue.UrlItem item) throws IOException, BundleWrapper.WriteException, CancelledException, ServerException {
        // 获取本地缓存文件
        File file = cacheManager.resolveFile(cacheKey);
        long currentSize = file.length();
        // Example: with a 1 MB limit and a file already 1 MB long, no request is made.
        if (limit > 0 && currentSize >= limit) {
            if (CacheConfig.isDebug) {
                TextBuilders.touchAll("", "", "", "");
            }
            return;
        }
        int sourceType = getSourceType();
        // 获取已有缓存信息
        CacheEntry entry = fileCache.getEntry(cacheKey, sourceType);
        // An existing entry whose length the file already reaches means the resource is complete,
        // so nothing is downloaded.
        if (entry != null && currentSize >= entry.contentLength) {
            if (CacheConfig.isDebug) {
                String message = BarcodeHelper.text("");
                String type = BarcodeHelper.text("");
            }
            return;
        }
        checkCancelled();

        // The download resumes at the current file length; the limit is passed as the range bound.
        int position = (int) currentSize;
        int endPos = limit;
        HttpResponse response = openResponse(item, position, endPos, BarcodeHelper.text(""));
        // A null response comes from openResponse when the cancelled flag was set, and the method
        // then ends quietly.
        if (response == null) return;

        BundleWrapper randomAccessFile = null;
        // 出错或达到大小上限时取消任务，正常读完时结束任务
        boolean cancelOnExit = true;
        try {
            checkCancelled();

            boolean allow = requestInfo == null && CacheConfig.cacheEnabled;
            String validateMsg = CacheUtils.checkResponse(response, allow, true);
            if (validateMsg != null) {
                throw new ResponseException(validateMsg + BarcodeHelper.text("") + url + BarcodeHelper.text("") + item);
            }

            int contentLength = CacheUtils.getContentLength(response);
            // A server length that differs from the stored entry means the cached bytes no longer
            // match the resource, so this attempt fails with a ServerException.
            if (entry != null && entry.contentLength != contentLength) {
                if (CacheConfig.isDebug) {
                    String message = BarcodeHelper.text("");
                    String type = BarcodeHelper.text("");
                    String cacheLen = BarcodeHelper.text("");
                    String respLen = BarcodeHelper.text("");
                }
                throw new ServerException(BarcodeHelper.text("") + entry.contentLength + BarcodeHelper.text("") + contentLength + BarcodeHelper.text("") + url + BarcodeHelper.text("") + item + BarcodeHelper.text("") + entry.tag);
            }

            CacheUtils.getOrCreateCacheEntry(response, fileCache, cacheKey, sourceType);
            CacheEntry realEntry = fileCache.getEntry(cacheKey, sourceType);
            // When no entry can be read back the expected total is 0, which makes updateProgress
            // ignore every update.
            int expectedTotal = realEntry == null ? 0 : realEntry.contentLength;

            InputStream is = response.getBody();

            String mode = CacheConfig.isDownloading ? BarcodeHelper.text("") : BarcodeHelper.text("");
            randomAccessFile = new BundleWrapper(file, mode);
            // Given currentSize, which matches the starting value of position, so written bytes
            // are counted from the existing file length.
            randomAccessFile.allocate(currentSize);

            if (CacheConfig.isDebug) {
                String range = BarcodeHelper.text("");
                String pos = BarcodeHelper.text("");
            }

            int n;
            byte[] buffer = new byte[8 * 1024];
            // A read of 0 bytes writes nothing but still runs the limit and cancel checks; a
            // negative count ends the loop.
            while ((n = is.read(buffer)) >= 0) {
                checkCancelled();
                if (n > 0) {
                    randomAccessFile.write(buffer, 0, n);
                    position += n;

                    // Waiters on the lock are woken after each write only when serving a proxied
                    // request, that is when requestInfo is set.
                    if (requestInfo != null) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                    downloadedBytes.addAndGet(n);
                    updateProgress(expectedTotal, position);
                }

                // Whole chunks are written before this check, so the file can pass the limit by up
                // to one buffer: with a 100000 byte limit, 13 chunks of 8192 bytes end at 106496.
                if (limit > 0 && position >= limit) {
                    if (CacheConfig.isDebug) {
                        String message = BarcodeHelper.text("");
                        String size = BarcodeHelper.text("");
                        String max = BarcodeHelper.text("");
                    }
                    return;
                }
                checkCancelled();
            }

            cancelOnExit = false;
            finish();

            if (CacheConfig.isDebug) {
                String start = BarcodeHelper.text("");
                String done = BarcodeHelper.text("");
            }
        } finally {
            // Both the response body and the file are closed on every exit path, including
            // exceptions.
            CacheUtils.closeQuietly(response.getBody());
            if (randomAccessFile != null) randomAccessFile.close();
            if (cancelOnExit) {
                cancel();
                if (CacheConfig.isDebug) {
                    String end = BarcodeHelper.text("");
                    String removed = BarcodeHelper.text("");
                }
            }
        }
    }

    /**
     * 尝试下载，根据异常信息决定是否处理失败 URL
     */
    private boolean tryDownload() throws CancelledException {
        // Returns true as soon as one item's download returns normally, including its early
        // returns; returns false when the queue runs out or an error ends the attempt.
        for (; ; ) {
            if (dataSource.hasNext()) {
                checkCancelled();
                UrlQueue.UrlItem item = dataSource.next();
                try {
                    download(item);
                    return true;
                } catch (ResponseException e) {
                    // After a rejected response the item is marked with markSucceeded, the error
                    // is reported, and the loop goes on to the next item.
                    item.markSucceeded();
                    onError(isFromNetwork(), url, e);
                } catch (IOException e) {
                    if (e instanceof SocketTimeoutException) {
                        // Only timeouts mark the item as failed; other IO errors leave it
                        // unmarked.
                        item.markFailed();
                    }
                    // For a cancelled task, continue reaches checkCancelled on the next pass,
                    // which throws CancelledException out of this method if the queue has more
                    // items.
                    if (isCancelled()) continue;
                    onError(isFromNetwork(), url, e);
                } catch (BundleWrapper.WriteException e) {
                    // Write errors stop all further items, since another URL would write to the
                    // same file.
                    writeError = e;
                    onError(isFromNetwork(), url, e);
                    return false;
                } catch (ServerException e) {
                    // Server errors are stored and stop the loop without calling onError.
                    serverError = e;
                    return false;
                } catch (Throwable e) {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public void run() {
        cacheManager.onTaskStart(cacheKey);
        long start = SystemClock.elapsedRealtime();
        // Every exception from the attempt is swallowed, and the boolean result is ignored, so the
        // end callbacks always run.
        try {
            tryDownload();
        } catch (Throwable e) {
        }
        // Elapsed time is measured with the monotonic clock, so wall-clock changes do not affect
        // it.
        costTime.set(SystemClock.elapsedRealtime() - start);
        cacheManager.onTaskEnd(cacheKey);

        if (listener2 != null) {
            // Called once per run on the thread that ran the task, whatever the outcome; callers
            // can then read getWriteError and getServerError.
            listener2.onFinished(this);
        }
    }

    public BundleWrapper.WriteException getWriteError() {
        // Null unless the last failed attempt was a write error.
        return writeError;
    }

    public ServerException getServerError() {
        // Null unless an attempt failed on a content length mismatch.
        return serverError;
    }

    /**
     * 构造器
     */
    public static final class Builder {
        public String url;
        public String cacheKey;
        public UrlQueue dataSource;
        public List<ProxyResponse.Header2> headers;
        public CacheBase cacheManager;
        public CacheStore fileCache;
        public TaskListener listener;
        public int maxSize;
        /**
         * When left null the task counts as a preload, which changes the listener headers,
         * response checks and lock notifications.
         */
        public ProxyResponse requestInfo;
        public Object tag;

        public Builder setUrl(String url) {
            // Required values are rejected in their setters as soon as they are set, before build.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException(BarcodeHelper.text(""));
            }
            this.url = url;
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            if (TextUtils.isEmpty(cacheKey)) {
                throw new IllegalArgumentException(BarcodeHelper.text(""));
            }
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder setDataSource(UrlQueue dataSource) {
            if (dataSource == null) {
                throw new IllegalArgumentException(BarcodeHelper.text(""));
            }
            this.dataSource = dataSource;
            return this;
        }

        public Builder setCacheManager(CacheBase cacheManager) {
            if (cacheManager == null) {
                throw new IllegalArgumentException(BarcodeHelper.text(""));
            }
            this.cacheManager = cacheManager;
            return this;
        }

        public Builder setFileCache(CacheStore fileCache) {
            if (fileCache == null) {
                throw new IllegalArgumentException(BarcodeHelper.text(""));
            }
            this.fileCache = fileCache;
            return this;
        }

        public Builder setHeaders(List<ProxyResponse.Header2> headers) {
            // Null or empty headers are allowed; then no caller headers are forwarded.
            this.headers = headers;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setListener(TaskListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRequestInfo(ProxyResponse requestInfo) {
            this.requestInfo = requestInfo;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public CacheDownloadTask build() {
            // Checked again here because the fields are public and the setters can be skipped.
            if (cacheManager == null
                    || fileCache == null
                    || TextUtils.isEmpty(url)
                    || TextUtils.isEmpty(cacheKey)
                    || dataSource == null) {
                throw new IllegalArgumentException();
            }
            return new CacheDownloadTask(this);
        }
    }

    /**
     * 任务监听器
     */
    public interface TaskListener {
        void onFinished(CacheDownloadTask task);
    }
}
