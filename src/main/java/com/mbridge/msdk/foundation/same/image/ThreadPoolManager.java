/*
 * Holds lazily created, process-wide state for image loading: two feature flags read from
 * SdkSettings and one shared thread pool. Each getter creates its value on the first call and
 * returns the cached value after that.
 */
package com.mbridge.msdk.foundation.same.image;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.tools.SdkSettings;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ThreadPoolManager {

    private static AtomicBoolean preloadEnabled;
    private static AtomicBoolean autoLoadEnabled;
    private static ThreadPoolExecutor sharedExecutor;

    /**
     * The setting is read only on the first call and defaults to false. Later changes to the
     * stored setting are not seen by this method.
     */
    public static boolean isPreloadEnabled() {
        if (preloadEnabled == null) {
            boolean isPreload = SdkSettings.getInstance().getBoolean(
                    BarcodeHelper.decode(""), false);
            preloadEnabled = new AtomicBoolean(isPreload);
        }
        return preloadEnabled != null && preloadEnabled.get();
    }

    public static boolean isAutoLoadEnabled() {
        if (autoLoadEnabled == null) {
            boolean isAuto = SdkSettings.getInstance().getBoolean(
                    BarcodeHelper.decode(""), false);
            autoLoadEnabled = new AtomicBoolean(isAuto);
        }
        return autoLoadEnabled != null && autoLoadEnabled.get();
    }

    /**
     * Pool size is twice the processor count plus one, so 4 processors give 9 threads. Core and
     * maximum sizes are equal, so tasks beyond that wait in the deque, which has no set capacity.
     */
    public static ThreadPoolExecutor getExecutor() {
        if (sharedExecutor == null) {
            int maxPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
            sharedExecutor = new ThreadPoolExecutor(
                    maxPoolSize,
                    maxPoolSize,
                    5L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(),
                    new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setName(BarcodeHelper.decode(""));
                    return thread;
                }
            }, new ThreadPoolExecutor.DiscardPolicy());
        }
        // Lets even core threads exit after 5 idle seconds. Repeating this on every call has no
        // further effect.
        sharedExecutor.allowCoreThreadTimeOut(true);
        return sharedExecutor;
    }
}
