/*
 * Keeps a process-wide image cache. Bitmaps live in a memory cache capped at one fifth of the heap
 * limit, and files come from d tasks queued on the downloader in h. j groups the callbacks of
 * every request for a url so one download serves them all. Download starts register in j under its
 * lock, and b_2$2's inner tasks take the list back out when the task ends. Lookups try memory
 * first, then the file whose path s_2.a derives from the key.
 */
package com.anythink.expressad.foundation.imagecache;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.graphics.Bitmap;

import com.anythink.core.common.constants.n_2;
import com.anythink.expressad.foundation.util.s_2;
import com.anythink.expressad.foundation.util.t_2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class b_2 {
    private com.anythink.expressad.foundation.g.a.e_2<String, Bitmap> i;
    private com.anythink.expressad.foundation.g.g.c h;
    // callbacks waiting for a running download, keyed by its url
    private final LinkedHashMap<String, List<c>> j = new LinkedHashMap<>();
    /**
     * Shared instance, made on the first a(Context) call; the static a() needs it to exist.
     */
    private static b_2 g;
    private static final String a = BarcodeHelper.decode("");
    private static final String d = BarcodeHelper.decode("");
    private static final String e = BarcodeHelper.decode("");
    private static final String f = BarcodeHelper.decode("");
    private static final int b = 1;
    private static final int c = 2;

    private b_2(Context context) {
        this.h = new com.anythink.expressad.foundation.g.g.c(context);
        // The cast binds to maxMemory() before the division, so a 268435456-byte heap limit gives
        // 268435456 / 5 = 53687091 as the cache size.
        int maxSize = (int) Runtime.getRuntime().maxMemory() / 5;
        this.i = new com.anythink.expressad.foundation.g.a.c(maxSize);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static b_2 a(Context context) {
        if (g == null) {
            g = new b_2(context);
        }
        return g;
    }

    /**
     * Clears the singleton's memory cache; calling it before a(Context) fails because g is still
     * null.
     */
    public static void a() {
        com.anythink.expressad.foundation.g.a.e_2<String, Bitmap> memoryCache = g.i;
        if (memoryCache != null) {
            memoryCache.b();
        }
    }

    public static LinkedHashMap a(b_2 target) {
        return target.j;
    }

    /**
     * Derives the local file path from the key. Unless t_2.a rejects the key or the path, it hands
     * a b_2$1 carrying both to com.anythink.core.common.m.b.a_2.a(), with the key also passed as
     * the url.
     */
    public final void a(String key, c callback) {
        String path = s_2.a(key);
        if (t_2.a(key) || t_2.a(key) || t_2.a(path)) {
            return;
        }
        com.anythink.core.common.m.b.a_2.a().a(new b_2$1(this, path, key, key, callback));
    }

    public final Bitmap a(String key) {
        return this.i.b(key);
    }

    /**
     * Evicts from memory only, and only when the cache's key set holds the key; the file on disk
     * stays, and any throwable is swallowed.
     */
    public final void c(String key) {
        try {
            com.anythink.expressad.foundation.g.a.e_2<String, Bitmap> cache = this.i;
            if (cache != null && cache.a().contains(key)) {
                this.i.a(key);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * True when the memory cache holds the key or a file exists at the derived path; the file's
     * size and content are not checked.
     */
    public final boolean b(String key) {
        if (t_2.a(key)) {
            return false;
        }
        String path = s_2.a(key);
        File f = new File(path);
        if (a(key) != null) {
            return true;
        }

        if (f.exists()) {
            return true;
        }
        return false;
    }

    private void c() {
        com.anythink.expressad.foundation.g.a.e_2<String, Bitmap> cache = this.i;
        if (cache != null) {
            cache.b();
        }
    }

    /**
     * Unlike c(), this also drops the waiting callbacks without notifying them.
     */
    private void b() {
        this.i.b();
        LinkedHashMap<String, List<c>> linkedHashMap = this.j;
        if (linkedHashMap != null) {
            linkedHashMap.clear();
        }
    }

    private void a(final String key, final String url, final String path, final c callback) {
        if (t_2.a(key) || t_2.a(url) || t_2.a(path)) {
            return;
        }
        com.anythink.core.common.m.b.a_2.a().a(new b_2$1(this, path, url, key, callback));
    }

    /**
     * Tries memory first. On a miss it decodes the derived file and caches the bitmap under the
     * original key, so the next call skips the disk. Returns null when the key is rejected, the
     * file is missing or decoding fails.
     */
    private Bitmap d(String path) {
        if (t_2.a(path)) {
            return null;
        }
        String dir = s_2.a(path);
        File f = new File(dir);
        if (a(path) != null) {
            return a(path);
        }
        if (f.exists()) {
            Bitmap bm = a_2.a(dir);
            if (bm != null) {
                a(path, bm);
                return bm;
            }
        }
        return null;
    }

    /**
     * The first bitmap stored for a key wins, and null bitmaps are ignored.
     */
    public final void a(String key, Bitmap bitmap) {
        if (a(key) == null && bitmap != null) {
            this.i.a(key, bitmap);
        }
    }


    /**
     * Starts one download per url while j holds an entry for it. Under the lock, a first request
     * registers its callback and queues a new task, and later requests join the list without
     * duplicates. Example: callbacks A then B for one url give one task and the list [A, B]. A
     * first request with a null callback queues a task but adds no entry, so the next request
     * queues another.
     */
    private void a(final String path, final String url, final String filePath, final boolean forceDownload, final c callback) {
        synchronized (this.j) {
            if (!this.j.containsKey(url)) {
                if (callback != null) {
                    LinkedList<c> callbacks = new LinkedList<>();
                    callbacks.add(callback);
                    this.j.put(url, callbacks);
                }
                b_2$2 listener = new b_2$2(this, path);
                d task = new d(path, url, filePath);
                task.a(forceDownload);
                task.a(listener);
                this.h.a(task);
                return;
            }
            LinkedList<c> callbacks = (LinkedList<c>) this.j.get(url);
            if (callbacks != null && callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    private d a(String path, String url, String filePath, boolean forceDownload) {
        b_2$2 listener = new b_2$2(this, path);
        d task = new d(path, url, filePath);
        task.a(forceDownload);
        task.a(listener);
        return task;
    }


    private void a(final String path, final Bitmap bitmap, final c callback) {
        n_2.a().a(new b_2$3(this, callback, bitmap, path));
    }

    private void a(final String filePath, final String url, final c callback) {
        n_2.a().a(new b_2$4(this, callback, url, filePath));
    }

    public static void a(b_2 target, String path, Bitmap bitmap, c callback) {
        n_2.a().a(new b_2$3(target, callback, bitmap, path));
    }

    /**
     * Static form of the download-start logic, with the same lock and rules, used by callers
     * outside the instance.
     */
    public static void a(b_2 target, String path, String url,
                         String filePath, boolean forceDownload, c callback) {
        synchronized (target.j) {

            if (!target.j.containsKey(url)) {
                if (callback != null) {
                    LinkedList<c> callbacks = new LinkedList<>();
                    callbacks.add(callback);
                    target.j.put(url, callbacks);
                }

                b_2$2 listener = new b_2$2(target, path);
                d task = new d(path, url, filePath);
                task.a(forceDownload);
                task.a(listener);
                target.h.a(task);


                return;
            }
            LinkedList<c> callbacks = (LinkedList<c>) target.j.get(url);
            if (callbacks != null && callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

    }


    private static void a(final b_2 target, String filePath, String url, c callback) {
        n_2.a().a(new b_2$4(target, callback, url, filePath));
    }
}
