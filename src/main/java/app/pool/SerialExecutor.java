/*
 * Runs submitted tasks one at a time on a delegate executor. execute queues each task wrapped in
 * WrappedTask and starts the queue only when no task is active. scheduleNext takes the next task
 * and hands it to the delegate, so tasks start in submission order.
 */
package app.pool;

import app.datamatrix.BarcodeHelper;
import Flags.Checks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * An executor that runs submitted tasks sequentially using a delegate executor.
 */
public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque<Runnable> queue;
    public final Object lock;
    public Runnable active;

    public SerialExecutor(Executor delegate) {
        Checks.checkParameterNotNull(delegate, BarcodeHelper.decode(""));
        this.delegate = delegate;
        this.queue = new ArrayDeque<>();
        this.lock = new Object();
    }

    @Override
    public void execute(Runnable command) {
        Checks.checkParameterNotNull(command, BarcodeHelper.decode(""));
        synchronized (lock) {
            queue.offer(new WrappedTask(command, this, 0));
            // A new task starts at once only when the executor is idle; otherwise it waits in the
            // queue for scheduleNext.
            if (active == null) {
                scheduleNext();
            }
        }
    }

    public void scheduleNext() {
        synchronized (lock) {
            // An empty queue leaves active null, so the next execute call starts its task
            // immediately.
            active = queue.poll();
            if (active != null) {
                delegate.execute(active);
            }
        }
    }
}
