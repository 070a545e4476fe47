/*
 * Installs itself as the process-wide default uncaught exception handler, keeping the previous
 * one, and turns each uncaught Java throwable into a crash log file, a recorded crash entry and
 * listener calls. uncaughtException loops on handleException, which writes the log through
 * writeCrashLog, asks registered hooks through dispatchToHooks whether to keep the process alive,
 * may rename the crash directory, notifies OOM callbacks, applies the crash filter and calls the
 * launch or Java listener. On the kept-alive path runAfterHooks runs the hooks' after step and, on
 * the main thread, re-enters Looper.loop; any throwable it returns is fed back into
 * handleException. Otherwise the handler waits for log flushing and other in-flight crashes, then
 * passes the throwable to the previous handler. crashDepth, pendingCrashes and the static
 * handlingCrash flag are shared by all crashing threads, while reportThrowable and reportCustomLog
 * post non-fatal reports to a thread pool.
 */
package com.ralnevan.insight.crash;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.AppInsight;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;
import com.ralnevan.insight.ServerException;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.entity.CrashInfo;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.record.CrashRecorder;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.runtime.a.CrashCollector;
import com.ralnevan.insight.report2.CrashReportStore;
import com.ralnevan.insight.report2.CrashUploader;
import com.ralnevan.insight.report2.StartupTask;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.DumpWriter;
import com.ralnevan.insight.util.IoUtils;
import com.ralnevan.insight.util.MathUtil;
import com.ralnevan.insight.util.NativeDumpFiles;
import com.ralnevan.insight.util.PathUtils;
import com.ralnevan.insight.util.ProcessInfoUtils;
import com.ralnevan.insight.util.StackTraceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Read by index in dispatchToHooks and runAfterHooks; a failing get ends the loop, so a list
     * that shrinks during iteration stops it rather than throwing out of the handler.
     */
    private static ArrayList<CrashHook> hooks = new ArrayList<>();

    /**
     * ORs every hook's beforeHandle result into one bitmask, and handleException treats bit 0x01
     * as "keep the process alive"; for example, hooks returning 0x02 and 0x01 give 0x03, and (0x03
     * & 0x01) > 0. A hook that throws is reported through ApmInsight, adds nothing to the mask and
     * does not stop later hooks.
     */
    private static int dispatchToHooks(Throwable throwable, Thread thread) {
        int mode = 0;
        for (int i = 0; i < hooks.size(); i++) {
            CrashHook func = null;
            try {
                func = hooks.get(i);
            } catch (Throwable e) {
                break;
            }

            try {
                int ret = func.beforeHandle(throwable, thread);
                mode |= ret;
            } catch (Throwable throwable1) {
                ApmInsight.getInstance().reportError(BarcodeHelper.decode(""), throwable1);
            }
        }

        return mode;
    }

    private static CrashHandler instance;

    /**
     * Lazily creates the singleton; the constructor installs it as the default handler, so the
     * first call to this method is what turns crash capture on.
     */
    public static CrashHandler getInstance() {
        if (null == instance) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Only ever set to true here; a crash that begins while it is already set marks its own thread
     * in crashingThreads.
     */
    private volatile static boolean handlingCrash;
    /**
     * Per-thread flag read by isCurrentThreadCrashing; only threads that crash while another crash
     * is already being handled get it set.
     */
    private volatile static ThreadLocal<Boolean> crashingThreads = new ThreadLocal<>();
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Counts entries into handleException; at three, further entries return null at once unless
     * flag 65536 is set. It is decremented only on the kept-alive path.
     */
    private volatile int crashDepth = 0;
    /**
     * Raised on every accepted entry and lowered on the kept-alive path or in
     * waitForPendingCrashes, which polls until it reaches zero.
     */
    private volatile int pendingCrashes = 0;
    private CrashCallback launchListener;
    private CrashCallback javaListener;
    /**
     * Used as a set: values are throwaway objects and only key presence is checked by
     * hasCustomKey.
     */
    private ConcurrentHashMap<String, Object> customKeys = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Object> crashFiles = new ConcurrentHashMap<>();
    /**
     * Rebuilt for each crash in handleException and passed to ServerException callbacks, so those
     * callbacks see the most recent crash's info.
     */
    private JSONArray extraInfo;

    private CrashHandler() {
        installHandler();
    }

    /**
     * Writes header lines (process name, message, class or throwable text, thread name), a
     * separator line, then the stack into target. The native file-descriptor path runs when the
     * caller passes oomCrash; the stream path returns the text from StackTraceUtils.dumpThrowable,
     * which handleException checks against isCrashIgnored. The native path and any early failure
     * return null.
     */
    private String writeCrashLog(
            File target, boolean oom, Throwable throwable,
            String currentData, Thread thread, boolean useNative) {
        String oomPath = target.getAbsolutePath();
        String result = null;
        // Tracked before creation, so the file is listed even when creating it fails.
        crashFiles.put(target.getName(), target);

        // Creation failures are ignored here; the open on each path decides whether anything is
        // written.
        try {
            target.getParentFile().mkdirs();
            target.createNewFile();
            NativeImpl.prepareFile(oomPath);
        } catch (Throwable e) {
        }

        if (useNative) {
            int fd = NativeImpl.openFile(oomPath);
            // A non-positive descriptor means the open failed, so nothing is written and the
            // method returns null.
            if (fd > 0) {
                try {
                    NativeImpl.writeFile(fd, ProcessInfoUtils.getProcessName(AppInsight.getContext()));
                    NativeImpl.writeFile(fd, "\n");
                    NativeImpl.writeFile(fd, throwable.getMessage());
                    NativeImpl.writeFile(fd, "\n");
                    NativeImpl.writeFile(fd, throwable.getClass().getName());
                    if (null != throwable.getMessage()) {
                        NativeImpl.writeFile(fd, BarcodeHelper.decode(""));
                        NativeImpl.writeFile(fd, throwable.getMessage());
                    }
                    NativeImpl.writeFile(fd, "\n");
                    NativeImpl.writeFile(fd, thread.getName());
                    NativeImpl.writeFile(fd, "\n");
                } catch (Throwable e) {
                }

                // Kept in its own try, so the separator is still written when a header line
                // failed.
                try {
                    NativeImpl.writeFile(fd, BarcodeHelper.decode(""));
                    NativeImpl.writeFile(fd, "\n");
                } catch (Throwable e) {
                }

                StackTraceUtils.writeThrowable(throwable, fd);
                NativeImpl.closeFile(fd);
            }
        } else {
            FileOutputStream fos = null;
            try {
                // Opened in append mode; if the open fails the method returns null and
                // handleException sees no dump text.
                fos = new FileOutputStream(target, true);
            } catch (Throwable e) {
                return result;
            }

            try {
                // When flag 32768 is set the throw skips the header lines only; the separator and
                // stack blocks below still run.
                if (MathUtil.hasFlag(32 * 1024)) {
                    throw new RuntimeException(BarcodeHelper.decode(""));
                }
                fos.write((ProcessInfoUtils.getProcessName(AppInsight.getContext()) + "\n").getBytes());
                fos.write((throwable.getMessage() + "\n").getBytes());
                fos.write((throwable + "\n").getBytes());
                fos.write((thread.getName() + "\n").getBytes());
            } catch (Throwable e) {
            }

            try {
                fos.write(BarcodeHelper.decode("").getBytes());
            } catch (Throwable e) {
            }

            try {
                // Flag 8192 forces the first fallback below and flag 16384 forces the second, so
                // each stage of the fallback chain can be exercised on demand.
                if (MathUtil.hasFlag(8 * 1024)) {
                    throw new RuntimeException(BarcodeHelper.decode(""));
                }

                DumpWriter.DumpListener dumpListener;
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // 主线程上遇到标记行后停止输出
                    dumpListener = new DumpWriter.DumpListener() {
                        public boolean found = false;

                        @Override
                        public boolean accept(String line) {
                            // Once the marker appears, found stays true, so the matching line and
                            // every later line are rejected.
                            if (!found && line.contains(BarcodeHelper.decode(""))) {
                                found = true;
                            }

                            return !found;
                        }
                    };
                } else {
                    dumpListener = new DumpWriter.DumpListener();
                }
                result = StackTraceUtils.dumpThrowable(
                        throwable, thread, new PrintStream(fos), dumpListener);

                IoUtils.closeQuietly(fos);
            } catch (Throwable ex) {
                // Fallback chain: if dumpThrowable fails, the plain printStackTrace output is
                // written, and if that fails too, a fixed line and both failure texts are written
                // instead.
                try {
                    if (MathUtil.hasFlag(16 * 1024)) {
                        throw new RuntimeException(BarcodeHelper.decode(""));
                    }

                    throwable.printStackTrace(new PrintStream(fos));
                } catch (Throwable ex2) {
                    try {
                        fos.write(BarcodeHelper.decode("").getBytes());
                        fos.write((ex + "\n").getBytes());
                        fos.write((ex2 + "\n").getBytes());
                    } catch (Throwable e) {
                    }
                }
            }
            IoUtils.closeQuietly(fos);
        }

        return result;
    }

    /**
     * Returns the next throwable for uncaughtException to handle, which comes only from
     * runAfterHooks, or null to end that loop.
     */
    private Throwable handleException(Thread thread, Throwable throwable) {
        // 重入次数过多时放弃处理
        if (crashDepth >= 3 && !MathUtil.hasFlag(64 * 1024)) {
            return null;
        }

        // Both counters rise together; because crashDepth is only undone on the kept-alive path,
        // crashes that finish the other way, or crash again during handling, build toward the cap
        // of three.
        crashDepth += 1;
        pendingCrashes += 1;

        if (handlingCrash) {
            crashingThreads.set(true);
        }
        handlingCrash = true;

        long currentData = System.currentTimeMillis();
        // The launch-or-Java decision selects the directory name, the recorded crash type and
        // which listener is tried first.
        boolean launchCrash = isInLaunchPeriod(currentData);
        boolean oomCause = false;
        boolean oomCrash = false;
        // oomCause means an OOM somewhere in the cause chain, and oomCrash also needs the message
        // check; oomCrash picks native log writing and triggers OOM callbacks. If either check
        // throws, both stay false.
        try {
            oomCause = StackTraceUtils.hasOomCause(throwable);
            oomCrash = oomCause && StackTraceUtils.isOomWithMessage(throwable);
        } catch (Throwable ignore) {
        }
        String oomData = null;
        boolean current = false;
        boolean handle = false;

        try {
            // The last argument false gives the first directory name; the name built with true is
            // used only when the crash is kept alive or has no extra info.
            oomData = AppInsight.getCrashDirName(
                    currentData, launchCrash ? CrashType.LAUNCH : CrashType.JAVA, oomCause, false);
            File oomPath = new File(
                    PathUtils.getBaseDir(AppInsight.getContext()), oomData);
            File target = new File(oomPath, BarcodeHelper.decode(""));

            String oom = writeCrashLog(target, oomCause, throwable, oomData, thread, oomCrash);

            // Hooks run only after the log file is written, so the log exists even if a hook ends
            // the process.
            int ret = dispatchToHooks(throwable, thread);
            // For example, a mask of 0x03 keeps the process alive, as does a dump text that the
            // config marks as ignored, even when every hook returned 0.
            current = ((ret & 0x01) > 0)
                    || (null != oom && AppInsight.getConfig().isCrashIgnored(oom));
            extraInfo = CrashInfo.buildExtraInfo(throwable, thread, oomPath);
            // The directory is renamed and target re-pointed so the listener gets the path under
            // the new name; the rename result is not checked.
            if (extraInfo == null || current) {
                oomData = AppInsight.getCrashDirName(
                        currentData, launchCrash
                                ? CrashType.LAUNCH : CrashType.JAVA, oomCause, true);
                File to = new File(
                        PathUtils.getBaseDir(AppInsight.getContext()), oomData);
                oomPath.renameTo(to);
                target = new File(to, BarcodeHelper.decode(""));
            }
            NativeDumpFiles.collectNativeInfo();
            CrashUploader.getInstance().scheduleRetry();
            // A config value of 1 makes OOM callbacks run here, before the listeners; otherwise
            // they run later and only when the crash is not kept alive.
            handle = checkNativeCrash();

            if (oomCrash && handle) {
                notifyOomCallbacks(thread, throwable, launchCrash, currentData);
            }

            if (MathUtil.hasFlag(1)) {
                crashFiles.clear();
            }

            CrashType type = launchCrash ? CrashType.LAUNCH : CrashType.JAVA;
            DebugLog.log((Object) (BarcodeHelper.decode("") + launchCrash));
            CrashRecorder.getInstance().record(type, currentData, oomData);

            // A filter returning false suppresses both listeners; a filter that throws leaves the
            // crash handled.
            boolean handled = shouldHandleCrash(thread, throwable);
            // The launch listener gets launch crashes it accepts; the Java listener takes
            // everything else that passes the filter, including launch crashes the launch listener
            // declines.
            if (handled && launchListener != null && launchCrash && launchListener.canHandle(throwable)) {
                launchListener.handle(currentData, thread, throwable,
                        oomData, target, oom, current);
                DebugLog.log((Object) (BarcodeHelper.decode("") + throwable.toString()));
            } else if (handled && javaListener != null && javaListener.canHandle(throwable)) {
                javaListener.handle(currentData, thread, throwable, oomData, target, oom, current);
                DebugLog.log((Object) (BarcodeHelper.decode("") + throwable.toString()));
            }

            // The kept-alive path undoes both counters under the lock and never reaches the
            // previous handler; runAfterHooks decides whether another round follows.
            if (current) {
                synchronized (this) {
                    pendingCrashes -= 1;
                    crashDepth -= 1;
                }
                return runAfterHooks(throwable, thread);
            } else {
                try {
                    if (oomCrash && !handle) {
                        notifyOomCallbacks(thread, throwable, launchCrash, currentData);
                    }
                    // If waiting for the flush fails, null is returned at once and the previous
                    // handler is not called.
                    waitForLogFlush();
                } catch (Throwable error) {
                    return null;
                }
            }
        } catch (Throwable ex) {
            // Any failure in the block above ends up here; ex is logged unless it is OOM-caused,
            // then the same kept-alive split runs using whatever flags were set before the
            // failure.
            try {
                if (!StackTraceUtils.hasOomCause(ex)) {
                    DebugLog.log(ex);
                }
            } catch (Throwable throwable1) {
                // Reached only when logging ex itself fails: the non-kept-alive branch also waits
                // and calls the previous handler here, then rethrows that logging failure out of
                // uncaughtException.
                if (current) {
                    synchronized (this) {
                        pendingCrashes -= 1;
                        crashDepth -= 1;
                    }
                    return runAfterHooks(throwable, thread);
                }

                try {
                    if (oomCrash && !handle) {
                        notifyOomCallbacks(thread, throwable, launchCrash, currentData);
                    }
                    waitForLogFlush();
                    waitForPendingCrashes();
                    passToDefaultHandler(thread, throwable);
                } catch (Throwable error) {

                }
                throw throwable1;
            }

            if (current) {
                synchronized (this) {
                    pendingCrashes -= 1;
                    crashDepth -= 1;
                }
                return runAfterHooks(throwable, thread);
            } else {
                try {
                    if (oomCrash && !handle) {
                        notifyOomCallbacks(thread, throwable, launchCrash, currentData);
                    }
                    waitForLogFlush();
                } catch (Throwable error) {
                    return null;
                }
            }
        }

        // Normal end for a crash that is not kept alive: wait for other in-flight crashes, hand
        // over to the previous handler, and return null to stop the loop.
        try {
            waitForPendingCrashes();
            passToDefaultHandler(thread, throwable);
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * ServerException callbacks also receive extraInfo; a callback that throws is logged and the
     * rest still run.
     */
    private void notifyOomCallbacks(Thread thread, Throwable throwable,
                                    boolean launch, long timestamp) {
        List<IOOMCallback> oomCallbacks = CallbackRegistry.getInstance().getOomCallbacks();

        CrashType crashType = launch ? CrashType.LAUNCH : CrashType.JAVA;
        for (IOOMCallback c : oomCallbacks) {
            try {
                if (c instanceof ServerException) {
                    ((ServerException) c).onCrashWithInfo(crashType, throwable, thread, timestamp, extraInfo);
                } else {
                    c.onCrash(crashType, throwable, thread, timestamp);
                }
            } catch (Throwable e) {
                DebugLog.logDebugDetail(e);
            }
        }
    }

    /**
     * 上报 Java 错误栈
     *
     */
    public static void reportThrowable(final Throwable throwable) {
        // A null throwable is ignored, and failures in posting or in the task are swallowed; if
        // collect returns null nothing is saved.
        if (throwable == null) {
            return;
        }
        try {
            ThreadPool.getDefault().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context ctx = AppInsight.getContext();
                        CrashData data = CrashData.create(
                                System.currentTimeMillis(), ctx, null, throwable);
                        // The record is marked with an integer 1 under a fixed key before
                        // collection as CUSTOM_JAVA.
                        data.put(BarcodeHelper.decode(""), 1);
                        data = CrashCollector.getInstance().collect(CrashType.CUSTOM_JAVA, data);
                        if (null != data) {
                            CrashReportStore.getInstance().saveReportAsync(data.getJson());
                        }
                    } catch (Throwable ignore) {
                    }
                }
            });
        } catch (Throwable throwable1) {
        }
    }

    public static boolean isInLaunchPeriod(long timestamp) {
        return LaunchDetector.isLaunchCrash(timestamp);
    }

    /**
     * The first afterHandle that throws stops the remaining hooks, and its exception is returned
     * so uncaughtException handles it as a new crash. On the main thread Looper.loop keeps the
     * thread processing messages instead of letting it die; a throw from a message becomes the
     * next crash. Null is returned off the main thread, or if loop returns.
     */
    private static Throwable runAfterHooks(Throwable throwable, Thread thread) {
        for (int i = 0; i < hooks.size(); i++) {
            CrashHook func = null;
            try {
                func = hooks.get(i);
            } catch (Throwable ignored) {
                break;
            }

            try {
                func.afterHandle(throwable, thread);
            } catch (Throwable e) {
                return e;
            }
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                return e;
            }
        }
        return null;
    }

    public static boolean isHandlingCrash() {
        return handlingCrash;
    }

    private boolean shouldHandleCrash(Thread thread, Throwable throwable) {
        ICrashFilter filter = AppInsight.getCallbackCenter().getCrashFilter();
        boolean handled = true;
        if (null != filter) {
            try {
                handled = filter.onJavaCrashFilter(throwable, thread);
            } catch (Throwable ignore) {
            }
        }
        return handled;
    }

    /**
     * Same flow as reportThrowable but without a throwable: the message and an integer 1 are
     * stored under fixed keys, and a null message is ignored.
     */
    public static void reportCustomLog(final String message) {
        if (message == null) {
            return;
        }
        try {
            ThreadPool.getDefault().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CrashData data = new CrashData();
                        data.put(BarcodeHelper.decode(""), message);
                        data.put(BarcodeHelper.decode(""), 1);
                        data = CrashCollector.getInstance().collect(CrashType.CUSTOM_JAVA, data);
                        if (null != data) {
                            CrashReportStore.getInstance().saveReportAsync(data.getJson());
                        }
                    } catch (Throwable ignore) {
                    }
                }
            });
        } catch (Throwable throwable) {
        }
    }

    private void passToDefaultHandler(Thread thread, Throwable throwable) {
        // Skipping when the previous handler is this object prevents endless recursion into
        // uncaughtException; flag 512 suppresses the hand-off entirely.
        if (defaultHandler != null && defaultHandler != this) {
            if (MathUtil.hasFlag(512)) {
                return;
            }
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public static boolean isCurrentThreadCrashing() {
        Boolean ret = crashingThreads.get();
        return ret != null && ret;
    }

    /**
     * The previous handler is captured only when this object is not already installed, so repeated
     * installs never chain it to itself.
     */
    private void installHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Removes this thread's own count, then polls every 50 ms for up to 10 s for other in-flight
     * crashes. For example, with two threads crashing the counter is 2; the first drops it to 1
     * and waits until the second thread's path lowers it too.
     */
    private void waitForPendingCrashes() {
        synchronized (this) {
            pendingCrashes -= 1;
        }

        long start = SystemClock.uptimeMillis();
        long current = 0;
        while (pendingCrashes != 0) {
            current = SystemClock.uptimeMillis();
            if (current - start < 10 * 1000) {
                SystemClock.sleep(50);
            } else {
                break;
            }
        }
    }

    /**
     * Returns at once when both crash directories are empty; otherwise it sleeps 500 ms at a time
     * until StartupTask.shouldSkipInit() is true, giving up after about 10 s.
     */
    private void waitForLogFlush() {
        File first = PathUtils.getBaseDir(AppInsight.getContext());
        File second = PathUtils.getDefaultDir();

        if (CrashFileUtils.isDirectoryEmpty(first) && CrashFileUtils.isDirectoryEmpty(second)) {
            return;
        }

        long current = SystemClock.uptimeMillis();
        while (!StartupTask.shouldSkipInit()) {
            try {
                SystemClock.sleep(500);
            } catch (Throwable ignored) {
            }

            if (SystemClock.uptimeMillis() - current >= 10 * 1000) {
                break;
            }
        }
    }

    /**
     * True only when the config value at this two-key path equals 1; any other value gives false.
     */
    private boolean checkNativeCrash() {
        return RuntimeInfo.getConfigInt(new String[]{
                BarcodeHelper.decode(""),
                BarcodeHelper.decode("")}) == 1;
    }

    public void setLaunchListener(CrashCallback callback) {
        launchListener = callback;
    }

    public void addCustomKey(String key) {
        // Only key presence matters, so adding a key twice is harmless; a null key makes
        // ConcurrentHashMap throw.
        customKeys.put(key, (Object) new Object());
    }

    /**
     * Chooses the launch or Java callback list, hands each callback the stack as a string and, for
     * ServerException callbacks, extraInfo as well. Each callback's elapsed uptime in milliseconds
     * is stored in data under a fixed prefix plus its class name, whether or not it threw.
     */
    public void notifyCrashCallbacks(
            Thread th, Throwable exception, boolean launch, CrashData data) {
        List<ICrashCallback> callbacks;
        CrashType type;
        if (launch) {
            callbacks = CallbackRegistry.getInstance().getLaunchCallbacks();
            type = CrashType.LAUNCH;
        } else {
            callbacks = CallbackRegistry.getInstance().getJavaCallbacks();
            type = CrashType.JAVA;
        }

        for (ICrashCallback callback : callbacks) {
            long start = SystemClock.uptimeMillis();
            try {
                if (callback instanceof ServerException) {
                    ((ServerException) callback).onCrashWithInfo(
                            type,
                            StackTraceUtils.getStackTraceString(exception), th, extraInfo);
                } else {
                    callback.onCrash(
                            type,
                            StackTraceUtils.getStackTraceString(exception), th);
                }

                data.putExtra(BarcodeHelper.decode("") + callback.getClass().getName(),
                        String.valueOf(SystemClock.uptimeMillis() - start));
            } catch (Throwable e) {
                DebugLog.logDebugDetail(e);
                data.putExtra(BarcodeHelper.decode("") + callback.getClass().getName(),
                        String.valueOf(SystemClock.uptimeMillis() - start));
            }
        }
    }

    public void setJavaListener(CrashCallback callback) {
        javaListener = callback;
    }

    public boolean hasCustomKey(String key) {
        return customKeys.containsKey(key);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Each round handles the throwable returned by the previous one, so an afterHandle failure
        // or a throw out of the re-entered Looper is processed as a fresh crash.
        do {
            throwable = handleException(thread, throwable);
        } while (throwable != null);
    }
}
