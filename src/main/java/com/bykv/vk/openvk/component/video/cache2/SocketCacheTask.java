/*
 * Serves one media request that arrives on a local socket: it parses the request, then answers it
 * from a cache file on disk or by streaming from the network while copying the bytes into a
 * partial cache file. run() calls initRequest to get a ResponseWriter, takes the cache key with
 * acquire, and passes the writer to processRequests, which tries each URL from the UrlQueue until
 * one dispatch completes. dispatch either sends only a header block (sendWholeResponse) or calls
 * serveFromCache, which picks fillFromFile or fetchAndStream by comparing the cache file length
 * with the writer offset. That offset is the shared progress mark: every successful body write
 * advances it, so a retry with the next URL resumes from where the last one stopped.
 */
package com.bykv.vk.openvk.component.video.cache2;

import app.datamatrix.BarcodeHelper;

import android.os.SystemClock;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.proxy.exception.CancelException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.ResponseException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.ServerException;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.WriteException;
import com.bykv.vk.openvk.component.video.cache3.CacheUtils;
import com.bykv.vk.openvk.component.video.core.db.CacheEntry;
import com.bykv.vk.openvk.component.video.core.db.CacheStore;
import com.bykv.vk.openvk.component.video.core.file.CacheBase;
import com.bykv.vk.openvk.component.video.net.response.HttpResponse;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.executor.PriorityFuture;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Fields such as cacheManager, url, cacheKey, dataSource, headers and requestInfo are inherited
 * from BaseVideoTask and filled in by initRequest; fileCache, downloadedBytes and costTime also
 * come from the base class.
 */
class SocketCacheTask extends BaseVideoTask {
    /**
     * The PreloadManager singleton; updateCurrentKey tells it which key this task is reading and
     * is reset to null at the end of run and when a finished background loader reports back.
     */
    private final PreloadManager cacheManager2;
    private final TaskListener listener3;

    private final Socket socket;

    /**
     * Background download that fills the cache file while fillFromFile reads from it; volatile
     * because cancel and the read loop may see it from different threads.
     */
    private volatile CacheDownloadTask loader;
    /**
     * Cleared after a BundleException so that later URL attempts skip the cache file in
     * serveFromCache and skip partial-file writes in fetchAndStream.
     */
    private volatile boolean useCache = true;

    private void notifyProgress(boolean fromCache, int partSize, int totalSize, int contentSize, int offset) {
    }

    public SocketCacheTask(Builder builder) {
        super(builder.protocol, builder.config);
        this.socket = builder.socket;
        this.listener3 = builder.listener;
        cacheManager2 = PreloadManager.getInstance();
    }

    /**
     * Static accessor used by the anonymous loader listener in fillFromFile to reach the
     * PreloadManager.
     */
    public static PreloadManager getCacheManager(SocketCacheTask task) {
        return task.cacheManager2;
    }

    /**
     * 发送完整response文件
     *
     * @throws WriteException
     * @throws IOException
     */
    private void sendWholeResponse(ResponseWriter responseWriter, UrlQueue.UrlItem url)
            throws IOException, WriteException {
        // Only a header block is sent, taken from the cache entry or from a fresh network response
        // in loadBytes; no body bytes follow it.
        CacheEntry cacheEntry = fileCache.getEntry(cacheKey, requestInfo.contentInfo.type);
        byte[] body = loadBytes(cacheEntry, responseWriter, url);
        // A null result means openResponse gave no response; the method returns normally, so
        // processRequests counts the attempt as done.
        if (body == null) {
            return;
        }
        responseWriter.writeOnce(body, 0, body.length);
    }

