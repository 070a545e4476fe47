/*
 * Writes crash and event reports to local files and uploads them through CrashSourceTypes. The
 * save methods first store the JSON in a file under the base directory, then upload, and delete
 * the file only when the upload succeeds, so a failed upload leaves the report on disk. The store
 * is a lazily created singleton holding the context taken from AppInsight. Native reports are
 * uploaded without a local copy, and saveReportAsync posts its upload to the worker thread.
 */
package com.ralnevan.insight.report2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.StatsRecorder;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.storage2.FileCache;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.MathUtil;
import com.ralnevan.insight.util.PathUtils;
import com.ralnevan.insight.util.ProcessInfoUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportStore {

    private volatile Context context;

    @SuppressLint("StaticFieldLeak")
    private static volatile CrashReportStore instance;

    private CrashReportStore(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Built on first use from AppInsight's context; later calls return the same instance.
     */
    public static CrashReportStore getInstance() {
        if (instance == null) {
            instance = new CrashReportStore(AppInsight.getContext());
        }
        return instance;
    }

    public void saveJavaReport(JSONObject jsonObject) {
        // Null or empty reports are dropped before any file is made.
        if (jsonObject == null || jsonObject.length() <= 0) {
            return;
        }
        try {
            String type = CrashSourceTypes.getJavaUrl();
            File crashFile = new File(PathUtils.getBaseDir(context), PathUtils.getFormattedDirName());
            CrashFileUtils.saveCrashJsonSimple(crashFile,crashFile.getName(),type, jsonObject, CrashSourceTypes.isEncryptEnabled());
            if (CrashSourceTypes.uploadCrash(type, jsonObject.toString()).isSuccess())
                CrashFileUtils.deleteRecursively(crashFile);
        } catch (Throwable e) {
            DebugLog.logError(e);
        }
    }

    /**
     * j is the crash time, used in the file name and to look up stats records; z decides whether
     * the saved report is uploaded at all.
     */
    public void saveAnrReport(JSONObject jsonObject, long j, boolean z) {
        if (jsonObject == null || jsonObject.length() <= 0) {
            return;
        }
        try {
            String type = CrashSourceTypes.getEventUrl();
            File crashFile = new File(PathUtils.getBaseDir(context), AppInsight.getCrashFileName(j, CrashType.ANR, false, false));
            CrashFileUtils.saveCrashJsonSimple(crashFile,crashFile.getName(),type, jsonObject, CrashSourceTypes.isEncryptEnabled());
            // Without z, or while uploading is stopped, the report stays only as a local file.
            if (!z || Npth.isStopUpload()) {
                return;
            }
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), crashFile.getName());
            MathUtil.addFlags(jsonObject);
            File[] fileArr = null;
            int index = 0;
            if (RuntimeInfo.isMultiProcessEnabled()) {
                // With multi-process on, the array holds one slot per stats record plus two, and
                // this process's own record is skipped because its directory fills the last slot.
                // Three records, one of them this process, give length 5: slots 0 and 1 for the
                // other two processes, slot 3 the stats file and slot 4 the current directory.
                Map<String, StatsRecorder.Record> statsRecordMap = StatsRecorder.getRecords(j, StringDecoder.decode(""));
                // two extra slots for the current process directory and the stats file
                fileArr = new File[statsRecordMap.size() + 2];
                for (Map.Entry<String, StatsRecorder.Record> entry : statsRecordMap.entrySet()) {
                    if (entry.getKey().equals(ProcessInfoUtils.getProcessName(context))) {
                        continue;
                    }
                    fileArr[index++] = PathUtils.getNamedDir(context, entry.getValue().dirName);
                }
            } else {
                fileArr = new File[2];
            }
            fileArr[fileArr.length - 1] = PathUtils.getNamedDir(context, AppInsight.getCurrentDirName());
            fileArr[fileArr.length - 2] = StatsRecorder.getStatsFile(j);
            if (CrashSourceTypes.uploadWithFiles(type,jsonObject.toString(), fileArr).isSuccess()) {
                CrashFileUtils.deleteRecursively(crashFile);
                // The process directory is removed only when no crash is recorded, so crash data
                // in it is kept.
                if (!Npth.hasCrash()) {
                    CrashFileUtils.deleteRecursively(PathUtils.getProcessDir(AppInsight.getContext()));
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Returns true only when the upload succeeds and the local copy is removed; empty input or any
     * failure gives false.
     */
    public boolean saveLaunchRecord(long uptime, JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() <= 0) {
            return false;
        }
        try {
            String type = CrashSourceTypes.getEventUrl();
            File crashFile = new File(PathUtils.getBaseDir(context), PathUtils.buildString(AppInsight.getLaunchId()));
            // Launch records use their own encryption setting.
            CrashFileUtils.saveCrashJsonSimple(crashFile,crashFile.getName(),type, jsonObject, CrashSourceTypes.isLaunchEncryptEnabled());
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            MathUtil.addFlags(jsonObject);
            if (CrashSourceTypes.uploadEvent(type, jsonObject.toString()).isSuccess()) {
                CrashFileUtils.deleteRecursively(crashFile);
                return true;
            }
        } catch (Throwable e) {
            DebugLog.logError(e);
        }
        return false;
    }

    public boolean uploadNativeReport(JSONObject data, File str, File str2) {
        try {
            String type = CrashSourceTypes.getNativeUrl();
            MathUtil.addFlags(data);
            // The stats file is looked up for the current time, and the file cache root is
            // attached as well.
            return CrashSourceTypes.uploadWithFiles(type,data.toString(), str, str2, StatsRecorder.getStatsFile(System.currentTimeMillis()), new File(FileCache.getRootDir())).isSuccess();
        } catch (Throwable e) {
            DebugLog.logError(e);
        }
        return false;
    }

    public void saveReportAsync(final JSONObject object) {
        if (object == null || object.length() == 0) {
            return;
        }
        // Runs on the worker thread; the upload result is ignored and no local copy is kept.
        ThreadPool.getWorker().post(new Runnable() {
            @Override
            public void run() {
                final String npthLogType = CrashSourceTypes.getEventUrl();
                try {
                    object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CrashSourceTypes.uploadEvent(npthLogType, object.toString());
            }
        });
    }

}
