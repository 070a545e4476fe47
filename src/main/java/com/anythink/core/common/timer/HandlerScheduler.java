/*
 * Lazily creates one process-wide scheduler that owns a background HandlerThread and a main-looper
 * Handler, and routes each Task2 to one of them by the onMainThread flag.
 */
package com.anythink.core.common.timer;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerScheduler implements Scheduler {
    private final Handler workerHandler;
    private final Handler mainHandler;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HandlerScheduler instance;
    private static final String TAG = BarcodeHelper.decode("");

    private Handler selectHandler(boolean onMainThread) {
        Handler handler = onMainThread ? mainHandler : workerHandler;
        return handler;
    }

    public static Scheduler getInstance() {
        if (instance == null) {
            synchronized (HandlerScheduler.class) {
                if (instance == null) {
                    instance = new HandlerScheduler();
                }
            }
        }
        return instance;
    }

    private HandlerScheduler() {
        // The worker thread is started here and never quit, so it lives as long as the singleton.
        final HandlerThread handlerThread = new HandlerThread(BarcodeHelper.decode(""));
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void post(Task2 task) {
        // post always uses a fixed 3000 ms delay on the main thread.
        postDelayed(task, 3000, true);
    }

    @Override
    public final void postDelayed(Task2 task, long delayMillis, boolean onMainThread) {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");

        Handler handler = selectHandler(onMainThread);
        if (handler == null) {
            return;
        }
        handler.postDelayed(task, delayMillis);
    }

    @Override
    public final void cancel(Task2 task) {
        // Removes the task from both handlers, because the caller does not say which one it was
        // posted to.
        if (mainHandler != null && task != null) {
            mainHandler.removeCallbacks(task);
        }
        if (workerHandler != null && task != null) {
            workerHandler.removeCallbacks(task);
        }
    }

}
