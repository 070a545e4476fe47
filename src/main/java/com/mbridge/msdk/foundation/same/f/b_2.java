/*
 * Holds a set of lazily created static thread pools and one main-thread Handler, each made on its
 * first call and afterwards returned from its field. Every pool names its threads with a fixed
 * string. Once a pool's threads and bounded queue are both full, DiscardPolicy silently drops
 * further tasks. The pools differ in sizes, keep-alive and queue capacity, so callers choose one
 * by the load it suits.
 */
package com.mbridge.msdk.foundation.same.f;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class b_2 {
    private static ThreadPoolExecutor b;
    /**
     * Backs e(). From here on, getters and fields differ: f() uses g, g() uses h and h() uses e.
     */
    private static ThreadPoolExecutor f;
    private static ThreadPoolExecutor h;
    public static ThreadPoolExecutor a;
    private static ThreadPoolExecutor g;
    private static Handler e;
    private static ThreadPoolExecutor c;
    private static ThreadPoolExecutor d;

    // Handler bound to the main looper.
    public static final class a_2 extends Handler {
        public a_2() {
            // Bound to the main looper, so work posted here runs on the main thread whichever
            // thread made the Handler. handleMessage adds nothing, so only posted Runnables do
            // work.
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }

    public static ThreadPoolExecutor a() {
        if (a == null) {
            ThreadFactory tf = new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    // The default factory gives a non-daemon thread at normal priority, which is
                    // then renamed.
                    Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                    thread.setName(StringDecoder.decode(""));
                    return thread;
                }
            };
            // Grows past 5 threads only after 100 tasks are queued. With 15 running and 100
            // waiting, the next task is dropped. Extra threads end after 15 ms idle.
            a = new ThreadPoolExecutor(5, 15, 15, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(100), tf, new ThreadPoolExecutor.DiscardPolicy());
        }
        return a;
    }

    public static ThreadPoolExecutor b() {
        if (b == null) {
            ThreadFactory tf = new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                    thread.setName(StringDecoder.decode(""));
                    return thread;
                }
            };
            // Same sizes as a(), but extra threads end after 5 ms idle.
            b = new ThreadPoolExecutor(5, 15, 5, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(100), tf, new ThreadPoolExecutor.DiscardPolicy());
        }
        return b;
    }

    public static ThreadPoolExecutor c() {
        if (c == null) {
            ThreadFactory tf = new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                    thread.setName(StringDecoder.decode(""));
                    return thread;
                }
            };
            // One thread and one queue slot: a task submitted while one runs and another waits is
            // dropped.
            c = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1), tf, new ThreadPoolExecutor.DiscardPolicy());
        }
        return c;
    }

    public static ThreadPoolExecutor d() {
        if (d == null) {
            ThreadFactory tf = new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                    thread.setName(StringDecoder.decode(""));
                    return thread;
                }
            };
            // Holds at most 15 tasks, 5 running and 10 waiting, and drops the 16th. Threads above
            // 2 end as soon as they are idle.
            d = new ThreadPoolExecutor(2, 5, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(10), tf, new ThreadPoolExecutor.DiscardPolicy());
        }
        return d;
    }

    public static ThreadPoolExecutor e() {
        if (f == null) {
            ThreadFactory tf = new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                    thread.setName(StringDecoder.decode(""));
                    return thread;
                }
            };
            // Fixed size: for example, 4 processors give 9 threads and room for 39 tasks, and the
            // 40th is dropped.
            int cpuSize = (Runtime.getRuntime().availableProcessors() * 2) + 1;
            f = new ThreadPoolExecutor(cpuSize, cpuSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(30), tf, new ThreadPoolExecutor.DiscardPolicy());
        }
        return f;
    }

    public static ThreadPoolExecutor f() {
        if (g == null) {
            ThreadFactory tf = new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                    thread.setName(StringDecoder.decode(""));
                    return thread;
                }
            };
            int cpuSize = (Runtime.getRuntime().availableProcessors() * 2) + 1;
            // Same settings as e(), but a separate pool, so its tasks do not wait behind those of
            // e().
            g = new ThreadPoolExecutor(cpuSize, cpuSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(30), tf, new ThreadPoolExecutor.DiscardPolicy());
        }
        return g;
    }

    public static ThreadPoolExecutor g() {
        if (h == null) {
            ThreadFactory tf = new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    // A plain Thread takes its daemon flag and priority from the creating thread,
                    // unlike the default factory used above.
                    Thread thread = new Thread(runnable);
                    thread.setName(StringDecoder.decode(""));
                    return thread;
                }
            };
            int cpuSize = (Runtime.getRuntime().availableProcessors() * 2) + 1;
            // With 4 processors: 9 core threads, growing to 18 once 30 tasks wait, so 48 tasks can
            // be held before drops.
            h = new ThreadPoolExecutor(cpuSize, cpuSize * 2, 5, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(30), tf, new ThreadPoolExecutor.DiscardPolicy());
        }
        return h;
    }

    public static Handler h() {
        // Made on the first call and reused afterwards.
        if (e == null) {
            e = new a_2();
        }
        return e;
    }
}
