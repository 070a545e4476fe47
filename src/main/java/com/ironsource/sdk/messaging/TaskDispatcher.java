/*
 * Sets up one shared dispatcher that owns a cache directory and runs download work on new threads,
 * with results posted to a MessageHandler bound to the background looper. getInstance builds the
 * instance once. startDownload starts a thread and keeps it so isRunning can report on it, while
 * createThread returns an unstarted thread that reports to a handler the caller supplies. release
 * clears the static instance and detaches the handler's listener, so the next getInstance builds a
 * new dispatcher, and its constructor wipes the directory again.
 */
package com.ironsource.sdk.messaging;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.environment.threading.ThreadManager;
import com.ironsource.sdk.storage.CacheFile;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

import download.DownloadTask;
import download.TaskRunnable;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Creates download tasks and runs them on their own threads; results are delivered
 * through the MessageHandler.
 */
public final class TaskDispatcher {


    public final String cacheDirName;
    public final JSONObject config;
    public Thread thread;
    public MessageHandler handler;
    public static TaskDispatcher instance;

    /*
     * Constructor
     * @param cacheDirName the full directory for the tmp files
     */
    public TaskDispatcher(String cacheDirName, JSONObject config) {
        this.cacheDirName = cacheDirName;
        // Messages from download threads are handled on this shared background looper, not on the
        // calling thread.
        final Looper looper = ThreadManager.getBackgroundLooper();
        this.handler = new MessageHandler(looper);
        this.config = config;

        // delete and prepare directory
        IronSourceStorageUtils.deleteFolder(getCacheDirPath());
        IronSourceStorageUtils.makeDir(getCacheDirPath());
    }

    public static synchronized TaskDispatcher getInstance(
            String cacheDirName,
            ThreadManager threadManager,
            JSONObject config) {
        if (instance == null) {
            instance = new TaskDispatcher(cacheDirName, config);
        }
        return instance;
    }

    public final String getCacheDirPath() {
        return IronSourceStorageUtils.buildAbsolutePathToDirInCache(cacheDirName, BarcodeHelper.decode(""));
    }

    /**
     * Starts a download thread using the configured timeouts (in seconds, 5 by default).
     *
     * @param get  get location
     * @param dest file destination
     */
    public final void startDownload(final CacheFile get, final String dest) {
        // Both timeouts are read from config in seconds and default to 5, so a missing entry gives
        // 5 * 1000 = 5000 ms for the task.
        final int connectTimeout = config.optInt(BarcodeHelper.decode(""), 5);
        final int readTimeout = config.optInt(BarcodeHelper.decode(""), 5);

        final DownloadTask task = new DownloadTask(get, dest,
                (int) TimeUnit.SECONDS.toMillis(connectTimeout),
                (int) TimeUnit.SECONDS.toMillis(readTimeout),
                getCacheDirPath());
        final TaskRunnable runner = new TaskRunnable(task, this.handler);
        // Each call replaces this field, so isRunning only reflects the most recently started
        // download.
        this.thread = new Thread(runner);
        thread.start();
    }


    public Thread createThread(
            final CacheFile get,
            final String dest,
            int connectTimeout,
            int readTimeout,
            final Handler handler) {
        // Zero or negative arguments fall back to the config values (default 5), while positive
        // ones count as seconds, so 10 becomes 10000 ms.
        if (connectTimeout <= 0) {
            connectTimeout = config.optInt(BarcodeHelper.decode(""), 5); // 5 seconds
        }

        if (readTimeout <= 0) {
            readTimeout = config.optInt(BarcodeHelper.decode(""), 5);  //5 seconds
        }

        DownloadTask task = new DownloadTask(get, dest,
                (int) TimeUnit.SECONDS.toMillis(connectTimeout),
                (int) TimeUnit.SECONDS.toMillis(readTimeout),
                getCacheDirPath());
        TaskRunnable runner = new TaskRunnable(task, handler);
        // The thread is neither started nor stored in the thread field, so the caller must start
        // it and isRunning does not track it.
        return new Thread(runner);
    }


    public final synchronized void release() {
        instance = null;
        if (handler != null) {
            // With the listener cleared, MessageHandler logs and drops any results that are still
            // in flight instead of delivering them.
            handler.listener = null;
            handler = null;
        }
    }

    public final boolean isRunning() {
        return (thread != null) && thread.isAlive();
    }
}
