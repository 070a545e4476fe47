/*
 * Extends ThreadPoolExecutor so each submitted runnable is wrapped in a TimedTask before queuing.
 * A plain runnable is first wrapped in an anonymous NamedTask. When ThreadPools tracking is on and
 * the pool has a name, execute may raise the core size for three decoded pool names once their
 * queue backs up, and afterExecute lowers it again once the queue is empty. If submission throws,
 * the runnable runs on the calling thread instead, except on the main looper thread. The nested
 * Builder supplies a factory, rejection handler and queue when none is given.
 */
package com.bytedance.sdk.component.executor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class NamedThreadPoolExecutor extends ThreadPoolExecutor {
    private String poolName;

    public NamedThreadPoolExecutor(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.poolName = name;
    }

    /**
     * Any Throwable from super.execute, such as an OutOfMemoryError while starting a worker, ends
     * in runFallback. Both catch branches lead to the same synchronous run on the caller.
     */
    private void executeSafely(Runnable runnable) {
        try {
            super.execute(runnable);
        } catch (OutOfMemoryError oom) {
            handleOomError(runnable, oom);
        } catch (Throwable t) {
            runFallback(runnable, t);
        }
    }

    /**
     * Runs on the worker thread after every task. For the three known names, adjustCoreSize
     * targets 2, 2 or 4 core threads, but only takes effect when nothing is waiting in the queue.
     */
    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);

        // Shrinks the core pool of known pools back once their queue is empty
        if (ThreadPools.isTrackingEnabled() && !TextUtils.isEmpty(poolName)) {
            BlockingQueue<Runnable> queue = getQueue();
            if (queue != null) {
                String name = poolName;
                if (name.equals(StringDecoder.decode(""))) {
                    adjustCoreSize(queue, 2);
                } else if (name.equals(StringDecoder.decode(""))) {
                    adjustCoreSize(queue, 2);
                } else if (name.equals(StringDecoder.decode(""))) {
                    adjustCoreSize(queue, 4);
                }
            }
        }
    }


    /**
     * The TimedTask records submission time for the wait-time log. Its compareTo delegates to the
     * NamedTask, which lets a PriorityBlockingQueue order entries. Foreign runnables get a
     * NamedTask wrapper with a decoded name so they are timed and ordered the same way.
     */
    @Override
    public void execute(Runnable runnable) {
        if (runnable instanceof NamedTask) {
            TimedTask timedTask = new TimedTask((NamedTask) runnable, this);
            executeSafely(timedTask);
        } else {
            NamedTask wrapper = new NamedTask(StringDecoder.decode("")) {
                @Override
                public void run() {
                    runnable.run();
                }
            };
            TimedTask timedTask = new TimedTask(wrapper, this);
            executeSafely(timedTask);
        }

        // Grows the core pool of known pools when their queue backs up
        if (ThreadPools.isTrackingEnabled() && !TextUtils.isEmpty(poolName)) {
            BlockingQueue<Runnable> queue = getQueue();
            if (queue != null) {
                String name = poolName;
                if (name.equals(StringDecoder.decode(""))) {
                    // The target is cpuCount + 2 and the threshold is twice the current core size.
                    // For example, on 8 CPUs with core 2, a queue of 4 or more raises core to 10.
                    adjustCoreSizeIfBusy(queue, ThreadPools.cpuCount + 2, getCorePoolSize() * 2);
                } else if (name.equals(StringDecoder.decode(""))) {
                    // Here target and threshold are equal: 5 waiting tasks lift core to 5. In the
                    // next branch, 8 waiting tasks lift it to 8.
                    adjustCoreSizeIfBusy(queue, 5, 5);
                } else if (name.equals(StringDecoder.decode(""))) {
                    adjustCoreSizeIfBusy(queue, 8, 8);
                }
            }
        }

    }

    /**
     * Pools named after either of two decoded names ignore shutdown, so their threads keep serving
     * later submissions. All other pools shut down normally.
     */
    @Override
    public void shutdown() {
        if (!StringDecoder.decode("").equals(poolName) && !StringDecoder.decode("").equals(poolName)) {
            super.shutdown();
        }
    }

    /**
     * Same name guard as shutdown. For those two pools nothing is interrupted, and an empty list
     * is returned instead of the pending tasks.
     */
    @Override
    public List<Runnable> shutdownNow() {
        if (!StringDecoder.decode("").equals(poolName) && !StringDecoder.decode("").equals(poolName)) {
            return super.shutdownNow();
        }
        return Collections.emptyList();
    }

    private void handleOomError(Runnable runnable, OutOfMemoryError error) {
        runFallback(runnable, error);
    }

    /**
     * Runs the runnable synchronously on the calling thread. On the main looper thread it returns
     * at once and the task is not run. Exceptions thrown by the task are logged and not rethrown.
     */
    private void runFallback(Runnable runnable, Throwable error) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        try {
            runnable.run();
        } catch (Throwable e) {
            Logger2.warn("", StringDecoder.decode(""), e);
        }
    }

    /**
     * Changes core size only when it differs and the queue is empty. Exceptions from
     * setCorePoolSize, for example for a negative size, are logged and otherwise ignored.
     */
    private void adjustCoreSize(BlockingQueue<Runnable> queue, int newSize) {
        if (getCorePoolSize() != newSize && queue != null && queue.size() <=0) {
            try {
                setCorePoolSize(newSize);
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""), poolName, StringDecoder.decode(""), getCorePoolSize(), StringDecoder.decode(""), getMaximumPoolSize());
            } catch (Exception e) {
                Logger2.warn(StringDecoder.decode(""), e.getMessage());
            }
        }
    }
    /**
     * ThreadPoolExecutor adds threads beyond core only when the queue refuses an offer, which an
     * unbounded queue never does. So raising core here, once at least minQueueSize tasks wait, is
     * what adds threads under load.
     */
    private void adjustCoreSizeIfBusy(BlockingQueue<Runnable> queue, int newSize, int minQueueSize) {
        if (getCorePoolSize() != newSize && queue != null && queue.size() >= minQueueSize) {
            try {
                setCorePoolSize(newSize);
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""), poolName, StringDecoder.decode(""), getCorePoolSize(), StringDecoder.decode(""), getMaximumPoolSize());
            } catch (Exception e) {
                Logger2.warn(StringDecoder.decode(""), e.getMessage());
            }
        }
    }

    public String getPoolName() {
        return poolName;
    }

    /**
     * Collects pool settings for build. maxPoolSize and threadFactory have no setters, so built
     * pools keep Integer.MAX_VALUE as maximum and a NamedThreadFactory.
     */
    public static class Builder {
        private String name = StringDecoder.decode("");
        private int corePoolSize = 1;
        private int maxPoolSize = Integer.MAX_VALUE;
        private long keepAliveTime = 30;
        private TimeUnit unit = TimeUnit.SECONDS;
        private BlockingQueue<Runnable> workQueue = null;
        private RejectedExecutionHandler handler;
        private ThreadFactory threadFactory = null;
        private int threadPriority = Thread.NORM_PRIORITY;

        public Builder setName(String n) {
            this.name = n;
            return this;
        }

        public Builder setCorePoolSize2(int c) {
            this.corePoolSize = c;
            return this;
        }

        public Builder setKeepAliveTime(long k) {
            this.keepAliveTime = k;
            return this;
        }

        public Builder setUnit(TimeUnit u) {
            this.unit = u;
            return this;
        }

        public Builder setWorkQueue(BlockingQueue<Runnable> wq) {
            this.workQueue = wq;
            return this;
        }

        public Builder setHandler(RejectedExecutionHandler h) {
            this.handler = h;
            return this;
        }

        /**
         * Defaults are resolved here rather than in the field initializers, so setName and
         * setThreadPriority reach the factory whatever order they were called in. An unset handler
         * becomes the do-nothing handler from ThreadPools, and an unset queue becomes an unbounded
         * LinkedBlockingQueue.
         */
        public NamedThreadPoolExecutor build() {
            if (threadFactory == null) {
                threadFactory = new NamedThreadFactory(threadPriority, name);
            }
            if (handler == null) {
                handler = ThreadPools.createRejectionHandler();
            }
            if (workQueue == null) {
                workQueue = new LinkedBlockingQueue<>();
            }
            return new NamedThreadPoolExecutor(name, corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        }

        public Builder setThreadPriority(int priority) {
            this.threadPriority = priority;
            return this;
        }
    }
}
