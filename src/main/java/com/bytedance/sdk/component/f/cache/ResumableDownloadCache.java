/*
 * Downloads a URL into a file under a cache directory, resuming from a partial temp file when the
 * server's response headers allow it. initFiles must run first to set cacheFile and tempFile,
 * since both download paths fail or return null while either is null. downloadAsync reports
 * through a DownloadListener from an enqueued call, while downloadSync blocks and returns a
 * NetResponse or null. Both paths return a non-empty cacheFile at once, otherwise send a header
 * built from the temp file's length and write the body into tempFile at that offset. When the temp
 * file reaches the expected total it is renamed to cacheFile.
 */
package com.bytedance.sdk.component.f.cache;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.basead.click.SXt7_2;
import com.bytedance.sdk.component.http.core.Call;
import com.bytedance.sdk.component.http.core.Callback;
import com.bytedance.sdk.component.http.core.Headers;
import com.bytedance.sdk.component.http.core.HttpClient;
import com.bytedance.sdk.component.http.core.LoadTask;
import com.bytedance.sdk.component.http.core.SignalBase;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.listener.DownloadListener;
import com.bytedance.sdk.component.support.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Holds the target file paths as mutable public state shared by both download paths and by
 * deleteFiles. The URL, client, request id and header helpers come from BaseRequest.
 */
public class ResumableDownloadCache extends BaseRequest {
    /**
     * Final downloaded file; a non-empty copy on disk is returned without any network call.
     */
    public File cacheFile;
    /**
     * Partial download; its current length is the resume offset, and it is renamed to cacheFile
     * once complete.
     */
    public File tempFile;

    public ResumableDownloadCache(HttpClient client) {
        super(client);
    }

    /**
     * A plain file sitting at cacheDir is deleted so the directory can be created in its place.
     * The temp file's name is derived from an encoded form of cacheKey through SXt7_2.A, so it
     * sits in the same directory as cacheFile without sharing its name.
     */
    public void initFiles(String cacheDir, String cacheKey) {
        File file = new File(cacheDir);
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        this.cacheFile = new File(cacheDir, cacheKey);
        this.tempFile = new File(cacheDir, SXt7_2.A("", Base64Encoder.encode(cacheKey)));
    }

