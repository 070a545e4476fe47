/*
 * Loads bitmaps for image requests from three sources in turn: an in-memory LRU cache of soft
 * references, then a locally stored file decoded on a background task, then a download through
 * ImageTask followed by the same file decode. Callbacks waiting on one URL are kept in a shared
 * URL-keyed map. startLoad uses that map so that one task serves many callbacks while a key is
 * present. deliverSuccess and deliverFailure remove a URL's list under the map's lock and post
 * each callback to the main thread. Decoded bitmaps enter the cache only when no live bitmap is
 * cached for the URL, and removed or replaced cache entries have their bitmap recycled.
 */
package com.anythink.core.common.res;

import app.datamatrix.BarcodeHelper;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report2.BitmapDecoder;
import com.anythink.core.common.report2.HashUtil;
import com.anythink.core.common.report2.executor.TaskExecutor;
import com.anythink.core.common.res.image.ImageTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BitmapLoader {/**
 * 图片加载核心类，本实现为静态图片加载。
 * <p>
 * 加载方式：
 * 1、加载请求到达，若缓存中存在bitmap，则获取后，回调返回。
 * 2、若缓存中不存在，则先检查是否存在有效的本地文件存储，若存在，则读取文件获取并保存缓存，而后返回。
 * 3、若无本地存储，则执行网络请求下载，之后重复步骤2
 */

    private static final String sdefaltTag = BarcodeHelper.decode("");
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built loader to
     * other threads.
     */
    private static volatile BitmapLoader instance;


    /**
     * Monitor held by loadBitmap around opening and decoding a stored file, shared by the
     * background lookup path and the download-success path.
     */
    private final Object fileLock = new Object();

    /**
     * A present key means callbacks are waiting for that URL, and startLoad then adds to the list
     * instead of starting another task; only startLoad and loadResized add entries, and only when
     * a callback is given.
     */
    private final LinkedHashMap<String, List<ImageCallback>> pendingCallbacks = new LinkedHashMap<>();// String url, List<ImageCallback> callbacks.

    /**
     * Bounded by total bitmap bytes rather than entry count, because sizeOf is overridden below.
     */
    private LruCache2<String, SoftReference<Bitmap>> bitmapCache;

    /**
     * Lets sizeOf report the same byte count after the soft reference has been cleared, so the
     * amount subtracted on removal matches what was added on put.
     */
    private Map<String, Integer> sizes;// 记录bitmap大小

    public Context context;


    public interface ImageCallback {

        /**
         * 成功回调返回
         *
         * @param url   图片地址
         * @param image 回调图片，非空安全
         */
        void onSuccess(String url, Bitmap image);

        /**
         * 失败回调
         *
         * @param url    图片地址
         * @param errMsg 错误描述
         */
        void onFail(String url, String errMsg);
    }


    private BitmapLoader(Context context) {
        // The application context is stored instead of the one passed in, and it later resolves
        // screen size and the resource cache.
        this.context = context.getApplicationContext();
        int maxMemory = (int) Runtime.getRuntime().maxMemory();

        // A fifth of the heap limit, in bytes; for example a 268435456-byte limit gives 53687091.
        int cacheSize = maxMemory / 5;

        BarcodeHelper.decode("");
        BarcodeHelper.decode("");

        bitmapCache = new LruCache2<String, SoftReference<Bitmap>>(cacheSize) {

            @Override
            public final int sizeOf(String key, SoftReference<Bitmap> value) {
                Bitmap bitmap = null;
                if (value != null) {
                    bitmap = value.get();
                }
                if (sizes == null) {
                    sizes = new HashMap<>(8);
                }

                //bitmap已被回收时，使用之前记录的大小
                if (bitmap != null) {
                    // Bytes per row times rows; for example a 100x50 ARGB_8888 bitmap is 400 * 50
                    // = 20000.
                    int byteCount = bitmap.getRowBytes() * bitmap.getHeight();

                    sizes.put(key, byteCount);
                    return byteCount;
                } else {
                    Integer size = sizes.get(key);
                    // A cleared reference with no recorded size weighs 0.
                    return size != null ? size : 0;
                }
            }

            @Override
            public final void entryRemoved(boolean evicted, String key, SoftReference<Bitmap> oldValue, SoftReference<Bitmap> newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                try {
                    Bitmap oldBitmap = null;
                    if (oldValue != null) {
                        oldBitmap = oldValue.get();
                    }

                    if (sizes != null) {
                        sizes.remove(key);
                    }
                    // SoftReference compares by identity, so a bitmap is recycled only when its
                    // reference is removed or replaced by a different reference object.
                    if (oldValue != null && !oldValue.equals(newValue)) {
                        if (oldBitmap != null && !oldBitmap.isRecycled()) {
                            oldBitmap.recycle();
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
    }


    /**
     * Only the context from the first call is used; later arguments are ignored once the instance
     * exists.
     */
    public static BitmapLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (BitmapLoader.class) {
                if (instance == null) {
                    instance = new BitmapLoader(context);
                }
            }
        }
        return instance;
    }


    public final void load(ImageRequest imageRequest, ImageCallback imageCallback) {
        // Negative sizes make loadBitmap fall back to the screen's pixel dimensions.
        loadResized(imageRequest, -1, -1, imageCallback);
    }


    /**
     * 自定义width，height加载
     */
    public final void loadResized(final ImageRequest imageRequest, final int width, final int height, final ImageCallback imageCallback) {
        //参数容错
        if (imageRequest == null || TextUtils.isEmpty(imageRequest.url)) {
            if (imageCallback != null) {
                // Invalid requests fail synchronously on the caller's thread with an empty URL.
                imageCallback.onFail("", BarcodeHelper.decode(""));
            }
            return;
        }

        final Bitmap memBitmap = getCachedBitmap(imageRequest.url);
        // A live cache hit is delivered synchronously on the calling thread, while the other paths
        // deliver on the main thread.
        if (memBitmap != null && !memBitmap.isRecycled()) {
            if (imageCallback != null) {
                imageCallback.onSuccess(imageRequest.url, memBitmap);
            }
            return;
        }
        //非内存中的，将get file bitmap的操作放入计算线程中做一次加锁，保证同一时间只有一个线程在get file bitmap
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap localBitmap = loadBitmap(imageRequest, width, height);
                if (localBitmap != null && !localBitmap.isRecycled()) {
                    //执行到这一步，说明成功从本地文件获得bitmap，回调监听
                    BarcodeHelper.decode("");
                    String url = imageRequest.url;
                    BarcodeHelper.decode("");

                    // Cached before delivery, so later requests for this URL hit memory.
                    putBitmap(imageRequest.url, localBitmap);
                    if (imageCallback != null) {
                        LinkedList<ImageCallback> l = new LinkedList<>();
                        l.add(imageCallback);
                        // Registers the callback under the URL so that deliverSuccess, which only
                        // notifies registered callbacks, reaches it.
                        pendingCallbacks.put(imageRequest.url, l);
                    }
                    deliverSuccess(BitmapLoader.this, imageRequest.url, localBitmap);
                } else {
                    //否则去下载
                    startLoad(BitmapLoader.this, imageRequest, width, height, imageCallback);
                }
            }
        });

    }


    /**
     * Removes the URL's whole list, so each registered callback is notified once; a null bitmap,
     * which happens when the post-download decode fails, is reported as a failure.
     */
    private static void deliverSuccess(BitmapLoader bitmapLoader, final String url, final Bitmap bitmap) {
        synchronized (bitmapLoader.pendingCallbacks) {
            final LinkedList<ImageCallback> pendingCallbacks = (LinkedList<ImageCallback>) bitmapLoader.pendingCallbacks.remove(url);
            if (pendingCallbacks != null) {
                for (ImageCallback imageCallback : pendingCallbacks) {
                    final ImageCallback ic = imageCallback;
                    if (ic != null) {
                        SdkCore.getInstance().runOnMain(new Runnable() {
                            public void run() {
                                if (bitmap != null) {
                                    ic.onSuccess(url, bitmap);
                                } else {
                                    ic.onFail(url, BarcodeHelper.decode(""));
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Same removal and main-thread posting as deliverSuccess, but every callback receives the
     * download error text.
     */
    private static void deliverFailure(BitmapLoader bitmapLoader, final String url, final String errMsg) {
        synchronized (bitmapLoader.pendingCallbacks) {
            final LinkedList<ImageCallback> pendingCallbacks = (LinkedList<ImageCallback>) bitmapLoader.pendingCallbacks.remove(url);
            if (pendingCallbacks != null) {
                for (ImageCallback imageCallback : pendingCallbacks) {
                    final ImageCallback ic = imageCallback;
                    if (ic != null) {
                        SdkCore.getInstance().runOnMain(new Runnable() {
                            public void run() {
                                ic.onFail(url, errMsg);
                            }
                        });
                    }
                }
            }
        }

    }

    private static void startLoad(BitmapLoader bitmapLoader, final ImageRequest imageRequest, final int width, final int height, final ImageCallback imageCallback) {
        synchronized (bitmapLoader.pendingCallbacks) {
            // The check and the insert run under the same lock, so concurrent requests that pass a
            // callback for one URL share a single task.
            if (!bitmapLoader.pendingCallbacks.containsKey(imageRequest.url)) {
                //若回调存在，则新建List，置入
                if (imageCallback != null) {
                    LinkedList<ImageCallback> l = new LinkedList<>();
                    l.add(imageCallback);
                    bitmapLoader.pendingCallbacks.put(imageRequest.url, l);
                }
                final ImageTask task = new ImageTask(imageRequest);
                // The listener is set before start so no completion can be missed.
                task.setListener(new ImageTask.ImageTaskListener() {
                    @Override
                    public final void onSuccess(ImageRequest request) {
                        BarcodeHelper.decode("");
                        String url = request.url;

                        // The downloaded file is read back through the same decode path, using the
                        // width and height captured from the original request.
                        Bitmap locaBitmap = bitmapLoader.loadBitmap(request, width, height);
                        if (locaBitmap != null) {
                            bitmapLoader.putBitmap(request.url, locaBitmap);
                        }
                        // Keyed by the original request's URL, the key under which callbacks were
                        // registered.
                        deliverSuccess(bitmapLoader, imageRequest.url, locaBitmap);
                    }


                    @Override
                    public final void onFail(ImageRequest request, String errMsg) {
                        deliverFailure(bitmapLoader, request.url, errMsg);
                    }
                });
                task.start();
            } else {
                //同一图片下载请求，只会加载一次，但对大量回调的需求已经处理
                LinkedList<ImageCallback> l = (LinkedList<ImageCallback>) bitmapLoader.pendingCallbacks.get(imageRequest.url);
                // Duplicates are detected with equals, so one listener registered twice is called
                // once.
                if (l != null && imageCallback != null && !l.contains(imageCallback)) {
                    l.add(imageCallback);
                }
            }
        }
    }


    /**
     * 会将本次传入的request下载后的bitmap置入cache，如果cache已经存在，则不处理。
     */
    public final void putBitmap(String url, Bitmap bitmap) {
        // A live cached bitmap wins, and the new one is not stored; an entry whose reference was
        // cleared reads as null here and is replaced.
        Bitmap memBitmap = getCachedBitmap(url);
        if (memBitmap == null) {
            if (bitmap != null) {
                bitmapCache.put(url, new SoftReference<>(bitmap));
            }
        }
    }


    private Bitmap getCachedBitmap(String url) {
        SoftReference<Bitmap> softReference = bitmapCache.get(url);
        if (softReference != null) {
            // Null when the entry is missing or its bitmap has been collected; LruCache2 counts
            // either kind of present entry as a hit.
            return softReference.get();
        }
        return null;
    }


    /**
     * 最基础的获取保存的bitmap方法。
     */
    public final Bitmap loadBitmap(ImageRequest request, int parentWidth, int parentHeight) {
        Bitmap bitmap = null;

        if (request == null || TextUtils.isEmpty(request.url)) {
            return null;
        }

        // The stored file is looked up by a hash of the URL together with the request type.
        String cacheName = HashUtil.hashOf(request.url);


        try {
            // Non-positive sizes, such as -1 from load, become the display size; if reading
            // metrics throws, the original values are passed on.
            if (parentWidth <= 0) {
                parentWidth = context.getResources().getDisplayMetrics().widthPixels;
            }

            if (parentHeight <= 0) {
                parentHeight = context.getResources().getDisplayMetrics().heightPixels;
            }
        } catch (Throwable t) {

        }

        //同一时间只解码一个本地文件
        synchronized (fileLock) {
            FileInputStream fis = ResourceCache.getInstance(context).openStream(request.type, cacheName);
            if (fis == null) {
                // Null stream means nothing is stored for this URL yet.
                return null;
            }
            try {
                // Decodes from the file descriptor, sampled against the target size; any decode
                // error leaves the result null.
                bitmap = BitmapDecoder.decodeSampled(fis.getFD(), parentWidth, parentHeight);
            } catch (Throwable err) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }

        return bitmap;
    }


    private void release() {

        try {
            if (bitmapCache != null) {
                // Every entry passes through entryRemoved, which recycles its bitmap; waiting
                // callbacks are dropped without being notified.
                bitmapCache.evictAll();
            }
            if (pendingCallbacks != null) {
                pendingCallbacks.clear();
            }
        } catch (Exception e) {

        }
    }


}
