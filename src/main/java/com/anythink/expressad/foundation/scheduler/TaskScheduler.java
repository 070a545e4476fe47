/*
 * Runs download tasks on a per-instance executor and tracks them by id in a map guarded by the
 * instance lock. Submitting first registers the task and replaces its listener with a wrapper, and
 * only then hands the task to the executor, so the map entry exists before the task can report a
 * status. The wrapper removes the entry on FINISHED or FAILED. On CONTEXT_GONE it cancels every
 * tracked task, but only once the weakly held context has been collected. It then forwards the
 * status to the caller's listener. cancelAll and the private cancel and redispatch helpers work on
 * the same map under the same lock.
 */
package com.anythink.expressad.foundation.scheduler;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    public ThreadPoolExecutor executor;
    /**
     * Keyed by task id, so a second task with the same id replaces the first entry.
     */
    public HashMap<Long, AbstractDownloadTask> tasks;
    /**
     * Held weakly so the scheduler does not keep the context alive; it is checked only when a task
     * reports CONTEXT_GONE.
     */
    public WeakReference<Context> contextRef;

    @SuppressLint({"UseSparseArrays"})
    public TaskScheduler(Context context) {
        // With zero core threads, execute queues the task and starts a single worker only when
        // none exists. The unbounded deque never fills, so no second thread is added and tasks run
        // one at a time.
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardPolicy());
        this.executor.allowCoreThreadTimeOut(true);
        this.tasks = new HashMap();
        this.contextRef = new WeakReference(context);
    }

    @SuppressLint({"UseSparseArrays"})
    private TaskScheduler(Context context, byte b) {
        // Example: on 4 processors the pool has 2*4+1 = 9 threads, and with core timeout enabled
        // every thread ends after one idle second.
        int size = (Runtime.getRuntime().availableProcessors() * 2) + 1;
        this.executor = new ThreadPoolExecutor(size, size, 1, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardPolicy());
        this.executor.allowCoreThreadTimeOut(true);
        this.tasks = new HashMap();
        this.contextRef = new WeakReference(context);
    }

    @SuppressLint({"UseSparseArrays"})
    public TaskScheduler(Context context, int maxCount) {
        // Only core threads ever run, because the unbounded deque never fills and so the maximum
        // is never reached. A count of 0 gives one thread; a count of 3 gives three threads, not
        // the maximum of 7. A negative count makes the executor constructor throw
        // IllegalArgumentException.
        if (maxCount == 0) {
            this.executor = new ThreadPoolExecutor(1, 5, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardPolicy());
        } else {
            this.executor = new ThreadPoolExecutor(maxCount, (maxCount * 2) + 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadPoolExecutor.DiscardPolicy());
        }
        this.executor.allowCoreThreadTimeOut(true);
        this.tasks = new HashMap();
        this.contextRef = new WeakReference(context);
    }

    public final void submit(AbstractDownloadTask task) {
        addTask(task, null);
        this.executor.execute(task);
    }

    public final void submitWithListener(AbstractDownloadTask task, AbstractDownloadTask.StatusListener listener) {
        addTask(task, listener);
        this.executor.execute(task);
    }

    /**
     * Any listener already set on the task is replaced, not chained. To receive callbacks, pass
     * the listener here.
     */
    private synchronized void addTask(final AbstractDownloadTask task, final AbstractDownloadTask.StatusListener listener) {
        this.tasks.put(Long.valueOf(task.getId()), task);
        task.listener = new AbstractDownloadTask.StatusListener() {
            @Override
            public final void onStatusChanged(AbstractDownloadTask.Status status) {
                // Drop finished or failed tasks; cancel everything once the context is gone
                if (status == AbstractDownloadTask.Status.FINISHED) {
                    // The callback runs on the task's thread, so it takes the scheduler lock
                    // before touching the map.
                    synchronized (TaskScheduler.this) {
                        TaskScheduler.this.tasks.remove(Long.valueOf(task.getId()));
                    }
                } else if (status == AbstractDownloadTask.Status.FAILED) {
                    synchronized (TaskScheduler.this) {
                        TaskScheduler.this.tasks.remove(Long.valueOf(task.getId()));
                    }
                } else if (status == AbstractDownloadTask.Status.CONTEXT_GONE && TaskScheduler.this.contextRef.get() == null) {
                    TaskScheduler.this.cancelAll();
                }
                // The caller's listener gets every status, including ones the bookkeeping above
                // ignores, and always after that bookkeeping.
                if (listener != null) {
                    listener.onStatusChanged(status);
                }
            }
        };
    }

    /**
     * Cancels the instance stored under the id, which may be a different task that reused the id,
     * then drops the entry.
     */
    private synchronized void removeTask(AbstractDownloadTask task) {
        if (task != null) {
            if (this.tasks.containsKey(Long.valueOf(task.getId()))) {
                AbstractDownloadTask cancel = this.tasks.get(Long.valueOf(task.getId()));
                if (cancel != null) {
                    cancel.cancel();
                }
                this.tasks.remove(Long.valueOf(task.getId()));
            }
        }
    }

    /**
     * Calls stop on STOPPED tasks and hands PENDING tasks to the executor again; tasks in any
     * other status are left alone.
     */
    private synchronized void dispatchPending() {
        for (Map.Entry<Long, AbstractDownloadTask> entry : this.tasks.entrySet()) {
            AbstractDownloadTask task = entry.getValue();
            AbstractDownloadTask.Status status = task.status;
            if (status == AbstractDownloadTask.Status.STOPPED) {
                task.stop();
            } else if (status == AbstractDownloadTask.Status.PENDING) {
                this.executor.execute(task);
            }
        }
    }

    /**
     * If one cancel throws, the loop stops, the remaining tasks stay uncancelled and the map is
     * not cleared.
     */
    public final synchronized void cancelAll() {
        try {
            for (Map.Entry<Long, AbstractDownloadTask> entry : this.tasks.entrySet()) {
                entry.getValue().cancel();
            }
            this.tasks.clear();
        } catch (Exception e) {
        }
    }
}
