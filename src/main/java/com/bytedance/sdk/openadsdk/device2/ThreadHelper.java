/*
 * Thin static wrapper over ThreadPools: the getters return its executors, and the task methods
 * forward NamedTask instances to its submit, delay, cancel and post calls. Most task methods drop
 * a null task first, while submitTask and postTask pass their argument straight through.
 * runOnMainThread runs the Runnable inline on the main looper thread and otherwise posts it to the
 * main handler.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper;

import android.os.Looper;

import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadHelper {

    public static ScheduledExecutorService getScheduledExecutor() {
        return ThreadPools.getScheduledExecutor();
    }

    public static ExecutorService getBackgroundExecutor() {
        return ThreadPools.getBackgroundExecutor();
    }

    public static ExecutorService getUrgentExecutor() {
        return ThreadPools.getUrgentExecutor();
    }

    public static ExecutorService getDiskExecutor() {
        return ThreadPools.getDiskExecutor();
    }

    public static ExecutorService getNetworkExecutor() {
        return ThreadPools.getNetworkExecutor();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the Runnable finishes before this method returns; from other threads
        // it runs later, in post order.
        if (ThreadHelper.isMainThread()) {
            runnable.run();
        } else {
            com.bytedance.sdk.openadsdk.core.MainHandlerHolder.getHandler().post(runnable);
        }
    }

    /**
     * 发送一个耗时执行的任务
     */
    public static void submitTask(NamedTask r) {
        ThreadPools.submit(r);
    }

    /**
     * 发送一个耗时执行的任务
     */
    public static void submitTaskDelayed(NamedTask r, int delayInMills) {
        if (r == null) {
            return;
        }
        ThreadPools.submitDelayed(r, delayInMills);
    }

    /**
     * 发送一个耗时执行的任务
     */
    public static void executeTask(NamedTask r) {
        if (r == null) {
            return;
        }
        ThreadPools.execute(r);
    }

    /**
     * 取消一个任务
     */
    public static void cancelTask(NamedTask r) {
        if (r == null) {
            return;
        }
        ThreadPools.cancel(r);
    }

    /**
     * 发送一个耗时执行的任务
     */
    public static void scheduleTask(NamedTask r, int delayInMills) {
        if (r == null) {
            return;
        }
        ThreadPools.executeDelayed(r, delayInMills);
    }

    /**
     * 发送一个耗时执行的任务
     */
    public static void postTask(NamedTask r) {
        ThreadPools.post(r);
    }

    /**
     * 发送一个耗时执行的任务
     */
    public static void postTaskWithPriority(NamedTask r, int priority) {
        if (r == null) {
            return;
        }
        // The second argument is always 5 here, and the caller's priority goes in the third.
        ThreadPools.postWithPriority(r, 5, priority);
    }

    public static boolean isMainThread() {
        // myLooper is null on threads without a Looper, so those compare unequal and count as not
        // main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean isNamedThread() {
        // Matches only when the current thread's name equals the fixed name exactly.
        return BarcodeHelper.decode("").equals(Thread.currentThread().getName());
    }
}
