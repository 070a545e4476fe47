/*
 * Coalesces requests that share a cache key. The first request for a key goes ahead, and later
 * ones wait in a list stored in pendingRequests under that key. finishRequest releases one waiter
 * onto networkQueue. Both methods synchronize on this object, so the map is never changed by two
 * threads at once.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public final class WaitingRequestQueue {
    @Nullable
    public final BlockingQueue networkQueue;
    public final RewardItemWrapper cache;
    public final HashMap pendingRequests = new HashMap();
    @Nullable
    public final CacheDispatcher dispatcher;

    public WaitingRequestQueue(CacheDispatcher dispatcher, BlockingQueue blockingQueue, RewardItemWrapper cache) {
        this.cache = cache;
        this.dispatcher = dispatcher;
        this.networkQueue = blockingQueue;
    }

    /**
     * Returns true when the request has been parked behind another, and false when it is the first
     * in flight for its key. Example: A with key k gives false and the map becomes {k: null}; then
     * B with key k gives true and the map becomes {k: [B]}.
     */
    public final synchronized boolean addRequest(Request request) {
        String cacheKey = request.getCacheKey();
        if (this.pendingRequests.containsKey(cacheKey)) {
            List list = (List) this.pendingRequests.get(cacheKey);
            // A null value means the key is in flight with no waiters yet, so the list is created
            // lazily.
            if (list == null) {
                list = new ArrayList();
            }
            request.addMarker(Strings.StringDecoder.decode(""));
            list.add(request);
            this.pendingRequests.put(cacheKey, list);
            if (DebugLog.isDebugLoggable) {
                DebugLog.formatMessage(
                        Strings.StringDecoder.decode(""),
                        new Object[]{cacheKey});
            }
            return true;
        }
        this.pendingRequests.put(cacheKey, null);
        // responseDispatcher is assigned while holding request.lock, so threads that read it under
        // the same lock see the new value.
        synchronized (request.lock) {
            request.responseDispatcher = this;
        }
        if (DebugLog.isDebugLoggable) {
            DebugLog.formatMessage(Strings.StringDecoder.decode(""),
                    new Object[]{cacheKey});
        }
        return false;
    }

    public final synchronized void finishRequest(Request request) {
        String cacheKey = request.getCacheKey();
        // Removing the entry means that if there were no waiters, the next request with this key
        // starts fresh and returns false from addRequest.
        List list = (List) this.pendingRequests.remove(cacheKey);
        if (list != null && !list.isEmpty()) {
            if (DebugLog.isDebugLoggable) {
                DebugLog.debug(Strings.StringDecoder.decode(""), new Object[]{Integer.valueOf(list.size()), cacheKey});
            }
            // Waiters leave in arrival order. The remaining list goes back into the map, so the
            // key stays in flight. Example: [B, C] sends B to the network queue and leaves {k:
            // [C]}. When B finishes, C goes next. A key left with an empty list is removed the
            // next time finishRequest is called for it.
            Request nextRequest = (Request) list.remove(0);
            this.pendingRequests.put(cacheKey, list);
            synchronized (nextRequest.lock) {
                nextRequest.responseDispatcher = this;
            }
            try {
                this.networkQueue.put(nextRequest);
            } catch (InterruptedException e) {
                DebugLog.formatMessage(Strings.StringDecoder.decode(""),
                        new Object[]{e.toString()});
                Thread.currentThread().interrupt();
                this.dispatcher.quitting = true;
                this.dispatcher.interrupt();
            }
        }
    }
}
