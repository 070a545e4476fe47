/*
 * Tracks when each service last sent data, keeps those times in a properties file, and decides
 * whether any is overdue. sendTimes is static state shared by all methods: recordSent fills it,
 * saveRecords writes it, and hasExpiredRecords loads it from file on first use and compares each
 * time with UploadIntervals. A separate JSON array file feeds RuntimeInfo.updateConfig through
 * loadRecords and is rewritten by saveRecords.
 */
package com.ralnevan.insight.report2;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;

import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.entity.EntityHelper;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.PathUtils;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.runtime.UploadIntervals;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 上传时间保存到文件中。同时负责加载缓存以及处理发送是否过期问题
 */

public class UploadRecords {

    private static boolean loaded;
    private static boolean loading;

    private static String logTag = BarcodeHelper.decode("");

    private static String recordTag = BarcodeHelper.decode("");
    /**
     * Maps service name to last send time, stored as a decimal string of
     * System.currentTimeMillis().
     */
    private static Map<String, String> sendTimes = null;

    public static void recordSent(String service) {
        if (sendTimes == null) {
            sendTimes = new HashMap<>();
        }
        sendTimes.put(service, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Writes sent to the JSON file and sendTimes to the record file. A failure in either write is
     * dropped, so the other still runs.
     */
    public static void saveRecords(boolean checkInterval, JSONArray sent) {
        try {
            CrashFileUtils.writeJsonArray(new File(PathUtils.getFilesDirPath(AppInsight.getContext()), BarcodeHelper.decode("")), sent, false);
        } catch (IOException e) {
        }
        try {
            CrashFileUtils.writeProperties(getRecordFile(), sendTimes);
        } catch (Throwable e) {

        }
    }

    /**
     * 判断是否已经加载成功
     */
    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * 读取成功后将所有缓存的时间做readTimes  然后判断是否有过期
     */
    public static boolean hasExpiredRecords(boolean first) {
        // Returns true when the times cannot be read, when there are fewer entries than
        // EntityHelper.serviceCount(), or when any entry is older than its interval.
        boolean hasExpire = false;
        File f = getRecordFile();
        try {
            Map<String, String> saved = null;
            if (sendTimes == null) {
                saved = CrashFileUtils.readProperties(f);
            } else {
                saved = sendTimes;
            }
            sendTimes = saved;
            // With no saved times, an empty map is installed and the check reports that records
            // are due.
            if (saved == null) {
                sendTimes = new HashMap<>();
                return true;
            }
            if (saved.size() < EntityHelper.serviceCount()) {
                return true;
            }
            long current = System.currentTimeMillis();
            for (Map.Entry<String, String> en : sendTimes.entrySet()) {
                try {
                    final long last = Long.decode(en.getValue());
                    // For example, with the current time at 10000, last at 2000 and an interval of
                    // 5000, the age of 8000 exceeds the interval, so the record is expired. A time
                    // that cannot be parsed is logged and skipped.
                    if (current - last > UploadIntervals.getInterval(en.getKey())) {
                        hasExpire = true;
                    }
                } catch (Throwable ignored) {
                    DebugLog.logDebug(ignored);
                }
            }
            DebugLog.logDebug((Object) BarcodeHelper.decode(hasExpire ? "" : ""));
        } catch (Throwable e) {
            hasExpire = true;
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
        return hasExpire;
    }

    public static boolean isLoading() {
        return loading;
    }

    /**
     * 解析 records  将解析出来的缓存加入缓存中
     */

    public static void loadRecords() {
        // Returns early after one successful parse. A missing file leaves loaded false, so a later
        // call tries again.
        if (loaded) {
            return;
        }
        loading = true;
        File file = new File(PathUtils.getFilesDirPath(AppInsight.getContext()), BarcodeHelper.decode(""));
        if (!file.exists()) {
            return;
        }
        try {
            RuntimeInfo.updateConfig(new JSONArray(CrashFileUtils.readTextLines(file)), false);
            loaded = true;
        } catch (Throwable e) {
            // A parse failure still calls updateConfig, passing null.
            RuntimeInfo.updateConfig(null, false);
        }
    }

    public static void loadAndCheck() {
        loadRecords();
        if (hasExpiredRecords(false)) {
            ReportDispatcher.schedule();
        }
    }

    /**
     * The same check as loadAndCheck, but run on the worker thread and without loading the JSON
     * file.
     */
    public static void checkAsync() {
        ThreadPool.getWorker().post(new Runnable() {
            @Override
            public void run() {
                if (hasExpiredRecords(false)) {
                    ReportDispatcher.schedule();
                }
            }
        });
    }

    private static File cacheFile = null;

    /**
     * 得到上传时间文件的路径
     */
    @NonNull
    private static File getRecordFile() {
        // The File object is created once and reused.
        if (cacheFile == null) {
            cacheFile = new File(PathUtils.getFilesDirPath(AppInsight.getContext()), BarcodeHelper.decode(""));
        }
        return cacheFile;
    }

}
