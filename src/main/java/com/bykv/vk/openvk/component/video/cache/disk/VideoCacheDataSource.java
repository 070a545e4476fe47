/*
 * Serves reads of one video resource from a disk file while an asynchronous HTTP download is still
 * filling it. The constructor opens the finished cache file if it exists; otherwise it opens the
 * temporary file and resumes the download from that file's current length. The download callback
 * writes 8192-byte blocks into the shared RandomAccessFile under a common lock, publishes the
 * total length, and renames the temporary file to the cache file once the lengths match. read and
 * getContentLength poll under the same lock until enough bytes are on disk, a length is known, or
 * their time budget runs out.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.SdkContext;
import com.bykv.vk.openvk.component.video.api.model.CacheConfig;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.util.CacheFileUtils;
import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.Callback;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.LoadTask;
import com.bytedance.sdk.component.net.http.ResponseBody;
import com.bytedance.sdk.component.net.http.SignalBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

/**
 * 用于整体缓存的Cache DataSource
 */
public class VideoCacheDataSource implements DataSource {

    /**
     * Supplies the directory, key, URL and the three network timeouts used below.
     */
    private final CacheConfig config;
    private File tempFile;  // 临时存放未完整下载的文件
    /**
     * The finished file; throughout the class, its existence is the only test for a complete
     * download.
     */
    private File cacheFile;
    /**
     * Guards the shared file handle and its swap during promotion. The waits on it are timed, so
     * pollers wake on their own.
     */
    private final Object lock = new Object();
    /**
     * Integer.MIN_VALUE means the length is not known yet, and getContentLength keeps waiting
     * while it holds. A response sets it to the body length plus offset; a failure sets it to -1
     * or fallbackLength, which ends that wait.
     */
    private volatile long totalLength = Integer.MIN_VALUE;
    /**
     * Bytes already in the temporary file when this instance was built. The download starts there
     * and adds it to the body length: for example, 100000 bytes on disk and a body of 400000 give
     * totalLength 500000.
     */
    private long offset = 0L;
    /**
     * Length published on unsuccessful responses; nothing shown assigns it after initialisation,
     * so it stays -1.
     */
    private volatile long fallbackLength = -1L;

    /**
     * Set by close; ends the polling loop in read.
     */
    private volatile boolean closed = false;
    /**
     * True only while the response was successful and its stream was read without throwing;
     * promotion checks it.
     */
    private volatile boolean success = false;
    /**
     * The one handle shared by the writer callback and readers; promoteTempFile replaces it.
     */
    private RandomAccessFile file = null;

    public VideoCacheDataSource(Context context, CacheConfig config) {
        this.config = config;
        try {
            this.tempFile = CacheFileUtils.getTempFile(config.getDirectory(), config.getKey());
            this.cacheFile = CacheFileUtils.getCacheFile(config.getDirectory(), config.getKey());

            //完整缓存文件已存在时直接读取，否则读写临时文件并继续下载
            if (cacheExists()) {
                this.file = new RandomAccessFile(cacheFile, BarcodeHelper.decode(""));
            } else {
                this.file = new RandomAccessFile(tempFile, BarcodeHelper.decode(""));
            }
            // A download is started only when the finished file is absent.
            if (!cacheExists()) {
                // The resume point is the number of bytes already present.
                offset = tempFile.length();
                startDownload();
            }
        } catch (Throwable e) {
            // Any setup failure is only logged, so file can stay null and no download is started.
            Logger2.debugObjects(BarcodeHelper.decode(""), BarcodeHelper.decode(""), config.getUrl(),
                    BarcodeHelper.decode(""));
        }
    }

    private boolean cacheExists() {
        return cacheFile.exists();
    }

    /**
     * Number of bytes readable right now; read compares each requested position against it.
     */
    private long getCachedLength() {
        return cacheExists() ? cacheFile.length() : tempFile.length();
    }

