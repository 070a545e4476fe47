/*
 * Schedules background prefetching of video data into one of two caches and tracks in-flight
 * downloads per cache, so each key is fetched by at most one task. preloadWithHeaders checks its
 * inputs and derives a key. It skips work that is already cached, already being served by the
 * proxy or already queued, applies CacheConfig.preloadMode while a key is marked current, then
 * registers a CacheDownloadTask and submits it. updateCurrentKey cancels or defers tasks when a
 * key becomes current and replays deferred requests when it is cleared. Finished tasks unregister
 * themselves through completionListener.
 */
package com.bykv.vk.openvk.component.video.cache2;

import app.datamatrix.BarcodeHelper;

import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.util.HashUtils;
import com.bykv.vk.openvk.component.video.core.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache.proxy.db.CacheType;
import com.bykv.vk.openvk.component.video.core.file.CacheBase;
import com.bykv.vk.openvk.component.video.core.file.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache3.CacheUtils;
import com.bytedance.sdk.component.executor.NamedTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PreloadManager {

    private static volatile PreloadManager instance;
    /**
     * 160 * 1024 = 163840 bytes, used whenever a caller passes a size limit of zero or less.
     */
    private volatile int defaultPreloadSize = 160 * 1024;
    /**
     * Index 1 holds tasks for cacheRoot and index 0 holds tasks for fileCache, each mapping cache
     * key to running task. All access synchronizes on this object.
     */
    private final SparseArray<Map<String, CacheDownloadTask>> taskMaps = new SparseArray<>(2);
    /**
     * Requests deferred under mode 3 while a key is current. Guarded by its own lock, separate
     * from taskMaps.
     */
    private final HashSet<PreloadRequest> pendingRequests = new HashSet<>();
    private final CacheDownloadTask.TaskListener completionListener = new CacheDownloadTask.TaskListener() {
        @Override
        public void onFinished(CacheDownloadTask task) {
            // Removing the finished task frees its key, so a later preload of the same key is not
            // treated as a duplicate.
            int type = task.getSourceType();
            synchronized (taskMaps) {
                Map<String, CacheDownloadTask> map = taskMaps.get(type);
                if (map != null) {
                    map.remove(task.cacheKey);
                }
            }
            if (CacheConfig.isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
        }
    };
    private volatile boolean currentIsPrimary;

    private volatile LruDiskCache fileCache;

    private volatile CacheStore proxy;

    private volatile EventSender2 externalListener;

    private volatile EventSender2 internalListener;

    /**
     * Together with currentIsPrimary, identifies the key marked current; null means no key is
     * current and preloads run normally.
     */
    private volatile String currentKey;
    private final PreloadQueue<Runnable> workQueue = new PreloadQueue<>();
    /**
     * workQueue is declared first so it already exists when this initializer passes it to
     * createExecutor.
     */
    private final ExecutorService executor = createExecutor(workQueue);

    private PreloadManager() {
        // Must run before any task is submitted, because PreloadQueue.offer reads the executor's
        // pool counts.
        workQueue.setExecutor((ThreadPoolExecutor) executor);
        taskMaps.put(0, new HashMap<String, CacheDownloadTask>());
        taskMaps.put(1, new HashMap<String, CacheDownloadTask>());
    }

    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    public void setFileCache(LruDiskCache diskCache) {
        this.fileCache = diskCache;
    }

    public EventSender2 getInternalListener() {
        return internalListener;
    }

    public void setCacheStore(CacheStore proxy) {
        this.proxy = proxy;
    }

    /**
     * Non-positive sizes are ignored and the previous default stays.
     */
    public void setDefaultPreloadSize(int size) {
        if (size > 0) {
            this.defaultPreloadSize = size;
        }
        if (CacheConfig.isDebug) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
    }

    public synchronized void onProgress(long current, long total, long duration) {

    }

    public EventSender2 getExternalListener() {
        return externalListener;
    }

    /**
     * With a non-null key, mode 3 cancels every task and keeps their requests for later, mode 2
     * cancels every task and forgets them, and mode 1 cancels only the task for this key and
     * cache. Other modes cancel nothing.
     */
    public void updateCurrentKey(boolean isPrimary, String key) {
        currentKey = key;
        currentIsPrimary = isPrimary;
        if (CacheConfig.isDebug) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
        // Clearing the key replays everything deferred under mode 3.
        if (key == null) {
            HashSet<PreloadRequest> requests = null;
            synchronized (pendingRequests) {
                if (!pendingRequests.isEmpty()) {
                    // The set is copied and cleared under the lock and replayed outside it.
                    // preloadWithHeaders may add to pendingRequests again, which would break an
                    // iteration over the live set.
                    requests = new HashSet<>(pendingRequests);
                    pendingRequests.clear();
                }
            }
            if (requests != null) {
                for (PreloadRequest request : requests) {
                    preloadWithHeaders(request.useFileCache, request.urlIsKey, request.sizeLimit, request.url, request.headers, request.segments);
                    if (CacheConfig.isDebug) {
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                    }
                }
            }
            return;
        }
        final int mode = CacheConfig.preloadMode;
        if (mode == 3 || mode == 2) {
            HashSet<CacheDownloadTask> list = null;
            synchronized (taskMaps) {
                int cnt = taskMaps.size();
                for (int i = 0; i < cnt; i++) {
                    int type = taskMaps.keyAt(i);
                    Map<String, CacheDownloadTask> map = taskMaps.get(type);
                    if (map != null) {
                        Collection<CacheDownloadTask> tasks = map.values();
                        if (tasks != null && !tasks.isEmpty()) {
                            if (list == null) {
                                list = new HashSet<>();
                            }
                            list.addAll(tasks);
                        }
                        // Maps are cleared under the lock and the tasks are cancelled after it is
                        // released, so cancel never runs while taskMaps is held.
                        map.clear();
                    }
                }
            }
            if (list != null && !list.isEmpty()) {
                for (CacheDownloadTask task : list) {
                    task.cancel();
                    if (CacheConfig.isDebug) {
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                    }
                }
                if (mode == 3) {
                    synchronized (pendingRequests) {
                        for (CacheDownloadTask task : list) {
                            // The tag set in preloadWithHeaders lets a cancelled task be turned
                            // back into a request that can be replayed.
                            PreloadRequest tag = (PreloadRequest) task.tag;
                            if (tag != null) {
                                pendingRequests.add(tag);
                            }
                        }
                    }
                }
            }
        } else if (mode == 1) {
            CacheDownloadTask task = null;
            synchronized (taskMaps) {
                Map<String, CacheDownloadTask> map = taskMaps.get(CacheType.typeOf(isPrimary));
                if (map != null) {
                    task = map.remove(key);
                }
            }
            if (task != null) {
                task.cancel();
            }
        }
    }

    public void preload(boolean useFileCache, boolean urlIsKey, int sizeLimit, String url, String... segments) {
        preloadWithHeaders(useFileCache, urlIsKey, sizeLimit, url, null, segments);
    }

    public void preloadWithHeaders(boolean useFileCache, boolean urlIsKey, int sizeLimit, String url, Map<String, String> headers, String... segments) {
        boolean isDebug = CacheConfig.isDebug;
        if (isDebug) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
        // useFileCache selects CacheConfig.cacheRoot; otherwise the LruDiskCache given by
        // CacheConfig.init is used. Nothing is scheduled until both that cache and the store are
        // set.
        final CacheBase cache = useFileCache ? CacheConfig.cacheRoot : fileCache;
        final CacheStore proxyCache = proxy;
        if (cache == null || proxyCache == null) {
            if (isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            return;
        }
        if (TextUtils.isEmpty(url) || segments == null || segments.length <= 0) {
            return;
        }
        // For example, passing 0 makes the limit 163840 bytes.
        if (sizeLimit <= 0) {
            sizeLimit = this.defaultPreloadSize;
        }
        final String cacheKey;
        if (urlIsKey) {
            cacheKey = url;
        } else {
            // cancelKey derives the key the same way, so a cancel must pass the same urlIsKey flag
            // the preload used.
            cacheKey = HashUtils.md5(url);
        }
        File cacheFile = cache.getFile(cacheKey);
        // A file that already holds at least sizeLimit bytes needs no prefetch, e.g. 200000 bytes
        // against the default 163840.
        if (cacheFile != null && cacheFile.length() >= sizeLimit) {
            if (isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                cacheFile.length();
                BarcodeHelper.decode("");
            }
            return;
        }
        final LocalProxyServer proxyServer = LocalProxyServer.getInstance();
        // Skips keys the local proxy already has a connection for, so prefetch does not compete
        // with a live stream.
        final boolean connected = proxyServer.hasConnection(CacheType.typeOf(useFileCache), cacheKey);
        if (connected) {
            if (isDebug) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            return;
        }

        final PreloadRequest preloadRequest;
        CacheDownloadTask cacheDownloadTask;
        synchronized (taskMaps) {
            // Both maps are created in the constructor, so this lookup is never null.
            Map<String, CacheDownloadTask> map = taskMaps.get(useFileCache ? 1 : 0);
            if (map.containsKey(cacheKey)) {
                return;
            }
            // Built only after url passed the empty check, so equals and hashCode can use url
            // without a null test.
            preloadRequest = new PreloadRequest(useFileCache, urlIsKey, sizeLimit, url, headers, segments);
            String key = currentKey;
            // While a key is current, mode 3 defers every new request, mode 2 drops it, and mode 1
            // drops it only when it targets the current key in the same cache.
            if (key != null) {
                final int mode = CacheConfig.preloadMode;
                if (mode == 3) {
                    synchronized (pendingRequests) {
                        pendingRequests.add(preloadRequest);
                    }
                    if (isDebug) {
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                    }
                    return;
                }
                if (mode == 2) {
                    if (isDebug) {
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                    }
                    return;
                }
                if (mode == 1) {
                    if (currentIsPrimary == useFileCache && key.equals(cacheKey)) {
                        if (isDebug) {
                            BarcodeHelper.decode("");
                            BarcodeHelper.decode("");
                            BarcodeHelper.decode("");
                        }
                        return;
                    }
                }
            }
            List<ProxyResponse.Header2> headerList = null;
            // Each non-null header that survives the filter is copied into a new Header2 with the
            // same name and value.
            List<ProxyResponse.Header2> list = CacheUtils.filterHeaders(CacheUtils.toHeaderList(headers));
            if (list != null) {
                headerList = new ArrayList<>(list.size());
                int cnt = list.size();
                for (int i = 0; i < cnt; i++) {
                    ProxyResponse.Header2 header = list.get(i);
                    if (header != null) {
                        headerList.add(new ProxyResponse.Header2(header.name, header.value));
                    }
                }
            }
            // Only the http URLs among segments become the task's data source.
            cacheDownloadTask = new CacheDownloadTask.Builder().setCacheManager(cache).setFileCache(proxyCache).setUrl(url).setCacheKey(cacheKey).setDataSource(new UrlQueue(CacheUtils.filterHttpUrls(segments))).setHeaders(headerList).setMaxSize(sizeLimit).setListener(completionListener).setTag(preloadRequest).build();
            // The task is registered under the lock before it is executed, so completionListener
            // always finds it to remove. Execution happens after the lock is released.
            map.put(cacheKey, cacheDownloadTask);
        }
        executor.execute(cacheDownloadTask);
    }

    public void cancel(String url) {
        cancelKey(false, false, url);
    }

    public void cancelKey(final boolean isAudio, final boolean urlIsKey, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Removal and cancellation run through CacheUtils.runOnMainThread, so this method returns
        // before the task is cancelled.
        CacheUtils.runOnMainThread(new NamedTask(BarcodeHelper.decode("")) {
            @Override
            public void run() {
                CacheDownloadTask task = null;
                synchronized (taskMaps) {
                    Map<String, CacheDownloadTask> map = taskMaps.get(CacheType.typeOf(isAudio));
                    if (map != null) {
                        task = map.remove(urlIsKey ? url : HashUtils.md5(url));
                    }
                }
                if (task != null) {
                    task.cancel();
                }
            }
        });
    }

    private static ExecutorService createExecutor(final PreloadQueue<Runnable> queue) {
        int cpu = CacheUtils.getCpuCount();
        // Clamps the thread limit to 1 to 4; an 8-core device gets 4 threads. With zero core
        // threads, idle threads end after 60 seconds.
        if (cpu < 1) cpu = 1;
        if (cpu > 4) cpu = 4;
        return new ThreadPoolExecutor(0, cpu, 60L, TimeUnit.SECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                Thread thread = new Thread(r) {
                    @Override
                    public void run() {
                        try {
                            // Set inside run because setThreadPriority changes the calling thread,
                            // which must be the new worker.
                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        super.run();
                    }
                };
                thread.setName(BarcodeHelper.decode("") + thread.getId());
                // Daemon threads do not keep the JVM from exiting.
                thread.setDaemon(true);
                if (CacheConfig.isDebug) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    thread.getName();
                }
                return thread;
            }
        }, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                try {
                    // Reached when the pool is full or a new thread could not be added after offer
                    // refused the task. The task goes to the head of the queue so it still runs.
                    queue.offerFirst(r);
                    if (CacheConfig.isDebug) {
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    public void cancelAll() {
        CacheUtils.runOnMainThread(new NamedTask(BarcodeHelper.decode("")) {
            @Override
            public void run() {
                ArrayList<CacheDownloadTask> list = new ArrayList<>();
                synchronized (taskMaps) {
                    int cnt = taskMaps.size();
                    for (int i = 0; i < cnt; i++) {
                        int key = taskMaps.keyAt(i);
                        Map<String, CacheDownloadTask> map = taskMaps.get(key);
                        if (map != null) {
                            list.addAll(map.values());
                            map.clear();
                        }
                    }
                    // Clearing the queue under the lock drops tasks that were submitted but never
                    // started. Their entries have just been removed from the maps.
                    workQueue.clear();
                }
                Iterator<CacheDownloadTask> iterator = list.iterator();
                while (iterator.hasNext()) {
                    final CacheDownloadTask task = iterator.next();
                    task.cancel();
                    if (CacheConfig.isDebug) {
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                        task.toString();
                        BarcodeHelper.decode("");
                    }
                }
            }
        });
    }

    /**
     * Snapshot of a preload call's arguments, kept so a deferred preload can be repeated exactly.
     */
    public static final class PreloadRequest {
        public final boolean useFileCache;
        public final boolean urlIsKey;
        public final int sizeLimit;
        public final String url;
        public final Map<String, String> headers;
        public final String[] segments;

        public PreloadRequest(boolean useFileCache, boolean urlIsKey, int sizeLimit, String url, Map<String, String> headers, String[] segments) {
            this.useFileCache = useFileCache;
            this.urlIsKey = urlIsKey;
            this.sizeLimit = sizeLimit;
            this.url = url;
            this.headers = headers;
            this.segments = segments;
        }

        /**
         * headers and segments are left out, so two requests with the same flags, size limit and
         * url count as one in pendingRequests.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || PreloadRequest.class != o.getClass()) return false;
            PreloadRequest that = (PreloadRequest) o;
            if (useFileCache != that.useFileCache) return false;
            if (urlIsKey != that.urlIsKey) return false;
            if (sizeLimit != that.sizeLimit) return false;
            return url.equals(that.url);
        }

        @Override
        public int hashCode() {
            int result = useFileCache ? 1 : 0;
            result = 31 * result + (urlIsKey ? 1 : 0);
            result = 31 * result + sizeLimit;
            result = 31 * result + url.hashCode();
            return result;
        }
    }

    /**
     * Deque used as the pool's work queue. Items are inserted at the head and the executor takes
     * from the head, so the newest queued preload runs first.
     */
    public static final class PreloadQueue<T> extends LinkedBlockingDeque<T> {
        private ThreadPoolExecutor executor;

        private PreloadQueue() {
        }

        /**
         * May be set only once and never to null. The constructor does this before any task can
         * arrive.
         */
        public void setExecutor(ThreadPoolExecutor executor) {
            synchronized (this) {
                if (this.executor != null) {
                    throw new IllegalStateException(BarcodeHelper.decode(""));
                }
                if (executor == null) {
                    throw new NullPointerException(BarcodeHelper.decode(""));
                }
                this.executor = executor;
            }
        }

        // Refusing the task while every thread is busy and the pool may still grow makes the executor start a new thread.
        @Override
        public boolean offer(T t) {
            synchronized (this) {
                int current = executor.getPoolSize();
                int active = executor.getActiveCount();
                int max = executor.getMaximumPoolSize();
                // Example: with 2 threads, both active, and a maximum of 4, offer returns false
                // and a third thread starts. With 2 threads and only 1 active, the task is queued.
                if (active >= current && current < max) {
                    if (CacheConfig.isDebug) {
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                    }
                    return false;
                }
            }
            return offerFirst(t);
        }

    }

}
