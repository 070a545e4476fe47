/*
 * Loads images from URLs into a shared on-disk cache and decodes them into Bitmaps, either
 * synchronously from the cache or asynchronously through the download manager. Each URL's file
 * sits at the image cache directory plus a name FileUtils derives from the URL, so isCached,
 * getBitmap and loadAsync all look in the same place. loadAsync builds a low-priority download
 * request on the shared executor and attaches an ImageDownloadListener. On completion the listener
 * decodes the file and optionally transforms it on that executor, then posts success or failure to
 * the main thread. Callers get the single instance through InstanceHolder.
 */
package com.mbridge.msdk.foundation.same.image;

import app.datamatrix.BarcodeHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.download.DownloadError;
import com.mbridge.msdk.foundation.download.DownloadMessage;
import com.mbridge.msdk.foundation.download.DownloadPriority;
import com.mbridge.msdk.foundation.download.DownloadResourceType;
import com.mbridge.msdk.foundation.download.MBDownloadManager;
import com.mbridge.msdk.foundation.download.OnDownloadStateListener;
import com.mbridge.msdk.foundation.download.core.DownloadRequest;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

public final class ImageLoader2 {
    /**
     * Every call into ImageLoadCallback is posted through this handler, so callers are always
     * notified on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Computed once when the instance is built. It ends with a separator so a file name can be
     * appended directly: cache path plus separator plus the derived name.
     */
    private final String cacheDirectory = DirectoryManager.getPath(CacheConstants.IMAGE)
            + File.separator;
    /**
     * The pool handed out by ThreadPoolManager. It is used both to start requests and to decode
     * finished downloads.
     */
    private final ThreadPoolExecutor executor = ThreadPoolManager.getExecutor();

    /**
     * The first decode, with inJustDecodeBounds set, only fills in the size fields and returns no
     * pixels. The second has no sample size set, so it decodes at full size, and it returns null
     * if the file is not a decodable image.
     */
    private static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inDither = true;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * The instance is created when this holder class is first initialized, which is on the first
     * getInstance call, and class initialization runs only once.
     */
    public static final class InstanceHolder {
        private static final ImageLoader2 INSTANCE = new ImageLoader2();

        public static ImageLoader2 getInstance() {
            return INSTANCE;
        }
    }

    private ImageLoader2() {
    }

    /**
     * Carries everything needed to finish one load after the download manager reports back. key is
     * the request URL, and directory plus fileName is the downloaded file's path.
     */
    public static final class ImageDownloadListener implements OnDownloadStateListener<Object> {
        private final Handler mainHandler;
        private final ThreadPoolExecutor executor;
        private final String key;
        private final String directory;
        private final String fileName;
        private final BitmapProcessor processor;
        private final ImageLoadCallback listener;

        public ImageDownloadListener(Handler mainHandler, ThreadPoolExecutor executor, String key,
                                     String directory, String fileName, BitmapProcessor processor,
                                     ImageLoadCallback callback) {
            this.mainHandler = mainHandler;
            this.executor = executor;
            this.key = key;
            this.directory = directory;
            this.fileName = fileName;
            this.processor = processor;
            this.listener = callback;
        }

        /**
         * A transform that throws falls back to the untransformed bitmap. A transform that returns
         * null is treated as a failure by processDownloaded.
         */
        private Bitmap applyTransform(Bitmap source, BitmapProcessor transform) {
            if (transform == null) return source;
            try {
                return transform.process(source);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.logException(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e);
                }
                return source;
            }
        }

        @Override
        public final void onDownloadStart(DownloadMessage<Object> message) {
        }

