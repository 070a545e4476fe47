/*
 * Runs as a named worker thread that first waits for a permit from the dispatcher's start
 * semaphore. It then drains its blocking queue, running each prioritized task at a thread priority
 * chosen per task. When the queue stays empty through a wait of up to 30 seconds, it detaches
 * itself from the dispatcher and ends. stopWorker releases the permit, wakes threads waiting on
 * the dispatcher lock and clears the dispatcher's reference to this thread, and its isStopped flag
 * makes repeated calls do nothing.
 */
package app.analytics2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;

import app.datamatrix.BarcodeHelper;
import app.analytics2.Validation;

public final class TaskQueueWorker extends Thread {

    // fields
    public final TaskDispatcher dispatcher;
    public final BlockingQueue queue;
    public final Object lock;
    /**
     * Read and set under the dispatcher lock in stopWorker; once true, later calls change nothing.
     */
    public boolean isStopped = false;

    // methods
    public TaskQueueWorker(TaskDispatcher taskDispatcher, String name, BlockingQueue blockingQueue) {
        super();
        this.dispatcher = taskDispatcher;
        Validation.checkNotNull(blockingQueue);
        this.lock = new Object();
        this.queue = blockingQueue;
        this.setName(name);
    }

    public final void logInterruption(InterruptedException interruptedException) {
        Logger logger = this.dispatcher.appComponents.getLogger();

        // log interruption
        String name = String.valueOf(this.getName());
        // The logged message is the thread name followed by a fixed suffix.
        logger.errorLogger.logException(name.concat(BarcodeHelper.lookup("")), interruptedException);
    }

    public final void stopWorker() {
        synchronized (this.dispatcher.lock) {
            if (!this.isStopped) {
                Semaphore semaphore = this.dispatcher.startSignal;
                // Returns a permit to the start semaphore so another worker can acquire it in its
                // run.
                semaphore.release();
                this.dispatcher.lock.notifyAll();

                // mark this thread as stopped
                if (this == this.dispatcher.backgroundThread) {
                    // Only the dispatcher slot holding this thread is cleared; a thread in neither
                    // slot is just logged.
                    this.dispatcher.backgroundThread = null;
                }
                else if (this == this.dispatcher.uiThread) {
                    this.dispatcher.uiThread = null;
                }
                else {
                    this.dispatcher.appComponents.getLogger().warnLogger.logMessage(BarcodeHelper.lookup(""));
                }

                // update flag
                this.isStopped = true;
            }
        }
    }


    @Override
    public final void run() {
        boolean lockAcquired = false;

        while (!lockAcquired) {
            try {
                // Interruptions are logged and the acquire is retried, so the loop ends only once
                // a permit is held.
                this.dispatcher.startSignal.acquire();
                lockAcquired = true;
            }
            catch (InterruptedException exception) {
                this.logInterruption(exception);
            }
        }

        try {
            int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            while(true) {

                // fetch next tasks
                PrioritizedFutureTask task = (PrioritizedFutureTask) this.queue.poll();
                if (task != null) {
                    // Tasks whose isBackground flag is set run at the priority the thread started
                    // with; all others run at THREAD_PRIORITY_BACKGROUND.
                    int priority = (task.isBackground) ? threadPriority : android.os.Process.THREAD_PRIORITY_BACKGROUND;
                    android.os.Process.setThreadPriority(priority);
                    task.run();
                }

                // no tasks; wait a while before stopping an idle thread
                else {
                    synchronized (this.lock) {
                        // Peeking inside the lock avoids waiting when a task arrived after poll
                        // returned null.
                        if (this.queue.peek() == null) {
                            try {
                                // Waits up to 30 seconds; a notify on this lock or an interruption
                                // ends the wait early.
                                this.lock.wait(30000L);
                            }
                            catch (InterruptedException interruptedException) {
                                this.logInterruption(interruptedException);
                            }
                        }
                    }

                    // stop this thread
                    synchronized (this.dispatcher.lock) {
                        // Rechecked under the dispatcher lock, so a task queued during the wait
                        // keeps the thread looping; otherwise the worker stops and returns.
                        if (this.queue.peek() == null) {
                            this.stopWorker();
                            return;
                        }
                    }
                }
            }
        }
        finally {
            // Also runs when a task throws; after the stop above, the isStopped flag makes this
            // call do nothing.
            this.stopWorker();
        }
    }


}
