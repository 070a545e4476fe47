/*
 * Sets up a disk-backed video cache with a local proxy server, then passes preload requests to a
 * single background worker thread. The singleton holder builds the manager, and its constructor
 * calls init. init creates a 100 MiB LRU disk cache under the app cache directory, turns on
 * caching and preloading in CacheConfig, starts LocalProxyServer and the worker, and returns early
 * once the worker exists. preload calls init again and then submits a VideoModel to the worker.
 * The worker turns it into a PreloadTask, moves it from a preparing queue to a pending queue,
 * passes it to PreloadManager by task type, and returns it to a small reuse pool.
 */
package com.bykv.vk.openvk.component.video.cache.proxy;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.SdkContext;
import com.bykv.vk.openvk.component.video.api.model.VideoModel;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.cache.proxy.CacheConfig;
import com.bykv.vk.openvk.component.video.cache2.LocalProxyServer;
import com.bykv.vk.openvk.component.video.cache2.PreloadManager;
import com.bykv.vk.openvk.component.video.core.file.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache3.CacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ProxyCacheManager {
    public static ProxyCacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private HashMap<String, Boolean> preloadStatus = new HashMap();

    /**
     * Read once when the class is initialized, so later changes to the Logger2 setting are not
     * seen here.
     */
    public static final boolean debugEnabled = Logger2.isEnabled();
    private PreloadThread preloadThread;

    /**
     * Returns null when the LruDiskCache constructor throws IOException, and init treats null as
     * failure; the size limit is 100 * 1024 * 1024 = 104,857,600.
     */
    private static LruDiskCache createCache() {
        File dir = new File(
                SdkContext.getContext().getCacheDir(), StringDecoder.decode("")
        );

        // mkdirs also creates any missing parent directories before the cache opens the folder.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        LruDiskCache cache = null;
        try {
            cache = new LruDiskCache(dir);
            cache.setMaxSize(100 * 1024 * 1024L);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cache;
    }


    /**
     * Once preloadThread is set, every later call returns true at once, so the constructor and
     * each preload can call it repeatedly without starting a second worker or proxy.
     */
    public boolean init() {
        if (preloadThread != null) return true;
        LruDiskCache cache = createCache();
        if (cache == null) return false;
        // The cache and preload switches and priority 1 are written to CacheConfig before the
        // proxy server and worker start.
        CacheConfig.setCacheEnabled(true);
        CacheConfig.setPreloadEnabled(true);
        CacheConfig.setPriority(1);
        LocalProxyServer.getInstance().start();
        try {
            preloadThread = new PreloadThread();
            preloadThread.setName(StringDecoder.decode(""));
            preloadThread.start();
            // Hands the cache built above to CacheConfig; any exception from here or from starting
            // the worker makes init return false.
            CacheConfig.init(cache, SdkContext.getContext());
            PreloadManager.getInstance().onProgress(30000L, 30000L, 30000L);
        } catch (Exception e) {
            return false;
        }
        // Default preload size is 10 * 1024 * 1024 - 1 = 10,485,759, one below 10 * 2^20, and it
        // is set only when the try block completed.
        PreloadManager.getInstance().setDefaultPreloadSize(10 * 1024 * 1024 - 1);
        return true;
    }

    /**
     * A failed init here is silent; preload retries it on each call.
     */
    private ProxyCacheManager() {
        init();
    }

    /**
     * true means the request was queued for the worker, not that any data has been loaded yet.
     */
    public boolean preload(VideoModel config) {
        if (init()) {
            preloadThread.submit(config);
            return true;
        }
        return false;
    }


    /**
     * Runs in a single worker thread; its own monitor guards the hand-off between caller threads
     * and the worker.
     */
    public class PreloadThread extends Thread {
        private Queue<PreloadTask> pendingTasks;
        private Queue<PreloadTask> preparingTasks;
        /**
         * Holds at most 10 spare tasks; when the pool is full, offer returns false and the spare
         * task is dropped.
         */
        private final Queue<PreloadTask> recycledTasks = new ArrayBlockingQueue<>(10);
        /**
         * Cleared only by a dispose task; run checks it at the top of each pass.
         */
        private boolean running = true;

        public PreloadThread() {
            pendingTasks = new LinkedBlockingQueue<>();
            preparingTasks = new LinkedBlockingQueue<>();
        }

        private void checkState() {
        }

        private void checkAlive() {
        }


        /**
         * Reuses a pooled task if one is available, otherwise allocates a new one. Only type and
         * request are set here; prepareTasks fills in url, urls, mode and redirectUrl later.
         */
        private PreloadTask obtainTask(int type, VideoModel request) {
            checkState();
            com.bytedance.sdk.component.utils.Logger.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + recycledTasks.size()
            );
            PreloadTask task = recycledTasks.poll();
            if (task == null) {
                task = new PreloadTask();
            }
            task.type = type;
            task.request = request;
            return task;
        }

        /**
         * synchronized because notify needs the monitor; it wakes the worker from wait so the new
         * task is prepared on the next pass.
         */
        private synchronized void enqueuePreparing(PreloadTask task) {
            checkState();
            preparingTasks.add(task);
            this.notify();
        }

        /**
         * Called only from prepareTasks inside run's synchronized block, so the thread already
         * holds the monitor that notify needs.
         */
        private void enqueueTask(PreloadTask task) {
            checkAlive();
            if (task == null) return;
            pendingTasks.offer(task);
            this.notify();
        }


        /**
         * Clears references so a pooled task does not keep URLs or the model alive; mode and
         * redirectUrl are left as they are because prepareTasks overwrites both before the task is
         * used again.
         */
        private void recycleTask(PreloadTask task) {
            checkAlive();
            task.urls = null;
            task.url = null;
            task.type = -1;
            task.request = null;
            recycledTasks.offer(task);
        }


        public void submit(VideoModel cacheConfig) {
            PreloadTask submitTask = obtainTask(PreloadTask.STATUS_START, cacheConfig);
            enqueuePreparing(submitTask);
        }

        /**
         * Each pass holds the monitor from preparing to wait, so a submit blocks until the worker
         * is waiting, and its notify cannot be lost. After a dispose clears running, the loop ends
         * only when wait next returns.
         */
        @Override
        public void run() {
            // 1.prepare tasks
            // 2.execute tasks
            // 3.recycle tasks
            for (; ; ) {
                if (!running) {
                    break;
                }
                synchronized (this) {
                    boolean hasPreparingTasks = !preparingTasks.isEmpty();
                    if (hasPreparingTasks) {
                        prepareTasks();
                    }
                    while (!pendingTasks.isEmpty()) {
                        PreloadTask task = pendingTasks.poll();
                        if (task == null) {
                            continue;
                        }
                        switch (task.type) {
                            case PreloadTask.STATUS_START:
                                // Keeps only the entries CacheUtils.isHttpUrl accepts; preload
                                // still runs if none pass, with an empty array. The redirect flag
                                // is true when redirectUrl is non-empty.
                                if (task.urls != null && task.urls.length > 0) {
                                    ArrayList<String> httpUrls = new ArrayList<>();
                                    for (String url : task.urls) {
                                        if (CacheUtils.isHttpUrl(url)) {
                                            httpUrls.add(url);
                                        }
                                    }
                                    String[] furls = httpUrls.toArray(new String[httpUrls.size()]);
                                    boolean httpRedirect = !TextUtils.isEmpty(task.redirectUrl);
                                    PreloadManager.getInstance()
                                            .preload(false, httpRedirect, task.mode, task.url, furls);
                                }
                                break;
                            case PreloadTask.STATUS_CANCEL:
                                PreloadManager.getInstance().cancel(task.url);
                                break;
                            case PreloadTask.STATUS_CANCELALL:
                                PreloadManager.getInstance().cancelAll();
                                break;
                            // Cancels all preloads, then clears the cache root and the proxy, each
                            // only if CacheConfig has one.
                            case PreloadTask.STATUS_CLEAR:
                                PreloadManager.getInstance().cancelAll();
                                if (CacheConfig.getCacheRoot() != null) {
                                    CacheConfig.getCacheRoot().clear();
                                }
                                if (CacheConfig.getProxy() != null) {
                                    CacheConfig.getProxy().clear();
                                }
                                break;
                            case PreloadTask.STATUS_DISPOSE:
                                PreloadManager.getInstance().cancelAll();
                                running = false;
                                break;
                        }
                        // Every polled task goes back to the pool, whatever its type.
                        recycleTask(task);
                    }
                    try {
                        // An interrupt is printed and ignored; the loop goes on to check running
                        // again.
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        /**
         * Copies the request fields into the task. Example: url "a" with redirect "b" gives url
         * "b", urls {"a"} and redirectUrl "b"; with an empty redirect, url stays "a". request is
         * then nulled so the task does not hold the model.
         */
        private void prepareTasks() {
            checkAlive();
            PreloadTask prepareTask = null;
            while (!((prepareTask = preparingTasks.poll()) == null)) {
                prepareTask.url = prepareTask.request.getUrl();
                prepareTask.urls = new String[] {
                        prepareTask.request.getUrl()
                };
                prepareTask.mode = prepareTask.request.getMode();
                prepareTask.redirectUrl = prepareTask.request.getRedirectUrl();
                if (!TextUtils.isEmpty(prepareTask.request.getRedirectUrl())) {
                    prepareTask.url = prepareTask.request.getRedirectUrl();
                }
                prepareTask.request = null;
                enqueueTask(prepareTask);
            }
        }

        /**
         * Inner class, so each task is tied to its PreloadThread; type takes one of the STATUS_
         * constants below.
         */
        public class PreloadTask {
            private static final int STATUS_START = 0;
            private static final int STATUS_CANCEL = 1;
            private static final int STATUS_CANCELALL = 2;
            private static final int STATUS_CLEAR = 3;
            private static final int STATUS_DISPOSE = 4;

            public int type;
            public String url;
            public String[] urls;
            public int mode;
            public String redirectUrl;
            public VideoModel request;
        }
    }

    /**
     * The JVM creates INSTANCE once, when this holder class is first initialized on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static final ProxyCacheManager INSTANCE = new ProxyCacheManager();

        public static ProxyCacheManager getInstance() {
            return INSTANCE;
        }
    }
}
