/*
 * Runs tasks on two worker threads, each started lazily and draining its own queue. post, submit
 * and enqueueBackground feed priorityQueue through enqueue, while enqueueUi feeds the FIFO
 * taskQueue. A worker is created under lock on the first task for its queue; later tasks wake it
 * through its monitor. submit runs the task inline when already on the priority-queue worker, and
 * runAndWait posts a task and blocks until it notifies or a timeout passes.
 */
package app.analytics2;

import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.strings.StringTable;
import app.validation.Guard;

public final class TaskDispatcher extends CompletableTask {

    /**
     * Static, so one counter is shared by every dispatcher in the process.
     */
    public final static AtomicLong sequence = new AtomicLong(Long.MIN_VALUE);
    public final Object lock = new Object();
    public final Semaphore semaphore = new Semaphore(2);
    /**
     * A PriorityBlockingQueue without a comparator orders tasks by their own compareTo, not by
     * insertion.
     */
    public final PriorityBlockingQueue priorityQueue = new PriorityBlockingQueue();
    public final LinkedBlockingQueue taskQueue = new LinkedBlockingQueue();
    public final ThreadExceptionHandler uiExceptionHandler = new ThreadExceptionHandler(this, StringTable.decode(""));
    public final ThreadExceptionHandler backgroundExceptionHandler = new ThreadExceptionHandler(this, StringTable.decode(""));

    /**
     * Both worker fields stay null until the first task for their queue arrives.
     */
    @Nullable
    public TaskQueueWorker uiThread;
    @Nullable
    public TaskQueueWorker backgroundThread;

    @Override
    public final boolean performInit() {
        return false;
    }

    @Override
    public final void checkOnUiThread() {
        // Thread identity check; before the worker exists the field is null, so every caller
        // fails.
        if (Thread.currentThread() != this.uiThread) {
            throw new IllegalStateException(StringTable.decode(""));
        }
    }

    @Override
    public final void checkOnBackgroundThread() {
        if (Thread.currentThread() != this.backgroundThread) {
            throw new IllegalStateException(StringTable.decode(""));
        }
    }

    public final boolean isOnBackgroundThread() {
        boolean onBackgroundThread = Thread.currentThread() == this.backgroundThread;
        return onBackgroundThread;
    }

    public final void post(Runnable runnable) throws IllegalStateException {
        checkInitialized();
        Guard.checkNotNull(runnable);
        enqueue(new PrioritizedFutureTask(this, runnable, false, StringTable.decode("")));
    }

    public final Future submit(Callable callable) throws IllegalStateException {
        checkInitialized();
        StringTable.decode("");
        PrioritizedFutureTask task = new PrioritizedFutureTask(this, callable, false);
        // Queuing from the worker itself and then waiting on the future would block the only
        // thread that can run it.
        if (Thread.currentThread() == this.backgroundThread) {
            if (!this.priorityQueue.isEmpty()) {
                // The warning marks that this inline task is overtaking tasks still in the queue.
                core.getLogger().warn.log(StringTable.decode(""));
            }
            // already on the worker thread: run inline to avoid waiting on itself
            task.run();
        } else {
            enqueue(task);
        }
        // On the inline path the returned future has already completed.
        return task;
    }

    @Nullable
    public final Object runAndWait(AtomicReference reference, long j, String str, Runnable runnable) {
        // The monitor is taken before posting, so the task's notify cannot happen before wait
        // starts; the task blocks on the same monitor until wait releases it.
        synchronized (reference) {
            core.getExecutor().post(runnable);
            try {
                // Waits up to j milliseconds, and without limit when j is 0. A timeout returns
                // normally and leaves a null result, while an interrupt returns null at once with
                // the thread's interrupt status cleared.
                reference.wait(j);
            } catch (InterruptedException e) {
                core.getLogger().warn.log(StringTable.decode("") + str);
                return null;
            }
        }
        Object result = reference.get();
        // A null result, from a timeout or a task that set nothing, is logged together with the
        // caller's label.
        if (result == null) {
            core.getLogger().warn.log(StringTable.decode("").concat(str));
        }
        return result;
    }

    public final void enqueueBackground(Runnable runnable) throws IllegalStateException {
        checkInitialized();
        // Same as post except for the true flag passed to the task.
        enqueue(new PrioritizedFutureTask(this, runnable, true, StringTable.decode("")));
    }

    public TaskDispatcher(MeasurementCore core) {
        super(core);
    }

    public final void enqueue(PrioritizedFutureTask task) {
        synchronized (this.lock) {
            // The task is queued before the worker check, so a freshly started worker finds it on
            // its first poll.
            this.priorityQueue.add(task);
            TaskQueueWorker worker = this.backgroundThread;
            // Creating the worker while holding lock means concurrent callers cannot start two
            // workers for this queue.
            if (worker == null) {
                this.backgroundThread = new TaskQueueWorker(this, StringTable.decode(""), this.priorityQueue);
                this.backgroundThread.setUncaughtExceptionHandler(this.uiExceptionHandler);
                this.backgroundThread.start();
            } else {
                // wake the idle worker so it picks up the new task
                synchronized (worker.monitor) {
                    worker.monitor.notifyAll();
                }
            }
        }
    }

    public final void enqueueUi(Runnable runnable) throws IllegalStateException {
        checkInitialized();
        // Same creation and wake-up steps as enqueue, but for taskQueue and its own worker.
        PrioritizedFutureTask task = new PrioritizedFutureTask(this, runnable, false, StringTable.decode(""));
        synchronized (this.lock) {
            this.taskQueue.add(task);
            TaskQueueWorker worker = this.uiThread;
            if (worker == null) {
                this.uiThread = new TaskQueueWorker(this, StringTable.decode(""), this.taskQueue);
                this.uiThread.setUncaughtExceptionHandler(this.backgroundExceptionHandler);
                this.uiThread.start();
            } else {
                synchronized (worker.monitor) {
                    worker.monitor.notifyAll();
                }
            }
        }
    }
}