    /**
     * Runs under lock so no reader seeks or reads while the handle is being swapped. It returns
     * early if another path already produced the cache file.
     */
    private void promoteTempFile() throws IOException {
        synchronized (lock) {
            if (cacheExists()) {
                Logger2.debugObjects(BarcodeHelper.decode(""), BarcodeHelper.decode(""), config.getUrl(),
                        config.getKey());
                return;
            }
            try {
                //重命名成功，直接多线程访问reader，重命名失败，抛出异常，下次重新处理
                if (tempFile.renameTo(cacheFile)) {
                    // Closes the handle on the temporary file and opens a new one on the renamed
                    // file, so later reads use the finished file.
                    if (file != null) {
                        file.close();
                    }
                    file = new RandomAccessFile(cacheFile, BarcodeHelper.decode(""));
                    Logger2.debugObjects(BarcodeHelper.decode(""), BarcodeHelper.decode(""), config.getKey(),
                            config.getUrl());
                } else {
                    // The rename failure is caught just below and only logged, so the temporary
                    // file stays. A later instance with the same key then finds no cache file and
                    // resumes from the temporary file's length.
                    throw new IOException(BarcodeHelper.decode("") + tempFile + BarcodeHelper.decode("") + cacheFile
                            + BarcodeHelper.decode(""));
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger2.info(BarcodeHelper.decode(""), throwable.getMessage());
            }
        }
    }

    /**
     * 返回下载file总长度
     */
    @Override
    public long getContentLength() throws IOException {
        // A complete file reports its length straight from disk.
        if (cacheExists()) {
            totalLength = cacheFile.length();
        } else {
            // 先读取连接才能读到content-length
            synchronized (lock) {
                // Each pass waits 5 ms but adds 15 to the counter. The counter passes 20000 after
                // 1334 passes (20010), and the method then returns -1.
                long time = 0;
                while (totalLength == Integer.MIN_VALUE) {
                    try {
                        Logger2.info(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                        time += 15;
                        lock.wait(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt is reported to the caller as an IOException.
                        throw new IOException(BarcodeHelper.decode(""));
                    }
                    if (time > 20000) {
                        return -1L;
                    }
                }
            }
        }
        Logger2.debugObjects(BarcodeHelper.decode(""), BarcodeHelper.decode(""), totalLength);
        return totalLength;
    }

    /**
     * 启动异步下载
     */
    public void startDownload() {
        final HttpClient.Builder builder;
        // Reuses the shared client's builder when one exists, so its settings carry over before
        // the timeouts are applied.
        if (SdkContext.getHttpClient() != null) {
            builder = SdkContext.getHttpClient().newBuilder();
        } else {
            builder = new HttpClient.Builder(BarcodeHelper.decode(""));
        }
        //设置各种网络参数
        long connectTimeout = config.getConnectTimeout();
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
        HttpClient client = builder.build();
        // The request built below carries offset in a header value and is enqueued. This method
        // returns at once, and all disk writes happen on the callback thread.
        Logger2.debugObjects(BarcodeHelper.decode(""), BarcodeHelper.decode(""), offset, BarcodeHelper.decode(""),
                config.getKey());
        //读取数据
        client.newCall(new LoadTask.Builder().addHeader(BarcodeHelper.decode(""),
                        BarcodeHelper.decode("") + offset + BarcodeHelper.decode("")).url(config.getUrl()).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        success = false;
                        totalLength = -1;
                    }

                    @Override
                    public void onResponse(Call call, SignalBase response) throws IOException {
                        if (response != null) {
                            InputStream inputStream = null;
                            ResponseBody responseBody = null;
                            try {
                                success = response.isSuccessful();
                                // A non-successful status publishes fallbackLength, and no body is
                                // read.
                                if (!success) {
                                    success = false;
                                    totalLength = fallbackLength;
                                } else {
                                    responseBody = response.body();
                                }
                                if (success && responseBody != null) {
                                    // The body holds only the bytes after offset, so offset is
                                    // added back to get the full resource length.
                                    totalLength = responseBody.contentLength() + offset;
                                    inputStream = responseBody.byteStream();
                                }
                                if (inputStream != null) {//下载数据
                                    // The buffer accumulates across several stream reads;
                                    // currBlockOffset counts the pending bytes that have not been
                                    // written yet.
                                    byte[] buffer = new byte[8192]; //读取块长度
                                    long destPos = offset;
                                    int currBlockOffset = 0;
                                    long srcReadLen = 0;
                                    while (true) {
                                        // 读取流的阻塞方法
                                        int read = inputStream.read(buffer, currBlockOffset, 8192 - currBlockOffset);
                                        if (read == -1) {
                                            //说明缓存完成
                                            break;
                                        }
                                        currBlockOffset += read;
                                        srcReadLen += read;
                                        boolean need_write = false;
                                        // 1,满足一个数据块大小 2,剩余小于一个数据块
                                        if (srcReadLen % 8192 == 0
                                                || srcReadLen == totalLength - offset) {
                                            need_write = true;
                                        }
                                        Logger2.debugObjects(BarcodeHelper.decode(""), BarcodeHelper.decode(""),
                                                need_write, BarcodeHelper.decode(""), currBlockOffset,
                                                BarcodeHelper.decode(""), totalLength,
                                                BarcodeHelper.decode(""), srcReadLen,
                                                BarcodeHelper.decode(""), offset,
                                                BarcodeHelper.decode(""), config.getKey(),
                                                BarcodeHelper.decode(""), config.getUrl());
                                        if (need_write) {
                                            // Holding lock keeps the write's seek and data from
                                            // interleaving with a reader's seek on the same
                                            // handle. destPos then advances past the written
                                            // bytes.
                                            synchronized (lock) {
                                                //写入文件
                                                CacheFileUtils.write(file, buffer, Long.valueOf(destPos).intValue(),
                                                        currBlockOffset, config.getKey());
                                                //重置读取缓冲区位置
                                                destPos += currBlockOffset;
                                                currBlockOffset = 0;
                                            }
                                        }
                                    }

                                    Logger2.debugObjects(BarcodeHelper.decode(""), BarcodeHelper.decode(""),
                                            offset, BarcodeHelper.decode(""),
                                            totalLength, BarcodeHelper.decode(""),
                                            srcReadLen, BarcodeHelper.decode(""),
                                            srcReadLen == totalLength - offset,
                                            BarcodeHelper.decode(""), config.getUrl());
                                }
                            } catch (Throwable ex) {
                                // Any error while streaming marks the download failed, so
                                // promotion is skipped.
                                success = false;
                                totalLength = fallbackLength;
                                ex.printStackTrace();
                            } finally {
                                try {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    if (responseBody != null) {
                                        responseBody.close();
                                    }
                                    response.close();//关闭连接
                                    // Promotion requires the on-disk length to equal the expected
                                    // total, so a truncated stream leaves the temporary file in
                                    // place for a later resume.
                                    if (success && tempFile.length() == totalLength) {
                                        promoteTempFile();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A null response is treated like an unsuccessful one.
                            success = false;
                            totalLength = fallbackLength;
                        }
                    }
                });
    }

    /**
     * 读取数据
     */
    @Override
    public int read(long position, byte[] buffer, int offset, int size) throws IOException {
        try {
            // Reading at the known total length signals end of data without touching the file.
            if (position == totalLength) {
                return -1;
            }
            //整体缓存，能读到文件说明缓存成功
            long time = 0;
            int readResult = 0;
            // Each pass either reads the bytes already on disk at position, or waits 33 ms and
            // adds 33 to the counter. The first positive read result is returned.
            while (!closed) {
                synchronized (lock) {
                    long curCacheSize = getCachedLength();
                    if (position < curCacheSize) {
                        Logger2.info(BarcodeHelper.decode(""),
                                BarcodeHelper.decode("") + position + BarcodeHelper.decode(""));
                        file.seek(position);
                        readResult = file.read(buffer, offset, size);
                    } else {
                        Logger2.debugObjects(BarcodeHelper.decode(""), BarcodeHelper.decode(""), position,
                                BarcodeHelper.decode(""), curCacheSize);
                        time += 33;
                        lock.wait(33);
                    }
                }
                if (readResult > 0) {
                    return readResult;
                }

                // The counter reaches 20000 after 607 waits (20031), and the caller then gets a
                // SocketTimeoutException.
                if (time >= 20000) {
                    SocketTimeoutException e = new SocketTimeoutException();
                    throw e;
                }
            }
            // Reached only after close, which the caller sees as end of data.
            return -1;
        } catch (IOException ioe) {
            throw ioe;
        } catch (Throwable e) {
            // Non-IO failures, such as a null handle, are wrapped in a plain IOException.
            throw new IOException();
        }
    }

    @Override
    public void close() {
        // Closes the handle once and refreshes the last-modified time of both files. Errors are
        // printed and ignored.
        try {
            if (!closed) {
                file.close();
            }

            if (tempFile != null) {
                tempFile.setLastModified(System.currentTimeMillis());
            }

            if (cacheFile != null) {
                cacheFile.setLastModified(System.currentTimeMillis());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Set even if closing threw, so any read still polling stops on its next pass.
        closed = true;
    }
}
