/*
 * Reports throwables by building a query-string URL of device, app and stack-trace data and
 * handing it to a background executor. install creates one shared reporter under a static lock,
 * registers the main thread, and puts new uncaught-exception handlers in front of the main
 * thread's handler and the default handler, passing each the handler it replaces. installLite
 * keeps a second shared instance that installs no handlers. When either feature check fails, a
 * KeyFactoryHelper2 is stored in place of a CrashReporter. reportWithValue decides whether a
 * throwable qualifies, applies random sampling, gathers the fields and queues the send; report and
 * reportIfFromAds both feed into it.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class CrashReporter implements ErrorReporter3 {

    /**
     * Monitor for both install and installLite, so each static singleton is created at most once
     * even when several threads call in together.
     */
    public static final Object lock = new Object();

    /**
     * Shared result of install; stays null until the first call, after which every call returns
     * the same object.
     */
    public static ErrorReporter3 instance;

    /**
     * Separate singleton for installLite, independent of instance, so the two fields may hold
     * different objects.
     */
    public static ErrorReporter3 lightInstance;

    /**
     * Guards mainThreads, since a WeakHashMap is not synchronized on its own.
     */
    public final Object mainThreadLock = new Object();

    /**
     * Threads registered by install, keyed weakly so an entry does not keep its thread reachable;
     * install only ever stores Boolean.TRUE as the value.
     */
    public final WeakHashMap mainThreads = new WeakHashMap<>();

    public final Context context;

    public final ParcelableVersion adConfig;

    public final ExecutorService executor;

    /**
     * Each reporter owns a cached thread pool wrapped so callers cannot reconfigure it; send tasks
     * run there instead of on the reporting thread.
     */
    public CrashReporter(Context context, ParcelableVersion adConfig) {
        this.executor = Executors.unconfigurableExecutorService(Executors.newCachedThreadPool());
        // Prefers the application context because the reporter is kept in a static field for the
        // life of the process; falls back to the given context when getApplicationContext returns
        // null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adConfig = adConfig;
    }

    /**
     * Returns the shared reporter, creating it on the first call. The full reporter is built only
     * when REPORTING_ENABLED is true and the CRASH_REPORTER_FLAG check returns false; otherwise a
     * KeyFactoryHelper2 is stored, and that choice sticks for all later calls.
     */
    public static ErrorReporter3 install(Context context, ParcelableVersion adConfig) {
        synchronized (lock) {
            // The labeled block lets the success path break out before the fallback assignment
            // below can run.
            label: {
                if (instance == null) {
                    if ((Boolean) ExperimentFlags.REPORTING_ENABLED.get() && !(Boolean) zzba.zzc().SXt7(AdFlags.CRASH_REPORTER_FLAG)) {
                        CrashReporter crashReporter = new CrashReporter(context, adConfig);
                        // Only the main looper's thread gets its own handler; other threads reach
                        // the reporter through the default handler installed next.
                        Thread mainThread = Looper.getMainLooper().getThread();
                        if (mainThread != null) {
                            synchronized (crashReporter.mainThreadLock) {
                                crashReporter.mainThreads.put(mainThread, Boolean.TRUE);
                            }
                            // The previous handler is captured before it is replaced and passed
                            // into the wrapper, so the existing handling stays in the chain.
                            Thread.UncaughtExceptionHandler previousHandler = mainThread.getUncaughtExceptionHandler();
                            mainThread.setUncaughtExceptionHandler(new SafeExceptionHandler(crashReporter, previousHandler));
                        }
                        Thread.UncaughtExceptionHandler previousDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(crashReporter, previousDefaultHandler));
                        // Published only after both handlers are set, and still inside the lock.
                        instance = crashReporter;
                        break label;
                    }
                    instance = new KeyFactoryHelper2();
                }
            }
        }
        return instance;
    }

    /**
     * Same creation rules as install, but with ParcelableVersion.current() as the config and no
     * uncaught-exception handlers, so it reports only what callers pass in.
     */
    public static ErrorReporter3 installLite(Context context) {
        synchronized (lock) {
            label: {
                if (lightInstance == null) {
                    if ((Boolean) ExperimentFlags.REPORTING_ENABLED.get() && !(Boolean) zzba.zzc().SXt7(AdFlags.CRASH_REPORTER_FLAG)) {
                        lightInstance = new CrashReporter(context, ParcelableVersion.current());
                        break label;
                    }
                    lightInstance = new KeyFactoryHelper2();
                }
            }
        }
        return lightInstance;
    }

    /**
     * Sends one report for throwable unless it is filtered out or sampled away. samplingRate acts
     * as a probability: the report goes out when Math.random() is below it, so 1.0 always sends
     * and 0 or less never does.
     */
    @Override
    public final void reportWithValue(Throwable throwable, String value, float samplingRate) {
        Throwable adsThrowable = null;
        // With FULL_STACK_TRACES on, every throwable qualifies; otherwise it qualifies only if
        // some cause in its chain has a frame that DensityUtils.isAdsClass accepts.
        if ((Boolean) ExperimentFlags.FULL_STACK_TRACES.get()) {
            adsThrowable = throwable;
        } 
        else {
            // Rebuild the cause chain from the innermost cause, keeping only causes with ads frames.
            Deque<Throwable> causes = new LinkedList<>();
            for (Throwable currentCause = throwable; currentCause != null; currentCause = currentCause.getCause()) {
                // Pushing outermost first means pop yields the innermost cause first, so each new
                // wrapper below takes the previously built, deeper throwable as its cause.
                causes.push(currentCause);
            }
            while (!causes.isEmpty()) {
                Throwable currentCause = causes.pop();
                StackTraceElement[] elements = currentCause.getStackTrace();
                ArrayList<StackTraceElement> adsElements = new ArrayList<>();
                // The first element is synthetic and carries the cause's class name, because the
                // rebuilt object is a plain Throwable.
                adsElements.add(new StackTraceElement(currentCause.getClass().getName(), Strings.StringDecoder.lookup(""), Strings.StringDecoder.lookup(""), 1));
                boolean match = false;
                StackTraceElement[] arr = elements;
                int length = elements.length;
                for (int j = 0; j < length; j++) {
                    StackTraceElement element = arr[j];
                    String className = element.getClassName();
                    // Frames from ads classes set match; frames whose class starts with either of
                    // two prefixes are kept without setting match; every other frame becomes a
                    // fixed placeholder element, so the frame count is preserved.
                    if (DensityUtils.isAdsClass(className)) {
                        adsElements.add(element);
                        match = true;
                    }
                    else if (!TextUtils.isEmpty(className) && (className.startsWith(Strings.StringDecoder.lookup("")) || className.startsWith(Strings.StringDecoder.lookup("")))) {
                        adsElements.add(element);
                    }
                    else {
                        adsElements.add(new StackTraceElement(Strings.StringDecoder.lookup(""), Strings.StringDecoder.lookup(""), Strings.StringDecoder.lookup(""), 1));
                    }
                }
                // A cause with no ads frame is dropped from the rebuilt chain. Example: for a
                // chain A, B, C where only A and C match, the result is a copy of A whose cause is
                // a copy of C.
                if (match) {
                    adsThrowable = adsThrowable == null ? new Throwable(currentCause.getMessage()) : new Throwable(currentCause.getMessage(), adsThrowable);
                    adsThrowable.setStackTrace((StackTraceElement[]) adsElements.toArray(new StackTraceElement[0]));
                }
            }
        }
        // Only a null result stops the report here; the name and stack trace below come from the
        // original throwable, not from the rebuilt chain.
        if (adsThrowable == null) {
            return;
        }
        String throwableName = throwable.getClass().getName();
        String stackTrace = stackTraceToString(throwable);
        String stackTraceDetails;
        // Extra stack-trace details are computed only under STACK_TRACE_FLAG and stay empty
        // otherwise.
        if ((Boolean) zzba.zzc().SXt7(AdFlags.STACK_TRACE_FLAG)) {
            stackTraceDetails = getStackTraceDetails(throwable);
        }
        else {
            stackTraceDetails = "";
        }
        double controlRate = samplingRate;
        double random = Math.random();
        // interval is the sampling divisor sent with the report: a rate of 0.25 gives
        // (int)(1/0.25) = 4, and 0.3 gives 3 after truncation; for a rate of 0 or below it stays
        // 1.
        int interval = 1;
        if (samplingRate > 0.0f) {
            interval = (int) (1.0f / samplingRate);
        }
        // Sampling happens after the stack-trace strings are built, so they are computed even for
        // reports dropped here.
        if (!(random < controlRate)) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        boolean hashAccuracy;
        // Any failure while querying the package manager wrapper is logged and recorded as false
        // rather than aborting the report.
        try {
            hashAccuracy = wrappers.PackageManagers.forContext(context)
                    .isEnabled();
        } catch (Throwable t) {
            LogUtil.errorWithCause(Strings.StringDecoder.lookup(""), t);
            hashAccuracy = false;
        }
        String packageId;
        // Falls back to a fixed value if reading the package name throws.
        try {
            packageId = context.getPackageName();
        } catch (Throwable t) {
            LogUtil.warn(Strings.StringDecoder.lookup(""));
            packageId = Strings.StringDecoder.lookup("");
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme(Strings.StringDecoder.lookup(""))
                .path(Strings.StringDecoder.lookup(""))
                .appendQueryParameter(Strings.StringDecoder.lookup(""), Boolean.toString(hashAccuracy))
                .appendQueryParameter(Strings.StringDecoder.lookup(""), Strings.StringDecoder.lookup(""))
                .appendQueryParameter(Strings.StringDecoder.lookup(""), Build.VERSION.RELEASE)
                .appendQueryParameter(Strings.StringDecoder.lookup(""), String.valueOf(Build.VERSION.SDK_INT));
        // Manufacturer and model are joined only when the model does not already begin with the
        // manufacturer: manufacturer Acme with model X1 gives Acme X1, while model Acme X1 is kept
        // as is.
        String Manufacturer = Build.MANUFACTURER;
        String host = Build.MODEL;
        if (!host.startsWith(Manufacturer)) {
            host = Manufacturer + " " + host;
        }
        // value is appended unchanged; report passes its caller's value and reportIfFromAds passes
        // an empty string.
        builder.appendQueryParameter(Strings.StringDecoder.lookup(""), host)
                .appendQueryParameter(Strings.StringDecoder.lookup(""), adConfig.versionName)
                .appendQueryParameter(Strings.StringDecoder.lookup(""), packageId)
                .appendQueryParameter(Strings.StringDecoder.lookup(""), throwableName)
                .appendQueryParameter(Strings.StringDecoder.lookup(""), stackTrace)
                .appendQueryParameter(Strings.StringDecoder.lookup(""), TextUtils.join(Strings.StringDecoder.lookup(""), AdFlags.getRequestList()))
                .appendQueryParameter(Strings.StringDecoder.lookup(""), value)
                .appendQueryParameter(Strings.StringDecoder.lookup(""), Strings.StringDecoder.lookup(""))
                .appendQueryParameter(Strings.StringDecoder.lookup(""), Strings.StringDecoder.lookup(""))
                .appendQueryParameter(Strings.StringDecoder.lookup(""), Integer.toString(interval))
                .appendQueryParameter(Strings.StringDecoder.lookup(""), String.valueOf(ExperimentFlags.VERSION.get()))
                .appendQueryParameter(Strings.StringDecoder.lookup(""), String.valueOf(availability.ApiAvailability.INSTANCE.getApkVersion(context)))
                .appendQueryParameter(Strings.StringDecoder.lookup(""), !adConfig.strict ? Strings.StringDecoder.lookup("") : Strings.StringDecoder.lookup(""));
        // The details parameter is left out entirely when empty rather than sent blank.
        if (!TextUtils.isEmpty(stackTraceDetails)) {
            builder.appendQueryParameter(Strings.StringDecoder.lookup(""), stackTraceDetails);
        }
        // The list always holds exactly this one URL; each entry goes to a StreamCopyTask on the
        // executor, so this method returns without waiting for the send.
        urls.add(builder.toString());
        for (String url : urls) {
            executor.execute(new StreamCopyTask(new Source(null), url, 0));
        }
    }

    /**
     * Uses a rate of 1.0, so sampling never drops the report, though the ads-frame filter still
     * applies.
     */
    @Override
    public final void report(Throwable throwable, String value) {
        reportWithValue(throwable, value, 1.0F);
    }

    /**
     * Reports throwable only when its chain contains an ads-class frame and no frame from
     * CrashReporter itself, so a failure raised inside this reporter is not reported again. Null
     * is ignored.
     */
    public final void reportIfFromAds(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        boolean hasAdsClass = false;
        boolean hasCrashReporterClass = false;
        Throwable cause = throwable;
        // Both flags accumulate over every cause in the chain, not just the top throwable.
        while (cause != null) {
            for (StackTraceElement element : cause.getStackTrace()) {
                hasAdsClass |= DensityUtils.isAdsClass(element.getClassName());
                hasCrashReporterClass |= CrashReporter.class.getName().equals(element.getClassName());
            }
            cause = cause.getCause();
        }
        if (hasAdsClass && !hasCrashReporterClass) {
            reportWithValue(throwable, "", 1.0F);
        }
    }

    /**
     * Truncates the full trace with DensityUtils.truncate, then passes the result through
     * SXt7_2.J4fluk.
     */
    public static String getStackTraceDetails(Throwable throwable) {
        return com.google.android.gms.internal.ads.SXt7_2.J4fluk(DensityUtils.truncate(stackTraceToString(throwable), Strings.StringDecoder.lookup("")));
    }

    /**
     * Renders the trace as printStackTrace prints it, causes and suppressed exceptions included,
     * into an in-memory string.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        String stackTraceString = sw.toString();
        return stackTraceString;
    }

}
