/*
 * Holds process-wide executors that are created lazily on first request. Six are
 * NamedThreadPoolExecutors, and a seventh is a single-thread scheduled timer. Each getter uses
 * double-checked locking on the class with volatile fields, so the first caller's arguments, such
 * as a thread priority, fix that pool for the rest of the process. The execute helpers create the
 * pool on demand, optionally set a task priority, then submit. The tracking flag read by
 * NamedThreadPoolExecutor for core resizing lives here too, along with a monitor reference and the
 * CPU count.
 */
package com.bytedance.sdk.component.executor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    /**
     * volatile is needed for the double-checked locking below. Without it, another thread could
     * see a non-null reference before the executor's construction is visible to it.
     */
    private static volatile ThreadPoolExecutor defaultPool;
    private static volatile ThreadPoolExecutor backgroundPool;
    private static volatile ThreadPoolExecutor ioPool;
    private static volatile ScheduledExecutorService timerPool;
    private static volatile ThreadPoolExecutor computePool;
    private static volatile ThreadPoolExecutor lightPool;
    private static volatile ThreadPoolExecutor cachedPool;
    /**
     * Read once at class load. NamedThreadPoolExecutor uses it to size one pool's grown core as
     * cpuCount + 2.
     */
    public static final int cpuCount;
    public static int keepAliveSeconds;

    public static ThreadPoolMonitor monitor;
    /**
     * Starts true, so core-size adjustment in NamedThreadPoolExecutor is active until
     * setTrackingEnabled(false) is called.
     */
    public static boolean trackingEnabled = true;


    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
        keepAliveSeconds = 120;
    }
    /**
     * Core 0 with a SynchronousQueue and an unbounded maximum creates a thread whenever no idle
     * one is waiting, and idle threads end after 5 seconds. NORM_PRIORITY + 5 is 10, equal to
     * MAX_PRIORITY, so NamedThreadFactory keeps it unchanged.
     */
    public static ExecutorService getCachedPool() {
        if (cachedPool == null) {
            synchronized (ThreadPools.class) {
                if (cachedPool == null) {
                    cachedPool = new NamedThreadPoolExecutor.Builder()
                            .setName(StringDecoder.decode(""))
                            .setCorePoolSize2(0)
                            .setThreadPriority(Thread.NORM_PRIORITY + 5)
                            .setKeepAliveTime(5)
                            .setUnit(TimeUnit.SECONDS)
                            .setWorkQueue(new SynchronousQueue<Runnable>())
                            .setHandler(createRejectionHandler())
                            .build();
                }
            }
        }
        return cachedPool;
    }

    /**
     * Passes priority 10. If the default pool already exists, that priority has no effect.
     */
    public static ExecutorService getDefaultPool() {
        return getDefaultPoolSized(Thread.NORM_PRIORITY + 5);
    }

    /**
     * The PriorityBlockingQueue orders waiting TimedTasks by their NamedTask's compareTo.
     * allowCoreThreadTimeOut lets even the 4 core threads exit after 20 idle seconds.
     */
    public static ExecutorService getComputePool() {
        if (computePool == null) {
            synchronized (ThreadPools.class) {
                if (computePool == null) {
                    computePool = new NamedThreadPoolExecutor.Builder()
                            .setName(StringDecoder.decode(""))
                            .setThreadPriority(Thread.NORM_PRIORITY + 5)
                            .setCorePoolSize2(4)
                            .setKeepAliveTime(20)
                            .setUnit(TimeUnit.SECONDS)
                            .setWorkQueue(new PriorityBlockingQueue<Runnable>())
                            .setHandler(createRejectionHandler())
                            .build();
                    computePool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return computePool;
    }

    /**
     * Same shape as the compute pool, with 2 core threads and a 30-second idle timeout.
     */
    public static ExecutorService getLightPool() {
        if (lightPool == null) {
            synchronized (ThreadPools.class) {
                if (lightPool == null) {
                    lightPool = new NamedThreadPoolExecutor.Builder()
                            .setName(StringDecoder.decode(""))
                            .setThreadPriority(Thread.NORM_PRIORITY + 5)
                            .setCorePoolSize2(2)
                            .setKeepAliveTime(30)
                            .setUnit(TimeUnit.SECONDS)
                            .setWorkQueue(new PriorityBlockingQueue<Runnable>())
                            .setHandler(createRejectionHandler())
                            .build();
                    lightPool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return lightPool;
    }

    /**
     * A plain scheduled executor, not a NamedThreadPoolExecutor. Its tasks are not wrapped in
     * TimedTask, and its threads run at normal priority.
     */
    public static ScheduledExecutorService getTimerPool() {
        if (timerPool == null) {
            synchronized (ThreadPools.class) {
                if (timerPool == null) {
                    timerPool = Executors.newSingleThreadScheduledExecutor(
                            new NamedThreadFactory(Thread.NORM_PRIORITY, StringDecoder.decode(""))
                    );
                }
            }
        }
        return timerPool;
    }

    /**
     * 3 core threads, priority-ordered queue, and core threads also time out after 20 idle
     * seconds.
     */
    public static ExecutorService getIoPool() {
        if (ioPool == null) {
            synchronized (ThreadPools.class) {
                if (ioPool == null) {
                    ioPool = new NamedThreadPoolExecutor.Builder()
                            .setName(StringDecoder.decode(""))
                            .setCorePoolSize2(3)
                            .setThreadPriority(Thread.NORM_PRIORITY + 5)
                            .setKeepAliveTime(20)
                            .setUnit(TimeUnit.SECONDS)
                            .setWorkQueue(new PriorityBlockingQueue<Runnable>())
                            .setHandler(createRejectionHandler())
                            .build();
                    ioPool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return ioPool;
    }

    /**
     * Going through getDefaultPool means that, on first use, the default pool is created with
     * thread priority 10.
     */
    public static void executeDefault(NamedTask task) {
        if (defaultPool == null) {
            getDefaultPool();
        }
        if (defaultPool != null) {
            defaultPool.execute(task);
        }
    }

    /**
     * The priority is set before queuing, because the compute pool's PriorityBlockingQueue orders
     * entries as they are inserted.
     */
    public static void executeComputeWithPriority(NamedTask task, int priority) {
        if (task != null) {
            task.setPriority(priority);
        }
        executeCompute(task);
    }

    /**
     * On first use, creates the background pool at NORM_PRIORITY (5), whereas getBackgroundPool
     * lets its first caller pick any priority.
     */
    public static void executeBackground(NamedTask task) {
        if (backgroundPool == null) {
            getBackgroundPool(Thread.NORM_PRIORITY);
        }
        if (task != null && backgroundPool != null) {
            backgroundPool.execute(task);
        }
    }

    /**
     * The priority only matters on the call that creates the pool. The LinkedBlockingQueue runs
     * tasks in submission order.
     */
    public static ExecutorService getBackgroundPool(int priority) {
        if (backgroundPool == null) {
            synchronized (ThreadPools.class) {
                if (backgroundPool == null) {
                    backgroundPool = new NamedThreadPoolExecutor.Builder()
                            .setName(StringDecoder.decode(""))
                            .setCorePoolSize2(2)
                            .setThreadPriority(priority)
                            .setKeepAliveTime(20)
                            .setUnit(TimeUnit.SECONDS)
                            .setWorkQueue(new LinkedBlockingQueue<Runnable>())
                            .setHandler(createRejectionHandler())
                            .build();

                    backgroundPool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return backgroundPool;
    }

    public static void executeCached(NamedTask task) {
        if (cachedPool == null) {
            getCachedPool();
        }
        if (task != null && cachedPool != null) {
            cachedPool.execute(task);
        }
    }

    public static void executeCompute(NamedTask task) {
        if (computePool == null) {
            getComputePool();
        }
        if (task != null && computePool != null) {
            computePool.execute(task);
        }
    }

    public static void executeLight(NamedTask task) {
        if (lightPool == null) {
            getLightPool();
        }
        if (task != null && lightPool != null) {
            lightPool.execute(task);
        }
    }

    /**
     * Same settings as the background pool: 2 core threads, FIFO queue, 20-second timeout. A
     * priority outside 1 to 10 becomes 5 in NamedThreadFactory.
     */
    public static ExecutorService getDefaultPoolSized(int priority) {
        if (defaultPool == null) {
            synchronized (ThreadPools.class) {
                if (defaultPool == null) {
                    defaultPool = new NamedThreadPoolExecutor.Builder()
                            .setName(StringDecoder.decode(""))
                            .setCorePoolSize2(2)
                            .setThreadPriority(priority)
                            .setKeepAliveTime(20)
                            .setUnit(TimeUnit.SECONDS)
                            .setWorkQueue(new LinkedBlockingQueue<Runnable>())
                            .setHandler(createRejectionHandler())
                            .build();
                    defaultPool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return defaultPool;
    }

    public static void executeLightWithPriority(NamedTask task, int priority) {
        if (task != null) {
            task.setPriority(priority);
        }
        executeLight(task);
    }

    public static void setKeepAliveSeconds(int seconds) {
        keepAliveSeconds = seconds;
    }

    public static void executeDefault(NamedTask task, int priority) {
        executeDefault(task);
    }

    /**
     * threadPriority only counts if this call creates the default pool. The task priority is set
     * just before submission.
     */
    public static void executeDefaultWithPriority(NamedTask task, int priority, int threadPriority) {
        if (defaultPool == null) {
            getDefaultPoolSized(threadPriority);
        }
        if (task != null && defaultPool != null) {
            task.setPriority(priority);
            defaultPool.execute(task);
        }
    }

    public static void setTrackingEnabled(boolean enabled) {
        ThreadPools.trackingEnabled = enabled;
    }

    public static void setMonitor(ThreadPoolMonitor monitor) {
        ThreadPools.monitor = monitor;
    }

    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /**
     * rejectedExecution is empty, so a rejected task is dropped without any exception. This also
     * means NamedThreadPoolExecutor's fallback path is never reached through a rejection.
     */
    public static RejectedExecutionHandler createRejectionHandler() {
        return new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            }
        };
    }

    public static ThreadPoolMonitor getMonitor() {
        return monitor;
    }
}
