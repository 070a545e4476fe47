/*
 * Static scheduler with one main-thread handler and one background HandlerThread, plus a factory
 * for fixed-size thread pools. The static a and b methods take a delay and target main and
 * background respectively. The instance methods b and c post with zero delay to main and
 * background through those static overloads.
 */
package com.ironsource.environment.e;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class c {

    public static final c a = new c();

    public static final Handler SXt7 = new Handler(Looper.getMainLooper());

    public static final b_2 A;

    static {
        b_2 backgroundThread = new b_2(BarcodeHelper.decode(""));
        backgroundThread.start();
        backgroundThread.a();
        A = backgroundThread;
    }

    private c() {
    }

    public static ThreadPoolExecutor a() {
        // Core and maximum sizes both equal the processor count, so with the unbounded queue extra
        // tasks wait instead of adding threads; on 8 cores the ninth concurrent task queues. Each
        // call builds a new pool that the caller must shut down.
        return new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors(), Long.MAX_VALUE, TimeUnit.NANOSECONDS, new LinkedBlockingQueue());
    }

    public static void a(Runnable runnable) {
        Checks.checkNotNullParameter(runnable, BarcodeHelper.decode(""));
        // Removes only pending posts of this same Runnable instance from the main queue; a run
        // already in progress continues, and background posts are untouched.
        SXt7.removeCallbacks(runnable);
    }

    public static void a(Runnable runnable, long delayMillis) {
        Checks.checkNotNullParameter(runnable, BarcodeHelper.decode(""));
        SXt7.postDelayed(runnable, delayMillis);
    }

    public static void b(Runnable runnable, long delayMillis) {
        Checks.checkNotNullParameter(runnable, BarcodeHelper.decode(""));
        A.a(runnable, delayMillis);
    }

    public final void b(Runnable runnable) {
        Checks.checkNotNullParameter(runnable, BarcodeHelper.decode(""));
        // Resolves to the static a(Runnable, long), so this instance method b targets the main
        // thread.
        a(runnable, 0L);
    }

    public final void c(Runnable runnable) {
        Checks.checkNotNullParameter(runnable, BarcodeHelper.decode(""));
        // Resolves to the static b(Runnable, long), so this instance method c targets the
        // background thread.
        b(runnable, 0L);
    }
}
