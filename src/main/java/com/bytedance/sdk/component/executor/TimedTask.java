/*
 * Wraps a NamedTask for a NamedThreadPoolExecutor and stamps the uptime at creation. run then
 * reports how long the task waited in the queue and how long it ran. Ordering, equality and
 * hashing all delegate to the wrapped task, which lets priority queues sort entries and makes two
 * wrappers of one task equal. After the task, run calls TaskHooks.afterRun when an executor is
 * set. When logging is enabled, it logs both timings and reports tasks that exceed per-pool
 * thresholds.
 */
package com.bytedance.sdk.component.executor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.SystemClock;

import com.bytedance.sdk.component.utils.Logger2;

class TimedTask implements Comparable, Runnable {
    private Thread runningThread;
    private long enqueueTime;
    private NamedTask task;
    private NamedThreadPoolExecutor executor;
    public TimedTask(NamedTask task, NamedThreadPoolExecutor executor) {
        runningThread = null;
        enqueueTime = 0;
        this.task = task;
        this.executor = executor;
        // uptimeMillis counts from boot and is unaffected by wall-clock changes. The constructor
        // runs inside execute, so this value marks the moment of submission.
        enqueueTime = SystemClock.uptimeMillis();
    }

    private void logSlowTask(String poolName, String taskName, long duration){
        Logger2.error(StringDecoder.decode(""), StringDecoder.decode("") + poolName + StringDecoder.decode("") + taskName + StringDecoder.decode("") + duration);
    }
    /**
     * A non-TimedTask argument compares as equal (0). Otherwise the order is whatever
     * NamedTask.compareTo defines.
     */
    @Override
    public int compareTo(Object other) {
        if ((other instanceof TimedTask))
            return task.compareTo(((TimedTask) other).getTask());
        return 0;
    }

    @Override
    public void run() {
        long startTime = SystemClock.uptimeMillis();
        long waitTime = startTime - this.enqueueTime; // Time spent waiting in the queue
        runningThread = Thread.currentThread();
        if (task != null) {
            task.run();
        }
        long execTime = SystemClock.uptimeMillis() - startTime; // Time spent executing the task
        if (executor!=null) {
            TaskHooks.afterRun();
        }
        if (Logger2.isEnabled()) {
            Logger2.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""), executor != null? executor.getPoolName() : StringDecoder.decode(""), StringDecoder.decode(""),
                    waitTime, StringDecoder.decode(""), execTime, StringDecoder.decode(""), task != null ? task.getName() : StringDecoder.decode(""));
            String poolName = executor.getPoolName();
            // Slow-task thresholds depend on the pool name: 2000 ms for either of two names, then
            // 5000, 3000 and 1000 ms for three more. A task taking 2500 ms is therefore reported
            // in the first group but not in the 5000 ms one. Other pools are never reported.
            if (poolName.equals(StringDecoder.decode("")) || poolName.equals(StringDecoder.decode(""))) {
                if (execTime > 2000) {
                    logSlowTask(executor!=null? executor.getPoolName() : StringDecoder.decode(""), task != null ? task.getName() : StringDecoder.decode(""), execTime);
                }
            } else if (poolName.equals(StringDecoder.decode(""))) {
                if (execTime > 5000) {
                    logSlowTask(executor!=null? executor.getPoolName() : StringDecoder.decode(""), task != null ? task.getName() : StringDecoder.decode(""), execTime);
                }
            } else if (poolName.equals(StringDecoder.decode(""))) {
                if (execTime > 3000) {
                    logSlowTask(executor!=null? executor.getPoolName() : StringDecoder.decode(""), task != null ? task.getName() : StringDecoder.decode(""), execTime);
                }
            } else if (poolName.equals(StringDecoder.decode(""))) {
                if (execTime > 1000) {
                    logSlowTask(executor!=null? executor.getPoolName() : StringDecoder.decode(""), task != null ? task.getName() : StringDecoder.decode(""), execTime);
                }
            }

        }
    }


    public NamedTask getTask() {
        return task;
    }

    @Override
    public boolean equals(Object other) {
        return this.task != null && ((other instanceof TimedTask)) && this.task.equals(((TimedTask) other).getTask());
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only the wrapped tasks.
        return this.task.hashCode();
    }
}
