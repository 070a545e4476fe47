/*
 * Implements the cache engine's request executor, uploading a batch of cached requests and passing
 * results back to the callback. The first request's stats type picks the path: type 0 requests are
 * grouped by a JSON key, with priority 3 requests in their own group, and each group is sent as ad
 * events through reportEvents. Type 1 requests are packed into one JSON body by reportBatch. Both
 * paths run on a delayed background task, lazily take the shared EventUploader into the sender
 * field, and update StatsReporter counters.
 */
package com.bytedance.sdk.openadsdk.monitor;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.event.cache.request.CacheRequest;
import com.bytedance.sdk.component.scheduling.BatchCallback;
import com.bytedance.sdk.component.scheduling.RequestExecutor;
import com.bytedance.sdk.component.event.cache.scheduling.result.RequestResult;
import com.bytedance.sdk.component.event.cache.scheduling.result.UploadResult;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.EventUploader;
import com.bytedance.sdk.openadsdk.core.settings.ReportSettings;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;
import com.bytedance.sdk.openadsdk.event.AdEvent;
import com.bytedance.sdk.openadsdk.event.EventResponse;
import com.bytedance.sdk.openadsdk.event.FormattedAdEvent;
import com.bytedance.sdk.openadsdk.report.dispatch.StatsBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量上报事件与统计数据
 */
public class BatchReportSender implements RequestExecutor {
    /**
     * Uploader shared by both report paths; if unset, it is filled from AppContext on first use.
     */
    public EventUploader<AdEvent> sender;

