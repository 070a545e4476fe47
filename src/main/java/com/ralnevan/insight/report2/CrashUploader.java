/*
 * Finds crash artifacts left on disk by earlier runs, groups them by process, builds report JSON
 * for each and hands the reports to upload queues. upload(true) calls runOnce. It fills the groups
 * map from the event, crash and main directories and handles the unnamed group at once.
 * scheduleProcessing then calls processPending now, or retries every 5000 ms through uploadTask.
 * processPending runs the native pass over every group, then the Java pass, then deletes each
 * group directory, and ends with markFinished. The order matters because the native pass can claim
 * a group's chosen slot before the Java pass reads it.
 */
package com.ralnevan.insight.report2;

import MapKeyResolver.StringConcat;

import strings.CJDeobfuscator;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.storage.StaleFileCleaner;
import com.ralnevan.insight.db.DatabaseManager;
import com.ralnevan.insight.db.model.EventRecord;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.entity.CrashReport;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportFinalizer;
import com.ralnevan.insight.entity.ReportMerger;
import com.ralnevan.insight.crash.CrashHandler;
import com.ralnevan.insight.device.DeviceIdProvider;
import com.ralnevan.insight.nativecrash.NativeCrashScanner;
import com.ralnevan.insight.nativecrash.NativeCrashSession;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.recycler.FileRecycler;
import com.ralnevan.insight.runtime.ClockUtil;
import com.ralnevan.insight.runtime.LoaderBridge;
import com.ralnevan.insight.runtime.ReportGate;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.ThreadInfoUtils;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.runtime.TimestampResolver;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.JsonUtils2;
import com.ralnevan.insight.util.MathUtil;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.PathUtils;
import com.ralnevan.insight.util.ProcessUtils;
import com.ralnevan.insight.util.SettingsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton; the finished flag makes a completed pass final for the life of the
 * instance.
 */
public final class CrashUploader {

    /**
     * Maps a process or directory name to its group. runOnce builds it, processPending consumes
     * it, and markFinished sets it to null, which makes later processPending calls return early.
     */
    private HashMap<String, CrashGroup> groups;
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private volatile static CrashUploader instance;
    private Context context;
    /**
     * Tri-state cache for isNativeMode: -1 means not yet computed, 1 means granted, 0 means not
     * granted.
     */
    private int nativeMode = -1;
    /**
     * Once true, scheduleProcessing, processPending and scheduleRetry all return without work.
     */
    private volatile boolean finished = false;
    /**
     * Holds entries whose names can't be parsed into time and process. It is non-null only while
     * runOnce runs, which doubles as its re-entry guard.
     */
    private CrashGroup currentGroup;

    public List<File> pendingFiles = new ArrayList<>();
    public List<File> deletableFiles = new ArrayList<>();
    /**
     * Posted with a 5000 ms delay by scheduleProcessing; it calls scheduleProcessing again, so the
     * wait repeats until the conditions hold or the uploader finishes.
     */
    private Runnable uploadTask =  new Runnable() {
        @Override
        public void run() {
            triggerUpload(CrashUploader.this);
        }
    };
    /**
     * Posted by scheduleRetry; it goes straight to processPending and skips the startup-delay
     * check in scheduleProcessing.
     */
    private Runnable retryTask =  new Runnable() {
        @Override
        public void run() {
            triggerProcessing(CrashUploader.this);
        }
    };

    /**
     * Lazily creates the singleton with the application context from AppInsight on the first call.
     */
    public static CrashUploader getInstance() {
        if (instance == null) {
            synchronized (CrashUploader.class) {
                if (instance == null) {
                    instance = new CrashUploader(AppInsight.getContext());
                }
            }
        }
        return instance;
    }

    private CrashUploader(Context context) {
        this.context = context;
    }

    /**
     * Wipes the whole log directory tree during runOnce, after the crash directory has been
     * scanned.
     */
    private void clearCacheDir(HashMap<String, CrashGroup> groups, CrashGroup unknownGroup) {
        File file = PathUtils.getLogDir(context);
        CrashFileUtils.deleteRecursively(file);
    }

