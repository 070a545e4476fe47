/*
 * Tracks files in a directory in least-recently-used order and trims them once their total size
 * passes a limit. obtainFile and findFile read the access-ordered map, and obtainFile adds new
 * keys. Each addition or limit change restarts a ten-second timer on the main looper, which runs
 * evictToSize on the default pool. Eviction skips names held through retain and release and
 * renames the chosen files, then deletes them later outside the lock. Listeners hear of added keys
 * and removed key sets, and clear drops every unretained file plus the type-0 records in
 * CacheStore.
 */
package com.bykv.vk.openvk.component.video.core.file;

import MapKeyResolver.StringConcat;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache2.CacheConfig;
import com.bykv.vk.openvk.component.video.cache2.PreloadManager;
import com.bykv.vk.openvk.component.video.core.db.CacheStore;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 磁盘缓存
 */
public class LruDiskCache extends CacheBase {

    public final File dir;
    /**
     * Access order is on, so iteration starts at the least recently used entry and every get moves
     * its entry to the end. A read therefore changes the map's links, which is why lookups under
     * the read lock also synchronize on the map.
     */
    private final LinkedHashMap<String, File> entries = new LinkedHashMap<>(0, 0.75f, true);
    private final ReentrantReadWriteLock lock;
    private final ReentrantReadWriteLock.ReadLock readLock;
    private final ReentrantReadWriteLock.WriteLock writeLock;
    private final Set<CacheListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<CacheListener, Boolean>());

    /**
     * The default limit is 100 * 1024 * 1024 = 104857600 bytes. trimTask reads it when it runs,
     * not when it is scheduled.
     */
    private volatile long maxSize = 100 * 1024 * 1024;
    /**
     * Once the total passes the limit, eviction continues until the total is at most maxSize *
     * trimRatio, which is half the limit by default.
     */
    private volatile float trimRatio = 0.5f;

    private final RefCounter refCounter = new RefCounter();

    /**
     * Posted on the main looper only as a timer; the disk work itself goes to the default thread
     * pool.
     */
    private final Runnable trimTask = new Runnable() {

        @Override
        public void run() {
            ThreadPools.executeDefault(new NamedTask(StringDecoder.decode(""), 1) {

                @Override
                public void run() {
                    evictToSize(maxSize);
                }
            });
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LruDiskCache(File root) throws IOException {
        lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
        // The directory must already exist and be readable and writable. The message lists the
        // result of each check.
        if (root == null || !root.exists() || !root.isDirectory() || !root.canRead() || !root.canWrite()) {
            String info = root == null ? StringDecoder.decode("") :
                    StringDecoder.decode("") + root.exists() + StringDecoder.decode("") + root.isDirectory() + StringDecoder.decode("") + root.canRead() + StringDecoder.decode("") + root.canWrite();
            throw new IOException(StringConcat.concat("", new StringBuilder(), info));
        }
        dir = root;

        // Existing files are indexed in the background, so lookups made right after construction
        // can miss files already on disk.
        ThreadPools.executeDefault(new NamedTask(StringDecoder.decode(""), 5) {

            @Override
            public void run() {
                loadExistingFiles();
            }
        });
    }

    public void setMaxSize(long size) {
        // A lower limit only takes effect when the delayed trim runs, about ten seconds later.
        maxSize = size;
        scheduleTrim();
    }

    private void scheduleTrim() {
        // Removing before posting debounces trims, so a burst of additions leads to one trim ten
        // seconds after the last one.
        handler.removeCallbacks(trimTask);
        handler.postDelayed(trimTask, 10 * 1000);
    }

    public void clear() {
        PreloadManager.getInstance().cancelAll();
        Context appContext = CacheConfig.getAppContext();
        if (appContext != null) {
            CacheStore.getInstance(appContext).clearType(0);
        }
        // The pending trim is dropped because a trim to zero is queued next. With limit 0 the
        // target is 0 * trimRatio = 0, so every unretained file is removed unless the total is
        // already 0.
        handler.removeCallbacks(trimTask);
        ThreadPools.executeDefault(new NamedTask(StringDecoder.decode(""), 1) {

            @Override
            public void run() {
                evictToSize(0);
            }
        });
    }

    @Override
    public File obtainFile(String key) {
        readLock.lock();
        File file;
        synchronized (entries) { file = entries.get(key); }
        readLock.unlock();
        if (file != null) {
            return file;
        }
        // Only the path is built; the file is not created on disk. Listeners and the trim timer
        // see the key before any data is written.
        file = new File(dir, key);
        writeLock.lock();
        entries.put(key, file);
        writeLock.unlock();
        // Listeners run on the caller's thread after the lock is released.
        for (CacheListener listener : listeners) {
            listener.onFileAdded(key);
        }
        scheduleTrim();
        return file;
    }

    @Override
    public File findFile(String key) {
        // tryLock fails while another thread holds the write lock, such as during eviction or the
        // initial load. A null result therefore means either an unknown key or a busy cache.
        if (readLock.tryLock()) {
            File file;
            synchronized (entries) { file = entries.get(key); }
            readLock.unlock();
            return file;
        }
        return null;
    }

    @Override
    public void retain(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Counts are keyed by the string passed here, and eviction checks a file's name. Only
            // a file whose name equals this string is protected.
            refCounter.retain(url);
        }
    }

    @Override
    public void release(String url) {
        if (!TextUtils.isEmpty(url)) {
            refCounter.release(url);
        }
    }

    private void evictToSize(long maxSize) {
        final HashSet<File> removedFiles = new HashSet<>();
        HashSet<String> removedKeys = null;
        writeLock.lock();
        try {
            long size = 0;
            // Files that no longer exist report length 0, so they add nothing to the total.
            for (Map.Entry<String, File> entry : entries.entrySet()) {
                size += entry.getValue().length();
            }
            // 未超过上限时不做清理
            if (size <= maxSize) {
                // Returning here still runs the finally block, but it skips the listeners and the
                // delete task.
                return;
            }
            // For example, a 100 MB limit, trimRatio 0.5 and 130 MB on disk give a target of 50
            // MB. Least recently used files are then taken off, retained ones skipped, until at
            // most 50 MB remains.
            long targetSize = (long) (maxSize * trimRatio);
            removedKeys = new HashSet<>();
            for (Map.Entry<String, File> entry : entries.entrySet()) {
                File file = entry.getValue();
                boolean shouldRemove;
                if (file != null && file.exists()) {
                    String name = getFileName(file);
                    if (refCounter.isRetained(name)) {
                        shouldRemove = false;
                    } else {
                        long length = file.length();
                        File deleteFile = new File(file.getAbsolutePath() + StringDecoder.decode(""));
                        // Renaming under the lock takes the file off its cached name at once. A
                        // failed rename leaves the entry in place and the total unchanged.
                        if (file.renameTo(deleteFile)) {
                            removedFiles.add(deleteFile);
                            size -= length;
                            shouldRemove = true;
                        } else {
                            shouldRemove = false;
                        }
                    }
                } else {
                    // Entries whose file is gone are dropped from the map without changing the
                    // running total.
                    shouldRemove = true;
                }
                if (shouldRemove) {
                    removedKeys.add(entry.getKey());
                }
                // Checked after each entry, so eviction stops as soon as the target is met, even
                // partway through the map.
                if (size <= targetSize) {
                    break;
                }
            }
            // Keys are removed after the loop because removing while iterating entrySet would
            // throw ConcurrentModificationException.
            for (String key : removedKeys) {
                entries.remove(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }
        for (CacheListener listener : listeners) {
            listener.onFilesRemoved(removedKeys);
        }
        // The real deletion happens outside the write lock on another thread, so lookups are not
        // held up by disk I/O.
        ThreadPools.executeDefault(new NamedTask(StringDecoder.decode(""), 1) {

            @Override
            public void run() {
                for (File file : removedFiles) {
                    try {
                        file.delete();
                    } catch (Throwable e) {
                    }
                }
            }
        });
    }

    private String getFileName(File file) {
        return file.getName();
    }

    private void loadExistingFiles() {
        writeLock.lock();
        try {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                // lastModified is read once per file, so the comparator sees fixed values for the
                // whole sort.
                final HashMap<File, Long> modifiedMap = new HashMap<>(files.length);
                ArrayList<File> fileList = new ArrayList<>(files.length);
                for (File file : files) {
                    if (file.isFile()) {
                        fileList.add(file);
                        modifiedMap.put(file, file.lastModified());
                    }
                }
                // Oldest first, so the oldest file is inserted first and becomes the first
                // eviction candidate.
                Collections.sort(fileList, new Comparator<File>() {

                    @Override
                    public int compare(File lhs, File rhs) {
                        long lhsModified = modifiedMap.get(lhs);
                        long rhsModified = modifiedMap.get(rhs);
                        // Compares by the sign of the long difference instead of casting it to
                        // int.
                        long delta = lhsModified - rhsModified;
                        if (delta < 0) {
                            return -1;
                        } else if (delta > 0) {
                            return 1;
                        }
                        return 0;
                    }
                });
                for (File file : fileList) {
                    entries.put(getFileName(file), file);
                }
            }
        } finally {
            writeLock.unlock();
        }
        // Scheduled after the lock is released, so a directory already over the limit is trimmed
        // about ten seconds after loading.
        scheduleTrim();
    }

    public void addListener(CacheListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Callbacks come from whichever thread adds or evicts. onFilesRemoved gets the keys dropped in
     * one eviction pass.
     */
    public interface CacheListener {

        void onFileAdded(String key);

        void onFilesRemoved(Set<String> removed);
    }

    /**
     * 提供线程安全的引用计数管理
     */
    public static final class RefCounter {
        /**
         * A key is present only while its count is at least 1.
         */
        private final Map<String, Integer> counts = new HashMap<>();

        /**
         * Private, so only the enclosing cache creates instances.
         */
        private RefCounter() {
        }

        public synchronized void retain(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer count = counts.get(key);
                if (count == null) {
                    counts.put(key, 1);
                } else {
                    counts.put(key, count + 1);
                }
            }
        }

        /**
         * Releasing a key that was never retained does nothing. The last release removes the key,
         * so isRetained turns false.
         */
        public synchronized void release(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer count = counts.get(key);
                if (count != null) {
                    if (count == 1) {
                        counts.remove(key);
                    } else {
                        counts.put(key, count - 1);
                    }
                }
            }
        }

        public synchronized boolean isRetained(String key) {
            return !TextUtils.isEmpty(key) && counts.containsKey(key);
        }
    }
}
