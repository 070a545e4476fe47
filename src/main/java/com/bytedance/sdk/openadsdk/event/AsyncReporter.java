/*
 * Reports ad events off the caller's thread by queueing each one on a dedicated max-priority
 * HandlerThread and finally running it on a cached thread pool. report wraps the ad model, tag and
 * shared eventParams in a ReportTask and posts it as message 100; the handler callback hands it to
 * processTask. While DeviceUtils.isCoreReady() is true the task is reposted every config.delay ms
 * with its retry count raised, until retryCount * delay exceeds maxDelay and it runs marked
 * non-async. A task that arrives while isCoreReady() is false runs at once, marked async.
 */
package com.bytedance.sdk.openadsdk.event;

import Wd.VRf_2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并发异步上报
 */
public class AsyncReporter {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * reporter.
     */
    private static volatile AsyncReporter instance;
    private final Handler handler;
    private final Executor executor = Executors.newCachedThreadPool();
    private HandlerThread handlerThread;
    /**
     * Read on the handler thread for every reschedule; its fields are public and mutable, so
     * changes apply to the next check.
     */
    private DispatchConfig config = DispatchConfig.createDefault();
    /**
     * Passed as the params of every task that report creates.
     */
    private Map<String, Object> eventParams;

    private AsyncReporter() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(VRf_2.CJD(""), Thread.MAX_PRIORITY);
            handlerThread.start();
        }
        // Only what == 100 carrying a ReportTask is processed; any other message is still consumed
        // by returning true and simply dropped.
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 100) {
                    ReportTask task = null;
                    if (message.obj != null && message.obj instanceof ReportTask) {
                        task = (ReportTask) message.obj;
                    }
                    if (task != null) {
                        processTask(task);
                    }
                }
                return true;
            }
        });
    }

    public static AsyncReporter getInstance() {
        if (instance == null) {
            synchronized (AsyncReporter.class) {
                if (instance == null) {
                    instance = new AsyncReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Callable from any thread; the handler thread does the readiness check and scheduling.
     */
    public void report(com.bytedance.sdk.openadsdk.core.model.AdModel adModel, String type) {
        Message message = handler.obtainMessage();
        message.what = 100;
        message.obj = ReportTask.create(adModel, type, eventParams);
        message.sendToTarget();
    }

    private void processTask(ReportTask task) {
        if (task == null) return;
        if (DeviceUtils.isCoreReady()) {
            scheduleTask(task);
        } else {
            runTask(task.setAsync(true));
        }
    }

    /**
     * With the defaults (500 and 5000) retries 1 to 10 give 500..5000, which is not above 5000, so
     * the task is reposted; retry 11 gives 5500 and it runs, about five seconds after arrival.
     */
    private void scheduleTask(ReportTask task) {
        if (task == null) return;
        task.incrementRetry();
        if (task.getRetryCount() * config.delay > config.maxDelay) {
            runTask(task.setAsync(false));
            return;
        }
        Message message = handler.obtainMessage();
        message.what = 100;
        message.obj = task;
        handler.sendMessageDelayed(message, config.delay);
    }

    private void runTask(ReportTask runnable) {
        if (runnable == null) {
            return;
        }
        // Each task gets a pooled thread, so a slow logger call never blocks the handler thread.
        executor.execute(runnable);
    }

    public static class DispatchConfig {

        public int delay = 500;
        public int maxDelay = 5000;

        public static DispatchConfig createDefault() {
            return new DispatchConfig();
        }
    }

    /**
     * Its counters are atomic because the handler thread updates them and an executor thread reads
     * the async flag in run.
     */
    public static class ReportTask implements Serializable, Runnable {
        public com.bytedance.sdk.openadsdk.core.model.AdModel adModel;
        public String eventTag;
        public Map<String, Object> params;
        public final AtomicInteger retryCount = new AtomicInteger(0);
        public final AtomicBoolean async = new AtomicBoolean(false);
        public ReportTask() {

        }

        public ReportTask(com.bytedance.sdk.openadsdk.core.model.AdModel adModel, String eventTag, Map<String, Object> params) {
            this.adModel = adModel;
            this.eventTag = eventTag;
            this.params = params;
        }

        @Override
        public void run() {
            // Tasks without an ad model or tag are logged and skipped rather than reported.
            if (adModel == null || TextUtils.isEmpty(eventTag)) {
                Logger2.debug(VRf_2.CJD(""));
                return;
            }
            // The event type depends on the async flag, so the log tells immediate runs from
            // delayed ones.
            String eventType = VRf_2.CJD(async.get() ? "" : "");
            // The params passed to the constructor are replaced here by a new map with a single
            // boolean entry saying whether the ad model is non-empty.
            params = new HashMap<>();
            params.put(VRf_2.CJD(""), adModel != null && !adModel.isEmpty());
            AdEventLogger.logMapWithBid(
                    AppContext.getInstance(), adModel,
                    eventTag, eventType, params);
        }

        public ReportTask setAsync(boolean async) {
            this.async.set(async);
            return this;
        }

        public static ReportTask create(com.bytedance.sdk.openadsdk.core.model.AdModel adModel, String eventTag, Map<String, Object> params) {
            return new ReportTask(adModel, eventTag, params);
        }

        public int getRetryCount() {
            return retryCount.get();
        }

        public void incrementRetry() {
            retryCount.incrementAndGet();
        }

    }
}
