/*
 * Lazily builds and caches three process-wide thread pools, each created on the first call to its
 * getter and returned unchanged after that. Every pool names its threads through a factory that
 * wraps the JDK default factory. Every pool uses DiscardPolicy, so a task submitted while all
 * threads are busy and the queue is full is dropped silently instead of throwing. Because
 * ThreadPoolExecutor adds threads beyond the core count only once the queue is full, the queue
 * capacity decides when extra threads appear.
 */
package com.anythink.expressad.foundation.executor;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    /**
     * Only reachable through the private getCachedPool getter.
     */
    private static ThreadPoolExecutor cachedPool;
    private static ThreadPoolExecutor singlePool;
    public static ThreadPoolExecutor commonPool;

    public static ThreadPoolExecutor getCommonPool() {
        if (commonPool == null) {
            ThreadFactory default_f = new ThreadFactory() {
                @Override
                public final Thread newThread(@NonNull Runnable runnable) {
                    Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                    thread.setName(BarcodeHelper.decode(""));
                    return thread;
                }
            };
            // Trace with tasks that never finish: tasks 1-5 each start a core thread, tasks 6-65
            // fill the 60-slot queue, tasks 66-70 start extra threads up to 10, and task 71 is
            // discarded. Extra threads end after only 15 ms idle.
            commonPool = new ThreadPoolExecutor(5, 10, 15, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(60), default_f, new ThreadPoolExecutor.DiscardPolicy());
        }
        return commonPool;
    }

    public static ThreadPoolExecutor getSinglePool() {
        if (singlePool == null) {
            ThreadFactory default_f = new ThreadFactory() {
                @Override
                public final Thread newThread(@NonNull Runnable runnable) {
                    Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                    thread.setName(BarcodeHelper.decode(""));
                    return thread;
                }
            };
            // One worker and a one-slot queue, so at most one task runs and one waits; a third
            // concurrent submission is discarded.
            singlePool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(1), default_f, new ThreadPoolExecutor.DiscardPolicy());
        }
        return singlePool;
    }

    private static ThreadPoolExecutor getCachedPool() {
        if (cachedPool == null) {
            ThreadFactory default_f = new ThreadFactory() {
                @Override
                public final Thread newThread(@NonNull Runnable runnable) {
                    Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                    thread.setName(BarcodeHelper.decode(""));
                    return thread;
                }
            };
            // Same core count and queue as the common pool but up to 200 threads, so 5 + 60 + 195
            // = 260 tasks can be outstanding before one is discarded.
            cachedPool = new ThreadPoolExecutor(5, 200, 5, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(60), default_f, new ThreadPoolExecutor.DiscardPolicy());
        }
        return cachedPool;
    }
}
