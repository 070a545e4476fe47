/*
 * Lazily builds one process-wide thread pool whose core size, maximum size and keep-alive seconds
 * come from z_2 settings. Missing or non-positive values fall back to 10, 50 and 5. If building
 * fails, the error is logged in debug builds and a pool sized from the processor count is used.
 * Every call re-enables core thread time-out and returns the stored pool.
 */
package com.mbridge.msdk.foundation.same.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.x_2;
import com.mbridge.msdk.foundation.tools.z_2;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class c {
    /**
     * Volatile so a pool built on one thread is seen fully constructed by the others.
     */
    private static volatile ThreadPoolExecutor a;

    // Returns the configured value if it is positive, otherwise the fallback.
    private static int a(int fallback, String key) {
        try {
            int parsed = z_2.a().a(key, fallback);
            if (parsed > 0) {
                return parsed;
            }
            return fallback;
        } catch (Exception ex) {
            // A failed lookup also yields the fallback; the message is logged only in debug
            // builds.
            if (MBridgeConstans.DEBUG) {
                x_2.d(StringDecoder.decode(""), ex.getMessage());
            }
            return fallback;
        }
    }

    public static ThreadPoolExecutor a() {
        if (a == null) {
            int coreCount = a(10, StringDecoder.decode(""));
            int maxCount = a(50, StringDecoder.decode(""));
            int keepAlive = a(5, StringDecoder.decode(""));
            // ThreadPoolExecutor rejects a maximum below the core size, so, for example, core 20
            // with max 8 becomes max 20.
            if (maxCount < coreCount) {
                maxCount = coreCount;
            }
            try {
                if (MBridgeConstans.DEBUG) {
                    x_2.a(StringDecoder.decode(""),
                            StringDecoder.decode("") + 
                                    coreCount + StringDecoder.decode("") + maxCount +
                                    StringDecoder.decode("") + keepAlive);
                }
                a = new ThreadPoolExecutor(coreCount, maxCount, keepAlive,
                        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                        new c$1(), new ThreadPoolExecutor.DiscardPolicy());
            } catch (Exception ex) {
                if (MBridgeConstans.DEBUG) {
                    x_2.b(StringDecoder.decode(""),
                            StringDecoder.decode(""), ex);
                }
            }
        }
        // Fall back to a CPU-sized pool if the configured one could not be created.
        if (a == null) {
            int cpuBased = (Runtime.getRuntime().availableProcessors() * 2) + 1;
            a = new ThreadPoolExecutor(cpuBased, cpuBased, 5, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(), new c$1(),
                    new ThreadPoolExecutor.DiscardPolicy());
        }
        // This needs a keep-alive above zero, which holds because the helper returns only positive
        // values or positive fallbacks.
        a.allowCoreThreadTimeOut(true);
        return a;
    }
}
