/*
 * Receives the outcome of one resource load and passes it to every callback registered for the
 * same key. The constructor takes the shared map of in-flight loads, the cache that stores
 * downloaded bytes, the first callback and the key. Later requests for the same resource join
 * through addCallback before the load ends. When the load ends, the dispatcher removes its entry
 * from the shared map so that a later request starts a new load, then reports to each callback.
 */
package com.anythink.expressad.videocommon.cache;

import app.datamatrix.BarcodeHelper;

import com.anythink.expressad.ExpressAdConstants;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches the result of a resource load to the registered callbacks.
 */

public final class DownloadCallbackDispatcher implements LoadCallbacks.Listener {
    private static String INTERNAL_CONSTANT = BarcodeHelper.decode("");
    /**
     * Shared with whoever created this dispatcher, and entries are removed here once their load
     * ends. When it is null, both handlers skip caching and report to the callbacks straight away.
     */
    private ConcurrentMap<String, DownloadCallbackDispatcher> pendingTasks;
    private ResourceCache decoder;
    /**
     * A copy-on-write list, so the loops below can remove callbacks while iterating without a
     * ConcurrentModificationException; each loop walks the snapshot taken when it began.
     */
    private CopyOnWriteArrayList<LoadCallbacks.Callback> callbacks =
            new CopyOnWriteArrayList<>();
    /**
     * Used by onLoadFailed for both the map removal and the reported key, in place of the url that
     * method receives.
     */
    private String cacheKey;

    public DownloadCallbackDispatcher(ConcurrentMap<String, DownloadCallbackDispatcher> tasks, ResourceCache decoder,
                                      LoadCallbacks.Callback wrapper, String cacheKey) {
        this.pendingTasks = tasks;
        this.decoder = decoder;
        callbacks.add(wrapper);
        this.cacheKey = cacheKey;
    }

    public final void addCallback(LoadCallbacks.Callback wrapper) {
        this.callbacks.add(wrapper);
    }

    /**
     * Removes the url from the shared map and stores non-empty data through the cache. The
     * resulting path goes to every callback through onComplete. If the cache returns an empty
     * path, each callback instead gets onFailed and is removed. Null or empty data skips the cache
     * and still reports completion.
     */
    @Override
    public final void onDataLoaded(byte[] data, String url) {
        String filePath = "";
        try {
            if (pendingTasks == null) {
                for (LoadCallbacks.Callback callback : callbacks) {
                    if (callback != null) {
                        callback.onComplete(url, BarcodeHelper.decode(""));
                        callbacks.remove(callback);
                    }
                }
                return;
            }
            if (pendingTasks.containsKey(url)) {
                pendingTasks.remove(url);
            }
            if (data != null && data.length > 0) {
                String path = decoder.cacheResource(url, data);
                if (TextUtils.isEmpty(path)) {
                    for (LoadCallbacks.Callback callback : callbacks) {
                        if (callback != null) {
                            callback.onFailed(url);
                            callbacks.remove(callback);
                        }
                    }
                    return;
                }
                // A non-empty cache path is appended to a fixed prefix to form the reported
                // result.
                filePath = BarcodeHelper.decode("").concat(String.valueOf(path));
            } else {
                filePath = BarcodeHelper.decode("");
            }
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
            try {
                // Any exception's message text becomes the result value passed to the callbacks
                // below.
                filePath = e.getMessage();
            } catch (Throwable th) {
                th.getMessage();
            }
        }
        // On success the callbacks stay registered, whereas every failure path removes each one
        // after notifying it.
        for (LoadCallbacks.Callback callback : callbacks) {
            if (callback != null) {
                callback.onComplete(url, filePath);
            }
        }
    }

    @Override
    public final void onLoadStart() {
    }

    /**
     * Reports failure as an onComplete call keyed by cacheKey rather than onFailed. The url
     * argument is passed as the result unless an exception replaces it with the exception's
     * message.
     */
    @Override
    public final void onLoadFailed(String url) {
        try {
            if (pendingTasks == null) {
                for (LoadCallbacks.Callback callback : callbacks) {
                    if (callback != null) {
                        callback.onComplete(cacheKey, BarcodeHelper.decode(""));
                        callbacks.remove(callback);
                    }
                }
                return;
            }
            if (pendingTasks.containsKey(cacheKey)) {
                pendingTasks.remove(cacheKey);
            }
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
            try {
                url = e.getMessage();
            } catch (Throwable th) {
                th.getMessage();
            }
        }
        for (LoadCallbacks.Callback callback : callbacks) {
            if (callback != null) {
                callback.onComplete(cacheKey, url);
                callbacks.remove(callback);
            }
        }
    }
}
