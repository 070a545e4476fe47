/*
 * A worker thread that takes requests from a blocking queue and answers them from a disk cache
 * when it can, sending the rest to the network queue. Each request is looked up by its cache key.
 * A missing or hard-expired entry goes to the network; a fresh entry is parsed and delivered; a
 * soft-expired entry is delivered and flagged for refresh. Before any network hand-off, the
 * WaitingRequestQueue built in the constructor is asked first, and only requests it does not
 * accept are put on the network queue.
 */
package app.ads;

import java.util.concurrent.BlockingQueue;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CacheDispatcher
        extends Thread {

    public static final boolean DEBUG;

    static {
        DEBUG = DebugLog.isDebugLoggable;
    }

    public final BlockingQueue requestQueue;
    public final BlockingQueue networkQueue;
    public final ListenerRegistry cache;
    public final RewardItemWrapper delivery;
    /**
     * run() reads this after an interrupt. Only when it is true does the loop exit; volatile makes
     * a write from another thread visible here.
     */
    public volatile boolean quitting;
    public final WaitingRequestQueue cacheBypassChecker;

    public CacheDispatcher(BlockingQueue blockingQueue, BlockingQueue blockingQueue2,
                           ListenerRegistry ListenerRegistry, RewardItemWrapper rewardItemWrapper) {
        quitting = false;
        requestQueue = blockingQueue;
        networkQueue = blockingQueue2;
        cache = ListenerRegistry;
        delivery = rewardItemWrapper;
        // The checker receives this dispatcher plus the same network queue and delivery that this
        // class uses.
        cacheBypassChecker = new WaitingRequestQueue(this, networkQueue, delivery);
    }

    public final void processNext()
            throws InterruptedException {
        // take() blocks until a request arrives and throws InterruptedException if the thread is
        // interrupted while waiting; run() handles that exception.
        Request advancedRequestProcessing = (Request) requestQueue.take();
        advancedRequestProcessing.addMarker(StringDecoder.decode(""));
        // Stage 1 is reported before the lookup. The finally block reports stage 2 however the
        // request leaves, including by an exception or an interrupted put.
        advancedRequestProcessing.notifyQueue(1);
        try {
            advancedRequestProcessing.isResponseDelivered();
            DiskCache diskBasedCache = (DiskCache) cache;
            String cacheKey = advancedRequestProcessing.getCacheKey();
            CacheEntry entry = diskBasedCache.get(cacheKey);
            if (entry == null) {
                advancedRequestProcessing.addMarker(StringDecoder.decode(""));
                if (!cacheBypassChecker.addRequest(advancedRequestProcessing)) {
                    networkQueue.put(advancedRequestProcessing);
                }
            } else {
                boolean isExpired;
                long currentTimeMillis = System.currentTimeMillis();
                // An entry is hard-expired when its ttl is earlier than now. For example, a ttl of
                // 1000 with the clock at 1500 sends the request to the network with the old entry
                // attached.
                if (entry.ttl < currentTimeMillis) {
                    isExpired = true;
                } else {
                    isExpired = false;
                }
                if (isExpired) {
                    advancedRequestProcessing.addMarker(StringDecoder.decode(""));
                    advancedRequestProcessing.setCacheEntry(entry);
                    if (!cacheBypassChecker.addRequest(advancedRequestProcessing)) {
                        networkQueue.put(advancedRequestProcessing);
                    }
                } else {
                    advancedRequestProcessing.addMarker(StringDecoder.decode(""));
                    // The cached body and headers are wrapped as a status-200 HttpResponseData and
                    // passed through the request's own parseNetworkResponse.
                    NetworkResponse parseNetworkResponse = advancedRequestProcessing.parseNetworkResponse(new HttpResponseData(200, entry.data, entry.responseHeaders, HttpResponseData.toHeaderList(entry.responseHeaders), false));
                    advancedRequestProcessing.addMarker(StringDecoder.decode(""));
                    // A null error means the cached data parsed, and softTtl then decides whether
                    // a refresh is needed. For example, with softTtl 900, ttl 2000 and the clock
                    // at 1500, the response is delivered marked refreshNeeded.
                    if ((parseNetworkResponse.error == null ? 1 : 0) == 1) {
                        if (entry.softTtl < currentTimeMillis) {
                            advancedRequestProcessing.addMarker(StringDecoder.decode(""));
                            parseNetworkResponse.refreshNeeded = true;
                            advancedRequestProcessing.setCacheEntry(entry);
                            // When the checker does not take the request, a RequeueRunnable for it
                            // is handed to the delivery together with the cached response.
                            // Otherwise the response is posted with no callback.
                            if (!cacheBypassChecker.addRequest(advancedRequestProcessing)) {
                                RequeueRunnable requeueRunnable = new RequeueRunnable(this, advancedRequestProcessing, 0);
                                delivery.postWithCallback(advancedRequestProcessing, parseNetworkResponse, requeueRunnable);
                            } else {
                                delivery.postWithCallback(advancedRequestProcessing, parseNetworkResponse, null);
                            }
                        } else {
                            delivery.postWithCallback(advancedRequestProcessing, parseNetworkResponse, null);
                        }
                    } else {
                        // A parse error makes the cached entry unusable. Its entry is re-read and
                        // its ttl and softTtl are zeroed under the cache's lock, then written
                        // back, so any later lookup sees it as expired. The request then goes to
                        // the network with no cache entry.
                        advancedRequestProcessing.addMarker(StringDecoder.decode(""));
                        DiskCache diskBasedCache2 = (DiskCache) cache;
                        String cacheKey2 = advancedRequestProcessing.getCacheKey();
                        synchronized (diskBasedCache2) {
                            CacheEntry entry2 = diskBasedCache2.get(cacheKey2);
                            if (entry2 != null) {
                                entry2.ttl = 0L;
                                entry2.softTtl = 0L;
                                diskBasedCache2.put(cacheKey2, entry2);
                            }
                        }
                        advancedRequestProcessing.setCacheEntry(null);
                        if (!cacheBypassChecker.addRequest(advancedRequestProcessing)) {
                            networkQueue.put(advancedRequestProcessing);
                        }
                    }
                }
            }
        } finally {
            advancedRequestProcessing.notifyQueue(2);
        }
    }

    @Override
    public final void run() {
        if (DEBUG) {
            Object[] args = new Object[0];
            DebugLog.debug(StringDecoder.decode(""), args);
        }
        // Priority 10 is Android's background thread priority, which keeps cache work below
        // foreground threads.
        android.os.Process.setThreadPriority(10);
        ((DiskCache) cache).initialize();
        // The loop ends only on an interrupt while quitting is true. Any other interrupt is logged
        // and the next request is taken.
        while (true) {
            try {
                processNext();
            } catch (InterruptedException ignore) {
                if (quitting) {
                    // Restoring the interrupt flag keeps the interrupt visible to whatever runs
                    // after run() returns.
                    Thread.currentThread().interrupt();
                    return;
                }
                Object[] args2 = new Object[0];
                DebugLog.formatMessage(StringDecoder.decode(""), args2);
            }
        }
    }
}
