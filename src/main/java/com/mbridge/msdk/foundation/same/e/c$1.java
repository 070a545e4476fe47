/*
 * Makes plain threads for the shared pool in c and gives every thread the same fixed name.
 */
package com.mbridge.msdk.foundation.same.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.concurrent.ThreadFactory;

final class c$1 implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName(StringDecoder.decode(""));
        return thread;
    }

    public c$1() {}
}
