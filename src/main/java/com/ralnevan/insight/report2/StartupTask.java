/*
 * Runs on the shared worker thread after startup to process pending session data. It then uploads
 * stored crashes when running in the main process, or starts native monitoring in other processes.
 * Whatever the outcome, run ends by updating LoaderBridge with the common params and starting a
 * ScheduleTask when the worker has a handler.
 */
package com.ralnevan.insight.report2;

import android.content.Context;

import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.runtime.LoaderBridge;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.ProcessInfoUtils;

/**
 * 启动的时候上传未上传的 crash
 */
public final class StartupTask implements Runnable {

    private Context context;

    private StartupTask(Context context) {
        this.context = context;
    }

    public static void start(final Context context) {
        startWithDelay(context, 0);
    }

    /**
     * delay is passed unchanged to the worker's postDelayed; start passes 0.
     */
    public static void startWithDelay(Context context, int delay) {
        ThreadPool.getWorker().postDelayed(new StartupTask(context), delay);
    }

    /**
     * True once the uploader reports it is finished, or when running outside the main process.
     */
    public static boolean shouldSkipInit() {
        return CrashUploader.getInstance().isFinished() || !ProcessInfoUtils.isMainProcess(AppInsight.getContext());
    }

    @Override
    public void run() {
        try {
            // Failures here are ignored so that the upload step still runs.
            com.ralnevan.insight.anr.SessionManager.getInstance(context).getCollector().process();
        } catch (Throwable ignored) {
        }

        try {
            //在主进程中进行上传操作。
            if (ProcessInfoUtils.isMainProcess(context)) {
                String network = NetworkUtils.getNetworkType(context);
                CrashUploader.getInstance().upload(network);
            } else {
                NativeImpl.startMonitor();
            }
        } catch (Throwable e) {
            // If logging the error throws, the same update and schedule steps still run before
            // that second error is rethrown.
            try {
                DebugLog.logDebugDetail(e);
            } catch (Throwable ex) {
                LoaderBridge.getInstance().update(AppInsight.getCommonParams().getParamsMap(), com.ralnevan.insight.entity.EntityHelper.common());
                if (ThreadPool.getWorker().getHandler() != null) {
                    com.ralnevan.insight.scheduler.ScheduleTask.create(ThreadPool.getWorker().getHandler(), context).start();
                }
                throw ex;
            }
            LoaderBridge.getInstance().update(AppInsight.getCommonParams().getParamsMap(), com.ralnevan.insight.entity.EntityHelper.common());
            if (ThreadPool.getWorker().getHandler() != null)
                com.ralnevan.insight.scheduler.ScheduleTask.create(ThreadPool.getWorker().getHandler(), context).start();

            return;
        }

        LoaderBridge.getInstance().update(AppInsight.getCommonParams().getParamsMap(), com.ralnevan.insight.entity.EntityHelper.common());
        if (ThreadPool.getWorker().getHandler() == null) {
            return;
        }

        com.ralnevan.insight.scheduler.ScheduleTask.create(ThreadPool.getWorker().getHandler(), context).start();
    }
}