        /**
         * The debug block only logs the file's size or its absence. Decoding is handed to the
         * executor, so it runs off the thread that delivers this callback.
         */
        @Override
        public final void onDownloadComplete(DownloadMessage<Object> message) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + key
                        + "" + directory + fileName);
                File file = null;
                try {
                    file = new File(directory + fileName);
                } catch (Exception e) {
                    if (MBridgeConstans.DEBUG) {
                        LogUtils.logException(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e);
                    }
                }
                if (file != null && file.isFile() && file.exists()) {
                    LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + file.length());
                } else {
                    LogUtils.logFailure(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                }
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    processDownloaded(ImageDownloadListener.this);
                }
            });
        }

        /**
         * Reports the exception's localized message as the failure reason, and that message can be
         * null.
         */
        @Override
        public final void onDownloadError(DownloadMessage<Object> message, DownloadError error) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") +
                        error.getException().getLocalizedMessage());
            }
            notifyFailure(error.getException().getLocalizedMessage());
        }

        /**
         * Does nothing when there is no callback. Otherwise it posts to the main thread, and an
         * exception thrown by the callback is caught, logged only in debug builds, and not
         * rethrown.
         */
        private void notifyFailure(final String message) {
            if (listener == null) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onFailedLoad(key, message);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtils.logException(BarcodeHelper.decode(""),
                                    BarcodeHelper.decode(""), e);
                        }
                    }
                }
            });
        }

        /**
         * Returns before decoding when there is no callback, since the bitmap would have no
         * receiver. Otherwise the steps run in order: decode, transform, post. A null decode or a
         * null transform result each reports a failure and stops, and any exception along the way
         * also ends in a failure.
         */
        public static void processDownloaded(final ImageDownloadListener listener) {
            if (listener.listener == null) return;
            try {
                final Bitmap bitmap = decodeBitmap(
                        listener.directory + listener.fileName);
                if (bitmap == null) {
                    listener.notifyFailure(BarcodeHelper.decode(""));
                    return;
                }
                final Bitmap transformed = listener.applyTransform(bitmap, listener.processor);
                if (transformed == null) {
                    listener.notifyFailure(BarcodeHelper.decode(""));
                    return;
                }
                // The final bitmap is captured in the runnable and handed to onSuccessLoad on the
                // main thread together with the key.
                if (listener.listener != null) {
                    listener.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.listener.onSuccessLoad(transformed, listener.key);
                            } catch (Exception e) {
                                if (MBridgeConstans.DEBUG) {
                                    LogUtils.logException(BarcodeHelper.decode(""),
                                            BarcodeHelper.decode(""), e);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.log(BarcodeHelper.decode(""),
                            BarcodeHelper.decode("") + e.getLocalizedMessage());
                }
                listener.notifyFailure(BarcodeHelper.decode(""));
            }
        }
    }

    /**
     * Returns null instead of throwing when building fails, and loadAsync treats null as a failed
     * load. The listener is keyed by the url and reads from the same cache directory the request
     * writes to.
     */
    private DownloadRequest<?> buildDownloadRequest(final String fileName, final String url,
                                                    BitmapProcessor bitmapTransform,
                                                    ImageLoadCallback loadListener) {
        DownloadRequest<?> downloadRequest = null;
        try {
            DownloadMessage<Object> downloadMessage = new DownloadMessage<Object>(new Object(), url,
                    fileName, 100, DownloadResourceType.DOWNLOAD_RESOURCE_TYPE_IMAGE);
            // Each timeout is 30 * 1000 = 30000 ms, that is 30 seconds. The request runs at low
            // priority with a retry counter of one.
            downloadRequest = MBDownloadManager.getInstance().download(downloadMessage)
                    .withReadTimeout(30 * 1000L)
                    .withConnectTimeout(30 * 1000L)
                    .withWriteTimeout(30 * 1000L)
                    .withDownloadPriority(DownloadPriority.LOW)
                    .withHttpRetryCounter(1)
                    .withDirectoryPathInternal(cacheDirectory)
                    .withDownloadStateListener(new ImageDownloadListener(mainHandler, executor, url,
                            cacheDirectory, fileName, bitmapTransform, loadListener))
                    .withProgressStateListener(null)
                    .with(BarcodeHelper.decode(""),
                            Boolean.FALSE.toString())
                    .build();
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.logException(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e);
            }
        }
        return downloadRequest;
    }

    /**
     * True only when a regular file exists at the URL's cache path. Its size and whether it
     * decodes are not checked. An empty URL, or any exception while building the path, gives
     * false.
     */
    public final boolean isCached(String url) {
        if (MBridgeConstans.DEBUG) {
            String tag = BarcodeHelper.decode("");
            LogUtils.log(tag, "" + url);
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isCached = false;
        try {
            String fileName = FileUtils.getFileName(url);
            String path = cacheDirectory + fileName;
            File file = null;
            try {
                file = new File(path);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.logException(BarcodeHelper.decode(""),
                            BarcodeHelper.decode(""), e);
                }
            }
            if (file == null || !file.isFile() || !file.exists()) {
                return false;
            }
            isCached = true;
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.logException(BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""), e);
            }
            return false;
        }
        return isCached;
    }

    /**
     * Decodes on the caller's thread, so the call blocks for the file read. Null means an empty
     * URL, no cached file, or a decode that failed or threw.
     */
    public final Bitmap getBitmap(String url) {
        if (MBridgeConstans.DEBUG) {
            String tag = BarcodeHelper.decode("");
            LogUtils.log(tag, "" + url);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fileName = FileUtils.getFileName(url);
        String path = cacheDirectory + fileName;
        final File file = new File(path);
        if (!file.isFile() || !file.exists()) {
            return null;
        }
        try {
            return decodeBitmap(path);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.logException(BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""), e);
            }
            return null;
        }
    }

    /**
     * Returns at once: deriving the name, building the request and starting it all happen on the
     * executor. The cache is not consulted here, and the callback hears back on the main thread in
     * every outcome. An exception from submitting the task is only logged in debug builds, so the
     * callback is not told about it.
     */
    public final void loadAsync(final String url, final BitmapProcessor bitmapTransform,
                                final ImageLoadCallback loadListener) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final String fileName = FileUtils.getFileName(url);
                    DownloadRequest<?> downloadRequest = buildDownloadRequest(fileName, url
                            , bitmapTransform, loadListener);
                    if (downloadRequest == null) {
                        if (MBridgeConstans.DEBUG) {
                            LogUtils.logFailure(BarcodeHelper.decode(""),
                                    BarcodeHelper.decode(""));
                        }
                        // Without a callback, a failed build ends silently.
                        if (loadListener == null) return;
                        Runnable targetRunnable = new Runnable() {
                            @Override
                            public void run() {
                                loadListener.onFailedLoad(BarcodeHelper.decode
                                        (""), url);
                            }
                        };
                        mainHandler.post(targetRunnable);
                        return;
                    }
                    // From here, the listener's onDownloadComplete or onDownloadError takes over
                    // reporting.
                    downloadRequest.start();
                }
            });
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.logException(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e);
            }
        }
    }
}
