/*
 * Detects, records and reports ANRs for the current process. Each check runs reportAnr. It fetches
 * ANR text from AnrMonitor2, then reuses a dump younger than 20 s or calls dumpAnr, which gathers
 * looper history, queued messages, a runtime snapshot and memory info, writes native thread traces
 * to a file, and passes the lines read back to parseThreadStacks. The instance fields hold the
 * results of that dump until reportAnr copies them into a CrashData report, which is either saved
 * to disk as a pending report or sent to the tracker, the report store and the registered
 * callbacks. markAnrStart marks an ANR and bumps an on-disk counter, and loadRestartCount turns
 * native trace dumping off once that counter reaches 2.
 */
package com.ralnevan.insight.anr;

import MapKeyResolver.TextJoiner;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.basead.click.SXt7_2;
import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.IStackCrashCallback;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.entity.CrashNormalizer;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.StackSplitter;
import com.ralnevan.insight.nativecrash.NativeCrashConfig;
import com.ralnevan.insight.nativecrash.NativeCrashScanner;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.report2.CrashReportStore;
import com.ralnevan.insight.report2.CrashSourceTypes;
import com.ralnevan.insight.runtime.CallbackCenter;
import com.ralnevan.insight.runtime.ClockUtil;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.StatsRecorder;
import com.ralnevan.insight.runtime.ThreadInfoUtils;
import com.ralnevan.insight.runtime.a.CrashCollector;
import com.ralnevan.insight.runtime.a.MemoryInfo;
import com.ralnevan.insight.storage.MarkerFileCreator;
import com.ralnevan.insight.tracker.CrashTracker;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DeviceUtils;
import com.ralnevan.insight.util.JsonUtils2;
import com.ralnevan.insight.util.MathUtil;
import com.ralnevan.insight.util.NativeDumpFiles;
import com.ralnevan.insight.util.PathUtils;
import com.ralnevan.insight.util.ProcessInfoUtils;
import com.ralnevan.insight.util.SharedDateFormat;
import com.ralnevan.insight.util.StackTraceUtils;
import text.FragmentTextBuilders;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnrReporter {
    /**
     * Passed to AnrMonitor2.mainThreadStackJson when reportAnr has to fetch the main-thread stack
     * itself because no dump supplied one.
     */
    public static volatile boolean enabled = true;
    /**
     * While set, retryDump returns without running a check; it is tested once without and once
     * with the lock.
     */
    private static volatile boolean checking;
    private final Context context;
    private AnrMonitor monitor;
    private volatile boolean started;
    /**
     * Wall-clock time of the latest dump, first set to the app start time by start(); reportAnr
     * compares it with its 20 s reuse window and its 2 s state-file window.
     */
    private long lastReportTime = -1L;
    /**
     * On-disk copy of a pending report; it is deleted when a final report is made or when the data
     * goes stale.
     */
    private File anrFile = null;
    /**
     * Taken in dumpAnr as the opposite of Npth.hasCrash(), and handed through isEnabled to each
     * saved ANR report.
     */
    private boolean crashFree = true;
    /**
     * Main-thread stack object set by parseThreadStacks or by the AnrMonitor2 fallback in dumpAnr;
     * reportAnr treats a non-null value as a dump it can reuse.
     */
    private JSONObject anrInfo;
    /**
     * Raw trace lines read back from the dump file; parseThreadStacks replaces them with only the
     * header lines when it finds at least one thread block.
     */
    private JSONArray traceLines;
    /**
     * Thread count and per-thread stack entries built by parseThreadStacks; null when no thread
     * block was found.
     */
    private JSONObject summary;
    /**
     * The next four fields hold runtime state captured on a full dump (looper history, recent
     * messages, runtime snapshot, memory info) and are copied into the report.
     */
    private JSONArray threads;
    private JSONArray recentLogs;
    private JSONObject systemInfo;
    private JSONObject deviceInfo;
    private boolean background;
    /**
     * Thread labels with the highest first, second and combined sample counts from
     * parseSampleCounts; they are reset on every parse.
     */
    private String hottestFrame = StringDecoder.decode("");
    private String hottestFrame2 = StringDecoder.decode("");
    private String hottestFrame3 = StringDecoder.decode("");
    /**
     * Taken from element 0 of the ignore configuration when shouldIgnore first loads it, and
     * written into the stat data.
     */
    private String versionTag = StringDecoder.decode("");
    /**
     * Counts stacks cut down by JsonUtils2.trimArray during a parse; it is reset per parse and per
     * final report, and written to the stat data only when above zero.
     */
    private int failedParseCount = 0;
    /**
     * Wall-clock start of the latest dump; it becomes the report time and the crash file name
     * time.
     */
    private long dumpStartTime = -1;
    /**
     * Set by markAnrStart and cleared by whichever of checkPending or reportAnr consumes it first,
     * so one mark leads to at most one forced dump.
     */
    private volatile boolean pending;
    private final Object lock = new Object();
    /**
     * Uptime set by markAnrStart; dumpAnr copies it to lastHandledTime and resets it to -1 after
     * each dump.
     */
    private long anrStartTime = -1L;
    private long lastHandledTime = 0L;
    /**
     * Runs one check with the arguments 200 and 25, and reports any throwable rather than letting
     * it escape to the caller of retryDump.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                reportAnr(200, 25);
            } catch (Throwable e) {
                ApmInsight.getInstance().reportError(StringDecoder.decode(""), e);
            }
        }
    };
    /**
     * Counter value read from the state file by loadRestartCount; markAnrStart writes this value
     * plus one back.
     */
    private int restartCount = 0;
    /**
     * Built lazily on the first shouldIgnore call and kept for the life of the instance.
     */
    private List<Pattern> ignorePatterns = null;
    /**
     * Compiled lazily on first use by parseSampleCounts and then reused for every thread.
     */
    public Pattern splitPattern = null;
    /**
     * Cached by getStateFile so the process name is looked up once.
     */
    private File stateFile = null;

    public AnrReporter(Context context) {
        this.context = context;
    }

    /**
     * Consumes a mark left by markAnrStart by clearing the flag and dumping at the given uptime;
     * the result is false whether or not a dump ran.
     */
    private boolean checkPending(long uptimeMillis) {
        if (pending) {
            pending = false;
            dumpAnr(uptimeMillis);
        }
        return false;
    }

    /**
     * Calling it again while started does nothing. The monitor receives this instance, and
     * lastReportTime starts at the app start time so the first time window is measured from
     * launch.
     */
    public void start() {
        if (started) {
            return;
        }
        monitor = new AnrMonitor(this);
        lastReportTime = AppInsight.getStartTime();
        started = true;
    }

    /**
     * Collects the current ANR state and reports it, or keeps it on disk while the ANR is still pending.
     */
    public boolean reportAnr(int interval, int count) {
        // Read before any work so the stat data shows the signal-handler state at the moment the
        // check began.
        boolean registered = SignalHandlerState.isRegistered();
        long uptimeMillis = SystemClock.uptimeMillis();
        boolean pendingConsumed = checkPending(uptimeMillis);
        // The ANR text drives the whole method: when it is empty and no mark was consumed, all
        // locals stay null and control goes to the no-ANR cleanup below.
        String anrText = AnrMonitor2.captureAnr(context, 1);
        // Defaults to now and is replaced by dumpStartTime whenever dump data is taken over, so
        // the report time matches the dump.
        long dumpStart = System.currentTimeMillis();
        String title = StringDecoder.decode("");
        // True only when no text arrived but a mark was consumed; such a report is written to disk
        // as pending instead of being sent.
        boolean anrPending = TextUtils.isEmpty(anrText) && pendingConsumed;
        String hotFrame = StringDecoder.decode("");
        String hotFrame2 = StringDecoder.decode("");
        String hotFrame3 = StringDecoder.decode("");
        JSONObject anrStacks;
        JSONArray traceData;
        JSONArray threadData;
        JSONArray logData;
        JSONObject systemData;
        JSONObject deviceData;
        boolean inBackground;
        boolean reportedInvoked;

        // No ANR text and no consumed mark, so every collected value is null and the method will
        // return false.
        if (!pendingConsumed && TextUtils.isEmpty(anrText)) {
            anrStacks = null;
            traceData = null;
            threadData = null;
            logData = null;
            systemData = null;
            deviceData = null;
            inBackground = false;
            reportedInvoked = false;
        } else {
            synchronized (lock) {
                // The return value reports whether this call produced a final report, meaning one
                // that was not pending.
                reportedInvoked = !anrPending;
            }

            // a dump younger than 20s is reused, otherwise the traces are dumped again
            if (anrInfo != null && System.currentTimeMillis() - lastReportTime <= 20 * 1000) {
                // Reusing a recent dump; the title depends only on whether the report will be
                // pending.
                title = StringDecoder.decode(anrPending ? "" : "");
            } else {
                // A mark that checkPending did not consume is cleared here so the same mark cannot
                // force another dump, and the title records that case.
                if (pending) {
                    pending = false;
                    title = StringDecoder.decode("");
                }
                dumpAnr(uptimeMillis);
            }

            // Copy the dump fields into locals first, because the fields are cleared just below
            // and a later dump may overwrite them while this report is built.
            anrStacks = anrInfo;
            hotFrame = hottestFrame;
            hotFrame2 = hottestFrame2;
            hotFrame3 = hottestFrame3;
            traceData = traceLines;
            threadData = threads;
            logData = recentLogs;
            deviceData = deviceInfo;
            systemData = systemInfo;
            inBackground = background;
            dumpStart = dumpStartTime;
            // A final report clears the shared dump state so the next ANR starts with a fresh
            // dump; a pending report keeps it for a later call. deviceInfo is not reset here.
            if (!anrPending) {
                anrInfo = null;
                traceLines = null;
                recentLogs = null;
                systemInfo = null;
                threads = null;
                hottestFrame = StringDecoder.decode("");
                hottestFrame2 = StringDecoder.decode("");
                hottestFrame3 = StringDecoder.decode("");
                failedParseCount = 0;
            }
        }

        // No ANR text: data older than 20 s is thrown away along with its pending file; data
        // between 2 s and 20 s old only loses the state file when the native library is loaded.
        // Every branch here returns false.
        if (!anrPending && TextUtils.isEmpty(anrText)) {
            if (anrInfo != null && System.currentTimeMillis() - lastReportTime > 20 * 1000) {
                anrInfo = null;
                traceLines = null;
                recentLogs = null;
                systemInfo = null;
                threads = null;
                hottestFrame = StringDecoder.decode("");
                hottestFrame2 = StringDecoder.decode("");
                hottestFrame3 = StringDecoder.decode("");
                failedParseCount = 0;
                if (anrFile != null) {
                    CrashFileUtils.deleteRecursively(anrFile);
                }
                anrFile = null;
                return false;
            }
            if (anrInfo != null && System.currentTimeMillis() - lastReportTime > 2000L) {
                if (NativeImpl.isLoaded()) {
                    CrashFileUtils.deleteRecursively(getStateFile());
                }
                return false;
            }
            return false;
        }

        // No main-thread stack came from a dump, so the runtime state is collected here (only when
        // message data is also missing) and the stack is fetched directly. Any failure leaves
        // anrStacks null, and then nothing is reported.
        if (anrStacks == null) {
            try {
                if (logData == null) {
                    threadData = LooperMonitor.getInstance().getHistory();
                    logData = MessageQueueUtils.collectMessages(100, uptimeMillis);
                    systemData = LooperMonitor.getInstance().snapshot(uptimeMillis).toJson();
                    deviceData = new JSONObject();
                    ProcessInfoUtils.collectMemoryInfo(context, deviceData);
                }
                anrStacks = AnrMonitor2.mainThreadStackJson(AnrReporter.enabled);
            } catch (Throwable e) {
            }
        }

        // A null or empty stack object skips the whole report but still returns reportedInvoked.
        if (anrStacks != null && anrStacks.length() > 0) {
            try {
                // Adds the pid, the package name and two constant values to the stack object
                // before it is stored as a string.
                anrStacks.put(StringDecoder.decode(""), android.os.Process.myPid());
                anrStacks.put(StringDecoder.decode(""), context.getPackageName());
                anrStacks.put(StringDecoder.decode(""), 0);
                anrStacks.put(StringDecoder.decode(""), 0x0a);

                // The report starts from an empty JSON object. Each put adds one field from the
                // values captured above, with the wall-clock time and the dump start as separate
                // fields.
                CrashData crashData = new CrashData(new JSONObject());
                crashData.put(StringDecoder.decode(""), (Object) anrStacks.toString());
                crashData.put(StringDecoder.decode(""), Integer.valueOf(1));
                crashData.put(StringDecoder.decode(""), (Object) title);
                crashData.put(StringDecoder.decode(""), (Object) threadData);
                crashData.put(StringDecoder.decode(""), systemData);
                crashData.put(StringDecoder.decode(""), (Object) logData);
                crashData.put(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis()));
                crashData.put(StringDecoder.decode(""), Long.valueOf(dumpStart));
                // createMarker is called here and again when the stat data is filled, where its
                // result is stored.
                MarkerFileCreator.createMarker();
                crashData.mergeInfo(deviceData);
                // The pending case stores a fixed value in place of the ANR text, because it has
                // no text.
                crashData.put(StringDecoder.decode(""),
                        (Object) (anrPending ? StringDecoder.decode("") : anrText));
                if (traceData != null) {
                    crashData.put(StringDecoder.decode(""), (Object) traceData);
                }
                String anrKey = StringDecoder.decode("");
                JSONObject anrSummary;
                // A final report falls back to the live thread stacks from StackTraceUtils when
                // parsing produced no summary. A pending report uses the summary as it is, even
                // when it is null.
                if (!anrPending) {
                    if (summary == null || summary.length() == 0) {
                        anrSummary = StackTraceUtils.getThreadStacks((String) null);
                    } else {
                        anrSummary = summary;
                    }
                } else {
                    anrSummary = summary;
                }
                crashData.put(anrKey, anrSummary);

                // assemble may return a different object, so the result is assigned back before
                // any further field is added.
                crashData = CrashCollector.getInstance().assemble(CrashType.ANR, crashData);
                crashData.put(StringDecoder.decode(""), Boolean.valueOf(inBackground));
                crashData.put(StringDecoder.decode(""),
                        (Object) ThreadInfoUtils.describe(AppInsight.getContext()));
                crashData.put(StringDecoder.decode(""), (Object) StringDecoder.decode(""));
                crashData.put(StringDecoder.decode(""),
                        (Object) AppInsight.buildCrashFileName(dumpStart, CrashType.ANR, false, false));
                crashData.put(StringDecoder.decode(""), Long.valueOf(ClockUtil.Timer.now()));

                // The stat sub-object is fetched before normalization; when it is missing, a new
                // one is created and attached so the puts below always have a target.
                JSONObject statData = crashData.getJson().optJSONObject(StringDecoder.decode(""));
                CrashNormalizer.normalize(crashData.getJson());
                // Any failure while filling stat data is swallowed, so a bad stat field never
                // stops the report from being saved.
                try {
                    // 添加statData信息
                    if (statData == null) {
                        statData = new JSONObject();
                        crashData.put(StringDecoder.decode(""), statData);
                    }
                    statData.put(StringDecoder.decode(""), title);
                    statData.put(StringDecoder.decode(""), hotFrame);
                    statData.put(StringDecoder.decode(""), hotFrame2);
                    statData.put(StringDecoder.decode(""), hotFrame3);
                    statData.put(StringDecoder.decode(""), versionTag);
                    // Bucketed time from app start to the dump, computed by durationLevel.
                    statData.put(StringDecoder.decode(""), durationLevel(dumpStart));
                    statData.put(StringDecoder.decode(""), String.valueOf(RuntimeInfo.getSettingsState()));
                    statData.put(StringDecoder.decode(""), String.valueOf(MarkerFileCreator.createMarker()));
                    statData.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    statData.put(StringDecoder.decode(""), String.valueOf(crashData.getCustomState()));
                    statData.put(StringDecoder.decode(""), String.valueOf(crashData.getFilterState()));
                    statData.put(StringDecoder.decode(""), String.valueOf(crashData.getTagState()));
                    statData.put(StringDecoder.decode(""), String.valueOf(crashData.getLogState()));
                    statData.put(StringDecoder.decode(""), String.valueOf(Header.getState()));
                    statData.put(StringDecoder.decode(""), String.valueOf(NativeImpl.getNativeState()));
                    statData.put(StringDecoder.decode(""), String.valueOf(Header.getDeviceState()));
                    statData.put(StringDecoder.decode(""), String.valueOf(crashData.getHeaderState()));
                    statData.put(StringDecoder.decode(""),
                            StringDecoder.decode(NativeCrashConfig.isEnabled() ? "" : ""));
                    // Records true when no mark is still waiting, meaning the mark was consumed
                    // during this call.
                    statData.put(StringDecoder.decode(""), String.valueOf(pending ? false : true));
                    statData.put(StringDecoder.decode(""), String.valueOf(registered));
                    statData.put(StringDecoder.decode(""), StringDecoder.decode(Npth.hasCrash() ? "" : ""));
                    statData.put(StringDecoder.decode(""), String.valueOf(AnrMonitor2.getAnrStatus()));
                    statData.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    statData.put(StringDecoder.decode(""), String.valueOf(anrPending));
                    statData.put(StringDecoder.decode(""), MemoryInfo.getInstance().getSummary());
                    // Written only when at least one stack was trimmed, so reports without
                    // trimming lack this field.
                    if (failedParseCount > 0) {
                        statData.put(StringDecoder.decode(""), String.valueOf(failedParseCount));
                    }
                    // For a pending report with sampling off, the current header value is kept in
                    // the stat data and the header field is then overwritten with 2010.
                    if (anrPending) {
                        if (!isSamplingOn()) {
                            statData.put(StringDecoder.decode(""),
                                    String.valueOf(crashData.getHeader().getJson().opt(StringDecoder.decode(""))));
                            crashData.getHeader().getJson().put(StringDecoder.decode(""), 2010);
                        }
                    } else {
                        try {
                            // Only final reports parse the ANR text into thread-state, scheduling
                            // and CPU-usage fields; a parse error is reported, and the fields
                            // written before it stay in place.
                            fillTraceInfo(anrText, statData);
                        } catch (Throwable e) {
                            try {
                                ApmInsight.getInstance().reportError(StringDecoder.decode(""), e);
                            } catch (Throwable ee) {
                            }
                        }
                    }
                } catch (Throwable noteError) {
                }
                // 保存数据
                if (anrPending) {
                    // The pending report goes to a file in the base directory named from the dump
                    // time, and stays there until a final report or the stale-data cleanup deletes
                    // it.
                    String eventType = CrashSourceTypes.getEventType();
                    anrFile = new File(PathUtils.getBaseDir(context),
                            AppInsight.buildCrashFileName(dumpStart, CrashType.ANR, false, false));
                    CrashFileUtils.saveCrashJsonSimple(anrFile, anrFile.getName(), eventType, crashData.getJson(),
                            CrashSourceTypes.getSourceType());
                } else {
                    // A final report first deletes any pending copy on disk, then records the ANR
                    // with the tracker.
                    if (anrFile != null) {
                        CrashFileUtils.deleteRecursively(anrFile);
                        anrFile = null;
                    }
                    CrashTracker.getInstance().onCrash(CrashType.ANR, dumpStart, AppInsight.getSessionInfo());

                    try {
                        // The logcat copy is checked only for size: above 1024 bytes a fixed flag
                        // field is added. Errors here are ignored.
                        File logcat = NativeDumpFiles.copyLogcatToFile();
                        if (logcat.length() > 1024) {
                            crashData.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } catch (Throwable e) {
                    }

                    try {
                        // Native crash dumps in the process and event directories are counted into
                        // the stat data, and any that are found are written to the temp directory.
                        JSONArray nativeCrashes = NativeCrashScanner.scan(
                                PathUtils.getProcessDir(AppInsight.getContext()),
                                PathUtils.getEventDir(AppInsight.getContext()));
                        statData.put(StringDecoder.decode(""), String.valueOf(nativeCrashes.length()));
                        if (nativeCrashes.length() > 0) {
                            CrashFileUtils.writeJsonArray(PathUtils.getTempDir(AppInsight.getContext()), nativeCrashes, false);
                        }
                    } catch (Throwable e) {
                    }

                    // The stored stack string is parsed into an array. StackSplitter calls back
                    // once per object it produces, and each object is saved with the dump time and
                    // the crash-free flag.
                    String stackString = anrStacks.optString(StringDecoder.decode(""));
                    final JSONArray stackArray = StackSplitter.parse(stackString);
                    final long reportTime = dumpStart;
                    StackSplitter.split(crashData.getJson(), stackArray, new StackSplitter.Callback() {
                        @Override
                        public void onSplit(JSONObject object) {
                            CrashReportStore.getInstance().saveAnrReport(object, reportTime, isEnabled(AnrReporter.this));
                        }
                    });
                    // Callbacks run on the calling thread after every object has been handed to
                    // the report store.
                    notifyCallbacks(stackString, stackArray);
                }
            } catch (Throwable t) {
                // Any failure while building or saving the report is reported and does not change
                // the return value.
                ApmInsight.getInstance().reportError(StringDecoder.decode(""), t);
            }
        }
        return reportedInvoked;
    }

    /**
     * Static accessor for crashFree, used by the anonymous split callback inside reportAnr.
     */
    public static boolean isEnabled(AnrReporter anrReporter) {
        return anrReporter.crashFree;
    }

    /**
     * Dumps the thread traces and the runtime state of the current ANR.
     *
     * @param uptimeMillis SystemClock.uptimeMillis()获取的时间
     */
    private void dumpAnr(long uptimeMillis) {
        // A full dump, which also captures runtime state, runs whenever lastHandledTime differs
        // from anrStartTime; when they are equal only the trace file is rewritten. Example: after
        // a dump with no mark, the handled value is -1, so lastHandledTime becomes -2 and the next
        // call compares -2 with -1 and takes the full path.
        if (lastHandledTime != anrStartTime) {
            try {
                dumpStartTime = System.currentTimeMillis();
                threads = LooperMonitor.getInstance().getHistory();
                recentLogs = MessageQueueUtils.collectMessages(100, uptimeMillis);
                systemInfo = LooperMonitor.getInstance().snapshot(uptimeMillis).toJson();
                deviceInfo = new JSONObject();
                ProcessInfoUtils.collectMemoryInfo(context, deviceInfo);
                // Background state and the crash-free flag are taken at dump time, not at report
                // time.
                background = isBackground();
                crashFree = !Npth.hasCrash();
            } catch (Throwable t) {
            }
            try {
                // Starts the 20 s window in which reportAnr reuses this dump instead of dumping
                // again.
                lastReportTime = dumpStartTime;
                String sdkDir = PathUtils.getSdkDirName();
                // The dump file lives under the event directory inside the SDK folder, and its
                // name includes the process name with ':' replaced by '_'.
                File parent = new File(PathUtils.getEventDir(context), sdkDir);
                File dumpFile = new File(parent, StringDecoder.decode("")
                        + ProcessInfoUtils.getProcessName(context).replace(':', '_') + StringDecoder.decode(""));
                dumpFile.getParentFile().mkdirs();
                // Truncates the file and writes a timestamp line before the native code adds the
                // traces to the same path.
                CrashFileUtils.writeText(dumpFile, SharedDateFormat.getDateFormat().format(new Date(System.currentTimeMillis())) + "\n", false);
                StatsRecorder.record(StringDecoder.decode(""), sdkDir);
                NativeImpl.dumpTraces(dumpFile.getAbsolutePath());
                try {
                    // Reading back feeds parseThreadStacks, which sets anrInfo, summary and the
                    // hottest frames. A missing or unreadable file (IOException) is ignored
                    // silently, while a parse failure is reported.
                    traceLines = CrashFileUtils.readJsonLinesByPath(dumpFile.getAbsolutePath());
                    parseThreadStacks(traceLines);
                } catch (IOException readError) {

                } catch (Throwable threadError) {
                    ApmInsight.getInstance().reportError(StringDecoder.decode(""), threadError);
                }
                // Falls back to the live main-thread stack when parsing found no main-thread
                // block.
                if (anrInfo == null) {
                    anrInfo = AnrMonitor2.mainThreadStackJson(true);
                }

            } catch (Throwable t) {
                ApmInsight.getInstance().reportError(StringDecoder.decode(""), t);
            }

            // Native info is collected only on the full path.
            NativeDumpFiles.collectNativeInfo();
        } else {
            try {
                // Same trace dump as the full path, but dumpStartTime and the runtime fields keep
                // their values from the earlier dump.
                lastReportTime = dumpStartTime;
                String sdkDir = PathUtils.getSdkDirName();
                File parent = new File(PathUtils.getEventDir(context), sdkDir);
                File dumpFile = new File(parent, StringDecoder.decode("")
                        + ProcessInfoUtils.getProcessName(context).replace(':', '_') + StringDecoder.decode(""));
                dumpFile.getParentFile().mkdirs();
                CrashFileUtils.writeText(dumpFile, SharedDateFormat.getDateFormat().format(new Date(System.currentTimeMillis())) + "\n", false);
                StatsRecorder.record(StringDecoder.decode(""), sdkDir);
                NativeImpl.dumpTraces(dumpFile.getAbsolutePath());
                try {
                    traceLines = CrashFileUtils.readJsonLinesByPath(dumpFile.getAbsolutePath());
                    parseThreadStacks(traceLines);
                } catch (IOException readError) {

                } catch (Throwable threadError) {
                    ApmInsight.getInstance().reportError(StringDecoder.decode(""), threadError);
                }
                if (anrInfo == null) {
                    anrInfo = AnrMonitor2.mainThreadStackJson(true);
                }

            } catch (Throwable t) {
                ApmInsight.getInstance().reportError(StringDecoder.decode(""), t);
            }
        }
        // Records which start time this dump handled, then clears the start so that only a new
        // markAnrStart sets it again.
        long handled = lastHandledTime = anrStartTime;
        anrStartTime = -1L;
        // keep the handled marker apart from the reset start time
        if (handled == -1L) {
            lastHandledTime = -2L;
        }
    }

    /**
     * Every registered callback is called with the ANR and the stack text, and stack-aware
     * callbacks also get the parsed array. One failing callback is reported and does not stop the
     * rest.
     */
    private static void notifyCallbacks(String desc, JSONArray stacks) {
        for (ICrashCallback cb : CallbackCenter.getInstance().getCrashCallbacks()) {
            try {
                if (cb instanceof IStackCrashCallback) {
                    ((IStackCrashCallback) cb).onCrashWithStack(CrashType.ANR, desc, null, stacks);
                } else {
                    cb.onCrash(CrashType.ANR, desc, null);
                }
            } catch (Throwable t) {
                ApmInsight.getInstance().reportError(StringDecoder.decode(""), t);
            }
        }
    }

    /**
     * Calling it while stopped does nothing. The monitor is stopped and dropped, so a later
     * start() builds a new one.
     */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (monitor != null)
            monitor.stop();
        monitor = null;
    }

    /**
     * Does nothing before start() or after stop(), since the monitor is null then.
     */
    public void resume() {
        if (monitor != null)
            monitor.resume();
    }

    /**
     * The flag is checked without the lock and again under it. The lock is released before the
     * check runs on the caller's thread.
     */
    public void retryDump() {
        if (checking)
            return;
        synchronized (lock) {
            if (checking)
                return;
        }
        retryRunnable.run();
    }

    /**
     * With the native library loaded, the bumped counter is written to the state file before the
     * flag is set. The file is deleted later only on the no-ANR path in reportAnr, so the count
     * persists across process starts.
     */
    public void markAnrStart() {
        if (NativeImpl.isLoaded()) {
            try {
                CrashFileUtils.writeText(getStateFile(), String.valueOf(restartCount + 1), false);
            } catch (Throwable err) {
                ApmInsight.getInstance().reportError(StringDecoder.decode(""), err);
            }
        }
        // The uptime start is what dumpAnr compares with lastHandledTime to choose a full dump.
        anrStartTime = SystemClock.uptimeMillis();
        pending = true;
    }

    /**
     * Example: a file holding 1 sets restartCount to 1 and keeps trace dumping on; the next
     * markAnrStart writes 2, and the next load turns dumping off. Integer.decode also accepts hex
     * and '#' forms.
     */
    public void loadRestartCount() {
        File file = getStateFile();
        try {
            restartCount = Integer.decode(CrashFileUtils.readTextLinesByPath(file.getAbsolutePath()));
            if (restartCount >= 2) {
                NativeImpl.setTraceDumpEnabled(false);
            } else {
                NativeImpl.setTraceDumpEnabled(true);
            }
        } catch (IOException e) {
            // no file
            NativeImpl.setTraceDumpEnabled(true);
        } catch (Throwable t) {
            // Content that will not parse deletes the file and leaves the trace-dump setting as it
            // was.
            CrashFileUtils.deleteRecursively(file);
        }

    }

    /**
     * Built once under the app files directory, with a name derived from the process name through
     * a regex replacement.
     */
    private File getStateFile() {
        if (stateFile == null) {
            stateFile = new File(context.getFilesDir(), StringDecoder.decode("")
                    + ProcessInfoUtils.getProcessName(context)
                    .replaceAll(StringDecoder.decode(""), StringDecoder.decode("")));
        }
        return stateFile;
    }

    private boolean isSamplingOn() {
        return RuntimeInfo.isSamplingOn();
    }

    /**
     * Buckets the time from app start to the dump at 30 s, 1, 2, 5, 10, 30 and 60 minutes, plus
     * one bucket above that. Example: a dump 90 s after start gives 90000 ms, which is not below
     * 60000 but is below 120000, so the third bucket applies. Negative differences land in the
     * first bucket.
     */
    private String durationLevel(long dumpedTime) {
        String result;
        long durationUntilAnr = dumpedTime - AppInsight.getStartTime();
        if (durationUntilAnr < 30 * 1000) {
            result = StringDecoder.decode("");
        } else if (durationUntilAnr < 60 * 1000) {
            result = StringDecoder.decode("");
        } else if (durationUntilAnr < 2 * 60 * 1000) {
            result = StringDecoder.decode("");
        } else if (durationUntilAnr < 5 * 60 * 1000) {
            result = StringDecoder.decode("");
        } else if (durationUntilAnr < 10 * 60 * 1000) {
            result = StringDecoder.decode("");
        } else if (durationUntilAnr < 30 * 60 * 1000) {
            result = StringDecoder.decode("");
        } else if (durationUntilAnr < 60 * 60 * 1000) {
            result = StringDecoder.decode("");
        } else {
            result = StringDecoder.decode("");
        }
        return result;
    }

    /**
     * Turns a percentage into a ratio before bucketing; for example 45 becomes 0.45, which falls
     * in the bucket up to 0.6.
     */
    private static String percentLevel(float percent) {
        return ratioLevel(percent / 100);
    }

    /**
     * Bucket edges are at or below 0, then up to 0.1, 0.3, 0.6 and 0.9, and everything above 0.9;
     * each edge is inclusive.
     */
    private static String ratioLevel(float ratio) {
        String result;
        if (ratio <= 0) {
            result = StringDecoder.decode("");
        } else if (ratio <= 0.1f) {
            result = StringDecoder.decode("");
        } else if (ratio <= 0.3f) {
            result = StringDecoder.decode("");
        } else if (ratio <= 0.6f) {
            result = StringDecoder.decode("");
        } else if (ratio <= 0.9f) {
            result = StringDecoder.decode("");
        } else {
            result = StringDecoder.decode("");
        }
        return result;
    }

    /**
     * Avoids dividing by a zero or negative total; in that case the result depends only on whether
     * the part is above zero.
     */
    private static String ratioText(float sub, float parent) {
        if (parent > 0) {
            return ratioLevel(sub / parent);
        }
        return StringDecoder.decode(sub > 0 ? "" : "");
    }

    /**
     * An empty map writes one placeholder field. Otherwise values are summed into five groups by
     * key suffix, keys with no matching suffix are ignored, the grand total is bucketed as a
     * percentage, and two groups are bucketed as shares of it. Example: groups 20, 5 and 15 give a
     * total of 40, so percentLevel(40) gives the bucket up to 0.6, 5/40 = 0.125 gives the bucket
     * up to 0.3, and 15/40 = 0.375 gives the bucket up to 0.6.
     */
    private static void putTimeStats(HashMap<String, Float> map, JSONObject fin, String key) throws JSONException {
        key = TextJoiner.join("", new StringBuilder(), key);
        if (map.isEmpty()) {
            fin.put(SXt7_2.A("", Base64Encoder.newBuilder(key)), StringDecoder.decode(""));
        } else {
            float rt = 0;
            float bt = 0;
            float wt = 0;
            float nt = 0;
            float ct = 0;
            float avg;
            for (Map.Entry<String, Float> entry : map.entrySet()) {
                String curKey = entry.getKey();
                if (curKey.endsWith(StringDecoder.decode(""))) {
                    rt += entry.getValue();
                } else if (curKey.endsWith(StringDecoder.decode(""))) {
                    bt += entry.getValue();
                } else if (curKey.endsWith(StringDecoder.decode(""))) {
                    wt += entry.getValue();
                } else if (curKey.endsWith(StringDecoder.decode(""))) {
                    nt += entry.getValue();
                } else if (curKey.endsWith(StringDecoder.decode(""))) {
                    ct += entry.getValue();
                }
            }
            avg = rt + bt + wt + nt + ct;
            fin.put(SXt7_2.A("", Base64Encoder.newBuilder(key)), percentLevel(avg));
            fin.put(SXt7_2.A("", new StringBuilder().append(key)), ratioText(bt, avg));
            fin.put(SXt7_2.A("", new StringBuilder().append(key)), ratioText(wt, avg));
        }
    }

    /**
     * A line-by-line state machine over the ANR text. State 0 finds the thread-state line, 1
     * classifies scheduling, 2 reads a three-value group, and 3 reads CPU-usage table rows into
     * five maps. Any state of 4 or higher stops the scan, and the results go into fin.
     */
    private void fillTraceInfo(String hinte, JSONObject fin) throws JSONException {
        SystemClock.uptimeMillis();
        String[] lines = hinte.split("\n");

        String threadState = StringDecoder.decode("");
        String threadSched = StringDecoder.decode("");
        boolean userVisible = false;
        int state = 0;

        // Entries stay at -1 unless a line supplies exactly three values.
        float[] cgroups = new float[]{-1, -1, -1};
        // allt, st, et and tt each take a single row, guarded by isEmpty. ft has no such guard, so
        // every row naming the package adds keys, each prefixed with its own process name.
        HashMap<String, Float> allt = new HashMap<String, Float>();
        HashMap<String, Float> st = new HashMap<String, Float>();
        HashMap<String, Float> ft = new HashMap<String, Float>();
        HashMap<String, Float> tt = new HashMap<String, Float>();
        HashMap<String, Float> et = new HashMap<String, Float>();
        for (String line : lines) {
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            switch (state) {
                case 0:
                    line = line.trim();
                    if (line.startsWith(StringDecoder.decode(""))) {
                        threadState = line.replace(StringDecoder.decode(""), "").trim();
                        state = 1;
                    }
                    break;
                case 1:
                    line = line.trim();
                    String lower = line.toLowerCase();
                    boolean toState2;
                    // Of the two accepted prefixes, the second moves straight to state 2; the
                    // first falls through so the same line is also tested against the state 2
                    // prefix.
                    if (lower.startsWith(StringDecoder.decode(""))) {
                        line.substring(line.indexOf(':'));
                        toState2 = false;
                    } else if (lower.startsWith(StringDecoder.decode(""))) {
                        line.substring(line.indexOf(':'));
                        toState2 = true;
                    } else {
                        // A line with neither prefix is skipped, unless it holds a marker that
                        // sets state 10; that state is at least 4, so the scan ends after this
                        // line.
                        if (lower.contains(StringDecoder.decode(""))) {
                            threadSched = StringDecoder.decode("");
                            state = 10;
                        }
                        break;
                    }

                    if (lower.contains(StringDecoder.decode(""))) {
                        threadSched = StringDecoder.decode("");
                    } else if (lower.contains(StringDecoder.decode(""))) {
                        threadSched = StringDecoder.decode("");
                    } else if (lower.contains(StringDecoder.decode(""))) {
                        threadSched = StringDecoder.decode("");
                        // When the state found earlier equals a fixed value, it is replaced by the
                        // text after a marker on this line.
                        if (StringDecoder.decode("").equalsIgnoreCase(threadState)) {
                            int index = line.indexOf(StringDecoder.decode(""));
                            threadState = line.substring(StringDecoder.decode("").length() + index).trim();
                        }
                    } else if (!lower.contains(StringDecoder.decode(""))) {
                        threadSched = StringDecoder.decode("");
                    } else {
                        threadSched = StringDecoder.decode("");
                    }
                    if (toState2) {
                        state = 2;
                        break;
                    }
                    // otherwise the same line is also checked for the cgroup values
                case 2:
                    line = line.trim();
                    if (line.startsWith(StringDecoder.decode(""))) {
                        line = line.replace(StringDecoder.decode(""), "").trim();
                        String[] ein = line.split(StringDecoder.decode(""));
                        // Only exactly three parts are stored. Float.valueOf can throw, and that
                        // exception leaves this method and is reported by reportAnr.
                        if (3 == ein.length) {
                            for (int i = 0; i < ein.length; i++) {
                                cgroups[i] = Float.valueOf(ein[i]);
                            }
                        }
                        // State 3 follows the prefix line whether or not the values parsed.
                        state = 3;
                    }
                    break;
                case 3:
                    String[] ein = line.split(StringDecoder.decode(""));
                    if (ein.length < 2) {
                        break;
                    }
                    // A table header row: it may set userVisible, and a header seen after at least
                    // one map has data ends the scan.
                    if (StringDecoder.decode("").equalsIgnoreCase(ein[0]) &&
                            StringDecoder.decode("").equalsIgnoreCase(ein[1])) {
                        if (line.contains(StringDecoder.decode(""))) {
                            userVisible = true;
                        }
                        if (!allt.isEmpty() || !st.isEmpty() || !ft.isEmpty() || !et.isEmpty() || !tt.isEmpty()) {
                            state = 4;
                        }
                        break;
                    }

                    // Rows are examined until all five maps hold data; after that the next row
                    // sets state 4.
                    if (allt.isEmpty() || st.isEmpty() || ft.isEmpty() ||
                            et.isEmpty() || tt.isEmpty()) {
                        String prefix = "";
                        HashMap<String, Float> targetTimeRatio = null;
                        if (allt.isEmpty() && ein[1].equalsIgnoreCase(StringDecoder.decode(""))) {
                            targetTimeRatio = allt;
                        } else if (line.contains(context.getPackageName())) {
                            prefix = "";
                            for (int i = 0; i < ein.length; i++) {
                                if (ein[i].contains(context.getPackageName())) {
                                    // The process name runs from just after '/' to one character
                                    // before the end of the token. Example: token
                                    // "12/com.example:x:" gives "com.example:x" and the prefix
                                    // "com.example:x_".
                                    String curProcessName = ein[i].substring(ein[i].indexOf('/') + 1, ein[i].length() - 1);
                                    prefix = curProcessName + "_";
                                }
                            }
                            targetTimeRatio = ft;
                        } else if (st.isEmpty() && line.contains(StringDecoder.decode(""))) {
                            targetTimeRatio = st;
                        } else if (et.isEmpty() && line.contains(StringDecoder.decode(""))) {
                            targetTimeRatio = et;
                        } else if (tt.isEmpty() && line.contains(StringDecoder.decode(""))) {
                            targetTimeRatio = tt;
                        }
                        if (targetTimeRatio != null) {
                            int offset = 0;
                            // Finds the first token holding the total marker. If none is found,
                            // offset equals the length, the read below throws, and the catch
                            // stores -1.
                            while (!ein[offset].contains(StringDecoder.decode(""))) {
                                offset++;
                                if (offset >= ein.length) {
                                    break;
                                }
                            }
                            // total time of the process
                            try {
                                float secs = Float.valueOf(ein[offset].replace(StringDecoder.decode(""), ""));
                                String key = prefix + StringDecoder.decode("");
                                if (targetTimeRatio != allt) {
                                    // Rows other than allt are divided by the CPU count; for
                                    // example 80 on 4 cores becomes 20.
                                    secs = secs / DeviceUtils.getCpuCount();
                                }
                                targetTimeRatio.put(key, secs);
                            } catch (Throwable e) {
                                targetTimeRatio.put(SXt7_2.A("", Base64Encoder.newBuilder(prefix)), -1.0f);
                            }
                            // Labels are expected every third token after the total, with each
                            // value in the token just before its label.
                            offset += 3;
                            // ratios, each value is followed by its label
                            int i = 0;
                            // The switch falls through on purpose. i records the last label
                            // matched, so labels must appear in order but may skip ahead; for
                            // example with i at 0, a token matching the third label falls through
                            // the first two cases and sets i to 3. The loop ends after the sixth
                            // label.
                            while (offset < ein.length) {
                                String action = null;
                                switch (i) {
                                    case 0:
                                        if (StringDecoder.decode("").equalsIgnoreCase(ein[offset])) {
                                            i = 1;
                                            action = StringDecoder.decode("");
                                            break;
                                        }
                                    case 1:
                                        if (StringDecoder.decode("").equalsIgnoreCase(ein[offset])) {
                                            i = 2;
                                            action = StringDecoder.decode("");
                                            break;
                                        }
                                    case 2:
                                        if (StringDecoder.decode("").equalsIgnoreCase(ein[offset])) {
                                            i = 3;
                                            action = StringDecoder.decode("");
                                            break;
                                        }
                                    case 3:
                                        if (StringDecoder.decode("").equalsIgnoreCase(ein[offset])) {
                                            i = 4;
                                            action = StringDecoder.decode("");
                                            break;
                                        }
                                    case 4:
                                        if (StringDecoder.decode("").equalsIgnoreCase(ein[offset])) {
                                            i = 5;
                                            action = StringDecoder.decode("");
                                            break;
                                        }
                                    case 5:
                                        if (StringDecoder.decode("").equalsIgnoreCase(ein[offset])) {
                                            i = 6;
                                            action = StringDecoder.decode("");
                                            break;
                                        }
                                }
                                if (action != null) {
                                    try {
                                        float ratio = Float.valueOf(ein[offset - 1].replace(StringDecoder.decode(""), ""));
                                        String key = prefix + action;
                                        if (targetTimeRatio != allt) {
                                            ratio = ratio / DeviceUtils.getCpuCount();
                                        }
                                        targetTimeRatio.put(key, ratio);
                                    } catch (Throwable e) {
                                        targetTimeRatio.put(FragmentTextBuilders.concat(prefix, action), -1.0f);
                                    }
                                }
                                if (i >= 6) {
                                    break;
                                }
                                offset += 3;
                            }

                        }
                    } else {
                        state = 4;
                    }
                    break;
                default:
                    break;
            }

            // Stops reading lines once the table is done or an early-exit marker was seen.
            if (state >= 4) {
                break;
            }
        }

        // Fields are written even when nothing matched, so they keep their initial values.
        fin.put(StringDecoder.decode(""), threadState);
        fin.put(StringDecoder.decode(""), String.valueOf(userVisible));
        fin.put(StringDecoder.decode(""), threadSched);
        putTimeStats(ft, fin, StringDecoder.decode(""));
        putTimeStats(allt, fin, StringDecoder.decode(""));
        // The st, et and tt maps are each reduced by MathUtil.aggregate and bucketed as a
        // percentage, or given a placeholder when empty.
        if (st.isEmpty()) {
            fin.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            fin.put(StringDecoder.decode(""), percentLevel(MathUtil.aggregate(st)));
        }
        if (et.isEmpty()) {
            fin.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            fin.put(StringDecoder.decode(""), percentLevel(MathUtil.aggregate(et)));
        }
        if (tt.isEmpty()) {
            fin.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            fin.put(StringDecoder.decode(""), percentLevel(MathUtil.aggregate(tt)));
        }
    }

    /**
     * Uses the first line that holds the marker after position 0, and splits the rest of that line
     * with splitPattern. Example: pieces {"x", "12", "5"} give {12, 5, 17}. A two-piece split gets
     * past the length check, but reading the third piece throws, and that becomes the
     * IllegalArgumentException. Returns null when no line holds the marker.
     */
    @Nullable
    private int[] parseSampleCounts(@NonNull JSONArray stack) {
        for (int i = 0; i < stack.length(); ++i) {
            String line = stack.optString(i);
            int pos = line == null || line.isEmpty() ? -1 : line.indexOf(StringDecoder.decode(""));
            if (pos > 0) {
                if (splitPattern == null) {
                    splitPattern = Pattern.compile(StringDecoder.decode(""));
                }
                String[] pieces = splitPattern.split(line.substring(pos));
                if (pieces == null || pieces.length < 2) {
                    return null;
                }
                int u;
                int s;
                try {
                    u = Integer.decode(pieces[1]);
                    s = Integer.decode(pieces[2]);
                } catch (Throwable t) {
                    throw new IllegalArgumentException(TextJoiner.join("", new StringBuilder(), line));
                }
                return new int[]{u, s, u + s};
            }
        }
        return null;
    }

    /**
     * Debuggable builds always count as foreground. Other builds count as background only when the
     * state duration is above 2000 ms.
     */
    private boolean isBackground() {
        boolean bg = !ProcessInfoUtils.isDebuggable(context);
        return bg && MemoryInfo.getInstance().getStateDuration() <= 2000L ? false : bg;
    }

    /**
     * Loads the patterns once. From the runtime config, element 0 is the version tag and the rest
     * are regexes, with invalid ones skipped. With no config, four built-in patterns are used. A
     * frame is ignored only when a pattern matches the whole frame.
     */
    private boolean shouldIgnore(String frame) {
        if (ignorePatterns == null) {
            JSONArray configs = RuntimeInfo.getAnrIgnoreConfig();
            if (configs != null) {
                ignorePatterns = new LinkedList<>();
                versionTag = configs.optString(0);
                for (int i = 1; i < configs.length(); ++i) {
                    try {
                        ignorePatterns.add(Pattern.compile(configs.optString(i)));
                    } catch (Throwable t) {
                        //ignore
                    }
                }
            }
            if (ignorePatterns == null) {
                ignorePatterns = new LinkedList<>();
                ignorePatterns.add(Pattern.compile(StringDecoder.decode("")));
                ignorePatterns.add(Pattern.compile(StringDecoder.decode("")));
                ignorePatterns.add(Pattern.compile(StringDecoder.decode("")));
                ignorePatterns.add(Pattern.compile(StringDecoder.decode("")));
            }
        }
        for (Pattern pattern : ignorePatterns) {
            if (pattern.matcher(frame).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the main-thread object: the trimmed lines joined with newlines, plus a constant
     * field. A trim that changes the length counts as a failed parse, and a JSON error returns
     * null.
     */
    private JSONObject buildSingleStack(@NonNull JSONArray src) {
        JSONObject stack = new JSONObject();
        JSONArray trimmed = JsonUtils2.trimArray(256, 128, src);
        if (trimmed.length() != src.length()) {
            ++failedParseCount;
        }
        try {
            stack.put(StringDecoder.decode(""), 1);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < trimmed.length(); ++i) {
                sb.append(trimmed.getString(i)).append('\n');
            }
            stack.put(StringDecoder.decode(""), sb.toString());
        } catch (JSONException e) {
            return null;
        }
        return stack;
    }

    /**
     * Keeps the thread label with its trimmed line array, counting any trim. A JSON error returns
     * null, which the caller still appends.
     */
    private JSONObject buildStackEntry(String tid, JSONArray src) {
        JSONObject stack = new JSONObject();
        JSONArray trimmed = JsonUtils2.trimArray(256, 128, src);
        if (trimmed.length() != src.length()) {
            ++failedParseCount;
        }
        try {
            stack.put(StringDecoder.decode(""), tid);
            stack.put(StringDecoder.decode(""), trimmed);
        } catch (JSONException e) {
            return null;
        }
        return stack;
    }

    /**
     * Lines before one of three prefixes are header lines. After that, a line holding the thread
     * marker opens a block and the following lines join it. A blank line or the next thread line
     * closes the block, and closing decides whether it becomes anrInfo or an entry and updates the
     * hottest frames.
     */
    private void parseThreadStacks(JSONArray stacks) {
        if (stacks == null) {
            return;
        }

        String awaitCrashHandlerLine = null;
        anrInfo = null;
        summary = null;
        // Clears the previous results first, so a parse that finds no blocks leaves anrInfo and
        // summary null.
        failedParseCount = 0;

        JSONArray jst = new JSONArray();
        JSONArray header = new JSONArray();
        JSONArray thread = new JSONArray();
        hottestFrame = StringDecoder.decode("");
        hottestFrame2 = StringDecoder.decode("");
        hottestFrame3 = StringDecoder.decode("");
        int[] maxJiffies = {0, 0, 0};
        int state = 0;

        for (int i = 0; i < stacks.length(); ++i) {
            String line = stacks.optString(i);
            if (TextUtils.isEmpty(line)) {
                // A blank line closes the open block. Only the first block with the special label
                // becomes anrInfo; any later one is added as an ordinary entry.
                if (thread.length() > 0 && !TextUtils.isEmpty(awaitCrashHandlerLine)) {
                    if (anrInfo == null && StringDecoder.decode("").equals(awaitCrashHandlerLine)) {
                        anrInfo = buildSingleStack(thread);
                    } else {
                        jst.put(buildStackEntry(awaitCrashHandlerLine, thread));
                    }
                    try {
                        if (!StringDecoder.decode("").equals(awaitCrashHandlerLine)) {
                            // Labels other than the special one are cut before '(' so the ignore
                            // patterns and the hottest-frame fields see the bare name; a label
                            // without '(' throws here and is kept whole.
                            awaitCrashHandlerLine = awaitCrashHandlerLine.substring(0, awaitCrashHandlerLine.indexOf('(')).trim();
                        }
                    } catch (Throwable e) {
                        // skip
                    }
                    boolean add = !shouldIgnore(awaitCrashHandlerLine);
                    if (add) {
                        int[] jiffeys;
                        try {
                            jiffeys = parseSampleCounts(thread);
                        } catch (IllegalArgumentException e) {
                            ApmInsight.getInstance().reportError(StringDecoder.decode(""), e);
                            jiffeys = null;
                        } catch (Throwable e) {
                            jiffeys = null;
                        }
                        // The comparison is strictly greater, so on a tie the earlier thread keeps
                        // its place. Each of the three counts can pick a different thread.
                        if (jiffeys != null) {
                            if (jiffeys[0] > maxJiffies[0]) {
                                maxJiffies[0] = jiffeys[0];
                                hottestFrame = awaitCrashHandlerLine;
                            }
                            if (jiffeys[1] > maxJiffies[1]) {
                                maxJiffies[1] = jiffeys[1];
                                hottestFrame2 = awaitCrashHandlerLine;
                            }
                            if (jiffeys[2] > maxJiffies[2]) {
                                maxJiffies[2] = jiffeys[2];
                                hottestFrame3 = awaitCrashHandlerLine;
                            }
                        }
                    }
                }
                // Resets the buffer and label so the lines that follow count as header until the
                // next thread line.
                if (thread.length() > 0) {
                    thread = new JSONArray();
                }
                awaitCrashHandlerLine = null;
            } else {
                switch (state) {
                    case 0:
                        // header lines until the thread section starts
                        if (line.startsWith(StringDecoder.decode("")) ||
                                line.startsWith(StringDecoder.decode("")) ||
                                line.startsWith(StringDecoder.decode(""))) {
                            state = 1;
                        }
                        header.put(line);
                        break;
                    case 1:
                        // A new thread line closes the previous block the same way a blank line
                        // does.
                        if (line.contains(StringDecoder.decode(""))) {
                            // a new thread starts, close the previous one
                            if (thread.length() > 0 && !TextUtils.isEmpty(awaitCrashHandlerLine)) {
                                if (anrInfo == null && StringDecoder.decode("").equals(awaitCrashHandlerLine)) {
                                    anrInfo = buildSingleStack(thread);
                                } else {
                                    jst.put(buildStackEntry(awaitCrashHandlerLine, thread));
                                }
                                try {
                                    if (!StringDecoder.decode("").equals(awaitCrashHandlerLine)) {
                                        awaitCrashHandlerLine = awaitCrashHandlerLine.substring(0, awaitCrashHandlerLine.indexOf('(')).trim();
                                    }
                                } catch (Throwable e) {
                                    // skip
                                }
                                boolean add = !shouldIgnore(awaitCrashHandlerLine);
                                if (add) {
                                    int[] jiffeys;
                                    try {
                                        jiffeys = parseSampleCounts(thread);
                                    } catch (IllegalArgumentException e) {
                                        ApmInsight.getInstance().reportError(StringDecoder.decode(""), e);
                                        jiffeys = null;
                                    } catch (Throwable e) {
                                        jiffeys = null;
                                    }
                                    if (jiffeys != null) {
                                        if (jiffeys[0] > maxJiffies[0]) {
                                            maxJiffies[0] = jiffeys[0];
                                            hottestFrame = awaitCrashHandlerLine;
                                        }
                                        if (jiffeys[1] > maxJiffies[1]) {
                                            maxJiffies[1] = jiffeys[1];
                                            hottestFrame2 = awaitCrashHandlerLine;
                                        }
                                        if (jiffeys[2] > maxJiffies[2]) {
                                            maxJiffies[2] = jiffeys[2];
                                            hottestFrame3 = awaitCrashHandlerLine;
                                        }
                                    }
                                }
                            }

                            // The name is taken from between the opening quote and the next quote.
                            // A missing closing quote throws, which stops the parse, and dumpAnr
                            // reports it.
                            awaitCrashHandlerLine = line.substring(1, line.indexOf('"', 1));
                            if (!StringDecoder.decode("").equals(awaitCrashHandlerLine)) {
                                // For other threads the label is the name, a fixed separator, the
                                // text after the closing quote, and a fixed suffix; closing the
                                // block later cuts it back before '('.
                                awaitCrashHandlerLine = Base64Encoder.newBuilder(awaitCrashHandlerLine)
                                        .append(StringDecoder.decode(""))
                                        .append(line.substring(line.indexOf('"', 2) + 1))
                                        .append(StringDecoder.decode("")).toString();
                            }
                            if (thread.length() > 0) {
                                thread = new JSONArray();
                            }
                            thread.put(line);
                            break;
                        }
                        // Lines belong to the open block only while a label is set; otherwise they
                        // are kept as header lines.
                        if (!TextUtils.isEmpty(awaitCrashHandlerLine)) {
                            thread.put(line);
                            break;
                        }
                        // not inside thread
                        header.put(line);
                        break;
                }
            }
        }

        // Only when at least one entry exists does traceLines shrink to the header lines and
        // summary get the entry count and entries.
        if (jst.length() > 0) {
            traceLines = header;
            try {
                (summary = new JSONObject()).put(StringDecoder.decode(""), jst.length());
                summary.put(StringDecoder.decode(""), jst);
            } catch (JSONException jse) {
                jse.printStackTrace();
            }
        }
    }

}
