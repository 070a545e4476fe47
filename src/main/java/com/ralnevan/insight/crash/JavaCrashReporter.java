/*
 * Handles an uncaught Java throwable by building a crash record on disk. reportJavaCrash creates a
 * directory named by the crash UUID under the base directory, then hands an anonymous collect
 * callback to CrashCollector. For each step index the collector passes, onCollect adds one group
 * of fields to the CrashData. afterCollect then writes that step's JSON into the crash directory.
 * The isOom flag, computed once, decides whether memory details are gathered in step 2 or step 4.
 * After collection the time elapsed since endTime is added as a custom value and as a filter.
 */
package com.ralnevan.insight.crash;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.ThreadInfoUtils;
import com.ralnevan.insight.runtime.a.CrashCollector;
import com.ralnevan.insight.runtime.a.MemoryInfo;
import com.ralnevan.insight.storage.MarkerFileCreator;
import com.ralnevan.insight.util.MathUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class JavaCrashReporter implements CrashCallback {
    private Context context;

    /**
     * Keeps the context used to locate the base directory and to collect process memory details.
     */
    public JavaCrashReporter(Context ctx) {
        this.context = ctx;
    }

    public static int getMode() {
        return 6;
    }

    /**
     * Accepts every throwable, null included, so a canHandle check never excludes this callback.
     */
    @Override
    public boolean canHandle(Throwable ex) {
        return true;
    }

    @Override
    public void reportJavaCrash(final long endTime, final Thread thread, final Throwable crash, String crashUuid, File logFile, final String title, final boolean isFinalCrash) {
        // Because the directory is named by crashUuid, each crash gets its own folder, and a
        // repeated UUID reuses the same one.
        File dir = new File(com.ralnevan.insight.util.PathUtils.getBaseDir(context), crashUuid);
        com.ralnevan.insight.CrashType type = com.ralnevan.insight.CrashType.JAVA;
        // dir.getName() is the last path segment, which is crashUuid itself when it contains no
        // separator.
        CrashHandler.getInstance().addCustomKey(dir.getName());

        // The directory must exist before afterCollect writes step files into it; mkdirs returns
        // false without throwing when it already exists.
        dir.mkdirs();
        com.ralnevan.insight.util.CrashFileUtils.markNativeCrash(dir);

        // Copies into final locals so the anonymous callback can capture them, since crashUuid is
        // not a final parameter.
        final File finalDir = dir;
        final String finalCrashUuid = crashUuid;
        // Evaluated once, so step 0 records the same value that steps 2 and 4 use to decide which
        // of them collects memory details.
        final boolean isOom = com.ralnevan.insight.util.StackTraceUtils.hasOomCause(crash);
        com.ralnevan.insight.entity.CrashData crashData = CrashCollector.getInstance().collect(type, null, new com.ralnevan.insight.runtime.collect.callback.CollectCallback() {
            long start = 0;

            // Fills the crash data for one collection step.
            @Override
            public CrashData onCollect(int index, CrashData delta) {
                start = SystemClock.uptimeMillis();
                String flagKey;
                boolean flag;
                switch (index) {
                    case 0:
                        // Step 0 records the stack trace, the OOM flag, a constant 1, the crash
                        // time, and the last memory level with its update time.
                        delta.put(StringDecoder.decode(""), com.ralnevan.insight.util.StackTraceUtils.getStackTraceString(crash));
                        delta.put(StringDecoder.decode(""), isOom);
                        delta.put(StringDecoder.decode(""), 1);
                        delta.put(StringDecoder.decode(""), endTime);
                        delta.put(StringDecoder.decode(""), MemoryInfo.getLevel());
                        delta.put(StringDecoder.decode(""), MemoryInfo.getUpdateTime());
                        // With no title the step ends here, so neither the title nor the
                        // final-crash filter is written.
                        if (title == null) {
                            return delta;
                        }
                        delta.put(StringDecoder.decode(""), title);
                        delta.putFilter(StringDecoder.decode(""), title);

                        // Only a final crash reaches the shared tail below, which stores its
                        // filter as "true".
                        if (!isFinalCrash) {
                            return delta;
                        }
                        flagKey = StringDecoder.decode("");
                        flag = true;
                        break;

                    case 1:
                        // A null thread yields an empty name. myTid is the id of the thread
                        // running this step, which may differ from the crashed thread.
                        delta.put(StringDecoder.decode(""), thread == null ? "" : thread.getName());
                        delta.put(StringDecoder.decode(""), android.os.Process.myTid());
                        // Each of these two filters holds one of two decoded values, chosen by
                        // Npth.hasCrashWhenJavaCrash and NativeImpl.hasNativeCrash respectively.
                        delta.putFilter(StringDecoder.decode(""), Npth.hasCrashWhenJavaCrash() ? StringDecoder.decode("") : StringDecoder.decode(""));
                        delta.putFilter(StringDecoder.decode(""), NativeImpl.hasNativeCrash() ? StringDecoder.decode("") : StringDecoder.decode(""));
                        // Registered crash callbacks receive this step's CrashData, so any fields
                        // they add are written out with step 1.
                        CrashHandler.getInstance().notifyCrashCallbacks(thread, crash, false, delta);
                        return delta;

                    case 2:
                        // For an OOM crash, memory details are gathered early, here in step 2;
                        // otherwise step 4 gathers them, so they are collected only once.
                        if (isOom) {
                            com.ralnevan.insight.util.ProcessInfoUtils.collectMemoryInfo(context, delta.getJson());
                        }

                        JSONArray sessions = com.ralnevan.insight.anr.SessionManager.getInstance().getSessions();
                        // One uptime reading is shared by the main-thread message and the
                        // message-queue snapshot, so both describe the same moment.
                        long uptimeMillis = SystemClock.uptimeMillis();
                        JSONObject mainThreadMsg = com.ralnevan.insight.anr.SessionManager.getInstance().getMessage(uptimeMillis).toJson();
                        JSONArray msgs = com.ralnevan.insight.anr.MessageQueueUtils.collectMessages(100, uptimeMillis);
                        delta.put(StringDecoder.decode(""), sessions);
                        delta.put(StringDecoder.decode(""), mainThreadMsg);
                        delta.put(StringDecoder.decode(""), msgs);
                        delta.putFilter(StringDecoder.decode(""), String.valueOf(RuntimeInfo.getState()));
                        flagKey = StringDecoder.decode("");
                        // The filter stores whatever createMarkerOnce returns, as "true" or
                        // "false".
                        flag = MarkerFileCreator.createMarkerOnce();
                        break;

                    case 3:
                        // The stack object is added only when getThreadStacks returns one; a null
                        // result leaves the key absent.
                        JSONObject activityStack = com.ralnevan.insight.util.StackTraceUtils.getThreadStacks(java.lang.Thread.currentThread().getName());

                        if (activityStack != null) {
                            delta.put(StringDecoder.decode(""), activityStack);
                        }
                        JSONArray threadInfoJson = ThreadInfoUtils.getThreadsJson(AppInsight.getThreadConfig());
                        delta.put(StringDecoder.decode(""), threadInfoJson);
                        return delta;

                    case 4:
                        if (!isOom)
                            com.ralnevan.insight.util.ProcessInfoUtils.collectMemoryInfo(context, delta.getJson());
                        return delta;

                    case 5:
                        // Step 5 stores the UUID inside the record itself, tying the data to its
                        // directory.
                        delta.put(StringDecoder.decode(""), finalCrashUuid);

                        return delta;

                    // Indexes outside 0 to 5 leave the data unchanged.
                    default:
                        return delta;
                }
                // Reached only from steps 0 and 2, the two cases that set flagKey and flag before
                // breaking.
                delta.putFilter(flagKey, String.valueOf(flag));
                return delta;
            }

            @Override
            public CrashData afterCollect(int index, CrashData delta, boolean multi) {
                // The step file is skipped when MathUtil reports the flag derived from this index
                // as set. Otherwise the file is named from the directory name, a decoded separator
                // and the index; for example, step 3 in directory abc gets abc, the separator,
                // then 3.
                if (!com.ralnevan.insight.util.MathUtil.isFlagSet(com.ralnevan.insight.util.MathUtil.flagOf(index))) {
                    try {
                        com.ralnevan.insight.util.CrashFileUtils.writeText(new File(finalDir, finalDir.getName() + StringDecoder.decode("") + index), delta.getJson(), false);
                    } catch (IOException e) {
                        // A failed write is only printed; the step's data is still returned, so
                        // collection carries on.
                        e.printStackTrace();
                    }
                }
                return delta;

            }

            @Override
            public void onError(Throwable t) {

            }
        }, true);

        // This treats endTime as wall-clock milliseconds. For example, a crash stamped 2500 ms
        // earlier gives cost 2500, a custom value "2500", and a seconds filter "2", because
        // integer division drops the remainder.
        long cost = System.currentTimeMillis() - endTime;
        try {
            crashData.putFilter(StringDecoder.decode(""), StringDecoder.decode(""));
            crashData.putCustom(StringDecoder.decode(""), String.valueOf(cost));
            crashData.putFilter(StringDecoder.decode(""), String.valueOf(cost / 1000));
        } catch (Throwable e) {
            // Errors while adding these fields are reported through ApmInsight instead of escaping
            // the crash path.
            ApmInsight.getInstance().reportException(StringDecoder.decode(""), e);
        }

        if (MathUtil.isFlagSet(4)) {
            return;
        }
        MathUtil.isFlagSet(2048);
    }

}
