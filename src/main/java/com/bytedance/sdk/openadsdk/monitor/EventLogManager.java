/*
 * Starts ComponentLogger once, with a batch sender, three retry policies, a report config and
 * DbProvider, then passes it ad events, single log lines and batches of lines. Each entry point
 * checks ComponentLogger.needsInit and calls initSdk first, so the logger starts on first use. The
 * initialized flag makes sure the setup inside initSdk runs at most once per process.
 */
package com.bytedance.sdk.openadsdk.monitor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.log.core.CacheSettings;
import com.bytedance.sdk.component.log.core.ComponentLogger;
import com.bytedance.sdk.component.tracker.core.cache.entry.JsonCacheEntry;
import com.bytedance.sdk.component.tracker.core.cache.policy.RetryPolicy;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.DeviceIdProvider;
import com.bytedance.sdk.openadsdk.event.AdEvent;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.report.config.EventConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EventLogManager {

    /**
     * compareAndSet(false, true) lets only the first caller build the logger; nothing here resets
     * it, and that includes shutdown, so after shutdown initSdk does nothing.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static AtomicInteger pendingCount = new AtomicInteger(0);

    public static void initSdk(Context context, boolean needInit) {
        if (initialized.compareAndSet(false, true)) {
            ComponentLogger.init(
                    new CacheSettings.Builder()
                            .setSender(new BatchReportSender())
                            .setDefaultPolicy(RetryPolicy.defaultPolicy())
                            .setExtendedPolicy(RetryPolicy.extendedPolicy())
                            .setNoExpiryPolicy(RetryPolicy.noExpiryPolicy())
                            .setNeedInit(needInit)
                            .setConfig(new ReportConfig())
                            .setDbProvider(DbProvider.instance)
                            .build(), context
            );
            // Flushes at once so entries already held by the logger are sent after startup.
            flush();
        }
    }

    public static void shutdown() {
        try {
            // Stop and release sit in separate try blocks, so a failure in stop does not skip
            // release.
            ComponentLogger.stop();
        } catch (Throwable tx) {
            tx.printStackTrace();
        }

        try {
            ComponentLogger.release();
        } catch (Throwable tx) {
            tx.printStackTrace();
        }
    }

    public static void reportEvent(AdEvent adEvent) {
        JsonCacheEntry reportEvent = new JsonCacheEntry(adEvent.getRequestId(), adEvent);
        // Whitelisted events get policy 1 and all others policy 2; flags are always 0.
        reportEvent.setPolicy(adEvent.isWhitelisted() ? (byte) 1 : (byte) 2);
        reportEvent.setFlags((byte) 0);
        // start the logger lazily before handing it anything
        if (ComponentLogger.needsInit()) {
            initSdk(AppContext.getContext(), MultiProcessUtils.isEnabled());
        }

        ComponentLogger.log(reportEvent);
    }

    public static void flush() {
        ComponentLogger.flush();
    }

    public static EventConfig getConfig() {
        return EventDispatcher.instance;
    }

    public static void saveLogs(final List<String> logs) {
        // A null list is ignored; an empty list is still passed to logBatch.
        if (logs == null) {
            return;
        }

        // Starting the logger and logBatch both happen inside the task's run, not in the caller.
        // The task holds the same list reference, so changes to the list made before it runs are
        // seen.
        AdEventLogger.runOnMainThread(new NamedTask(StringDecoder.decode("")) {
            @Override
            public void run() {
                if (ComponentLogger.needsInit()) {
                    initSdk(AppContext.getContext(), MultiProcessUtils.isEnabled());
                }
                // The device id is looked up each time the task runs.
                ComponentLogger.logBatch(DeviceIdProvider.getDeviceId(AppContext.getContext()), logs, true);
            }
        });
    }

    public static void reportLog(String line) {
        if (ComponentLogger.needsInit()) {
            initSdk(AppContext.getContext(), MultiProcessUtils.isEnabled());
        }
        // Unlike saveLogs, this logs on the caller's thread right after the init check.
        ComponentLogger.logString(line);
    }
}
