/*
 * Records a crash as a launch-type report, one numbered step at a time. onCrash hands off to a
 * synchronized saver, so concurrent crashes are written one after another. The saver creates a
 * directory named by the filter argument and passes a callback to the crash collector, which
 * drives it through steps 0 to 5. onStep adds stack, memory, process, session, message-queue and
 * thread data, and afterStep writes the data gathered so far to a per-step file. Finally the time
 * from crash to report is attached to the result.
 */
package com.ralnevan.insight.device;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.EventSender2;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.MessageQueueUtils;
import com.ralnevan.insight.anr.SessionManager;
import com.ralnevan.insight.crash.CrashCallback;
import com.ralnevan.insight.crash.CrashHandler;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.ThreadInfoUtils;
import com.ralnevan.insight.runtime.a.CrashCollector;
import com.ralnevan.insight.runtime.a.MemoryInfo;
import com.ralnevan.insight.runtime.collect.callback.CollectCallback;
import com.ralnevan.insight.storage.MarkerFileCreator;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.MathUtil;
import com.ralnevan.insight.util.PathUtils;
import com.ralnevan.insight.util.ProcessInfoUtils;
import com.ralnevan.insight.util.StackTraceUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class LaunchCrashReporter implements CrashCallback {

    private Context context;

    public LaunchCrashReporter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(Throwable th) {
        // Accepts every throwable; no filtering happens here.
        return true;
    }

    @Override
    public void onCrash(final long timestamp, final Thread thread, final Throwable throwable, final String filter, File file, final String oomInfo, final boolean uploadAllLogs) {
        saveLaunchCrash(timestamp, thread, throwable, filter, file, oomInfo, uploadAllLogs);
    }

    private synchronized void saveLaunchCrash(long timestamp, Thread thread, Throwable throwable,
                                              String filter, File file, String oomInfo, boolean stop) {
        // The filter string doubles as the crash directory name under the base dir; the same name
        // is registered as a custom key and stored again in step 5.
        File crashDir = new File(PathUtils.getBaseDir(context), filter);
        CrashHandler.getInstance().addCustomKey(crashDir.getName());
        // mkdirs returns false when the directory already exists, which is not treated as an error
        // here.
        crashDir.mkdirs();

        CrashFileUtils.markNativeCrash(crashDir);
        JSONObject jsonObject = null;

        // Computed once and read by steps 0, 2 and 4, which decide where memory info is collected.
        boolean isOom = StackTraceUtils.hasOomCause(throwable);

        CrashData crashData = CrashCollector.getInstance().collect(CrashType.LAUNCH, jsonObject, new CollectCallback() {
            public long startUptime = 0;

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public CrashData onStep(int n, CrashData a1) {
                startUptime = SystemClock.uptimeMillis();
                switch (n) {
                    // Step 0: core error data, the OOM flag, the crash time and the last known
                    // memory level with its update time; OOM details are stored and also added as
                    // a filter, and the stop flag becomes a filter only when it is true.
                    case 0:
                        a1.put(StringDecoder.decode(""), (Object) StackTraceUtils.getStackTraceString(throwable));
                        a1.put(StringDecoder.decode(""), (Object) StringDecoder.decode(""));
                        a1.put(StringDecoder.decode(""), isOom);
                        a1.put(StringDecoder.decode(""), timestamp);
                        a1.put(StringDecoder.decode(""), (Object) MemoryInfo.getLevel());
                        a1.put(StringDecoder.decode(""), MemoryInfo.getUpdateTime());
                        if (oomInfo != null) {
                            a1.put(StringDecoder.decode(""), (Object) oomInfo);
                            a1.addFilter(StringDecoder.decode(""), oomInfo);
                            if (stop) {
                                a1.addFilter(StringDecoder.decode(""), String.valueOf(stop));
                                break;
                            }
                        }
                        break;
                    // Step 1: process and thread identity, plus filters telling whether a Java or
                    // native crash was already seen; registered crash callbacks are then notified
                    // with the data built so far.
                    case 1:
                        a1.put(StringDecoder.decode(""), timestamp);
                        a1.put(StringDecoder.decode(""), ProcessInfoUtils.isMainProcess(context));
                        a1.put(StringDecoder.decode(""), CrashType.JAVA);
                        a1.put(StringDecoder.decode(""), thread != null ? thread.getName() : "");
                        a1.put(StringDecoder.decode(""), android.os.Process.myTid());
                        a1.addFilter(StringDecoder.decode(""), Npth.hasCrashWhenJavaCrash() ? StringDecoder.decode("") : StringDecoder.decode(""));
                        a1.addFilter(StringDecoder.decode(""), NativeImpl.hasNativeCrash() ? StringDecoder.decode("") : StringDecoder.decode(""));
                        CrashHandler.getInstance().notifyCrashCallbacks(thread, throwable, true, a1);
                        break;
                    // Step 2: memory info is collected here for OOM crashes, ahead of the thread
                    // dumps in step 3, while other crashes get it at step 4. Session history, a
                    // session snapshot and up to 100 queued messages are all taken at the same
                    // uptime.
                    case 2:
                        if (isOom) {
                            ProcessInfoUtils.collectMemoryInfo(context, a1.getJson());
                        }
                        a1.put(StringDecoder.decode(""), (Object) DeviceIdProvider.getDeviceId(context));
                        JSONArray sessions = SessionManager.getInstance().getHistory();
                        long currentimestamp = SystemClock.uptimeMillis();
                        JSONObject session = SessionManager.getInstance().getSnapshot(currentimestamp).toJson();

                        JSONArray messages = MessageQueueUtils.collectMessages(100, currentimestamp);
                        a1.put(StringDecoder.decode(""), (Object) sessions);
                        a1.put(StringDecoder.decode(""), session);
                        a1.put(StringDecoder.decode(""), (Object) messages);
                        a1.addFilter(StringDecoder.decode(""), String.valueOf(RuntimeInfo.getStatus()));
                        a1.addFilter(StringDecoder.decode(""), String.valueOf(MarkerFileCreator.createMarkerOnce()));
                        break;
                    // Step 3: the current thread's stack when available, then the stacks of all
                    // threads.
                    case 3:
                        JSONObject currentThread = StackTraceUtils.getThreadStacks(Thread.currentThread().getName());
                        if (currentThread != null) {
                            a1.put(StringDecoder.decode(""), currentThread);
                        }
                        JSONArray threads = ThreadInfoUtils.getAllThreadStacks(AppInsight.getCurrentDirName());
                        a1.put(StringDecoder.decode(""), (Object) threads);
                        break;
                    case 4:
                        if (!isOom) {
                            ProcessInfoUtils.collectMemoryInfo(context, a1.getJson());
                        }
                        break;
                    case 5:
                        a1.put(StringDecoder.decode(""), (Object) filter);
                        break;
                }

                return a1;
            }

            @Override
            public CrashData afterStep(int i, CrashData crashData, boolean b) {
                // Each step index maps to a flag bit, and a set flag skips writing that step.
                // Otherwise the file name is the directory name, a fixed suffix and the step
                // index, so step 2 of directory D lands in D plus suffix plus 2. An IOException is
                // only printed and collection continues.
                if (!MathUtil.isFlagSet(MathUtil.flagOf(i))) {
                    try {
                        CrashFileUtils.writeJsonObject(new File(crashDir, crashDir.getName() + StringDecoder.decode("") + i), crashData.getJson(), false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return crashData;
            }
        }, true);
        // Wall-clock delay from the crash timestamp to now; a crash at T seen here at T+2500 ms
        // gives 2500, stored as a custom value in milliseconds and as a filter in whole seconds,
        // 2500 / 1000 = 2.
        long reportTime = System.currentTimeMillis() - timestamp ;

        try {
            crashData.addFilter(StringDecoder.decode(""), StringDecoder.decode(""));
            crashData.addCustom(StringDecoder.decode(""), String.valueOf(reportTime));
            crashData.addFilter(StringDecoder.decode(""), String.valueOf(reportTime / 1000 ));
        } catch (Throwable e) {
            // A failure while adding these values is reported through the event sender and does
            // not stop the method.
            EventSender2.getInstance().reportError(StringDecoder.decode(""), e);
        }
        if (MathUtil.isFlagSet(4)) {
            return;
        }
        if (!Npth.isStopUpload() && !MathUtil.isFlagSet(2048)) {
            return;
        }
    }

}
