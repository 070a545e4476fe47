package app.ads;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Queue of async tasks executed one at a time on a single-thread executor. */
public final class AdTaskQueue {
    public final Object workQueue;
    public final Object executor;
    public Serializable pending;
    public Object current;

    /**
     * Creates an empty queue run by a single-thread executor.
     */
    public AdTaskQueue() {
        this.pending = new ArrayDeque();
        this.current = null;
        this.workQueue = new LinkedBlockingQueue();
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, (BlockingQueue) workQueue);
    }

    /**
     * Creates a new AdTaskQueue with the specified work queue and executor.
     */
    public AdTaskQueue(AdRequestHolder workQueue, ClientContext executor) {
        this.workQueue = workQueue;
        this.executor = executor;
    }

    /**
     * Builds a new FileBackedBytes from the current pending and current state,
     * after checking that both are set.
     */
    public FileBackedBytes buildRequest() {
        BuilderChecks.requireSet((Long) this.pending, Long.class);
        BuilderChecks.requireSet((String) this.current, String.class);
        return new FileBackedBytes(
                (AdRequestHolder) workQueue,
                (ClientContext) executor,
                (Long) this.pending,
                (String) this.current);
    }

    /**
     * Adds a task to the queue and executes it if no other task is running.
     */
    public void enqueue(QueuedTask request) {
        request.queue = this;
        ((ArrayDeque) this.pending).add(request);
        if (((QueuedTask) this.current) == null) {
            runNext();
        }
    }

    /**
     * Executes the next task in the queue if available.
     */
    public void runNext() {
        QueuedTask next = (QueuedTask) ((ArrayDeque) pending).poll();
        this.current = next;
        if (next != null) {
            next.executeOnExecutor((ThreadPoolExecutor) executor);
        }
    }
}
