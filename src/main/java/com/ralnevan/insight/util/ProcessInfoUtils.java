/*
 * Gathers facts about the current process for crash reports: memory and heap figures written into
 * a JSON object, the process name, foreground state, two static values read by reflection from a
 * class named after the package, and this pid's not-responding error-state entry. The process
 * name, the reflected class and its two fields are cached in static fields after a successful
 * lookup, and setProcessName can override the cached name. findErrorStateInfo polls the
 * ActivityManager with short sleeps until it finds that entry or runs out of attempts.
 */
package com.ralnevan.insight.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralnevan.insight.anr.AnrState;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.runtime.activity.ActivityTracker;

public final class ProcessInfoUtils {
    /**
     * Only a non-empty value short-circuits getProcessName, so an empty result is looked up again
     * on the next call.
     */
    private static String processName;
    private static Class<?> configClass;
    private static Field configStringField;
    private static Field configIntField;
    /**
     * Set after the first Class.forName that returns or throws ClassNotFoundException, so a
     * missing class is not searched for again.
     */
    private static boolean classLookupDone;

    public static void collectMemoryInfo(Context application, JSONObject info) {
        try {
            // Sections are written in order; a throw in one skips the rest, leaving info partly
            // filled. putHeapInfo runs even when am is null and then omits the memory class
            // entries.
            putDebugMemoryInfo(info);
            ActivityManager am = (ActivityManager) application.getSystemService(
                    StringDecoder.decode(""));
            if (am != null) {
                putActivityMemoryInfo(info, am);
            }
            putHeapInfo(info, am);
        } catch (Throwable e) {
        }
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int processId = Process.myPid();
            ActivityManager mActivityManager = (ActivityManager)
                    context.getSystemService(StringDecoder.decode(""));
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager
                        .getRunningAppProcesses();
                // A null list throws here and is caught, which leads to the file fallback below.
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == processId) {
                        processName = info.processName;
                        return processName;
                    }
                }
            }
        } catch (Throwable e) {
        }

        // Falls back to reading the name from a file of the process
        processName = readProcessStatFile();
        // Null is stored as empty, which the check at the top does not treat as cached, so the
        // lookup repeats on each call.
        if (processName == null) {
            processName = "";
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // A name containing the decoded marker is never the main process, even if it also matches
        // the package.
        if (processName != null && processName.contains(StringDecoder.decode(""))) {
            return false;
        }

        if (processName != null && processName.equals(context.getPackageName())) {
            return true;
        } else if (processName != null && processName.equals(
                context.getApplicationInfo().processName)) {
            return true;
        }

        return false;
    }

    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return ActivityTracker.getInstance().isForeground();
        }
        // Either the tracker's foreground state or the system's foreground process list makes this
        // true; with no context only the tracker is asked.
        return ActivityTracker.getInstance().isForeground() || isForegroundApp(context);
    }

    public static String getConfigStringValue(Context context) {
        Class<?> clazz = loadConfigClass(context);

        // The field is looked up until found; a missing field is searched for again on each call.
        if (configStringField == null && clazz != null) {
            try {
                configStringField = clazz.getDeclaredField(
                        StringDecoder.decode(""));
            } catch (NoSuchFieldException e) {
                // will be null
            }
        }

        if (configStringField != null) {
            try {
                // get(null) reads a static field; a null value comes back as the text "null", not
                // as empty.
                return String.valueOf(configStringField.get(null));
            } catch (Throwable e) {
            }
        }

        return "";
    }

    public static int getConfigIntValue(Context context) {
        Class<?> clazz = loadConfigClass(context);

        if (configIntField == null && clazz != null) {
            try {
                configIntField = clazz.getDeclaredField(
                        StringDecoder.decode(""));
            } catch (NoSuchFieldException e) {
                // will be null
            }
        }

        if (configIntField != null) {
            try {
                // A null or non-Integer value throws on unboxing or cast and yields -1.
                return (Integer) configIntField.get(null);
            } catch (Throwable e) {
            }
        }

        return -1;
    }

    private static boolean isForegroundApp(Context context) {
        String packageName = context.getPackageName();

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(
                    StringDecoder.decode(""));
            if (am == null) {
                return false;
            }

            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                    // Only the first foreground entry is checked, and only its first package; an
                    // empty package list throws and gives false.
                    if (appProcess.importance
                            == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return packageName.equals(appProcess.pkgList[0]);
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    private static Class<?> loadConfigClass(Context context) {
        // Only ClassNotFoundException is caught; any other throwable leaves classLookupDone false
        // and reaches the caller.
        if (configClass == null && !classLookupDone) {
            try {
                configClass = Class.forName(context.getPackageName() +
                        StringDecoder.decode(""));
            } catch (ClassNotFoundException ignore) {
                // will be null
            }
            classLookupDone = true;
        }

        return configClass;
    }

    private static void putDebugMemoryInfo(JSONObject info) throws JSONException {
        Debug.MemoryInfo debugMemoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemoryInfo);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(StringDecoder.decode(""),
                kbToBytes(debugMemoryInfo.dalvikPrivateDirty));
        jsonObj.put(StringDecoder.decode(""),
                kbToBytes(debugMemoryInfo.dalvikPss));
        jsonObj.put(StringDecoder.decode(""),
                kbToBytes(debugMemoryInfo.dalvikSharedDirty));
        jsonObj.put(StringDecoder.decode(""),
                kbToBytes(debugMemoryInfo.nativePrivateDirty));
        jsonObj.put(StringDecoder.decode(""),
                kbToBytes(debugMemoryInfo.nativePss));
        jsonObj.put(StringDecoder.decode(""),
                kbToBytes(debugMemoryInfo.nativeSharedDirty));
        jsonObj.put(StringDecoder.decode(""),
                kbToBytes(debugMemoryInfo.otherPrivateDirty));
        jsonObj.put(StringDecoder.decode(""), kbToBytes(debugMemoryInfo.otherPss));
        // This entry and the totals for private clean, private dirty and shared clean are stored
        // as reported, without kbToBytes.
        jsonObj.put(StringDecoder.decode(""), debugMemoryInfo.otherSharedDirty);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Queried from Android M on; the stat is parsed as kB, and a missing or
                // non-numeric value only omits its key.
                String memoryStat = debugMemoryInfo.getMemoryStat(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(memoryStat)) {
                    jsonObj.put(StringDecoder.decode(""),
                            kbToBytes(Integer.parseInt(memoryStat)));
                }
            } catch (Throwable ignore) {
            }
        }
        jsonObj.put(StringDecoder.decode(""), MemoryInfoCompat.getTotalPrivateClean(debugMemoryInfo));
        jsonObj.put(StringDecoder.decode(""), debugMemoryInfo.getTotalPrivateDirty());
        jsonObj.put(StringDecoder.decode(""), kbToBytes(debugMemoryInfo.getTotalPss()));
        jsonObj.put(StringDecoder.decode(""), MemoryInfoCompat.getTotalSharedClean(debugMemoryInfo));
        jsonObj.put(StringDecoder.decode(""),
                kbToBytes(debugMemoryInfo.getTotalSharedDirty()));
        jsonObj.put(StringDecoder.decode(""),
                kbToBytes(MemoryInfoCompat.getTotalSwappablePss(debugMemoryInfo)));
        info.put(StringDecoder.decode(""), jsonObj);
    }

    private static void putActivityMemoryInfo(JSONObject info, ActivityManager am) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        jsonObj.put(StringDecoder.decode(""), memoryInfo.availMem);
        jsonObj.put(StringDecoder.decode(""), memoryInfo.lowMemory);
        jsonObj.put(StringDecoder.decode(""), memoryInfo.threshold);
        jsonObj.put(StringDecoder.decode(""), SignalBase.getTotalMem(memoryInfo));
        info.put(StringDecoder.decode(""), jsonObj);
    }

    private static void putHeapInfo(JSONObject info, ActivityManager am) throws JSONException {
        JSONObject heap = new JSONObject();

        long nativeHeapSize = Debug.getNativeHeapAllocatedSize();
        // Flags native allocations above 209,715,200 bytes, that is 200 × 1,048,576.
        CrashData.putGroupValue(info, StringDecoder.decode(""), StringDecoder.decode(""),
                String.valueOf(nativeHeapSize > 209715200L));

        heap.put(StringDecoder.decode(""), Debug.getNativeHeapSize());
        heap.put(StringDecoder.decode(""), Debug.getNativeHeapAllocatedSize());
        heap.put(StringDecoder.decode(""), Debug.getNativeHeapFreeSize());
        Runtime runtime = Runtime.getRuntime();
        long maxHeapSize = runtime.maxMemory();
        long freeHeapSize = runtime.freeMemory();
        long todalHeap = runtime.totalMemory();

        heap.put(StringDecoder.decode(""), maxHeapSize);
        heap.put(StringDecoder.decode(""), freeHeapSize);
        heap.put(StringDecoder.decode(""), todalHeap);

        // Used Java heap is total minus free; with max 256 MB, total 250 MB and free 5 MB, 245 MB
        // used exceeds 243.2 MB and the flag is true.
        boolean isJavaHeapSizeDangerous = (todalHeap - freeHeapSize) > maxHeapSize * 0.95F;
        CrashData.putGroupValue(info, StringDecoder.decode(""), StringDecoder.decode(""),
                String.valueOf(isJavaHeapSizeDangerous));
        if (am != null) {
            // ActivityManager reports memory classes in megabytes; they are added only when it is
            // available.
            heap.put(StringDecoder.decode(""), am.getMemoryClass());
            heap.put(StringDecoder.decode(""),
                    am.getLargeMemoryClass());
        }
        info.put(StringDecoder.decode(""), heap);
    }

    public static void setProcessName(String processName) {
        // Overrides the cache; null or empty makes the next getProcessName look the name up again.
        ProcessInfoUtils.processName = processName;
    }

    private static String readProcessStatFile() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(StringDecoder.decode("") + Process.myPid() +
                            StringDecoder.decode("")),
                    StringDecoder.decode("")));
            int c;
            StringBuilder processName = new StringBuilder();
            // Reading stops at end of stream or the first NUL character, since read returns -1 or
            // 0 there, so NUL padding after the name is dropped.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            // ignores
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return null;
    }

    private static long kbToBytes(int kbSize) {
        // Negative inputs become 0; multiplying by a long keeps large values exact, e.g. 3,000,000
        // kB gives 3,072,000,000, beyond int range.
        return kbSize >= 0 ? kbSize * 1024L : 0;
    }

    /**
     * Returns the first entry for this pid in the NOT_RESPONDING condition, or null; a retry of
     * zero or less returns null without querying.
     */
    public static ActivityManager.ProcessErrorStateInfo findErrorStateInfo(Context context, int retry) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (am == null) {
            return null;
        }

        int pid = Process.myPid();

        for (int i = 0; i < retry; i++) {
            List<ActivityManager.ProcessErrorStateInfo> processes = am.getProcessesInErrorState();
            if (processes != null) {
                for (ActivityManager.ProcessErrorStateInfo process : processes) {
                    if (process.pid == pid && process.condition ==
                            ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return process;
                    }
                }
            }
            // No sleep follows the last attempt, and AnrState.isStopped() ends polling early; a
            // retry of 5 sleeps at most 4 × 200 ms = 800 ms.
            if (i == retry - 1 || AnrState.isStopped()) {
                break;
            }
            SystemClock.sleep(200);
        }

        return null;
    }

}