    @Override
    public void upload(List<CacheRequest> requests, @Nullable final BatchCallback callback) {
        // A null or empty batch returns at once and the callback is never called.
        if (requests == null || requests.size() <= 0) {
            return;
        }
        // Only the first request decides the path for the whole batch; if it is null, the batch is
        // dropped without a callback.
        CacheRequest example = requests.get(0);
        if (example == null) {
            return;
        }

        byte preStatsType = example.getStatsType();
        final List<RequestResult> results = new ArrayList<>();
        // Type 0 is the event path; a type other than 0 or 1 does nothing and never calls the
        // callback.
        if (preStatsType == 0) {
            if (requests.size() > 0) {
                // Upload runs on a ThreadHelper task delayed by 10, so the callback fires on that
                // thread, not the caller's.
                ThreadHelper.submitTaskDelayed(new NamedTask(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        try {
                            // Example: keys a, a and b plus one priority 3 request give three
                            // groups: a with two requests, b with one, and the priority 3 group.
                            Map<String, List<CacheRequest>> grouped = groupByKey(requests);

                            for (Map.Entry<String, List<CacheRequest>> outerEntry : grouped.entrySet()) {
                                // Error counter is bumped once per group, before that group is
                                // sent.
                                StatsReporter.recordErrors(StatsReporter.splashPreStats);
                                List<CacheRequest> innerList = outerEntry.getValue();
                                List<AdEvent> events = new ArrayList<>();
                                for (CacheRequest re : innerList) {
                                    JSONObject reqData = re.getJson();
                                    // A group whose key equals the decoded name is wrapped as
                                    // FormattedAdEvent; every other group uses plain AdEvent.
                                    events.add(
                                            StringDecoder.decode("").equals(outerEntry.getKey()) ?
                                                    new FormattedAdEvent(re.getId(), reqData) :
                                                    new AdEvent(re.getId(), reqData));
                                }
                                EventResponse response;
                                if (StringDecoder.decode("").equals(outerEntry.getKey())) {
                                    // The formatted flag must match the wrapper chosen above.
                                    response = reportEvents(events, true);
                                } else {
                                    response = reportEvents(events, false);
                                }
                                //返回 4xx 时标记为需要重试
                                if (callback != null && response != null) {
                                    // Retry is the server's flag or the 4xx check; e.g. a 404 for
                                    // named events gives true even when needRetry is false.
                                    boolean shouldRetry = response.needRetry;
                                    if (shouldRetry(events, response)) {
                                        shouldRetry = true;
                                    }
                                    // One result per group, tied to that group's own requests, so
                                    // each group's outcome is marked separately.
                                    UploadResult consumer = new UploadResult(response.success, response.code, response.message, shouldRetry, "");
                                    results.add(new RequestResult(consumer, innerList));
                                    // Code 200 counts as success; other codes count as failure
                                    // only when marked for retry.
                                    if (response.code == 200) {
                                        StatsReporter.recordCount(StatsReporter.splashPreStats, true);
                                    } else if (shouldRetry) {
                                        StatsReporter.recordCount(StatsReporter.splashPreStats, false);
                                    }
                                }
                            }
                            // Results for all groups go out in one call; a group with a null
                            // response adds no result.
                            callback.onComplete(results);
                        } catch (Throwable t) {
                            // Any exception ends the remaining groups before the callback and is
                            // only logged.
                            Logger2.e(StringDecoder.decode(""), t.getMessage());
                        }
                    }
                }, 10);
            }
        } else if (preStatsType == 1) {
            // Type 1 sends every request in one payload, with no grouping.
            final List<StatsBatch.Entry> payloadList = new ArrayList<>();
            for (CacheRequest re : requests) {
                JSONObject reqData = re.getJson();
                payloadList.add(new StatsBatch.Entry(re.getId(), reqData));
            }
            // Recorded once per batch, on the caller's thread, before scheduling.
            StatsReporter.recordErrors(StatsReporter.interstitialPreStats);
            if (payloadList.size() > 0) {
                ThreadHelper.submitTaskDelayed(new NamedTask(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        // The whole batch gets one result, built on a task delayed by 5.
                        EventResponse response = reportBatch(payloadList);
                        if (callback != null && response != null) {
                            UploadResult consumer = new UploadResult(response.success, response.code, response.message, response.needRetry, "");
                            results.add(new RequestResult(consumer, requests));
                            callback.onComplete(results);
                            // Counters are updated after the callback, with the same rule as the
                            // event path.
                            if (response.code == 200) {
                                StatsReporter.recordCount(StatsReporter.interstitialPreStats, true);
                            } else if (response.needRetry) {
                                StatsReporter.recordCount(StatsReporter.interstitialPreStats, false);
                            }
                        }
                    }
                }, 5);
            }
        }
    }

    /**
     * 判断请求到的事件是否重试
     */
    private boolean shouldRetry(List<AdEvent> events, EventResponse response) {
        if (isEventDataEmpty(events)) {
            return false;
        }
        // Example: 429 gives true; 200 and 500 give false.
        int httpCode = response.code;
        return httpCode >= 400 && httpCode < 500;
    }

    /**
     * 判断广告事件数据是否为空
     */
    private boolean isEventDataEmpty(List<AdEvent> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        // Only the first event is checked; a null object or an empty named field counts as empty,
        // so no 4xx retry is forced.
        JSONObject event = list.get(0).getJsonObject();
        if (event != null) {
            String evName = event.optString(StringDecoder.decode(""));
            return TextUtils.isEmpty(evName);
        }
        return true;
    }

    /**
     * Returns null when no uploader is found; the caller then records no result for that group.
     */
    public EventResponse reportEvents(List<AdEvent> events, boolean isFormatted) {
        if (sender == null) {
            sender = AppContext.getEventUploader();
        }
        if (sender == null) {
            return null;
        }
        return sender.upload(events, isFormatted);
    }

    /**
     * 批量上报统计数据
     */
    public EventResponse reportBatch(List<StatsBatch.Entry> payloadList) {
        if (sender == null) {
            sender = AppContext.getEventUploader();
        }
        // Null when there is nothing to send or ReportSettings has reporting turned off.
        if (payloadList == null || payloadList.size() == 0) {
            return null;
        }
        if (!ReportSettings.isEnabled()) {
            return null;
        }
        // The body holds the entry array, a timestamp in seconds and a hash of that timestamp
        // joined with a decoded suffix.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (StatsBatch.Entry payload : payloadList) {
                array.put(payload.data);
            }
            jsonObject.put(StringDecoder.decode(""), array);
            // Milliseconds are divided down to seconds, e.g. 1700000000123 becomes 1700000000.
            long timestamp = System.currentTimeMillis() / 1000L;
            jsonObject.put(StringDecoder.decode(""), timestamp);
            jsonObject.put(StringDecoder.decode(""), HashUtils.hash(String.valueOf(timestamp).concat(StringDecoder.decode(""))));
        } catch (Exception ignored) {
        }
        // If a put fails, the partly filled object is still sent.
        return sender.uploadStats(jsonObject);
    }

    /**
     * 对数据按 JSON 中的 key 分组，key 值相同则为一组；
     * 优先级为 3 的请求单独成组
     *
     * @return 分组好的数据
     */
    private HashMap<String, List<CacheRequest>> groupByKey(List<CacheRequest> requests) {
        // A HashMap, so the order in which groups are sent is unspecified.
        HashMap<String, List<CacheRequest>> eventList = new HashMap<>();
        List<CacheRequest> analyticsEventList = new ArrayList<>();
        for (int i = 0; i < requests.size(); i++) {
            CacheRequest re = requests.get(i);
            JSONObject reqData = re.getJson();
            // Requests without JSON join no group and get no result.
            if (reqData == null) {
                continue;
            }
            // Priority 3 is what EventDispatcher gives to events that are not fired, so those go
            // in one separate group.
            if (re.getPriority() == 3) {
                analyticsEventList.add(re);
                continue;
            }
            // optString gives an empty string for a missing key, so all such requests share one
            // group.
            String key = reqData.optString(StringDecoder.decode(""));
            List<CacheRequest> sameKeyList = eventList.get(key);
            if (sameKeyList == null) {
                sameKeyList = new ArrayList<>();
                eventList.put(key, sameKeyList);
            }
            sameKeyList.add(re);
        }
        if (!analyticsEventList.isEmpty()) {
            // Put after the loop, so this group replaces any JSON-keyed group with the same name.
            eventList.put(StringDecoder.decode(""), analyticsEventList);
        }
        return eventList;
    }

}
