/*
 * Downloads one video's bytes into a partial file in the cache directory, resuming from however
 * many bytes that file already holds, and passes progress, success and failure to every registered
 * listener. PreloadTaskRegistry creates a task and calls addListener, and the first listener
 * starts the HTTP call unless the cache file exists or enough bytes are already present. The
 * callback streams the body into the partial file through an 8 KB buffer and renames it to the
 * cache file once a whole download is complete. Whenever the callback finishes, it removes the
 * task from the registry. The volatile cancelled flag, set by the registry, stops the copy loop
 * between reads.
 */
package com.bykv.vk.openvk.component.video.preload;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.bykv.vk.openvk.component.video.api.SdkContext;
import com.bykv.vk.openvk.component.video.api.model.CacheConfig;
import com.bykv.vk.openvk.component.video.api.preload.Preloader;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.util.CacheFileUtils;
import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.Callback;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.LoadTask;
import com.bytedance.sdk.component.net.http.ResponseBody;
import com.bytedance.sdk.component.net.http.SignalBase;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PreloadTask {
    /**
     * Set when a download starts and never cleared here; while it is set, later listeners are only
     * added under the shared lock, so they receive the running download's callbacks.
     */
    private volatile boolean downloading;
    /**
     * Written by PreloadTaskRegistry.cancel and read by the thread that runs the HTTP callback.
     */
    private volatile boolean cancelled = false;
    /**
     * Iterated under the Preloader.Listener class lock, which every PreloadTask shares rather than
     * each task having its own.
     */
    private final List<Preloader.Listener> listeners = new ArrayList<>();

    private Context context;
    private CacheConfig model;
    /**
     * Both paths come from the cache dir and key: the partial file receives bytes as they arrive,
     * and the cache file is the finished copy after the rename.
     */
    private File partialFile = null;
    private File cacheFile = null;

    public PreloadTask(Context context, CacheConfig model) {
        this.downloading = false;
        this.context = context;
        this.model = model;
        this.partialFile = CacheFileUtils.getHashedFile(model.getCacheDir(), model.getKey());
        this.cacheFile = CacheFileUtils.getFile(model.getCacheDir(), model.getKey());
    }

    /**
     * Called after any error during the copy so that a half-written file is not resumed later;
     * errors while deleting are only printed.
     */
    private void deleteFiles() {
        try {
            cacheFile.delete();
            partialFile.delete();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Turns the finished partial file into the cache file; a failed rename is only logged and
     * never reported to listeners.
     */
    private void renamePartialFile() {
        try {
            if (!partialFile.renameTo(this.cacheFile)) {
                throw new IOException(StringDecoder.decode("") + partialFile
                        + StringDecoder.decode("") + cacheFile + StringDecoder.decode(""));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger2.info(StringDecoder.decode(""), t.getMessage());
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * When no download is running, this call decides what happens. If the cache file is missing
     * and either a whole file is wanted or the partial file is shorter than getSize(), state
     * becomes 0 and a download starts. Otherwise the data counts as present: state becomes 1,
     * listeners get onProgress with 200, and the task leaves the registry. Example: with size
     * 500000, a 500000-byte partial file and isWhole false, the download is skipped.
     */
    public void addListener(Preloader.Listener listener) {
        if (downloading) {
            synchronized (Preloader.Listener.class) {
                this.listeners.add(listener);
            }
        } else {
            this.listeners.add(listener);
            if (!cacheFile.exists() && (model.isWhole() || partialFile.length() < model.getSize())) {
                this.downloading = true;
                model.setState(0);
                startDownload();
            } else {
                Logger2.info(StringDecoder.decode(""), StringDecoder.decode(""));
                model.setState(1);
                this.notifyProgress(model, 200);
                PreloadTaskRegistry.cancel(model);
            }
        }
    }

    /**
     * Derives the client from the shared SDK client when one is set, otherwise from a new builder,
     * and applies the model's three timeouts in milliseconds.
     */
    private void startDownload() {
        HttpClient.Builder builder;
        if(SdkContext.getHttpClient() != null) {
            builder = SdkContext.getHttpClient().newBuilder();
        } else {
            builder = new HttpClient.Builder(StringDecoder.decode(""));
        }
        builder.connectTimeout(model.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(model.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(model.getWriteTimeout(), TimeUnit.MILLISECONDS);
        HttpClient client = builder.build();
        LoadTask.Builder requestBuilder = new LoadTask.Builder();
        // Bytes already on disk; the request continues from here, and this is also the file offset
        // for the first write.
        long downloadedLength = partialFile.length();
        // Whole downloads put only the current length into the header value, while partial
        // preloads also append getSize() as the end.
        if (model.isWhole()) {
            requestBuilder
                    .addHeader(StringDecoder.decode(""), StringDecoder.decode("") + downloadedLength + StringDecoder.decode(""))
                    .url(model.getUrl())
                    .get()
                    .build();
        } else {
            requestBuilder
                    .addHeader(StringDecoder.decode(""), StringDecoder.decode("") + downloadedLength + StringDecoder.decode("") + model.getSize())
                    .url(model.getUrl())
                    .get()
                    .build();
        }
        // enqueue hands the request to the client, and results arrive only through the callback
        // below.
        Call call = client.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report code 601 and drop the task from the registry, so a later
                // submit for the key builds a new task.
                notifyFailure(model, 601,  e.getMessage());
                PreloadTaskRegistry.cancel(model);
            }

            @Override
            public void onResponse(Call call, SignalBase response) throws IOException {
                ResponseBody responseBody = null;
                RandomAccessFile randomAccess = null;
                InputStream inputStream = null;
                long totalBytes = 0;
                long downloadedBytes = downloadedLength;
                try {
                    if (response == null) {
                        notifyFailure(model, 601, StringDecoder.decode(""));
                        return;
                    }
                    if (!response.isSuccessful()) {//响应失败
                        notifyFailure(model, response.code(), response.message());
                        return;
                    }

                    responseBody = response.body();
                    if (responseBody != null) {
                        // Expected final file length is the bytes already on disk plus this
                        // response's content length; for example, 300000 on disk and a 200000-byte
                        // body give 500000.
                        totalBytes = downloadedLength + responseBody.contentLength();
                        inputStream = responseBody.byteStream();
                    }
                    if (inputStream == null) {
                        notifyFailure(model, response.code(), response.message());
                        return;
                    }
                    randomAccess = new RandomAccessFile(partialFile, StringDecoder.decode(""));

                    // bytesRead counts buffered bytes not yet written, receivedBytes counts every
                    // byte of this response, and downloadedBytes is the file offset for the next
                    // write.
                    int bufferSize = 8192;
                    byte[] bytes = new byte[bufferSize];
                    int bytesRead = 0;
                    long receivedBytes = 0;

                    int len;
                    while (true) {
                        // Each read fills only the free tail of the buffer, so data is written
                        // once the buffer is full or the body is complete.
                        len = inputStream.read(bytes, bytesRead, bufferSize - bytesRead);
                        // At end of stream, anything still buffered is flushed, whole downloads
                        // whose partial file reached totalBytes are renamed, and progress is
                        // reported with the HTTP code.
                        if (len == -1) {
                            if (bytesRead > 0) {
                                CacheFileUtils.writeToFile(randomAccess, bytes, Long.valueOf(downloadedBytes).intValue(), bytesRead, model.getKey());
                            }
                            if (model.isWhole() && totalBytes == partialFile.length()) {
                                renamePartialFile();
                            }
                            notifyProgress(model, response.code());
                            break;
                        }
                        // A cancel from the registry ends the copy early and reports success with
                        // the response code, not failure.
                        if (cancelled) {
                            notifySuccess(model, response.code());
                            break;
                        }
                        bytesRead += len;
                        receivedBytes += len;
                        // Write out a full buffer, or the rest once the whole response has been received
                        if (receivedBytes % bufferSize == 0 || receivedBytes == totalBytes - downloadedLength) {
                            CacheFileUtils.writeToFile(randomAccess, bytes, Long.valueOf(downloadedBytes).intValue(), bytesRead, model.getKey());
                            downloadedBytes += bytesRead;
                            bytesRead = 0;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    deleteFiles();
                    notifyFailure(model, (response != null ? response.code() : 601), e.getMessage());
                } finally {
                    closeQuietly(randomAccess);
                    closeQuietly(inputStream);
                    closeQuietly(responseBody);
                    closeQuietly(response);
                    Logger2.debugObjects(StringDecoder.decode(""), StringDecoder.decode(""), model.getUrl(), StringDecoder.decode(""), model.getSize());
                    PreloadTaskRegistry.cancel(model);
                }
            }
        });
    }

    public CacheConfig getModel() {
        return model;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Listeners run on the calling thread, which is either the caller of addListener or the HTTP
     * callback thread.
     */
    private void notifyProgress(CacheConfig model, int progress) {
        synchronized (Preloader.Listener.class) {
            Iterator listenerIterator = this.listeners.iterator();
            while (listenerIterator.hasNext()) {
                Preloader.Listener listener = (Preloader.Listener) listenerIterator.next();
                if (listener != null) {
                    listener.onProgress(model, progress);
                }
            }
        }
    }

    /**
     * Reached only when a cancel stops the copy loop.
     */
    private void notifySuccess(CacheConfig model, int statusCode) {
        synchronized (Preloader.Listener.class) {
            Iterator listenerIterator = this.listeners.iterator();

            while (listenerIterator.hasNext()) {
                Preloader.Listener listener = (Preloader.Listener) listenerIterator.next();
                if (listener != null) {
                    listener.onSuccess(model, statusCode);
                }
            }
        }
    }

    /**
     * Used for network errors, non-successful responses, a missing body and exceptions during the
     * copy.
     */
    private void notifyFailure(CacheConfig model, int statusCode, String errorMessage) {
        synchronized (Preloader.Listener.class) {
            Iterator listenerIterator = this.listeners.iterator();

            while (listenerIterator.hasNext()) {
                Preloader.Listener listener = (Preloader.Listener) listenerIterator.next();
                if (listener != null) {
                    listener.onFailure(model, statusCode, errorMessage);
                }
            }
        }
    }
}