    /**
     * Chooses the file or the network. For example, with a 500,000 byte cache file and writer
     * offset 200,000, range is 300,000 and the bytes come from the file; at offset 500,000 or more
     * the file has nothing new, so the network is used from that offset on.
     */
    private void serveFromCache(ResponseWriter writer, UrlQueue.UrlItem url)
            throws BundleWrapper.BundleException, WriteException, IOException,
            CancelException, ServerException {
        // 是否可以从缓存直接读取
        if (useCache) {
            // 缓存文件
            File cacheFile = cacheManager.getFile(cacheKey);
            long fileLen = cacheFile.length();
            CacheEntry cacheEntry = fileCache.getEntry(cacheKey, requestInfo.contentInfo.type);
            // The cast to int makes range negative when the file is shorter than the offset; it is
            // passed on only for progress reporting.
            int range = (int) (fileLen - writer.getOffset());
            if (fileLen > writer.getOffset()) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
                notifyProgress(true, range, cacheEntry == null ? -1 : cacheEntry.contentLength, (int) fileLen, writer.getOffset());
                fillFromFile(cacheEntry, cacheFile, writer, url);
                return;
            }
            notifyProgress(false, range, cacheEntry == null ? -1 : cacheEntry.contentLength, (int) fileLen, writer.getOffset());
        } else {
            notifyProgress(false, 0, 0, 0, writer.getOffset());
        }
        // 发送网络请求
        fetchAndStream(writer, url);
    }

    /**
     * 从网络获取并发送文件到播放器
     *
     * @throws WriteException
     * @throws IOException
     * @throws CancelException
     * @throws ServerException
     */
    private void fetchAndStream(ResponseWriter writer, UrlQueue.UrlItem url)
            throws WriteException, IOException, CancelException, ServerException {
        // Any background loader from an earlier fillFromFile attempt is cancelled before this task
        // opens its own request for the same key.
        cancelLoader();
        long start = SystemClock.elapsedRealtime();
        int currentOffset = writer.getOffset();
        // The request starts at the bytes the player already has and keeps the requested limit, so
        // a retry continues the stream rather than restarting it.
        HttpResponse response = openResponse(url, currentOffset, requestInfo.contentInfo.limit, BarcodeHelper.decode(""));
        if (response == null) {
            return;
        }
        int downloaded = 0;
        BundleWrapper wrapper = null;
        try {
            String errorMessage = CacheUtils.checkResponse(response, false, true);
            if (errorMessage != null) {
                // A ResponseException makes processRequests report the error and move on to the
                // next URL.
                throw new ResponseException(errorMessage + BarcodeHelper.decode("") + this.url + BarcodeHelper.decode("") + url);
            }
            // 获取文件信息
            CacheEntry cacheEntry = fileCache.getEntry(cacheKey, getSourceType());
            int contentLength = CacheUtils.getContentLength(response);
            // A length that differs from the stored entry throws ServerException, which ends
            // processRequests with no further URLs tried.
            if (cacheEntry != null && cacheEntry.contentLength != contentLength) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
                throw new ServerException(BarcodeHelper.decode("") + cacheEntry.contentLength + BarcodeHelper.decode("")
                        + contentLength + BarcodeHelper.decode("") + this.url + BarcodeHelper.decode("") + url + BarcodeHelper.decode("") + cacheEntry.filePath);
            }
            // 写response content range
            if (!writer.isFinished()) {
                String contentRange = CacheUtils.buildContentRange(response, currentOffset);
                checkCancelled();
                byte[] responseBytes = contentRange.getBytes(CacheUtils.charset);
                writer.writeOnce(responseBytes, 0, responseBytes.length);
            }
            checkCancelled();
            // 获取缓存文件
            File partialFile = cacheManager.getPartialFile(cacheKey);
            // 准备缓存文件
            if (useCache && partialFile != null
                    && partialFile.length() >= writer.getOffset()) {
                CacheUtils.getOrCreateCacheEntry(response, fileCache, cacheKey, requestInfo.contentInfo.type);
                try {
                    wrapper = new BundleWrapper(partialFile, BarcodeHelper.decode(""));
                    wrapper.seekTo(writer.getOffset());
                } catch (BundleWrapper.BundleException e) {
                    e.printStackTrace();
                    wrapper = null;
                }
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    partialFile.length();
                    BarcodeHelper.decode("");
                    writer.getOffset();
                }
            } else {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    partialFile.length();
                    BarcodeHelper.decode("");
                    writer.getOffset();
                }
            }
            cacheEntry = fileCache.getEntry(cacheKey, getSourceType());
            // The stored total is read once before the loop and passed to each updateProgress
            // call.
            int oldTotal = cacheEntry == null ? 0 : cacheEntry.contentLength;
            // 8 << 10 gives an 8192 byte copy buffer.
            byte[] cache = new byte[8 << 10];
            InputStream in = response.getBody();
            int len;
            // Reading stops only at end of stream (-1); zero-length reads write nothing.
            while ((len = in.read(cache)) >= 0) {
                checkCancelled();
                if (len > 0) {
                    // 写给播放器
                    writer.writeAndCount(cache, 0, len);
                    downloaded += len;
                    if (wrapper != null) {
                        try {
                            wrapper.write(cache, 0, len);
                        } catch (Throwable e) {
                            wrapper.close();
                            if (CacheConfig.isDebug) {
                                BarcodeHelper.decode("");
                                BarcodeHelper.decode("");
                                Log.getStackTraceString(e);
                            }
                            wrapper = null;
                        }
                    }
                    updateProgress(oldTotal, writer.getOffset());
                }
                checkCancelled();
            }
            // 网络数据读取完毕
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            finish();
        } finally {
            // Runs on success and on every failure, so the body and file are closed and the byte
            // and time counters always include this attempt.
            CacheUtils.closeQuietly(response.getBody());
            if (wrapper != null) {
                wrapper.close();
            }
            downloadedBytes.addAndGet(downloaded);
            costTime.addAndGet(SystemClock.elapsedRealtime() - start);
        }
    }

    /**
     * 读取请求头
     */
    private ResponseWriter initRequest() {
        try {
            // Parses the request sent to the local socket; the parsed fields decide the cache
            // base, key, URLs and starting offset.
            requestInfo = ProxyResponse.parse(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            // Type 1 uses CacheConfig.cacheRoot and every other type uses CacheConfig.proxy; if
            // the chosen base is null the task returns null and run ends without a response.
            CacheBase cacheManager = requestInfo.contentInfo.type == 1
                    ? CacheConfig.cacheRoot : CacheConfig.proxy;
            if (cacheManager == null) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
                return null;
            }
            this.cacheManager = cacheManager;
            this.url = requestInfo.contentInfo.url;
            this.cacheKey = requestInfo.contentInfo.cacheKey;
            this.dataSource = new UrlQueue(requestInfo.contentInfo.urls);
            this.headers = requestInfo.headers;
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                requestInfo.toString();
            }
            // The writer's offset starts at the offset the player asked for, not at zero.
            return new ResponseWriter(out, requestInfo.contentInfo.offset);
        } catch (final IOException e) {
            // On a read or parse failure the socket is closed and the error reported;
            // isFromNetwork is only queried once a cache base has been set.
            CacheUtils.closeSocket(socket);
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                Log.getStackTraceString(e);
            }
            onError(cacheManager == null ? null : isFromNetwork(), url, e);
        } catch (final ProxyResponse.ParseException2 e) {
            CacheUtils.closeSocket(socket);
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                Log.getStackTraceString(e);
            }
            onError(cacheManager == null ? null : isFromNetwork(), url, e);
        }
        return null;
    }

    private void cancelLoader() {
        // The volatile field is read once into a local and cleared before cancel, so the null
        // check and the cancel act on the same object.
        final BaseVideoTask loader = this.loader;
        this.loader = null;
        if (loader != null) {
            loader.cancel();
        }
    }

    @Override
    public void run() {
        // A null writer means parsing failed; the socket has already been closed and no listener
        // callback is made.
        ResponseWriter writer = initRequest();
        if (writer == null) {
            return;
        }
        if (listener3 != null) {
            listener3.onStart(this);
        }
        // 申请资源访问权限
        cacheManager.acquire(cacheKey);

        // 更新PreloadManager当前读取缓存文件
        if (CacheConfig.preloadMode != 0) {
            CacheEntry cacheEntry = fileCache.getEntry(cacheKey, requestInfo.contentInfo.type);
            if (cacheEntry == null || cacheManager.getFile(cacheKey).length() < cacheEntry.contentLength) {
                cacheManager2.updateCurrentKey(isFromNetwork(), cacheKey);
            }
        }
        try {
            processRequests(writer);
        } catch (CancelException e) {
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                Log.getStackTraceString(e);
            }
        } catch (Throwable e) {
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                Log.getStackTraceString(e);
            }
        }
        // 释放访问资源
        cacheManager.release(cacheKey);
        // 更新PreloadManager当前读取key
        cacheManager2.updateCurrentKey(isFromNetwork(), null);
        // cancel also stops any background loader before the socket is closed and onEnd is
        // reported.
        cancel();
        CacheUtils.closeSocket(socket);
        if (listener3 != null) {
            listener3.onEnd(this);
        }
    }

    /**
     * Returns true once a URL completes or when writing to the player fails, and false on
     * ServerException or when all URLs are used up; only CancelException leaves this method.
     */
    private boolean processRequests(ResponseWriter writer) throws CancelException {
        while (dataSource.hasNext()) {
            checkCancelled();
            UrlQueue.UrlItem url = dataSource.next();
            try {
                dispatch(writer, url);
                return true;
            } catch (ResponseException e) {
                url.markSucceeded();
                onError(isFromNetwork(), this.url, e);
            } catch (IOException e) {
                // Only timeouts mark the URL as failed; other IO errors just move on to the next
                // URL.
                if (e instanceof SocketTimeoutException) {
                    url.markFailed();
                }
                // After cancellation the loop continues, and the checkCancelled at the top of the
                // next pass throws CancelException to end it.
                if (isCancelled()) {
                    if (CacheConfig.isDebug) {
                        if (BarcodeHelper.decode("").equalsIgnoreCase(e.getMessage())) {
                            BarcodeHelper.decode("");
                            BarcodeHelper.decode("");
                        } else {
                            BarcodeHelper.decode("");
                            Log.getStackTraceString(e);
                        }
                    }
                    // 取消任务
                    continue;
                }
                onError(isFromNetwork(), this.url, e);
            } catch (WriteException e) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    Log.getStackTraceString(e);
                }
                // 向播放器写入失败
                return true;
            } catch (BundleWrapper.BundleException e) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    Log.getStackTraceString(e);
                }
                // 走网络
                useCache = false;
                onError(isFromNetwork(), this.url, e);
            } catch (ServerException e) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    Log.getStackTraceString(e);
                }
                return false;
            } catch (Exception e) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    Log.getStackTraceString(e);
                }
            }
        }
        return false;
    }

    private void dispatch(ResponseWriter writer, UrlQueue.UrlItem url)
            throws CancelException, ServerException, WriteException,
            BundleWrapper.BundleException, IOException {
        // The status from the request line is compared case-insensitively with a fixed value; on a
        // match only a header is sent, otherwise data is served.
        if (BarcodeHelper.decode("").equalsIgnoreCase(requestInfo.statusLine.status)) {
            sendWholeResponse(writer, url);
            return;
        }
        serveFromCache(writer, url);
    }

    /**
     * 拼凑网络返回的头信息与文件头信息
     *
     * @throws IOException
     */
    private byte[] loadBytes(CacheEntry cacheEntry, ResponseWriter responseWriter, UrlQueue.UrlItem url)
            throws IOException {
        // With a known entry the header is built from it at the writer offset and no request is
        // made.
        if (cacheEntry != null) {
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            return CacheUtils.buildContentRange(cacheEntry, responseWriter.getOffset()).getBytes(CacheUtils.charset);
        }
        // Without an entry a request from offset 0 with no limit (-1) is opened only to read
        // response metadata, create the cache entry and build the header from it; the body is
        // closed in finally without being read.
        HttpResponse response = openResponse(url, 0, -1, BarcodeHelper.decode(""));
        if (response == null) {
            return null;
        }
        try {
            String errorMessage = CacheUtils.checkResponse(response, false, false);
            if (errorMessage != null) {
                throw new ResponseException(errorMessage + BarcodeHelper.decode("") + this.url + BarcodeHelper.decode("") + url);
            }
            cacheEntry = CacheUtils.getOrCreateCacheEntry(response, fileCache,
                    cacheKey,  requestInfo.contentInfo.type);
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            return CacheUtils.buildContentRange(cacheEntry, responseWriter.getOffset()).getBytes(CacheUtils.charset);
        } finally {
            CacheUtils.closeQuietly(response.getBody());
        }
    }

    /**
     * 从缓存中获取数据，如果没有从网络中获取
     *
     * @param cacheEntry     文件信息
     * @throws IOException
     * @throws WriteException
     * @throws BundleWrapper.BundleException
     * @throws CancelException
     * @throws ServerException
     */
    private void fillFromFile(CacheEntry cacheEntry, File cacheFile,
                              ResponseWriter responseWriter, UrlQueue.UrlItem url)
            throws IOException, WriteException, BundleWrapper.BundleException,
            CancelException, ServerException {
        // 添加头部
        if (!responseWriter.isFinished()) {
            // The header block goes out before any file bytes, and only if no header was sent on
            // an earlier attempt.
            final byte[] body = loadBytes(cacheEntry, responseWriter, url);
            checkCancelled();
            if (body == null) {
                return;
            }
            responseWriter.writeOnce(body, 0, body.length);
        }

        if (cacheEntry == null) {
            cacheEntry = fileCache.getEntry(cacheKey, requestInfo.contentInfo.type);
            if (cacheEntry == null) {
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
                // The returned bytes are not written here; the call is made for its side effect of
                // creating the entry from a network response, which is then read back and checked.
                loadBytes(null, responseWriter, url);

                cacheEntry = fileCache.getEntry(cacheKey, requestInfo.contentInfo.type);
                if (cacheEntry == null) {
                    throw new ResponseException(BarcodeHelper.decode("") + this.url + BarcodeHelper.decode("") + url);
                }
            }
        }

        CacheDownloadTask loader = null;
        PriorityFuture future = null;
        // 后台启动loader下载缓存
        if (cacheFile.length() < cacheEntry.contentLength) {
            loader = this.loader;
            if (loader == null || loader.isCancelled() || loader.isFinished()) {
                this.loader = loader = new CacheDownloadTask.Builder()
                        .setCacheManager(cacheManager).setFileCache(fileCache)
                        .setUrl(this.url).setCacheKey(cacheKey)
                        .setDataSource(new UrlQueue(url.url)).setHeaders(headers)
                        .setRequestInfo(requestInfo)
                        .setListener(new CacheDownloadTask.TaskListener() {
                            @Override
                            public void onFinished(CacheDownloadTask task) {
                                // The loader's byte and time counts are added to this task's
                                // totals, readers waiting on the loader lock are woken, and a
                                // finished loader clears the current key.
                                downloadedBytes.addAndGet(task.downloadedBytes.get());
                                costTime.addAndGet(task.costTime.get());
                                synchronized(task.lock) {
                                    task.lock.notifyAll();
                                }
                                if (task.isFinished()) {
                                    getCacheManager(SocketCacheTask.this).updateCurrentKey(isFromNetwork(), null);
                                }
                            }
                        })
                        .build();
                // The loader runs inside a PriorityFuture on the default thread pool; the future
                // is kept so the finally block can wait for it.
                future = new PriorityFuture<>(loader, null, 10, 1);
                final PriorityFuture myFuture = future;
                ThreadPools.executeDefault(new NamedTask(BarcodeHelper.decode("")) {
                    @Override
                    public void run() {
                        myFuture.run();
                    }
                });
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                }
            }
        }

        BundleWrapper wrapper = null;
        try {
            wrapper = new BundleWrapper(cacheFile, BarcodeHelper.decode(""));
            wrapper.seekTo(responseWriter.getOffset());
            byte[] cache = new byte[8 << 10];
            int len;

            // A positive limit caps the read. For example, with contentLength 1,000,000 and limit
            // 300,000 the loop stops at offset 300,000; with limit 0 it reads to 1,000,000.
            int limit = requestInfo.contentInfo.limit > 0
                    ? Math.min(cacheEntry.contentLength, requestInfo.contentInfo.limit)
                    : cacheEntry.contentLength;
            while (responseWriter.getOffset() < limit) {
                checkCancelled();
                // A read of zero or less means the reader has caught up with the bytes written so
                // far, not that the content is complete.
                len = wrapper.read(cache);
                if (len <= 0) {
                    loader = this.loader;
                    if (loader != null) {
                        // Errors recorded by the loader are rethrown here, so processRequests
                        // handles them as it would its own.
                        ServerException e = loader.getServerError();
                        if (e != null) {
                            throw e;
                        }
                        BundleWrapper.BundleException e2 = loader.getWriteError();
                        if (e2 != null) {
                            throw e2;
                        }
                    }
                    // loader已结束或不存在，缓存文件无法继续读取
                    if (loader == null || loader.isCancelled() || loader.isFinished()) {
                        if (CacheConfig.isDebug) {
                            BarcodeHelper.decode("");
                            BarcodeHelper.decode("");
                        }
                        throw new ResponseException(BarcodeHelper.decode("") + this.url + BarcodeHelper.decode("") + url);
                    }
                    checkCancelled();
                    // 等待loader
                    synchronized (loader.lock) {
                        try {
                            // Waits at most one second, or less if onFinished calls notifyAll,
                            // then the loop tries the read again.
                            loader.lock.wait(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    responseWriter.writeAndCount(cache, 0, len);
                }
                checkCancelled();
            }
            // 缓存数据读完
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                responseWriter.getOffset();
                BarcodeHelper.decode("");
            }
            finish();
        } finally {
            if (wrapper != null) {
                wrapper.close();
            }
            // Blocks until the loader started in this call has ended; a reused loader from an
            // earlier call is not awaited here.
            if (future != null) {
                try {
                    future.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void cancel() {
        // Cancelling the task also cancels the background loader.
        super.cancel();
        cancelLoader();
    }

    /**
     * Called by run: onStart after the request was parsed, onEnd after the socket is closed.
     */
    public interface TaskListener {
        void onStart(SocketCacheTask task);

        void onEnd(SocketCacheTask task);
    }

    public static final class Builder {
        public CacheBase protocol;
        public CacheStore config;
        public Socket socket;
        public TaskListener listener;

        /**
         * A null cache is rejected at once; build checks again that cache and socket were both
         * set.
         */
        public Builder setCache(CacheStore cache) {
            if (cache == null) {
                throw new IllegalArgumentException(BarcodeHelper.decode(""));
            }
            this.config = cache;
            return this;
        }

        public Builder setSocket(Socket socket) {
            if (socket == null) {
                throw new IllegalArgumentException(BarcodeHelper.decode(""));
            }
            this.socket = socket;
            return this;
        }

        public Builder setListener(TaskListener listener) {
            this.listener = listener;
            return this;
        }

        public SocketCacheTask build() {
            if (config == null || socket == null) {
                throw new IllegalArgumentException();
            }
            return new SocketCacheTask(this);
        }
    }

    /**
     * Writes to the player's socket stream in two modes: one header block at most, and body bytes
     * that advance the offset.
     */
    public static class ResponseWriter {
        private final OutputStream output;
        private boolean finished;
        private int offset;

        /**
         * fileOffset is the position in the content that the next body byte belongs to.
         */
        public ResponseWriter(OutputStream output, int fileOffset) {
            this.output = output;
            this.offset = fileOffset;
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * Only the first call writes; later calls do nothing, and the offset is never changed by a
         * header write.
         */
        public void writeOnce(byte[] bytes, int offset, int length) throws WriteException {
            if (!finished) {
                try {
                    output.write(bytes, offset, length);
                    finished = true;
                } catch (IOException e) {
                    throw new WriteException(e);
                }
            }
        }

        /**
         * 写入成功才累加偏移
         *
         * @throws WriteException
         */
        public void writeAndCount(byte[] bytes, int offset, int length) throws WriteException {
            // An IOException is wrapped in WriteException, which processRequests treats as a lost
            // player connection; the offset stays unchanged when the write fails.
            try {
                output.write(bytes, offset, length);
                this.offset += length;
            } catch (IOException e) {
                throw new WriteException(e);
            }
        }

        public int getOffset() {
            return offset;
        }
    }
}
