/*
 * Drives a retry loop that fetches remote config and loads upload records. schedule sets a budget
 * of 40 and posts retryTask to the worker; each run flushes when the network is up and reposts
 * itself while the budget is positive, every 15 seconds in the main process and every 60 seconds
 * elsewhere. sendPendingReports spends the budget and zeroes it on success, which ends the loop.
 */
package com.ralnevan.insight.report2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.entity.ConfigRequest;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.ProcessInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDispatcher {

    private static Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtils.isNetworkAvailable(AppInsight.getContext())) {
                ReportDispatcher.flush();
            }

            // Without network nothing is spent, so the task keeps reposting until a flush succeeds
            // or has failed enough times.
            if (getRetryCount() > 0) {
                if (ProcessInfoUtils.isMainProcess(AppInsight.getContext())) {
                    ThreadPool.getWorker().postDelayed(getRetryTask(),15000);
                } else {
                    ThreadPool.getWorker().postDelayed(getRetryTask(),60 * 1000);
                }
            }
        }
    };

    private static int retryCount = 0;

    public static void schedule() {
        ReportDispatcher.retryCount = 40;
        ThreadPool.getWorker().post(retryTask);
    }

    public static void checkAndSend() {
        if (!UploadRecords.isLoading()) {
            UploadRecords.loadRecords();
        }
        if (NetworkUtils.isNetworkAvailable(AppInsight.getContext()) && UploadRecords.hasExpiredRecords(false)) {
            sendPendingReports();
        }
    }

    public static boolean shouldSkip() {
        return false;
    }

    public static void onStop() {
    }

    public static void flush() {
        sendPendingReports();
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static Runnable getRetryTask() {
        return retryTask;
    }

    @Nullable
    private static byte[] requestConfig() {
        try {
            return CrashSourceTypes.post(AppInsight.getConfig().getConfigUrl(), null, ConfigRequest.create().toString().getBytes());
        } catch (Throwable e) {
            DebugLog.logDebug(e);
        }
        return null;
    }

    private static synchronized void sendPendingReports() {
        // Each attempt costs one, plus ten more when the main process gets no config; from 40,
        // failed fetches go 40 to 29 to 18 to 7 to -4, so the loop stops after four failed tries.
        if (retryCount > 0) {
            retryCount--;
        }
        DebugLog.logDebug((Object) StringDecoder.decode(""));

        if (ProcessInfoUtils.isMainProcess(AppInsight.getContext())) {
            JSONArray configArray = null;
            byte[] bytes = null;
            try {
                bytes = requestConfig();

                if (bytes != null) {
                    // The config bytes are parsed as a JSON object and one array key is read; a
                    // missing key leaves configArray null, which counts as a failure.
                    configArray = new JSONObject(new String(bytes)).optJSONArray(StringDecoder.decode(""));
                }
            } catch (Throwable e) {
                DebugLog.logDebug(StringDecoder.decode(""), e);
            }
            DebugLog.logDebug((Object) (StringDecoder.decode("") + configArray));

            if (configArray == null) {
                retryCount -= 10;
                return;
            } else {
                RuntimeInfo.updateConfig(configArray, true);
            }
        } else {
            // Other processes only load upload records; if loading has not finished, the budget is
            // kept and the task retries.
            UploadRecords.loadRecords();
            if (!UploadRecords.isLoaded()) {
                return;
            }
        }
        // A zero budget stops the retry task from reposting.
        retryCount = 0;
    }
}