    /**
     * An existing non-empty cacheFile is reported as a synthetic success (code 200, both
     * timestamps set to now) with that file attached. Otherwise the network download is enqueued
     * and the results arrive on the Callback.
     */
    public void downloadAsync(final DownloadListener listener) {
        if (this.cacheFile == null || this.tempFile == null) {
            if (listener != null) {
                listener.onFailed(this, new IOException(StringDecoder.decode("")));
            }
        } else if (this.cacheFile.exists() && this.cacheFile.length() != 0 && listener != null) {
            long currentTimeMillis = System.currentTimeMillis();
            NetResponse response = new NetResponse(true, 200, StringDecoder.decode(""), null, null, currentTimeMillis, currentTimeMillis);
            response.setFile(this.cacheFile);
            listener.onResult(this, response);
        } else {
            // The temp file's length is the byte offset to resume from, and it is clamped to zero
            // so offsets and the header value are never negative.
            long length = this.tempFile.length();
            if (length < 0) {
                length = 0;
            }
            // Copied into a final local so the callback reads the same offset that went into the
            // request header.
            final long startOffset = length;
            LoadTask.Builder contextTag = new LoadTask.Builder().tag(getRequestId());
            // The request header value embeds the resume offset, e.g. a 1000-byte temp file puts
            // 1000 into the value.
            addHeader(StringDecoder.decode(""), StringDecoder.decode("") + length + StringDecoder.decode(""));
            if (TextUtils.isEmpty(url)) {
                listener.onFailed(this, new IOException(StringDecoder.decode("")));
                return;
            }
            // A URL the builder rejects with IllegalArgumentException is reported as an
            // IOException and no call is made.
            try {
                contextTag.url(url);
            } catch (IllegalArgumentException e) {
                listener.onFailed(this, new IOException(StringDecoder.decode("")));
                return;
            }
            // Headers are applied to the builder only after the URL is validated and the offset
            // header has been added.
            applyHeaders(contextTag);
            client.newCall(contextTag.get().build()).enqueue(new Callback() {
                // On a transport failure, both cacheFile and tempFile are deleted after the
                // listener is told. The next attempt therefore starts from offset zero.
                @Override
                public void onFailure(Call call, IOException exception) {
                    DownloadListener downloadListener = listener;
                    if (downloadListener != null) {
                        downloadListener.onFailed(ResumableDownloadCache.this, exception);
                    }
                    ResumableDownloadCache.this.deleteFiles();
                }

                // Headers are copied into a map used for every later check. A non-successful
                // status is passed to onResult without a file. Otherwise the body is streamed into
                // tempFile and the outcome is reported through onResult or onFailed.
                @Override
                public void onResponse(Call call, SignalBase response) throws IOException {
                    long totalLength;
                    long writeOffset;
                    if (listener == null) {
                        return;
                    }
                    HashMap<String, String> headerMap = new HashMap<>();
                    if (response == null) {
                        return;
                    }
                    Headers headers = response.headers();
                    if (headers != null) {
                        for (int i = 0; i < headers.size(); i++) {
                            headerMap.put(headers.name(i), headers.value(i));
                        }
                    }
                    NetResponse netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), headerMap, null, response.requestTime(), response.responseTime());
                    if (!response.isSuccessful()) {
                        listener.onResult(ResumableDownloadCache.this, netResponse);
                        return;
                    }
                    // A missing or non-positive body length falls back to the length parsed from
                    // the response headers, which is 0 when absent or unparsable.
                    long contentLength = response.body().contentLength();
                    if (contentLength <= 0) {
                        contentLength = ResumableDownloadCache.getContentLength(headerMap);
                    }
                    boolean isRangeSupported = ResumableDownloadCache.isRangeSupported(headerMap);
                    if (isRangeSupported) {
                        // With range support the body is only the remainder, so the total is
                        // remaining plus offset. Example: offset 1000 and 500 body bytes give
                        // 1500, and the header must then contain a string built from 1000 and
                        // 1499.
                        long expectedTotal = contentLength + startOffset;
                        String rangeHeader = headerMap.get(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(rangeHeader)) {
                            String expectedRange = StringDecoder.decode("") + startOffset + StringDecoder.decode("") + (expectedTotal - 1);
                            if (TextUtils.indexOf(rangeHeader, expectedRange) == -1) {
                                // A response header that does not contain the expected span means
                                // the body does not start at the offset. Both files are deleted so
                                // the next attempt restarts from zero.
                                ResumableDownloadCache.this.deleteFiles();
                                listener.onFailed(ResumableDownloadCache.this, new IOException(StringDecoder.decode("") + expectedRange + StringDecoder.decode("") + rangeHeader + StringDecoder.decode("") + ResumableDownloadCache.this.tempFile + StringDecoder.decode("")));
                                return;
                            }
                        }
                        totalLength = expectedTotal;
                    } else {
                        totalLength = contentLength;
                    }
                    // The temp file may already hold the whole resource. In that case it is
                    // renamed without reading the body, and the final progress is reported as
                    // total of total.
                    if (totalLength > 0 && ResumableDownloadCache.this.tempFile.exists() && ResumableDownloadCache.this.tempFile.length() == totalLength) {
                        if (ResumableDownloadCache.this.tempFile.renameTo(ResumableDownloadCache.this.cacheFile)) {
                            ResumableDownloadCache.this.notifyProgress(totalLength, totalLength, listener);
                            netResponse.setFile(ResumableDownloadCache.this.cacheFile);
                            listener.onResult(ResumableDownloadCache.this, netResponse);
                            return;
                        }
                        listener.onFailed(ResumableDownloadCache.this, new IOException(StringDecoder.decode("")));
                        return;
                    }
                    RandomAccessFile randomAccessFile = null;
                    try {
                        // If opening or seeking fails, writeOffset falls back to 0, and the first
                        // write on a null file throws into the catch below, which reports failure.
                        randomAccessFile = new RandomAccessFile(ResumableDownloadCache.this.tempFile, StringDecoder.decode(""));
                        // Resuming seeks past the bytes already present. Without range support the
                        // body is the whole resource, so the file is truncated to avoid stale
                        // trailing bytes.
                        if (isRangeSupported) {
                            randomAccessFile.seek(startOffset);
                            writeOffset = startOffset;
                        } else {
                            randomAccessFile.setLength(0L);
                            writeOffset = 0;
                        }
                    } catch (Throwable t) {
                        writeOffset = 0;
                    }
                    byte[] buffer = new byte[16384];
                    InputStream inputStream = null;
                    try {
                        inputStream = response.body().byteStream();
                        // The stream is wrapped for decompression only once, when the headers mark
                        // it as compressed and it is not already a GZIPInputStream.
                        if (ResumableDownloadCache.isGzipEncoded(headerMap) && !(inputStream instanceof GZIPInputStream)) {
                            inputStream = new GZIPInputStream(inputStream);
                        }
                        long readTotal = 0;
                        int buffered = 0;
                        while (true) {
                            // Each read fills the buffer from position buffered, so at most 16384
                            // bytes are held before a write.
                            int read = inputStream.read(buffer, buffered, 16384 - buffered);
                            if (read == -1) {
                                break;
                            }
                            buffered += read;
                            readTotal += read;
                            // write out once a full block is buffered or the expected end is reached
                            if (readTotal % 16384 == 0 || readTotal == totalLength - startOffset) {
                                randomAccessFile.seek(writeOffset);
                                randomAccessFile.write(buffer, 0, buffered);
                                writeOffset += buffered;
                                buffered = 0;
                            }
                            // Progress is reported after every read as an absolute position, so a
                            // resumed download starts above zero.
                            ResumableDownloadCache.this.notifyProgress(startOffset + readTotal, totalLength, listener);
                        }
                        // Any bytes still buffered at end of stream are written. This covers
                        // bodies whose real length differs from the expected one.
                        if (buffered != 0) {
                            randomAccessFile.seek(writeOffset);
                            randomAccessFile.write(buffer, 0, buffered);
                        }
                        // Without range support the expected total is replaced by the file's
                        // actual length. Completion then only requires a non-empty temp file.
                        if (!isRangeSupported) {
                            totalLength = ResumableDownloadCache.this.tempFile.length();
                        }
                        if (totalLength > 0 && ResumableDownloadCache.this.tempFile.exists() && ResumableDownloadCache.this.tempFile.length() == totalLength) {
                            if (ResumableDownloadCache.this.tempFile.renameTo(ResumableDownloadCache.this.cacheFile)) {
                                ResumableDownloadCache.this.notifyProgress(totalLength, totalLength, listener);
                                netResponse.setFile(ResumableDownloadCache.this.cacheFile);
                                listener.onResult(ResumableDownloadCache.this, netResponse);
                            } else {
                                listener.onFailed(ResumableDownloadCache.this, new IOException(StringDecoder.decode("")));
                            }
                        } else {
                            // The failure message ends with whether the temp file length matched
                            // the total.
                            listener.onFailed(ResumableDownloadCache.this, new IOException(StringDecoder.decode("") + (ResumableDownloadCache.this.tempFile.length() == totalLength)));
                        }
                    } catch (Throwable t) {
                        try {
                            LogUtil.logDefault(StringDecoder.decode(""));
                            t.printStackTrace();
                            listener.onFailed(ResumableDownloadCache.this, new IOException(t.getMessage()));
                            // On a read or write error the partial temp file is kept only when
                            // ranges are supported, so a later call can resume from it.
                            if (!isRangeSupported) {
                                ResumableDownloadCache.deleteFilesOf(ResumableDownloadCache.this);
                            }
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable closeError) {
                                    LogUtil.logDefault(StringDecoder.decode(""));
                                }
                            }
                            try {
                                randomAccessFile.close();
                            } catch (Throwable closeError) {
                                LogUtil.logDefault(StringDecoder.decode(""));
                            }
                        }
                        return;
                    }
                    // On the normal path both streams are closed here. The error path closes them
                    // in its own finally block and returns before this point.
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        LogUtil.logDefault(StringDecoder.decode(""));
                    }
                    try {
                        randomAccessFile.close();
                    } catch (Throwable closeError) {
                        LogUtil.logDefault(StringDecoder.decode(""));
                    }
                }
            });
        }
    }

    /**
     * Progress is forwarded only when a listener exists, so callers may pass null.
     */
    public void notifyProgress(long current, long total, DownloadListener downloadListener) {
        if (downloadListener != null) {
            downloadListener.onProgress(this, current, total);
        }
    }

    /**
     * Blocking version of the download. It returns the cached file, the newly completed file or
     * null; it gives null for any error, including non-successful statuses, and reports no cause.
     */
    public NetResponse downloadSync() {
        NetResponse netResponse = null;
        if (this.cacheFile == null || this.tempFile == null) {
            return null;
        }
        if (this.cacheFile.exists() && this.cacheFile.length() != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            netResponse = new NetResponse(true, 200, StringDecoder.decode(""), null, null, currentTimeMillis, currentTimeMillis);
            netResponse.setFile(this.cacheFile);
            return netResponse;
        }
        long length = this.tempFile.length();
        if (length < 0) {
            length = 0;
        }
        LoadTask.Builder contextTag = new LoadTask.Builder().tag(getRequestId());
        addHeader(StringDecoder.decode(""), StringDecoder.decode("") + length + StringDecoder.decode(""));
        // An empty or rejected URL yields null without a network call.
        if (TextUtils.isEmpty(url)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return null;
        }
        try {
            contextTag.url(url);
        } catch (IllegalArgumentException e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return null;
        }
        applyHeaders(contextTag);
        LoadTask request = contextTag.get().build();
        try {
            // Runs on the calling thread. An IOException from here, or from any step outside the
            // inner streaming try, deletes both files and returns null.
            SignalBase response = client.newCall(request).execute();
            if (response == null) {
                return null;
            }
            if (!response.isSuccessful()) {
                return null;
            }
            HashMap<String, String> headerMap = new HashMap<>();
            Headers headers = response.headers();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    headerMap.put(headers.name(i), headers.value(i));
                }
            }
            netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), headerMap, null, response.requestTime(), response.responseTime());
            long bodyLength = response.body().contentLength();
            // Body length first, header-derived length if the body reports none.
            long totalLength = bodyLength <= 0 ? parseContentLength(headerMap) : bodyLength;
            // The temp file length is read again here. It is the base for the expected total and
            // for the offset string compared against the response header.
            long existingLength = this.tempFile.length();
            boolean rangeSupported = checkRangeSupport(headerMap);
            if (rangeSupported) {
                // Same arithmetic as the asynchronous path: remaining body plus bytes already on
                // disk.
                long expectedTotal = existingLength + totalLength;
                String rangeHeader = headerMap.get(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(rangeHeader)) {
                    String expectedRange = StringDecoder.decode("") + existingLength + StringDecoder.decode("") + (expectedTotal - 1);
                    if (TextUtils.indexOf(rangeHeader, expectedRange) == -1) {
                        LogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + expectedRange + StringDecoder.decode("") + rangeHeader + StringDecoder.decode("") + this.tempFile + StringDecoder.decode(""));
                        // A mismatched response span discards both files and returns null.
                        deleteFiles();
                        return null;
                    }
                }
                totalLength = expectedTotal;
            }
            // An already complete temp file is promoted without reading the body. A failed rename
            // returns null and leaves the temp file in place.
            if (totalLength > 0 && this.tempFile.exists() && this.tempFile.length() == totalLength) {
                if (!this.tempFile.renameTo(this.cacheFile)) {
                    LogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    return null;
                }
                netResponse.setFile(this.cacheFile);
                return netResponse;
            }
            RandomAccessFile randomAccessFile = null;
            long writeOffset = 0;
            try {
                randomAccessFile = new RandomAccessFile(this.tempFile, StringDecoder.decode(""));
                // A resume seeks to the offset sent in the request header; otherwise the file is
                // truncated and writing starts at 0.
                if (rangeSupported) {
                    randomAccessFile.seek(length);
                    writeOffset = length;
                } else {
                    randomAccessFile.setLength(0L);
                }
            } catch (Throwable t) {
            }
            byte[] buffer = new byte[16384];
            InputStream inputStream = null;
            try {
                inputStream = response.body().byteStream();
                if (isGzipEncoded(headerMap) && !(inputStream instanceof GZIPInputStream)) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                int buffered = 0;
                long readTotal = 0;
                int read;
                while (true) {
                    read = inputStream.read(buffer, buffered, 16384 - buffered);
                    if (read == -1) {
                        break;
                    }
                    buffered += read;
                    readTotal += read;
                    // write out once a full block is buffered or the expected end is reached
                    if (readTotal % 16384 == 0 || readTotal == totalLength - length) {
                        randomAccessFile.seek(writeOffset);
                        randomAccessFile.write(buffer, 0, buffered);
                        writeOffset += buffered;
                        buffered = 0;
                    }
                }
                if (read != 0) {
                    randomAccessFile.seek(writeOffset);
                    randomAccessFile.write(buffer, 0, buffered);
                }
                // With no prior bytes, or without range support, completion is measured against
                // the actual file length instead of the declared one.
                if (!rangeSupported || length == 0) {
                    totalLength = this.tempFile.length();
                }
                if (totalLength > 0 && this.tempFile.exists() && this.tempFile.length() == totalLength) {
                    if (this.tempFile.renameTo(this.cacheFile)) {
                        netResponse.setFile(this.cacheFile);
                        return netResponse;
                    }
                    return null;
                }
                LogUtil.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + (this.tempFile.length() == totalLength));
                return null;
            } catch (Throwable t) {
                LogUtil.logDefault(StringDecoder.decode(""));
                t.printStackTrace();
                // As in the asynchronous path, partial data is kept only when the server supports
                // ranges.
                if (!rangeSupported) {
                    deleteFiles();
                    return null;
                }
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        LogUtil.logDefault(StringDecoder.decode(""));
                    }
                }
                try {
                    randomAccessFile.close();
                } catch (Throwable closeError) {
                    LogUtil.logDefault(StringDecoder.decode(""));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            deleteFiles();
            return null;
        }
    }

    /**
     * Raw-Map entry point used by the asynchronous callback; it delegates to the typed parser.
     */
    public static long getContentLength(Map headers) {
        return parseContentLength(headers);
    }

    /**
     * Checks two header keys in order, and the first present key wins. A missing, empty or
     * non-numeric value gives 0, which callers treat as unknown length.
     */
    private static long parseContentLength(Map<String, String> headers) {
        String value = null;
        if (headers.containsKey(StringDecoder.decode(""))) {
            value = headers.get(StringDecoder.decode(""));
        } else if (headers.containsKey(StringDecoder.decode(""))) {
            value = headers.get(StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        long result = 0;
        try {
            result = value != null ? Long.valueOf(value).longValue() : 0L;
        } catch (Throwable t) {
        }
        return result;
    }

    public static boolean isRangeSupported(Map headers) {
        return checkRangeSupport(headers);
    }

    /**
     * Support is decided by three checks in order: either of two headers equals a fixed value, or
     * a third header, with a second header as fallback when it is empty, starts with a fixed
     * prefix.
     */
    private static boolean checkRangeSupport(Map<String, String> headers) {
        if (TextUtils.equals(headers.get(StringDecoder.decode("")), StringDecoder.decode(""))) {
            return true;
        }
        if (TextUtils.equals(headers.get(StringDecoder.decode("")), StringDecoder.decode(""))) {
            return true;
        }
        String rangeHeader = headers.get(StringDecoder.decode(""));
        if (TextUtils.isEmpty(rangeHeader)) {
            rangeHeader = headers.get(StringDecoder.decode(""));
        }
        if (rangeHeader != null && rangeHeader.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    /**
     * Compressed only when a single header exactly equals one fixed value; a null or different
     * value gives false.
     */
    private static boolean checkGzipEncoding(Map<String, String> headers) {
        String encoding = headers.get(StringDecoder.decode(""));
        if (TextUtils.equals(encoding, StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    public static boolean isGzipEncoded(Map headers) {
        return checkGzipEncoding(headers);
    }

    /**
     * Deletes both files and ignores any Throwable from either delete. The temp file is still
     * attempted if deleting cacheFile fails.
     */
    private void deleteFiles() {
        try {
            this.cacheFile.delete();
        } catch (Throwable t) {
        }
        try {
            this.tempFile.delete();
        } catch (Throwable t) {
        }
    }

    /**
     * Static access to deleteFiles for code outside the instance, such as the anonymous callback's
     * error path.
     */
    public static void deleteFilesOf(ResumableDownloadCache resumableDownloadCache) {
        resumableDownloadCache.deleteFiles();
    }
}
