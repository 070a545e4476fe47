/*
 * Process-wide singleton that owns a HandlerThread and posts Runnables to its Looper. Posted work
 * therefore runs one task at a time, in posting order, on that single thread, and uncaught
 * exceptions go to a ThreadExceptionHandler.
 */
package com.ironsource.mediationsdk.events;

import android.os.Handler;
import android.os.HandlerThread;

import com.ironsource.mediationsdk.logger.ThreadExceptionHandler;

public final class WorkerThread2 extends Thread {

    public static WorkerThread2 instance;

    public LooperThread thread;

    private WorkerThread2() {
        this.thread = new LooperThread();
        // The thread must be started before getLooper, which waits until the looper exists; the
        // Handler is then bound to that looper.
        this.thread.start();
        LooperThread looperThread = this.thread;
        looperThread.handler = new Handler(this.thread.getLooper());
    }

    public static synchronized WorkerThread2 getInstance() {
        WorkerThread2 workerThread2;
        synchronized (WorkerThread2.class) {
            if (instance == null) {
                instance = new WorkerThread2();
            }
            workerThread2 = instance;
        }
        return workerThread2;
    }

    public final synchronized void post(Runnable runnable) {
        // A Runnable posted while the thread or handler is null is dropped without notice.
        if (this.thread != null && this.thread.handler != null) {
            this.thread.handler.post(runnable);
        }
    }

    public final class LooperThread extends HandlerThread {
        public Handler handler;

        public LooperThread() {
            super("i");
            setUncaughtExceptionHandler(new ThreadExceptionHandler());
        }
    }
}
