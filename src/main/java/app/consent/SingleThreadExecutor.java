/*
 * An Executor backed by a one-thread pool whose worker exits after 30 idle seconds. Tasks run one
 * at a time in submit order, and a task submitted from the worker itself runs immediately.
 */
package app.consent;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SingleThreadExecutor implements Executor {

    /**
     * Starts at 1; NamedThreadFactory takes the next value for each new thread's name.
     */
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * NamedThreadFactory replaces this with each new worker. The reference is weak, so it does not
     * keep a finished thread alive.
     */
    public WeakReference workerThread = new WeakReference(null);
    public final ThreadPoolExecutor pool;

    public SingleThreadExecutor() {
        StringDecoder.decode("");
        // A core and maximum size of 1 with an unbounded queue means tasks never run in parallel,
        // and the pool never rejects them for capacity.
        pool = new ThreadPoolExecutor(
                1,
                1,
                30L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(this));

        // With core timeout allowed, the idle worker ends after 30 seconds. The next task makes
        // the factory create and record a new worker.
        pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable task) {
        // Tasks submitted from the worker thread itself run inline.
        if (Thread.currentThread() == workerThread.get()) {
            task.run();
            return;
        }
        pool.execute(task);
    }
}
