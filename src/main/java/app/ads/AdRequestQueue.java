/*
 * Keeps a FIFO deque of queued requests, guarded by this object's lock, and starts one from
 * drainQueue only when no request is current. A config flag combined with a false runtime setting
 * discards the whole queue instead. Otherwise entries are popped until one has a task key that the
 * tracker's per-key limit still allows. That entry becomes the current ActiveRequest, and a
 * completion runnable is attached to its future. The constructor gives the notifier a G1F_2 built
 * from this queue, so the notifier can call back into it.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayDeque;

import javax.annotation.concurrent.GuardedBy;

public final class AdRequestQueue {
    @GuardedBy("this")
    public final ArrayDeque pending;
    @GuardedBy("this")
    public ActiveRequest current;
    public final RequestListener listener;
    public final RequestTracker factory;
    @GuardedBy("this")
    public int state;

    public AdRequestQueue(RequestTracker tracker, RequestNotifier notifier, RequestListener requestListener) {
        this.state = 1;
        this.factory = tracker;
        this.listener = requestListener;
        this.pending = new ArrayDeque();
        // The notifier is wired before any request is queued, so it can reach this queue from the
        // start.
        notifier.session = new com.google.android.gms.internal.ads.G1F_2(this, 7);
    }

    public final void drainQueue() {
        synchronized (this) {
            ConfigFlag flag = AdFlags.REQUEST_QUEUE_FLAG;
            // When the flag is on and LwcRF is false, every pending request is dropped without
            // being run.
            if (((Boolean) zzba.zzc().SXt7(flag)) && !zzt.zzo().VRf().zzh().LwcRF) {
                this.pending.clear();
            } else if (this.current != null) {
                // a request is already running
            } else {
                // The loop ends at the first started request (break) or when the deque is empty.
                // Entries skipped for a null task key or a reached limit are discarded, not put
                // back.
                while (!pending.isEmpty()) {
                    QueuedRequest queuedRequest = (QueuedRequest) pending.pollFirst();
                    if (queuedRequest != null) {
                        if (queuedRequest.createTask() == null) {
                            continue;
                        }
                        RequestKey key = queuedRequest.createTask();
                        DefaultRequestTracker tracker = (DefaultRequestTracker) factory;
                        boolean underLimit;
                        synchronized (tracker) {
                            RequestCounter counter = (RequestCounter) tracker.counters.get(key);
                            // A key with no counter yet passes. For example, with maxRequests 3 a
                            // counter at 2 passes and one at 3 is skipped. The tracker's own lock
                            // guards its counter map during the read.
                            underLimit = counter == null || counter.getCount() < tracker.config.maxRequests;
                        }
                        if (!underLimit) {
                            continue;
                        }
                    }
                    ActiveRequest activeRequest = new ActiveRequest(factory, listener, queuedRequest);
                    this.current = activeRequest;
                    TaskRunnable4 taskRunnable4 = new TaskRunnable4(this, queuedRequest, 4);
                    synchronized (activeRequest) {
                        // The future is mapped through the identity mapper and taskRunnable4 is
                        // attached with the request's executor, so the follow-up work runs on that
                        // executor.
                        com.google.android.gms.internal.ads.cTy_2.o8Q(com.google.android.gms.internal.ads.cTy_2.FMa8j(activeRequest.future, Mappers.IDENTITY, queuedRequest.getExecutor()), taskRunnable4, queuedRequest.getExecutor());
                        break;
                    }
                }
            }
        }
    }
}
