/*
 * Shared dispatcher that turns a RequestSupplier's payload into a JSON cache entry and submits it
 * to CacheEngine away from the calling thread. Entries are type 0, so BatchReportSender sends them
 * on its event path; fired dispatches get priority 2 and others priority 3, which
 * BatchReportSender groups on its own. If the engine needs setup, the reporting SDK is set up
 * first. flush does nothing.
 */
package com.bytedance.sdk.openadsdk.monitor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.event.cache.CacheEngine;
import com.bytedance.sdk.component.tracker.core.cache.entry.JsonCacheEntry;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device2.SessionIdUtils;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.report.RequestSupplier;
import com.bytedance.sdk.openadsdk.report.dispatch.ReportDispatcher;
import com.bytedance.sdk.openadsdk.report.payload.JsonPayload;

import org.json.JSONObject;

/**
 * 事件分发
 */
class EventDispatcher implements ReportDispatcher {
    /**
     * Single shared instance; the constructor is private.
     */
    public static final EventDispatcher instance = new EventDispatcher();

    @Override
    public void dispatch(RequestSupplier requestSupplier) {
        // Dispatches without the fire flag default to priority 3.
        dispatch(requestSupplier, false);
    }

    @Override
    public void dispatch(final RequestSupplier requestSupplier, final boolean isFire) {
        runOnWorker(new NamedTask(StringDecoder.decode("")) {

            @Override
            public void run() {
                try {
                    // The payload is built on the worker; a null payload is skipped silently.
                    JsonPayload payload = requestSupplier.getPayload();
                    if (payload == null) {
                        return;
                    }
                    JSONObject json = payload.toJson();
                    // Each entry gets a fresh generated id, which BatchReportSender later passes
                    // on as the event id.
                    JsonCacheEntry entry = new JsonCacheEntry(SessionIdUtils.generateId() , json);
                    entry.setType((byte) 0);
                    entry.setPriority(isFire ? (byte) 2 : 3);
                    entry.setUploadMode((byte) 1);
                    // Setup runs before the first submit, so the entry never reaches an engine
                    // that is not set up.
                    if (CacheEngine.needsInit()) {
                        EventReporter.initSdk(AppContext.getContext(), MultiProcessUtils.isMultiProcess());
                    }
                    CacheEngine.submit(entry);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    private void runOnWorker(NamedTask namedTask) {
        if (namedTask == null) {
            return;
        }
        // Off a background thread, the task is posted with delay 5; on one, it runs inline and
        // blocks the caller.
        if (!ThreadHelper.isBackgroundThread()) {
            ThreadHelper.submitTaskDelayed(namedTask, 5);
        } else {
            // 已在后台线程时直接执行
            namedTask.run();
        }
    }

    @Override
    public void flush() {
    }

    private EventDispatcher(){

    }
}
