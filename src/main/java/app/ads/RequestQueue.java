/*
 * Request queue with a cache stage and a network stage. add registers a request as active, gives
 * it a rising sequence number, marks it, runs the registered callbacks and places it on the cache
 * queue. start creates one CacheDispatcher and four RequestDispatcher threads that share the cache
 * and network queues, the cache, the network client and the delivery object. Requests added before
 * start wait in the blocking cache queue until a dispatcher takes them.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
    /**
     * Guarded by synchronizing on the set itself.
     */
    public final HashSet activeRequests;
    public final PriorityBlockingQueue cacheQueue;
    public final ListenerRegistry cache;
    public CacheDispatcher dispatcher;
    public final ArrayList cacheRequests;
    public final RewardItemWrapper delivery;
    public final NetworkClient network;
    public final PriorityBlockingQueue networkQueue;
    /**
     * Starts at 0, so the first added request gets sequence 1. Being atomic, concurrent adds
     * always get distinct numbers.
     */
    public final AtomicInteger sequence;
    public final RequestDispatcher workers[];
    public final ArrayList listeners;

    public RequestQueue(ListenerRegistry cache, NetworkClient network) {
        // Delivery is built on a Handler bound to the main looper, so whatever it posts runs on
        // the main thread.
        RewardItemWrapper delivery = new RewardItemWrapper(new Handler(Looper.getMainLooper()));
        this.sequence = new AtomicInteger();
        this.activeRequests = new HashSet();
        this.cacheQueue = new PriorityBlockingQueue();
        this.networkQueue = new PriorityBlockingQueue();
        this.cacheRequests = new ArrayList();
        this.listeners = new ArrayList();
        this.cache = cache;
        this.network = network;
        // Four slots, matching the fixed loop bounds in start.
        this.workers = new RequestDispatcher[4];
        this.delivery = delivery;
    }

    public final void notifyFinished() {
        // Callbacks run while the listener list is locked. In this file, add calls this method
        // once for each new request.
        synchronized (this.listeners) {
            for (ActionCallback2 callback : (ArrayList<ActionCallback2>) this.listeners) {
                callback.execute();
            }
        }
    }

    public final Request add(Request request) {
        request.setRequestQueue(this);
        HashSet hashSet = this.activeRequests;
        synchronized (hashSet) {
            this.activeRequests.add(request);
        }
        // The sequence number is assigned after the request joins the active set and before it is
        // queued.
        request.setSequence(this.sequence.incrementAndGet());
        request.addMarker(Strings.StringDecoder.decode(""));
        this.notifyFinished();
        // Queued last, so the request already has its queue, sequence number and marker when a
        // dispatcher can take it.
        this.cacheQueue.add(request);
        return request;
    }

    public final void start() {
        // start can run again: existing threads are flagged to quit and interrupted, then
        // replaced. It does not wait for the old threads to end.
        CacheDispatcher cacheDispatcher = this.dispatcher;
        if (cacheDispatcher != null) {
            cacheDispatcher.quitting = true;
            cacheDispatcher.interrupt();
        }
        // The null check covers the first start, when the slots are still empty.
        for (int i = 0; i < 4; ++i) {
            RequestDispatcher worker = this.workers[i];
            if (worker != null) {
                worker.quit = true;
                worker.interrupt();
            }
        }
        // The new threads reuse the same queues, so requests still pending survive a restart.
        CacheDispatcher cacheDispatcher2 = new CacheDispatcher(this.cacheQueue, this.networkQueue, this.cache, this.delivery);
        this.dispatcher = cacheDispatcher2;
        cacheDispatcher2.start();
        for (int i2 = 0; i2 < 4; i2 = i2 + 1) {
            RequestDispatcher worker = new RequestDispatcher(this.networkQueue, this.network, this.cache, this.delivery);
            this.workers[i2] = worker;
            worker.start();
        }
    }
}
