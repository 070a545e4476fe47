/*
 * Singleton dispatcher that posts runnables with no delay to one of three loopers: the main thread
 * through a, or one of two background HandlerThreads through b and c. Both background threads are
 * built in the static initializer, and each is started and given its handler before it is stored.
 * Posts to a background thread go through b_2.a, which drops the runnable if that thread has no
 * handler.
 */
package com.ironsource.environment.e;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.Looper;

public final class a_2 {

    public static final a_2 a = new a_2();

    public static final Handler SXt7 = new Handler(Looper.getMainLooper());

    public static final b_2 A;

    public static final b_2 VRf;

    static {
        // Each thread gets its handler only after it has been started.
        b_2 firstThread = new b_2(BarcodeHelper.decode(""));
        // start must come before a(), because HandlerThread.getLooper only yields a looper once
        // the thread is running, and it waits until that looper is prepared.
        firstThread.start();
        firstThread.a();
        A = firstThread;
        b_2 secondThread = new b_2(BarcodeHelper.decode(""));
        secondThread.start();
        secondThread.a();
        VRf = secondThread;
    }

    private a_2() {
    }

    /**
     * Lets callers build their own Handler on the first background thread.
     */
    public static Looper a() {
        return A.getLooper();
    }

    public final void a(Runnable runnable) {
        Checks.checkNotNullParameter(runnable, BarcodeHelper.decode(""));
        BarcodeHelper.decode("");
        // A zero delay still queues the runnable behind messages already on the main queue rather
        // than running it inline.
        SXt7.postDelayed(runnable, 0L);
    }

    public final void b(Runnable runnable) {
        Checks.checkNotNullParameter(runnable, BarcodeHelper.decode(""));
        BarcodeHelper.decode("");
        A.a(runnable, 0L);
    }

    public final void c(Runnable runnable) {
        Checks.checkNotNullParameter(runnable, BarcodeHelper.decode(""));
        BarcodeHelper.decode("");
        VRf.a(runnable, 0L);
    }
}
