/*
 * Reports an app-not-responding state for the current process once per occurrence. captureAnr asks
 * ProcessInfoUtils for the error state and keeps it only if its pid is this process and it differs
 * from the last one, then returns its text. Failing that, it returns a trace that the FileObserver
 * from startTraceObserver parsed and stored through setLastTrace. Static fields shared by both
 * paths carry state between calls, and both paths are throttled to one result per 5000 ms of
 * uptime.
 */
package com.ralnevan.insight.anr;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.TraceParser;
import com.ralnevan.insight.util.MathUtil;
import com.ralnevan.insight.util.ProcessInfoUtils;
import com.ralnevan.insight.util.StackTraceUtils;

import org.json.JSONObject;

public class AnrMonitor2 {

    /**
     * The last error returned; an equal error is dropped until clearLastErrorInfo empties this.
     */
    private static ActivityManager.ProcessErrorStateInfo lastErrorInfo;

    /**
     * Starts at -1, so the throttle lets the first call through once uptime passes about 5
     * seconds.
     */
    private static long lastCaptureTime = -1;

    private static String lastTrace;

    /**
     * Set when a trace rather than an error state was returned; cleared by a new error state or by
     * the flag branch.
     */
    private static boolean reported;

    public static String captureAnr(Context ctx, int sendSigQuit) {

        // With MathUtil.hasFlag(256) set, returns a fixed string at once, skipping the throttle
        // and the lookup.
        if (MathUtil.hasFlag(256)) {
            reported = false;
            return StringDecoder.decode("");
        }

        // Example: a capture at uptime 10000 makes every call before 15000 return null.
        if (SystemClock.uptimeMillis() - lastCaptureTime < 5000) {
            return null;
        }

        try {
            ActivityManager.ProcessErrorStateInfo errorStateInfo = ProcessInfoUtils.findErrorStateInfo(ctx, sendSigQuit);

            if (errorStateInfo != null && android.os.Process.myPid() == errorStateInfo.pid) {
                // A repeat of the same error returns null without moving lastCaptureTime.
                if (lastErrorInfo != null && AnrInfoUtil.isSameError(lastErrorInfo, errorStateInfo)) {
                    return null;
                }

                lastErrorInfo = errorStateInfo;

                // A new error discards any pending trace, so an older trace is not handed out
                // after it.
                lastTrace = null;

                lastCaptureTime = SystemClock.uptimeMillis();
                reported = false;

                return AnrInfoUtil.toText(errorStateInfo);

            }
        } catch (Throwable e) {
        }
        
        // Reached when no new error state for this process was found or the lookup threw; a
        // pending trace is returned once and then cleared.
        if (lastTrace != null) {
            reported = true;
            String trace = lastTrace;
            lastTrace = null;

            lastCaptureTime = SystemClock.uptimeMillis();
            return trace;
        }

        return null;
    }

    public static String setLastTrace(String lastTrace) {
        AnrMonitor2.lastTrace = lastTrace;
        return lastTrace;
    }

    public static JSONObject mainThreadStackJson(boolean inIsolateProcess) {
        try {
            Thread mainThread = Looper.getMainLooper().getThread();
            StackTraceElement[] stackTrace = mainThread.getStackTrace();
            JSONObject stack = new JSONObject();

            stack.put(StringDecoder.decode(""), 1);
            stack.put(StringDecoder.decode(""), StackTraceUtils.format(stackTrace));

            return stack;
        } catch (Throwable e) {
            ApmInsight.getInstance().reportError(StringDecoder.decode(""), e);
        }

        // Null means reading the main thread's stack or building the JSON failed; the error was
        // already reported.
        return null;
    }

    private static FileObserver traceObserver;

    /**
     * Only one observer is live: the old one stops watching before the new one starts. It fires
     * when a file under tracePath is closed after writing or moved in, parses it with the
     * directory and the event's file name, and stores the result for the next captureAnr.
     */
    public static void startTraceObserver(final String tracePath, final TraceParser parser) {
        if (traceObserver != null) {
            traceObserver.stopWatching();
        }

        traceObserver = new FileObserver(tracePath, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
            @Override
            public void onEvent(int event, @Nullable String path) {
                // Events can arrive with a null path; those are skipped.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                try {
                    String trace = parser.parse(tracePath, path);

                    setLastTrace(trace);
                } catch (Throwable e) {
                    ApmInsight.getInstance().reportError(StringDecoder.decode(""), e);
                }
            }
        };

        traceObserver.startWatching();
    }

    public static boolean isReported() {
        return reported;
    }

    /**
     * After this, an error equal to the last one can be returned again.
     */
    public static void clearLastErrorInfo() {
        lastErrorInfo = null;
    }
}
