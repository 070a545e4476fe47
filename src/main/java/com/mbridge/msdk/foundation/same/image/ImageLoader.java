/*
 * Loads bitmaps by URL, first from a memory cache, then from a per-URL disk file, and downloads
 * the image when neither yields a usable bitmap. loadImage picks one of three paths from
 * ThreadPoolManager flags: hand-off to ImageLoader2; a background path that decodes the file or
 * calls startDownload; or a caller-thread path that checks memory, then disk, and otherwise queues
 * a FileDownloadTask through addPendingLoad. In the addPendingLoad path, requests for the same key
 * share one download. pendingCallbacks holds the waiting callbacks, and mainHandler decodes,
 * caches and notifies them all before dropping the key. Many public methods return early or
 * delegate to ImageLoader2 when auto-load is enabled.
 */
package com.mbridge.msdk.foundation.same.image;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.cache.LruMemoryCache;
import com.mbridge.msdk.foundation.same.cache.MemoryCache;
import com.mbridge.msdk.foundation.same.e.ManagedExecutor;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PathUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义图片加载实现类
 */
public final class ImageLoader {
    private static ImageLoader instance;
    /**
     * Keyed by the URL passed to loadImage, getBitmap or isCached.
     */
    private MemoryCache<String, Bitmap> memoryCache;
    /**
     * Runs the tasks queued by addPendingLoad; startDownload uses ThreadPools.getCpuPool instead.
     */
    private ManagedExecutor diskStore;

    // 主线程Handler，用于切换回主线程
    private Handler mainHandler;
    
    // 待处理的回调
    private LinkedHashMap<String, List<ImageLoadCallback>> pendingCallbacks;

