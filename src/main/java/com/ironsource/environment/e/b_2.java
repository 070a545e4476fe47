/*
 * HandlerThread that carries its own Handler; a() creates it on the thread's looper after start(),
 * and any post made before a() is silently dropped.
 */
package com.ironsource.environment.e;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.HandlerThread;

public final class b_2 extends HandlerThread {

    public Handler A;

    public b_2(String str) {
        super(str);
        Checks.checkNotNullParameter(str, BarcodeHelper.decode(""));
    }

    public final void a() {
        // Call only after start(); getLooper returns null for a thread that has not been started.
        this.A = new Handler(getLooper());
    }

    public final void a(Runnable runnable, long delayMillis) {
        Checks.checkNotNullParameter(runnable, BarcodeHelper.decode(""));
        Handler handler = this.A;
        if (handler == null) {
            return;
        }
        handler.postDelayed(runnable, delayMillis);
    }
}