    /**
     * Looks at only the first 5 listing entries, and the deleted ones count toward that limit. If
     * those 5 are all junk, this pass collects nothing and later entries wait for a later run.
     * Each kept directory becomes a NATIVE CrashFile with time -1, grouped under the directory's
     * own name.
     */
    private void collectNativeCrashDirs(HashMap<String, CrashGroup> groups, CrashGroup unknownGroup) {
        File[] subfolder = PathUtils.getMainDir(context).listFiles();
        if (subfolder != null && subfolder.length != 0) {
            for (int i = 0; i < subfolder.length && i < 5; i++) {
                File f1 = subfolder[i];
                try {
                    if (!f1.isDirectory() || !f1.getName().endsWith(CJDeobfuscator.decode(""))) {
                        CrashFileUtils.deleteRecursively(f1);
                        continue;
                    }
                    String name = f1.getName();
                    CrashGroup group =groups.get(name);
                    if (group == null) {
                        group = new CrashGroup(name);
                        groups.put(name, group);
                    }
                    group.nativeFiles.add(new CrashFile(f1, CrashType.NATIVE));
                } catch (Throwable local) {
                    // A directory that throws while being grouped is reported and then removed, so
                    // it can't fail again on the next run.
                    ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""), local);
                    CrashFileUtils.deleteRecursively(f1);
                }
            }
        }
    }

    /**
     * Feeds every subfolder of the crash directory through classifyFile unless it is protected.
     */
    private void scanCrashFiles(HashMap<String, CrashGroup> groups, CrashGroup unknownGroup) {
        File dir = PathUtils.getNamedCrashDirOrDefault(context);
        File[] subfolders = dir.listFiles();
        if (subfolders == null) {
            return;
        }

        // File ordering compares paths, so reverse order lists the names from highest to lowest.
        // Names whose leading timestamps have the same digit count therefore come out newest
        // first.
        Arrays.sort(subfolders, Collections.reverseOrder());

        for (int i = 0; i < subfolders.length; i++) {
            File sub = subfolders[i];
            try {
                boolean isFromDb = DatabaseManager.getInstance().contains(sub.getAbsolutePath());
                // An entry with a pending native crash or a handler custom key is left alone,
                // unless it is in the database. Anything else is deleted if it is a plain file, or
                // classified if it is a directory.
                if (isFromDb ||
                        (!CrashFileUtils.isNativeCrashPending(sub) &&
                                !CrashHandler.getInstance().hasCustomKey(sub.getName()))) {
                    if (isFromDb || sub.isFile()) {
                        CrashFileUtils.deleteRecursively(sub);
                    } else {
                        String name = sub.getName();
                        classifyFile(groups, unknownGroup, sub, name);
                    }
                }
            } catch (Throwable ex) {
                ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""), ex);
            }
        }
    }

    /**
     * Expects a name that ends in the marker suffix and splits into at least 5 fields: [0] start
     * time, [1] kind, [2] process name, [4] end time. A name with 5 fields, start 100 and end 200
     * gives time=100 and endTime=200. A name with fewer fields goes to the unknown group, and a
     * name without the suffix is deleted.
     */
    private void classifyFile(HashMap<String, CrashGroup> groups, CrashGroup unknownGroup, File sub, String name) {
        if (name.endsWith(CJDeobfuscator.decode(""))) {
            String[] parts = name.split(CJDeobfuscator.decode(""));
            if (parts.length >= 5) {
                long time = -1l;
                long endTime = -1l;
                try {
                    time = Long.parseLong(parts[0]);
                    endTime = Long.parseLong(parts[4]);
                } catch (Throwable ex) {
                    unknownGroup.javaFiles.add(new CrashFile(sub, null));
                    ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""),
                            new RuntimeException(StringConcat.concat("", new StringBuilder(), name)));
                    return;
                }
                String processName = parts[2];
                CrashType type;
                String kind = parts[1];
                // The kind field picks LAUNCH, JAVA or ANR. Any other kind leaves the type null,
                // but the entry is still grouped under its process name.
                if (kind.equals(CJDeobfuscator.decode(""))) {
                    type = CrashType.LAUNCH;
                } else if (kind.equals(CJDeobfuscator.decode(""))) {
                    type = CrashType.JAVA;
                } else if (kind.equals(CJDeobfuscator.decode(""))) {
                    type = CrashType.ANR;
                } else {
                    type = null;
                }
                CrashGroup group = groups.get(processName);
                if (group == null) {
                    group = new CrashGroup(processName);
                    groups.put(processName, group);
                }
                CrashFile lastCrash = new CrashFile(sub, time, type);
                lastCrash.endTime = endTime;
                // earliest keeps the smallest start time among typed, non-ANR entries whose names
                // lack the marker. For JAVA entries at times 300 then 200, earliest ends at 200.
                // ANR or untyped entries never become earliest.
                if ((group.earliest == null || group.earliest.time > lastCrash.time) && type != null
                        && type != CrashType.ANR && !name.contains(CJDeobfuscator.decode(""))) {
                    group.earliest = lastCrash;
                }
                group.javaFiles.add(lastCrash);
            } else {
                unknownGroup.javaFiles.add(new CrashFile(sub, null));
            }
        } else {
            CrashFileUtils.deleteRecursively(sub);
        }
    }

    private void loadNativeGroups(HashMap<String, CrashGroup> groups) {
        File[] paths = PathUtils.getEventDir(context).listFiles();
        if (paths != null && paths.length != 0) {
            for (int i = 0; i < paths.length && i < 5; i++) {
                File file = paths[i];
                try {
                    if (!file.isDirectory() || !file.getName().endsWith(CJDeobfuscator.decode(""))) {
                        CrashFileUtils.deleteRecursively(file);
                        continue;
                    }
                    String name = file.getName();
                    CrashGroup group = groups.get(name);
                    if (group == null) {
                        group = new CrashGroup(name);
                        groups.put(name, group);
                    }
                    File reportPath = PathUtils.getReportDir(file);
                    File logPath = PathUtils.getBackupDir(file);
                    JSONArray reports = NativeCrashScanner.scan(reportPath, logPath);
                    group.nativeCount = reports.length();

                    // The scan result is archived only when non-empty. A failed write is ignored,
                    // so nativeCount still stands.
                    if (group.nativeCount > 0) {
                        try {
                            File archive = PathUtils.getArchiveDir(file);
                            CrashFileUtils.writeJsonArray(archive, reports, false);
                        } catch (Throwable ignore) {
                        }
                    }
                } catch (Throwable local) {
                    ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""), local);
                    CrashFileUtils.deleteRecursively(file);
                }
            }
        }
    }

    /**
     * Removes the per-group named directory. processPending calls this only after both passes have
     * read the group.
     */
    private void deleteGroupDir(CrashGroup group) {
        File name = PathUtils.getNamedDir(context, group.name);
        CrashFileUtils.deleteRecursively(name);
    }

    /**
     * Returns null for a plain file, which is also deleted. For a null type it returns the parsed
     * summary of the same-named file inside the directory, with no enrichment. For ANR it returns
     * the built report unchanged. Any other type gets times, header, threads, flags and
     * identifiers added to its JSON before returning.
     */
    @Nullable
    private CrashReport buildReport(File dir, CrashType type, String processName, long timeMatched, long endTime) {
        CrashReport report = null;
        try {
            if (dir.isFile()) {
                CrashFileUtils.deleteRecursively(dir);
                return null;
            } else {
                File jsonFile;
                boolean launch = type == CrashType.LAUNCH;
                if (type == null) {
                    jsonFile = new File(dir, dir.getName());
                    return CrashFileUtils.parseReportSummary(jsonFile.getAbsolutePath());
                }
                report = CrashFileUtils.buildReport(dir, type);
                JSONObject json = report.getJson();
                if (report.getJson() == null) {
                    CrashFileUtils.deleteRecursively(dir);
                } else if (type == CrashType.ANR) {
                    return report;
                } else {
                    json.put(CJDeobfuscator.decode(""), timeMatched);
                    json.put(CJDeobfuscator.decode(""), endTime);
                    JSONObject header = json.optJSONObject(CJDeobfuscator.decode(""));
                    // With no stored header, one is rebuilt from the context and the crash start
                    // time, so the fields read from the header below always have a source.
                    if (header == null) {
                        Header h = Header.create(context, timeMatched);
                        header = h.toJson();
                    } else {
                        if (launch) {
                            json.remove(CJDeobfuscator.decode(""));
                        }
                    }
                    String optString = header.optString(CJDeobfuscator.decode(""), null);
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), optString == null ? CJDeobfuscator.decode("") : optString);
                    // Threads are captured now only if the stored list is missing or empty. The
                    // live threads are looked up by process name, so they belong to the current
                    // run, not the crashed one.
                    JSONArray threads = json.optJSONArray(CJDeobfuscator.decode(""));
                    if (CrashFileUtils.isEmptyArray(threads)) {
                        json.put(CJDeobfuscator.decode(""), ThreadInfoUtils.collectThreads(processName));
                    }
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), CJDeobfuscator.decode(""));
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(!JsonUtils2.hasValue(json, CJDeobfuscator.decode(""))));
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(CrashData.getProcessInfo(processName)));
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(CrashData.getProcessState(processName)));
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(CrashData.getProcessFlag(processName)));
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(Header.getSdkFlag()));
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(NativeImpl.getStatus()));
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(Header.getRuntimeFlag()));
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(CrashData.getProcessTag(processName)));
                    CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(NativeCrashSession.getSessionFlag()));
                    json.put(CJDeobfuscator.decode(""), DeviceIdProvider.getDeviceId(context));
                    json.put(CJDeobfuscator.decode(""), dir.getName());
                    json.put(CJDeobfuscator.decode(""), ClockUtil.Timer.now());
                    try {
                        // Compares a resolved time with the crash start. For a resolved 1,030,000
                        // and a start of 1,000,000 the gap is 30,000, which is under 60,000 ms, so
                        // the first marker is written; a gap of one minute or more writes the
                        // second. A parse or lookup failure writes fallback values instead.
                        long nowTime = Long.parseLong(TimestampResolver.resolve(timeMatched, processName));
                        CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""),
                                CJDeobfuscator.decode(Math.abs(nowTime - timeMatched) < 60000L ? "" : ""));

                        json.put(CJDeobfuscator.decode(""), String.valueOf(nowTime));
                    } catch (Throwable th) {
                        json.put(CJDeobfuscator.decode(""), CJDeobfuscator.decode(""));
                        CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), CJDeobfuscator.decode(""));
                    }
                    json.put(CJDeobfuscator.decode(""), CJDeobfuscator.decode(""));
                    // Extra settings info is added only when the report doesn't already carry that
                    // key, so stored values are never overwritten.
                    if (json.opt(CJDeobfuscator.decode("")) == null) {
                        CrashData.putExtra(json, SettingsUtils.getExtraInfo(AppInsight.getContext()));
                    }
                    if (Header.isIncomplete(header)) {
                        CrashData.putNested(json, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), CJDeobfuscator.decode(""));
                    }
                    ReportFinalizer.finish(json);
                    report.getJson().put(CJDeobfuscator.decode(""), CJDeobfuscator.decode(""));
                    // Launch reports are rewrapped: a new object holds a one-element array with
                    // the body plus the header, and becomes the payload. Other types get a numeric
                    // 1 flag in the body.
                    if (launch) {
                        JSONObject json1 = new JSONObject();
                        json.put(CJDeobfuscator.decode(""), CJDeobfuscator.decode(""));
                        json.put(CJDeobfuscator.decode(""), json.remove(CJDeobfuscator.decode("")));
                        json1.put(CJDeobfuscator.decode(""), new JSONArray().put(json));
                        json1.put(CJDeobfuscator.decode(""), header);
                        report.setPayload(json1);
                    } else {
                        json.put(CJDeobfuscator.decode(""), 1);
                    }
                }
                return report;
            }
        } catch (Throwable th) {
            CrashFileUtils.deleteRecursively(dir);
            ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""), th);
            return report;
        }
    }

    /**
     * For each Java entry it builds the report and drops entries with no report, no JSON or no
     * crash section. It needs a merge file beside the entry and deletes entries without one. Each
     * survivor is filtered by the gate or tagged, merged with the merge array and enqueued for
     * upload, and then its directory is deleted.
     */
    private void processJavaGroup(CrashGroup group, boolean localGranted, @Nullable ReportGate gate) {
        if (group.javaFiles.isEmpty()) {
            return;
        }
        // Fills chosen only if the native pass left it null. A native crash that claimed chosen
        // makes every Java entry in the group take the tagging branch unless localGranted.
        if (group.chosen == null) {
            group.chosen = group.earliest;
        }
        for (CrashFile crashFile : group.javaFiles) {
            File srcFile;
            CrashType type;
            CrashReport report;
            JSONObject json;
            JSONObject crashJson;
            File mergeFile;
            try {
                srcFile = crashFile.file;
                type = crashFile.type;
                String groupName = group.name;
                long time = crashFile.time;
                long endTime = crashFile.endTime;
                report = buildReport(srcFile, type, groupName, time, endTime);

                if (report == null) {
                    CrashFileUtils.deleteRecursively(srcFile);
                    continue;
                }
                json = report.getJson();
                if (json == null) {
                    CrashFileUtils.deleteRecursively(srcFile);
                    continue;
                }
                crashJson = json.optJSONObject(CJDeobfuscator.decode(""));
                if (crashJson == null) {
                    CrashFileUtils.deleteRecursively(srcFile);
                    continue;
                }
                // An untyped entry with an inner same-named file or fewer than 5 name fields is
                // uploaded directly. It is deleted only if that upload succeeds, so a failed
                // upload is retried on a later run.
                if (type == null) {
                    String fileName = srcFile.getName();
                    if (new File(srcFile, fileName).exists() || srcFile.getName().split(CJDeobfuscator.decode("")).length < 5) {
                        if (CrashSourceTypes.createUpload(report.getId(), json.toString()).execute()) {
                            CrashFileUtils.deleteRecursively(srcFile);
                        }
                        continue;
                    }
                }
                mergeFile = ReportMerger.getMergeFile(srcFile);
                if (!mergeFile.exists()) {
                    CrashFileUtils.deleteRecursively(srcFile);
                    continue;
                }
            } catch (Throwable th) {
                ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""), th);
                CrashFileUtils.deleteRecursively(crashFile.file);
                continue;
            }
            JSONArray mergeJsonArray;
            try {
                final String mergeContent = CrashFileUtils.readTextLines(mergeFile);
                mergeJsonArray = new JSONArray(mergeContent);
            } catch (Throwable ex) {
                continue;
            }
            final File f2;
            try {
                JSONObject logCrash;
                boolean launchCrash = type == CrashType.LAUNCH;
                if (launchCrash) {
                    // For launch crashes the body sits as the first element of an array inside the
                    // JSON, so fields are written there.
                    logCrash = ((JSONArray) json.opt(CJDeobfuscator.decode(""))).optJSONObject(0);
                } else {
                    logCrash = json;
                }
                // Take a group with JAVA entries at 200 (earliest) and 300, and localGranted
                // false. Entry 200 is checked by the gate, and a denial deletes it. Entry 300 is
                // kept but tagged with code 2010 and details of its crash section.
                if ((localGranted || group.chosen == crashFile)
                        && !crashFile.fileName.contains(CJDeobfuscator.decode(""))) {
                    if (gate != null && !gate.allow(logCrash.optString(CJDeobfuscator.decode(""), CJDeobfuscator.decode("")))) {
                        CrashFileUtils.deleteRecursively(crashFile.file);
                        continue;
                    }
                } else {
                    try {
                        CrashData.putNested(logCrash, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(crashJson.opt(CJDeobfuscator.decode(""))));
                        CrashData.putNested(logCrash, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(crashFile.fileName.contains(CJDeobfuscator.decode(""))));
                        crashJson.put(CJDeobfuscator.decode(""), 2010);
                    } catch (Throwable ex) {
                        ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""), ex);
                    }
                }
                CrashData.putNested(logCrash, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), group.name);
                CrashData.putNested(logCrash, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(group.nativeCount));
                CrashData.putNested(logCrash, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), logCrash.optString(CJDeobfuscator.decode(""), CJDeobfuscator.decode("")));
                MathUtil.normalize(json);
                f2 = srcFile;
                ReportMerger.merge(json, mergeJsonArray, new ReportMerger.MergeCallback() {
                    @Override
                    public void onMerged(JSONObject json) {
                        CrashSourceTypes.enqueue(report.getId(), json.toString(), new File(f2, CJDeobfuscator.decode("")), PathUtils.getNamedDir(context, group.name));
                    }
                });
                // If deletion fails, the path is recorded in the database so that scanCrashFiles
                // deletes it on the next run instead of reporting it twice.
                if (!CrashFileUtils.deleteRecursively(srcFile)) {
                    DatabaseManager.getInstance().insert(EventRecord.create(srcFile.getAbsolutePath()));
                }
                CrashCallback.dispatch(type, json);
            } catch (Throwable th) {
                ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""), th);
                CrashFileUtils.deleteRecursively(crashFile.file);
            }
        }
    }



    /**
     * Resets chosen to the Java earliest first, so the decisions below compare native crash times
     * against it.
     */
    private void processNativeGroup(CrashGroup group, boolean globalGranted, @Nullable ReportGate gate) {
        if (group.nativeFiles.size() > 1 || !group.nativeFiles.isEmpty()) {
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
            group.chosen = group.earliest;
            NativeCrashSession session = new NativeCrashSession(context);
            for (CrashFile crashFile : group.nativeFiles) {
                File dir = crashFile.file;
                try {
                    session.load(dir);
                    JSONObject logCrash = buildNativeReport(session);
                    if (logCrash == null || logCrash.length() == 0) {
                        session.delete();
                        continue;
                    }
                    if (logCrash.length() == 0) {
                        continue;
                    }
                    JSONObject crashJson = logCrash.optJSONObject(CJDeobfuscator.decode(""));
                    long nativeTime = logCrash.optLong(CJDeobfuscator.decode(""));
                    // When granted, every native crash goes through the gate. Otherwise only one
                    // crash per group passes the gate, and the rest are tagged with 2010.
                    if (globalGranted) {
                        if (gate != null && !gate.allow(CJDeobfuscator.decode(""))) {
                            session.delete();
                            continue;
                        }
                    } else {
                        // Suppose Java earliest is at 500. A native crash at 400 takes chosen and
                        // sets handled. A later native at 300 sees handled and is tagged. With no
                        // Java earliest, the first native crash claims chosen.
                        if (group.chosen == null) {
                            group.chosen = crashFile;
                            group.handled = true;
                            if (gate != null && !gate.allow(CJDeobfuscator.decode(""))) {
                                session.delete();
                                continue;
                            }
                        } else if (group.handled || nativeTime >= group.chosen.time) {
                            CrashData.putNested(logCrash, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), String.valueOf(crashJson.opt(CJDeobfuscator.decode(""))));
                            crashJson.put(CJDeobfuscator.decode(""), 2010);
                        } else {
                            group.chosen = crashFile;
                            if (gate != null && !gate.allow(CJDeobfuscator.decode(""))) {
                                session.delete();
                                continue;
                            }
                            if (!hasEntries(dir)) {
                                skipFile(dir, group);
                            }
                            group.handled = true;
                        }
                    }
                    CrashData.putNested(logCrash, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), group.name);
                    CrashData.putNested(logCrash, CJDeobfuscator.decode(""), CJDeobfuscator.decode(""), logCrash.optString(CJDeobfuscator.decode(""), CJDeobfuscator.decode("")));
                    // Without network the crash is still dispatched to callbacks, but nothing is
                    // merged or uploaded and the session files stay on disk.
                    if (networkAvailable) {
                        final CrashCallback.CrashInfo crashInfo = new CrashCallback.CrashInfo(logCrash, CrashType.NATIVE);
                        long reportedAt = crashInfo.getTimestamp();
                        // A missing timestamp (-1) falls back to the current time for picking
                        // launch records.
                        if (reportedAt == -1) {
                            reportedAt = System.currentTimeMillis();
                        }
                        JSONArray launchRecords = LoaderBridge.getInstance().readLaunchRecords(reportedAt);
                        JSONArray detailObj = ReportMerger.buildMergeArray(crashInfo.getStack(), crashInfo.getErrorMessage(), launchRecords);
                        ReportMerger.merge(logCrash, detailObj, new ReportMerger.MergeCallback() {
                            @Override
                            public void onMerged(JSONObject json) {
                                CrashReportStore.getInstance().uploadNativeReport(json, dir, PathUtils.getNamedDir(context, group.name));
                            }
                        });
                        // A session that can't be deleted is marked pending, which makes
                        // scanCrashFiles skip it.
                        if (!session.delete()) {
                            session.markPending();
                        }
                    }
                    CrashCallback.dispatch(CrashType.NATIVE, logCrash);
                } catch (Throwable th) {
                    ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""), th);
                    CrashFileUtils.deleteRecursively(dir);
                }
            }
        } else {
            group.chosen = group.earliest;
        }
    }

    /**
     * Without network the pass is abandoned and the groups are dropped, but their files stay for
     * the next launch. One gate is shared by all passes and closed at the end.
     */
    private void processPending() {
        if (finished || groups == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            markFinished();
            return;
        }
        boolean nativeMode = isNativeMode();
        ReportGate gate = new ReportGate(context);
        Iterator<CrashGroup> it = groups.values().iterator();
        while (it.hasNext()) {
            processNativeGroup(it.next(), nativeMode, gate);
        }
        Iterator<CrashGroup> it2 = groups.values().iterator();
        while (it2.hasNext()) {
            processJavaGroup(it2.next(), nativeMode, gate);
        }
        Iterator<CrashGroup> it3 = groups.values().iterator();
        while (it3.hasNext()) {
            deleteGroupDir(it3.next());
        }
        gate.close();
        TimestampResolver.release();
        markFinished();
    }

    /**
     * Clears the groups and releases native resources; every later schedule or retry becomes a
     * no-op.
     */
    private void markFinished() {
        finished = true;
        groups = null;
        NativeImpl.release();
    }

    /**
     * Scan order matters. The event directory first sets nativeCount, then the crash directory is
     * classified, then the log directory is wiped, and then native directories are collected. The
     * unknown group is handled at once with full grant and no gate, while the named groups are
     * deferred.
     */
    private void runOnce() {
        if (currentGroup != null) {
            return;
        }
        currentGroup = new CrashGroup(CJDeobfuscator.decode(""));
        groups = new HashMap<>();
        loadNativeGroups(groups);
        scanCrashFiles(groups, currentGroup);
        clearCacheDir(groups, currentGroup);
        collectNativeCrashDirs(groups, currentGroup);
        processNativeGroup(currentGroup, true, null);
        processJavaGroup(currentGroup, true, null);
        currentGroup = null;
        if (groups.isEmpty()) {
            markFinished();
        } else {
            scheduleProcessing();
        }
    }

    private void skipFile(File dir, CrashGroup group) {
    }

    /**
     * Runs now only with network and either more than 5000 ms since start, no APM present, or a
     * recorded crash. Otherwise it re-posts uploadTask, so without network it keeps polling every
     * 5000 ms.
     */
    private void scheduleProcessing() {
        if (finished) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context) && (System.currentTimeMillis() - AppInsight.getStartTime() > 5000 || !AppInsight.getConfig().isApmExists() || Npth.hasCrash())) {
            processPending();
        }else {
            ThreadPool.getDefault().schedule(uploadTask, 5000);
        }
    }

    /**
     * Computed once and cached. It is true only when the app is both in the foreground and
     * debuggable, and the result grants every crash passage through the gate.
     */
    private boolean isNativeMode() {
        if (nativeMode == -1) {
            if (RuntimeInfo.isForeground() && RuntimeInfo.isDebuggable()) {
                nativeMode = 1;
            } else {
                nativeMode = 0;
            }
        }
        return nativeMode == 1;
    }

    /**
     * Checks only the first 5 entries of the image directory. Files with the marker suffix go to
     * the recycler. Other files are parsed: an unparseable one is deleted, and a matched one is
     * deleted together with the path it names.
     */
    private void processCachedEntries() {
        File[] crashFiles = PathUtils.getImageDir(context).listFiles();
        if (crashFiles == null) {
            return;
        }
        for (int i = 0; i < crashFiles.length && i < 5; i++) {
            File file = crashFiles[i];
            if (file.getName().endsWith(CJDeobfuscator.decode(""))) {
                FileRecycler.getInstance().recycle(file.getAbsolutePath());
                continue;
            }
            try {
                CrashReport report = CrashFileUtils.parseReportInfo(file.getAbsolutePath());
                if (report == null) {
                    CrashFileUtils.deleteRecursively(file);
                } else {
                    if (report.getJson() != null) {
                        report.getJson().put(CJDeobfuscator.decode(""), CJDeobfuscator.decode(""));
                    }
                    // If no match is removed, the file is kept and retried on a later run.
                    if (!CrashSourceTypes.matchAndRemove(CrashSourceTypes.getDefaultTarget(), report.getSource(), report.getTimestamp(), report.getDuration(), report.getState())) {
                        continue;
                    }
                    CrashFileUtils.deleteRecursively(file);
                    CrashFileUtils.deleteRecursivelyByPath(report.getPath());
                }
            } catch (Throwable th) {
                ApmInsight.getInstance().reportError(CJDeobfuscator.decode(""), th);
            }
        }
    }

    /**
     * Uses the stored JSON if it is non-empty. Otherwise a session is parsed only if it is valid,
     * complete and not filtered, and every other case deletes the session and returns null.
     */
    private JSONObject buildNativeReport(NativeCrashSession session) {
        JSONObject json = session.readJson();
        if (json == null || json.length() == 0) {
            if (AppInsight.isDebugMode()) {
                session.dumpDebugInfo();
            }
            if (!session.isValid()) {
                session.delete();
                return null;
            } else if (!session.isComplete()) {
                session.delete();
                return null;
            } else {
                if (session.isFiltered()) {
                    session.delete();
                    return null;
                }
                session.parse();
                json = session.toJson();
            }
        }
        return json;
    }

    /**
     * Returns false when the directory can't be listed, since list() gives null.
     */
    private boolean hasEntries(File dir) {
        String[] files = dir.list();
        if (files == null) {
            return false;
        }
        for (String file : files) {
            if (!TextUtils.isEmpty(file) && file.endsWith("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stop flag is checked first; with load false nothing runs.
     */
    public void upload(boolean load) {
        if (Npth.isStopUpload()) {
            return;
        }
        if (load) {
            runOnce();
            processCachedEntries();
            StaleFileCleaner.cleanStaleFiles();
        }
    }

    /**
     * Acts only in the main process, and every exception is swallowed so a failed retry never
     * reaches the caller.
     */
    public void scheduleRetry() {
        try {
            if (finished || !ProcessUtils.isMainProcess(AppInsight.getContext())) {
                return;
            }
            ThreadPool.getDefault().execute(retryTask);
        } catch (Throwable local) {
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Per-process bucket that collects Java and native entries and tracks which single entry may
     * pass the gate.
     */
    public static class CrashGroup {
        /**
         * The one entry that goes through the gate when not granted; the others are tagged.
         */
        public CrashFile chosen;
        /**
         * Lowest-time typed, non-ANR Java entry, as set in classifyFile.
         */
        public CrashFile earliest;
        public List<CrashFile> javaFiles = new ArrayList<>();
        public List<CrashFile> nativeFiles = new ArrayList<>();
        public String name;
        /**
         * Set once a native crash takes chosen, so later native crashes in the group are tagged.
         */
        public boolean handled = false;
        /**
         * Number of native reports found by loadNativeGroups; 0 if none were scanned.
         */
        public int nativeCount = 0;

        public CrashGroup(String str) {
            name = str;
        }
    }

    /**
     * Static entry points used by uploadTask and retryTask.
     */
    public static void triggerUpload(CrashUploader uploader) {
        uploader.scheduleProcessing();
    }
    public static void triggerProcessing(CrashUploader uploader) {
        uploader.processPending();
    }

    /**
     * One on-disk entry. time and endTime stay -1 unless they were parsed from the name, so native
     * and unknown entries keep -1.
     */
    public static class CrashFile {
        public long endTime = -1;
        public File file;
        /**
         * Captured at construction and checked against the marker in both passes.
         */
        public String fileName;
        public long time = -1;
        @Nullable
        public CrashType type;

        public CrashFile(File f, @Nullable CrashType type2) {
            file = f;
            type = type2;
            fileName = file.getName();
        }

        public CrashFile(File file2, long j, @Nullable CrashType type2) {
            file = file2;
            time = j;
            type = type2;
            fileName = file2.getName();
        }
    }
}