    private ImageLoader(Context context) {
        // 初始化主线程Handler
        this.pendingCallbacks = new LinkedHashMap<String, List<ImageLoadCallback>>();
        // Bound to the main looper, so handleMessage and every callback it invokes run on the main
        // thread. what 1 and 2 match the success and failure messages built in createDownloadTask.
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 1: { // 下载成功
                            String url = msg.getData().getString(BarcodeHelper.decode(""));
                            String filePath = msg.getData().getString(BarcodeHelper.decode(""));
                            
                            // 解码图片并缓存
                            Bitmap bitmap = BitmapDecoder.decodeFile(filePath);
                            cacheBitmap(url, bitmap);
                            
                            // 获取并通知所有回调
                            List<ImageLoadCallback> callbacks = pendingCallbacks.get(url);
                            if (callbacks != null) {
                                for (ImageLoadCallback callback : callbacks) {
                                    if (callback != null) {
                                        callback.onSuccessLoad(bitmap, url);
                                    }
                                }
                            }
                            
                            // 清理待处理列表
                            pendingCallbacks.remove(url);
                            break;
                        }
                        case 2: { // 下载失败
                            String url = msg.getData().getString(BarcodeHelper.decode(""));
                            String error = msg.getData().getString(BarcodeHelper.decode(""));
                            
                            // 获取并通知所有回调
                            List<ImageLoadCallback> callbacks = pendingCallbacks.get(url);
                            if (callbacks != null) {
                                for (ImageLoadCallback callback : callbacks) {
                                    if (callback != null) {
                                        callback.onFailedLoad(error, url);
                                    }
                                }
                            }
                            
                            // 清理待处理列表
                            pendingCallbacks.remove(url);
                            break;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        // 初始化下载任务执行器
        this.diskStore = new ManagedExecutor(context);
        SdkConfig campaign = SettingManager.getInstance().getCampaignSettingOrDefault(AppInfoManager.getInstance().getAppId());
        // Falls back to 10 when no campaign setting exists or the setting is zero or negative.
        int maxRequests = 10;
        if (null != campaign) {
            maxRequests = campaign.getMaxRequests();
        }
        if (maxRequests <= 0) {
            maxRequests = 10;
        }
        // The int cast applies to maxMemory() before the division. For example, 268435456 / 10
        // gives a capacity of 26843545.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / maxRequests;
        memoryCache = new LruMemoryCache(memoryCacheSize);
    }

    /**
     * 获取ImageLoader单例
     */
    public static ImageLoader getInstance(Context context) {
        // Not synchronized. The context is used only by the first call; later calls ignore it.
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * 清除单例的内存缓存
     */
    public static void clearAll() {
        if (ThreadPoolManager.isAutoLoadEnabled()) {
            return;
        }
        // instance is dereferenced without a null check, so getInstance must have been called
        // first.
        instance.trimMemory();
    }

    /**
     * 清除内存缓存
     */
    public final void trimMemory() {
        if (ThreadPoolManager.isAutoLoadEnabled()) {
            return;
        }
        if (null != memoryCache) {
            memoryCache.clear();
        }
    }

    /**
     * 清除内存缓存和待处理回调
     */
    public final void clear() {
        if (ThreadPoolManager.isAutoLoadEnabled()) {
            return;
        }
        
        memoryCache.clear();
        
        if (null != pendingCallbacks) {
            pendingCallbacks.clear();
        }
    }

    /**
     * 从内存缓存中获取Bitmap
     */
    private Bitmap getFromMemory(String url) {
        return memoryCache.get(url);
    }

    /**
     * 登记回调，首次请求时提交下载任务
     */
    private void addPendingLoad(final String download, final String fileKey, final String cachePath, 
        final boolean forceDownload, final boolean isAd, final ImageLoadCallback callback) {
        // The first request for a key registers its list before submitting the task, so requests
        // that arrive before the download finishes only append.
        if (!pendingCallbacks.containsKey(fileKey)) {
            // 第一次请求，直接下载
            List<ImageLoadCallback> callbacks = new LinkedList<ImageLoadCallback>();
            callbacks.add(callback);
            pendingCallbacks.put(fileKey, callbacks);
            
            FileDownloadTask callbackTask = createDownloadTask(download, fileKey, cachePath, forceDownload, isAd);
            // 使用执行器执行下载任务
            diskStore.executeTask(callbackTask);
        } else {
            // 非首次请求，添加到回调列表
            List<ImageLoadCallback> callbacks = pendingCallbacks.get(fileKey);
            // The same callback object is registered at most once per pending key.
            if (callbacks != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * 创建下载任务
     */
    private FileDownloadTask createDownloadTask(
            final String download, final String fileKey, final String cachePath, final boolean forceDownload, final boolean isAd) {
        // Both handlers only post a message carrying the URL and the file path or error. Decoding,
        // caching and notifying all happen later in mainHandler.
        FileDownloadTask.Callback imageLoader = new FileDownloadTask.Callback() {
            @Override
            public final void onSuccess2(String url, String path) {
                Message msg = mainHandler.obtainMessage();
                msg.what = 1;
                Bundle data = new Bundle();
                data.putString(BarcodeHelper.decode(""), url);
                data.putString(BarcodeHelper.decode(""), path);
                msg.setData(data);
                mainHandler.sendMessage(msg);
            }

            @Override
            public final void onFailure(String url, String error) {
                Message msg = mainHandler.obtainMessage();
                msg.what = 2;
                Bundle data = new Bundle();
                data.putString(BarcodeHelper.decode(""), url);
                data.putString(BarcodeHelper.decode(""), error);
                msg.setData(data);
                mainHandler.sendMessage(msg);
            }
        };
        
        FileDownloadTask callbackTask = new FileDownloadTask(download, fileKey, cachePath);
        callbackTask.setForceReload(forceDownload);
        callbackTask.setCallback(imageLoader);
        
        return callbackTask;
    }

    /**
     * 登记回调，首次请求时在线程池中下载并可选处理图片
     */
    public static void startDownload(
            final ImageLoader loader, final String download, String fileKey, final String cachePath, 
            final boolean forceDownload, final boolean isAd, final ImageLoadCallback callback, final BitmapProcessor processor) {

        // Registers the key the same way as addPendingLoad, but this task runs on
        // ThreadPools.getCpuPool. Its result goes only to the callback captured here, through
        // deliverSuccess or deliverFailure, not through mainHandler messages.
        if (!loader.pendingCallbacks.containsKey(fileKey)) {
            // 第一次请求，直接下载
            List<ImageLoadCallback> callbacks = new LinkedList<ImageLoadCallback>();
            callbacks.add(callback);
            loader.pendingCallbacks.put(fileKey, callbacks);
            
            FileDownloadTask.Callback imageLoader2 = new FileDownloadTask.Callback() {
                @Override
                public final void onSuccess2(String url, String path) {
                    Bitmap bitmap = BitmapDecoder.decodeFile(path);

                    // A null or recycled bitmap is a failure. Otherwise the bitmap is delivered as
                    // is, or passed through the processor; a null result or an exception from
                    // process also becomes a failure.
                    if (null != bitmap && !bitmap.isRecycled()) {
                        if (null == processor) {
                            deliverSuccess(loader, download, bitmap, callback);
                            return;
                        }
                        try {
                            Bitmap processedBitmap = processor.process(bitmap);
                            if (null != processedBitmap) {
                                deliverSuccess(loader, download, processedBitmap, callback);
                            } else {
                                deliverFailure(loader, download, BarcodeHelper.decode(""), callback);
                            }
                        } catch (Exception e) {
                            deliverFailure(loader, download, BarcodeHelper.decode(""), callback);
                        }
                    } else {
                        deliverFailure(loader, download, BarcodeHelper.decode(""), callback);
                    }
                }

                @Override
                public final void onFailure(String url, String error) {
                    deliverFailure(loader, download, error, callback);
                }
            };
            
            FileDownloadTask callbackTask = new FileDownloadTask(download, fileKey, cachePath, processor);
            callbackTask.setForceReload(forceDownload);
            callbackTask.setCallback(imageLoader2);
            ThreadPools.getCpuPool().execute(callbackTask);

        } else {
            // 非首次请求，添加到回调列表
            List<ImageLoadCallback> callbacks = loader.pendingCallbacks.get(fileKey);
            if (callbacks != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * 成功回调到主线程
     */
    public static void deliverSuccess(final ImageLoader loader, final String url, final Bitmap result, final ImageLoadCallback callback) {

        if (MBridgeConstans.DEBUG) {
            LogUtils.d(BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
        }
        // Nothing is posted for a null callback. Posting to mainHandler makes DeliverSuccessTask
        // run on the main thread even when this is called from a pool thread.
        if (null != callback) {
            loader.mainHandler.post(new DeliverSuccessTask(loader, callback, result, url));
        }

    }

    /**
     * 失败回调到主线程
     */
    public static void deliverFailure(final ImageLoader imageLoader, final String url, final String err, final ImageLoadCallback callback) {

        if (MBridgeConstans.DEBUG) {
            LogUtils.d(BarcodeHelper.decode(""), BarcodeHelper.decode("") );
        }
        if (null != callback) {
            // As in deliverSuccess, a null callback means nothing is posted, and the failure task
            // runs on the main thread.
            imageLoader.mainHandler.post(new DeliverFailureTask(imageLoader, callback, err, url));
        }

    }

    /**
     * 判断图片是否被缓存
     */
    public final boolean isCached(String key) {
        if(AdUtils.isEmpty(key)){
            return false;
        }
        if (ThreadPoolManager.isAutoLoadEnabled()) {
            return ImageLoader2.InstanceHolder.getInstance().isCached(key);
        }

        // Memory is checked before disk. An existing file counts as cached even if it would fail
        // to decode.
        String cachePath = PathUtils.getFilePath(key);
        File file = new File(cachePath);
        // 检查内存缓存和文件是否存在
        Bitmap cachedBitmap = getFromMemory(key);
        if (cachedBitmap != null) {
            return true;
        } else if (file.exists()) {
            return true;
        }

        return false;
    }

    /**
     * 从缓存获取Bitmap
     */
    public final Bitmap getBitmap(String key) {
        if(AdUtils.isEmpty(key)){
            return  null;
        }
        if (ThreadPoolManager.isAutoLoadEnabled()) {
            return ImageLoader2.InstanceHolder.getInstance().getBitmap(key);
        }

        // A file hit is decoded and stored in memory, so the next call returns from memoryCache. A
        // file that exists but fails to decode returns null.
        String cachePath = PathUtils.getFilePath(key);
        File file = new File(cachePath);
        // 检查内存缓存和文件是否存在
        Bitmap cachedBitmap = getFromMemory(key);
        if (cachedBitmap != null) {
            return cachedBitmap;
        } else if (file.exists()) {
            Bitmap bitmap = BitmapDecoder.decodeFile(cachePath);
            if (bitmap != null) {
                // 缓存到内存
                cacheBitmap(key, bitmap);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * 删除内存中的图片缓存
     */
    public final void removeFromMemory(String url) {
        if (ThreadPoolManager.isAutoLoadEnabled()) {
            return;
        }

        try {
            // Removes the entry only if the key is present. Any Throwable is logged as a warning
            // rather than thrown.
            if (memoryCache != null && memoryCache.keySet().contains(url)) {
                memoryCache.remove(url);
            }
        } catch (Throwable e) {
            LogUtils.w(BarcodeHelper.decode(""), e.getMessage());
        }
    }

    /**
     * 缓存Bitmap到内存
     */
    public final void cacheBitmap(String key, Bitmap bitmap) {
        // An existing entry is never replaced, and a null bitmap is never stored.
        if (getFromMemory(key) == null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * 加载图片并回调结果
     */
    public final void loadImage(final String url, final ImageLoadCallback callback) {
        // With auto-load on, the request goes wholly to ImageLoader2, and this loader's caches and
        // pending map are untouched.
        if (ThreadPoolManager.isAutoLoadEnabled()) {
            ImageLoader2.InstanceHolder.getInstance().loadAsync(url, null, callback);
            return;
        }

        final String downloadUrl = url;
        // The URL is both the download address and the pending key, and PathUtils derives the disk
        // path from it.
        final String cachePath = PathUtils.getFilePath(downloadUrl);

        // Preload path: the file check and decode run on ThreadPoolManager's executor, and the
        // result arrives through deliverSuccess or deliverFailure. This path neither reads nor
        // fills memoryCache.
        if (ThreadPoolManager.isPreloadEnabled()) {
            // An empty URL or path returns without ever calling the callback.
            if (AdUtils.isEmpty(url) || AdUtils.isEmpty(downloadUrl) || AdUtils.isEmpty(cachePath)) {
                return;
            }

            if (ThreadPoolManager.isAutoLoadEnabled()) {
                ImageLoader2.InstanceHolder.getInstance().loadAsync(url, null, callback);
            } else {
                // 此路径不对图片做额外处理
                final BitmapProcessor processor = null;
                ThreadPoolManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(cachePath);
                        if (file.exists()) {
                            Bitmap bitmap = BitmapDecoder.decodeFile(cachePath);
                            if (null != bitmap && !bitmap.isRecycled()) {
                                if (null == processor) {
                                    deliverSuccess(ImageLoader.this, url, bitmap, callback);
                                    return;
                                }
                                try {
                                    Bitmap processedBitmap = processor.process(bitmap);
                                    if (null != processedBitmap) {
                                        deliverSuccess(ImageLoader.this, url, processedBitmap, callback);
                                    } else {
                                        deliverFailure(ImageLoader.this, url, BarcodeHelper.decode(""), callback);
                                    }
                                } catch (Exception e) {
                                    deliverFailure(ImageLoader.this, url, BarcodeHelper.decode(""), callback);
                                }
                            } else {
                                startDownload(ImageLoader.this, url, downloadUrl, cachePath, true, false, callback, processor);
                            }
                        } else {
                            startDownload(ImageLoader.this, url, downloadUrl, cachePath, false, false, callback, processor);
                        }
                    }
                });
            }
            return;
        }

        // An empty URL or path returns silently; the callback is never invoked.
        if (AdUtils.isEmpty(url) || AdUtils.isEmpty(downloadUrl) || AdUtils.isEmpty(cachePath)) {
            return;
        }

        if (ThreadPoolManager.isAutoLoadEnabled()) {
            ImageLoader2.InstanceHolder.getInstance().loadAsync(url, null, callback);
        } else {
            // Caller-thread path. On a memory or disk hit, onSuccessLoad runs synchronously on the
            // calling thread, so callback must not be null here.
            File file = new File(cachePath);
            
            // 检查内存缓存
            Bitmap cachedBitmap = getFromMemory(url);
            // A recycled cached bitmap is treated as a miss and falls through to the disk check.
            if (null != cachedBitmap && !cachedBitmap.isRecycled()) {
                callback.onSuccessLoad(cachedBitmap, url);
            } else if (file.exists()) {
                // 检查磁盘缓存
                Bitmap fileBitmap = BitmapDecoder.decodeFile(cachePath);
                if (null != fileBitmap && !fileBitmap.isRecycled()) {
                    cacheBitmap(url, fileBitmap);
                    callback.onSuccessLoad(fileBitmap, url);
                } else {
                    // 文件无法解码，重新下载
                    addPendingLoad(downloadUrl, url, cachePath, true, false, callback);
                }
            } else {
                // 内存和磁盘都没有，下载图片
                addPendingLoad(downloadUrl, url, cachePath, false, false, callback);
            }
        }
    }
}
