/*
 * Builds analytics events about ad models and sends them through AdEvent.Builder. Most public
 * methods pack their arguments into a JSONObject, often nesting a second object serialized to a
 * string. They then pass it to sendAdLog, logEvent, logSimpleEvent or logEventWithListener, and
 * sendAdLog and logSimpleEvent add the model's extra data and extra info before building the event
 * on a task. runOnMainThread decides where each task runs: posted and then queued when called from
 * the main thread, queued from other threads, and run inline on the named worker thread. Some
 * methods also touch other state: AdStateHelper.markTriggered, UrlLogReporter.saveLogs for
 * expanded click or track URLs, MultiProcessPrefs for a saved ad, and EventStore.record.
 */
package com.bytedance.sdk.openadsdk.event;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bytedance.JProtect;
import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.cache2.CacheConfig;
import com.bytedance.sdk.component.cache2.HostFailureMonitor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadPool;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.component.reward.RewardKeys;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.AdStateHelper;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.DeviceIdProvider;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.ClickEventInfo;
import com.bytedance.sdk.openadsdk.core.e2.SecurityFacade;
import com.bytedance.sdk.openadsdk.core.settings.SettingsKeys;
import com.bytedance.sdk.openadsdk.core.startup.SdkStarter;
import com.bytedance.sdk.openadsdk.core.stats.LocalEventReporter;
import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;
import com.bytedance.sdk.openadsdk.device2.DeviceInfo;
import com.bytedance.sdk.openadsdk.device2.DeviceKeys;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.bytedance.sdk.openadsdk.device2.MultiProcessPrefs;
import com.bytedance.sdk.openadsdk.device2.PlayableInfo;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;
import com.bytedance.sdk.openadsdk.event.monitor.UrlLogReporter;
import com.bytedance.sdk.openadsdk.c.timestamp.ReportCallback;
import com.bytedance.sdk.openadsdk.event2.UrlMacroReplacer;
import com.bytedance.sdk.openadsdk.offline.GeckoLoaderManager;
import com.bytedance.sdk.openadsdk.report.EventReporter;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so every call is independent and shares no state kept
 * by this class.
 */
public class AdEventLogger {

    /**
     * Class.forName loads and initializes this class ahead of the first logging call; if the
     * lookup fails the exception is swallowed and nothing else happens.
     */
    public static void preload() {
        try {
            Class.forName(AdEventLogger.class.getName());
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Builds the event inside a task: the extra object gets the model's extra data and extra info,
     * and putOpt leaves out any of them that is null. The tag, label, id, ad type and slot info
     * then go into the builder, and the context is not read.
     */
    @Keep
    @JProtect
    private static void logSimpleEvent(final long eventTimestamp, final Context context, final AdModel model, final String eventTag, final String eventName) {
        if (model == null) {
            return;
        }
        // The task name only labels the work for the executor; it has no effect on the event
        // content.
        AdEventLogger.runOnMainThread(new NamedTask(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                JSONObject event = new JSONObject();
                try {
                    event.putOpt(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), model.getExtraData());
                    event.putOpt(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), model.getExtraInfo());
                } catch (JSONException e) {
                }
                // The timestamp was captured by the caller before the task was queued, so a delay
                // in scheduling does not shift the recorded time.
                new AdEvent.Builder(eventTimestamp)
                        .tag(eventTag)
                        .label(eventName)
                        .value(model.getId())
                        .adType(model.getAdType())
                        .extra(event)
                        .slotInfo(model.getSlotInfo())
                        .send(null);
            }
        });
    }

    /**
     * Public entry that forwards unchanged to the private sendAdLog, so the anonymous tasks in
     * this class and in EventLogHelper can reach the common sender. The event object may be null.
     */
    public static void logEvent(final long eventTimestamp, final Context context, final AdModel model, final String eventTag, final String eventName, final JSONObject event) {
        sendAdLog(eventTimestamp, context, model, eventTag, eventName, event);
    }

    /**
     * Unlike sendAdLog, this builds and sends on the caller's thread with no task, puts the
     * model's extra data on the builder instead of into the JSON, and hands reportCallback to
     * send. A null model sends nothing.
     */
    public static void logEventWithListener(long eventTimestamp, final AdModel model, final String eventTag, final String eventName, final JSONObject event, final VideoProgressTracker videoProgressTracker, final ReportCallback reportCallback) {
        if (model == null) {
            return;
        }
        new AdEvent.Builder(eventTimestamp)
                .value(model.getId())
                .slotInfo(model.getSlotInfo())
                .extraData(model.getExtraData())
                .adType(model.getAdType())
                .tag(eventTag)
                .label(eventName)
                .extra(event)
                .send(reportCallback);
    }

    /**
     * Forwards to logEventByTag with a fixed tag, so the event body is the same one that method
     * builds.
     */
    public static void logDefaultEvent(final Context context, final AdModel model) {
        if (model == null) {
            return;
        }
        logEventByTag(context, model, EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")));
    }

    /**
     * Nests an object holding a fixed string and the number 0 under one key, then sends through
     * logJsonPayload. If building fails, the outer object may be empty but is still sent.
     */
    public static void logEventByTag(final Context context, final AdModel model, final String eventTag) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            JSONObject eventData = new JSONObject();
            eventData.putOpt(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")));
            eventData.putOpt(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), 0);
            event.putOpt(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), eventData);
        } catch (Exception e) {

        }
        logJsonPayload(context, model, eventTag, EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), event);
    }

    /**
     * Has no null check of its own; sendAdLog returns early for a null model, so the JSON built
     * here is simply discarded in that case.
     */
    public static void logTimedEvent(final Context context, final AdModel model, final String eventName, final int count, final long delay) {
        JSONObject event = new JSONObject();
        try {
            JSONObject eventData = new JSONObject();
            // count and delay go into a nested object, which is then placed whole (not as a
            // string) under the outer key.
            eventData.put(SettingsKeys.decodeString(BarcodeHelper.decodeString("")), count);
            eventData.put(SettingsKeys.decodeString(BarcodeHelper.decodeString("")), delay);
            event.put(SettingsKeys.decodeString(BarcodeHelper.decodeString("")), eventData);
        } catch (Throwable e) {
            Logger2.debug(e.toString());
        }

        // The timestamp is read here at call time, not when the queued task runs.
        sendAdLog(System.currentTimeMillis(), context, model, eventName, SettingsKeys.decodeString(BarcodeHelper.decodeString("")), event);
    }

    /**
     * Like logEventByTag, but the nested object also carries the model's style, and a capped delay
     * is added at the top level.
     */
    public static void logDelayEvent(final Context context, final AdModel model, String eventTag, long delay) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            JSONObject eventData = new JSONObject();
            eventData.putOpt(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")));
            eventData.putOpt(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), 0);
            eventData.putOpt(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), model.getStyle());
            event.putOpt(SdkStarter.decryptString(BarcodeHelper.decodeString("")), eventData);
            // Caps the delay at 600000 ms: a delay of 900000 is sent as 600000, while 120000
            // passes through unchanged. There is no lower bound, so a negative delay is sent as
            // is.
            event.put(SdkStarter.decryptString(BarcodeHelper.decodeString("")), Math.min(delay, 600000L));
        } catch (Exception e) {
        }
        logJsonPayload(context, model, eventTag, SdkStarter.decryptString(BarcodeHelper.decodeString("")), event);
    }

    /**
     * The model null check happens inside the task, so a task is always scheduled even for a null
     * model. The timestamp comes from when the task runs, not from when this method was called.
     */
    public static void logBoolEvent(final Context context, final AdModel model, final String eventTag, final long duration, final boolean enabled) {
        AdEventLogger.runOnMainThread(new NamedTask(PlayableInfo.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                if (model == null) {
                    return;
                }
                JSONObject eventData = new JSONObject();
                JSONObject event = new JSONObject();
                try {
                    // Encodes the flag as 1 for enabled and 2 for disabled rather than 0 or 1, so
                    // readers of this field must expect those two values.
                    eventData.put(EventDispatcher.decodeString(BarcodeHelper.decodeString("")), enabled ? 1 : 2);
                    // The nested object is stored as its string form, while duration sits beside
                    // it as a plain number.
                    event.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), eventData.toString());
                    event.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), duration);
                } catch (Throwable e) {
                    Logger2.debug(e.toString());
                }
                // logEvent goes through runOnMainThread again, so a second task is scheduled or
                // run inline, depending on the thread this first task is on.
                logEvent(System.currentTimeMillis(), context, model, eventTag, HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), event);
            }
        });
    }

    /**
     * The timestamp and the duration are read on the caller's thread before the task is queued, so
     * playableInfo must be non-null here even though the context is only checked later, inside the
     * task.
     */
    @Keep
    @JProtect
    public static void logPlayableEvent(final Context context, final AdModel model, final String eventTag, final PlayableInfo playableInfo) {
        if (model == null) {
            return;
        }
        final long eventTimestamp = System.currentTimeMillis();
        final long duration = playableInfo.getDuration();
        AdEventLogger.runOnMainThread(new NamedTask(SdkStarter.decryptString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                // A null context drops the event inside the task; the caller gets no signal either
                // way.
                if (context == null) {
                    return;
                }

                // When reporting is turned off in settings, nothing is built or sent for this
                // event.
                if (!AppContext.getSettings().isReportEnabled()) {
                    return;
                }

                JSONObject event = new JSONObject();
                try {
                    // The duration captured earlier goes in as a top-level number; a failure here
                    // is only printed and the label selection below still runs.
                    event.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), duration);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
                // Each known tag maps to its own label; any other tag gets an empty label
                String label;
                if (eventTag.equals(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")))) {
                    label = EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""));
                } else if (eventTag.equals(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")))) {
                    label = EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""));
                } else if (eventTag.equals(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")))) {
                    label = EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""));
                } else if (eventTag.equals(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")))) {
                    label = EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""));
                } else if (eventTag.equals(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")))) {
                    label = EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""));
                } else {
                    label = "";
                }
                // The tag passes through unchanged, and only the label depends on which known tag
                // matched.
                logEvent(eventTimestamp, context, model, eventTag, label, event);
            }
        });
    }

    /**
     * Same path as logPlainEvent: an event with just the model's extra data and info, stamped with
     * the current time.
     */
    public static void logStringEvent(final Context context, final AdModel model, final String eventTag, final String eventName) {
        if (model == null) {
            return;
        }
        logSimpleEvent(System.currentTimeMillis(), context, model, eventTag, eventName);
    }

    /**
     * The reward amount and type sit at the top level, while the extra map and any video progress
     * go into a nested object that is stored as a string.
     */
    public static void logRewardEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final long rewardAmount, final int rewardType, final Map<String, Object> extra, final VideoProgressTracker videoProgressTracker) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            event.put(RewardKeys.decodeString(BarcodeHelper.decodeString("")), rewardAmount);
            event.put(RewardKeys.decodeString(BarcodeHelper.decodeString("")), rewardType);
            if (extra != null) {
                // Keys are cast to String; a non-String key throws, the Throwable catch stops
                // filling, and the event is still sent with whatever was already added.
                Iterator extraIterator = extra.entrySet().iterator();

                while (extraIterator.hasNext()) {
                    Entry entry = (Entry) extraIterator.next();
                    eventData.put((String) entry.getKey(), entry.getValue());
                }
            }

            // Video progress is added only for two specific event names and only when a tracker is
            // given, so other reward events never carry progress fields.
            if ((RewardKeys.decodeString(BarcodeHelper.decodeString("")).equals(eventName) || SdkStarter.decryptString(BarcodeHelper.decodeString("")).equals(eventName)) && videoProgressTracker != null) {
                // The tracker writes into the same nested object after the map entries, so its
                // fields replace any map entries that use the same keys.
                videoProgressTracker.fillJson(eventData);
            }

            // If anything above throws, this line is skipped and the event goes out without the
            // nested string but with the amount and type already put.
            event.put(SdkStarter.decryptString(BarcodeHelper.decodeString("")), eventData.toString());
        } catch (Throwable ignored) {

        }

        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
    }

    /**
     * Sends only when model, context and extra are all non-null; otherwise it returns quietly.
     * extraValue goes in as a number and extra as its string form.
     */
    public static void logExtraEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final long extraValue, final JSONObject extra) {
        // The state variable moves from 92 to 95 once and then reaches a return on every branch,
        // so the loop body never repeats.
        int state = 92;
        while (true) {
            switch (state) {
                case 92:
                    state = 95;
                    continue;
                case 95:
                    if (model != null) {
                        if (context != null && extra != null) {
                            JSONObject event = new JSONObject();
                            try {
                                event.put(SdkStarter.decryptString(BarcodeHelper.decodeString("")), extraValue);
                                event.put(SdkStarter.decryptString(BarcodeHelper.decodeString("")), extra.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The timestamp is taken here, on the caller's thread, before
                            // sendAdLog queues the send.
                            sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
                            return;
                        }

                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Map entries are copied into the local named event, and that object's string form is then
     * stored under one key of eventData, which is what gets sent.
     */
    public static void logMapEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final Map<String, Object> data) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        JSONObject eventData = new JSONObject();

        try {
            if (data != null) {
                Iterator dataIterator = data.entrySet().iterator();

                while (dataIterator.hasNext()) {
                    Entry entry = (Entry) dataIterator.next();
                    // A later key in the map overwrites nothing here because each key appears once
                    // in a Map, but a non-String key aborts the copy and leaves the outer key
                    // absent.
                    event.put((String) entry.getKey(), entry.getValue());
                }
            }

            eventData.put(AdSlot.decodeString(BarcodeHelper.decodeString("")), event.toString());
        } catch (Throwable e) {
            Logger2.debug(e.toString());
        }
        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, eventData);
    }

    /**
     * With eventData, its string form is wrapped under one key and sent; without it, a plain event
     * carrying only the model's extras is sent instead.
     */
    public static void logJsonEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final JSONObject eventData) {
        if (model == null) {
            return;
        }
        JSONObject event;
        if (eventData != null) {
            event = new JSONObject();
            try {
                event.put(SettingsKeys.decodeString(BarcodeHelper.decodeString("")), eventData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
        } else {
            logSimpleEvent(System.currentTimeMillis(), context, model, eventTag, eventName);
        }

        // This check runs after either branch has only queued the send, so the model is marked as
        // triggered before the event has actually gone out.
        if (SettingsKeys.decodeString(BarcodeHelper.decodeString("")).equals(eventName)) {
            AdStateHelper.markTriggered(model);
        }
    }

    /**
     * Sends only when model, context and eventData are all non-null. eventData goes in as a string
     * and duration as a number beside it.
     */
    public static void logJsonEventWithDuration(final Context context, final AdModel model, final String eventTag, final String eventName, final JSONObject eventData, final long duration) {
        if (model == null) {
            return;
        }

        if (context == null || eventData == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), eventData.toString());
            event.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), duration);
        } catch (Throwable ignored) {

        }

        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
    }

    /**
     * Captures the timestamp on the caller's thread, then builds on a task. The price fields,
     * style and sub-style, age, and extras go into the event, which is sent and recorded; a track
     * URL is then handled, and SecurityFacade is flushed.
     */
    @Keep
    @JProtect
    public static void logPriceEvent(final Context context, final AdModel model, final String eventTag, final Map<String, Object> data, final Double price2) {
        if (model == null) {
            return;
        }
        final long eventTimestamp = System.currentTimeMillis();
        AdEventLogger.runOnMainThread(new NamedTask(SdkStarter.decryptString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                JSONObject event = null;
                try {
                    // Runs before any JSON is built. If it throws a JSONException, event stays
                    // null and the builder below receives a null extra.
                    AdStateHelper.prepare(model);
                    event = new JSONObject();
                    // Map entries go first, and style and sub-style are put after them, so those
                    // two keys win over map entries with the same names.
                    JSONObject log_extra = new JSONObject();
                    if (data != null) {
                        Iterator dataIterator = data.entrySet().iterator();
                        while (dataIterator.hasNext()) {
                            Entry entry = (Entry) dataIterator.next();
                            log_extra.put((String) entry.getKey(), entry.getValue());
                        }
                    }

                    log_extra.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), model.getStyle());
                    log_extra.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), model.getSubStyle());
                    event.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), log_extra.toString());
                    event.putOpt(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), model.getExtraData());

                    // Elapsed seconds since creation, treating createTime as seconds. Integer
                    // division drops the milliseconds first: at 5500 ms with createTime 3 the
                    // result is 2.0, and with createTime 7 it is -2, which the next line clamps to
                    // 0.
                    float diff = Double.valueOf(System.currentTimeMillis() / 1000L - model.getCreateTime()).floatValue();
                    event.putOpt(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), diff > 0.0F ? diff : 0.0F);
                    event.putOpt(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), model.getExtraInfo());
                    String price = model.getPrice();
                    // The price field is added only when the model's price string is non-empty;
                    // otherwise the key is absent rather than zero.
                    if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(price)) {
                        try {
                            // Scales the price by 100000 and rounds: "0.0123" becomes 1230. A
                            // string that does not parse falls to the catch, which puts 0 instead.
                            int adPrice = Math.round(Float.parseFloat(price) * 100000.0F);
                            event.put(DeviceKeys.decodeString(BarcodeHelper.decodeString("")), adPrice);
                        } catch (Throwable t) {
                            event.put(DeviceKeys.decodeString(BarcodeHelper.decodeString("")), 0);
                            t.printStackTrace();
                        }
                    }

                    // A second price is written only when the extra map holds a type whose integer
                    // value is 2.
                    if (model.getExtraMap() != null) {
                        try {
                            Object adType = model.getExtraMap().get(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")));
                            // A type value that is not an integer throws, and the catch below
                            // skips the second price silently.
                            if (adType != null && Integer.parseInt(adType.toString()) == 2) {
                                // An explicit price2 takes precedence over the stored one. Both
                                // are scaled by 100000 with Math.round on a double, so 1.5 becomes
                                // 150000 as a long.
                                if (price2 != null) {
                                    event.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), Math.round(price2 * 100000.0));
                                } else {
                                    Object originalPrice = model.getExtraMap().get(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")));
                                    if (originalPrice != null) {
                                        event.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), Math.round(Double.parseDouble(originalPrice.toString()) * 100000.0));
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // Records the model and tag in EventStore only if every JSON step above
                    // succeeded, because a JSONException jumps past this line.
                    EventStore.record(model, eventTag);
                } catch (JSONException e) {
                }

                // Sent even when the building above failed partway, carrying whatever fields were
                // added before the failure.
                new AdEvent.Builder(eventTimestamp)
                        .tag(eventTag)
                        .label(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")))
                        .value(model.getId())
                        .adType(model.getAdType())
                        .extra(event)
                        .slotInfo(model.getSlotInfo())
                        .send(null);
                // Preview models skip track handling entirely. Deferred models hand their track
                // URL to EventDispatcher, and all others go through logBidEvent, which saves the
                // expanded URL only when a device id exists.
                if (!model.isPreview()) {
                    if (model.isDeferredTrack()) {
                        EventDispatcher.dispatch(model.getTrackUrl(), new EventDispatcher.Params(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), model));
                    } else {
                        AdEventLogger.logBidEvent(model);
                    }
                }

                // Flushes after every price event, whether or not a track URL was handled.
                SecurityFacade.flush();
            }
        });
    }

    /**
     * Goes straight to LocalEventReporter and does not use AdEvent.Builder or runOnMainThread, so
     * it runs on the caller's thread.
     */
    public static void logLocalEvent(Context context, String eventTag, long duration) {
        LocalEventReporter.sendEvent(context, eventTag, duration);
    }

    /**
     * Captures the timestamp at call time, then builds the event on a task. The task adds the
     * click details, extras and age, sends the event, and for specific event names saves expanded
     * click URLs and marks the model triggered.
     */
    @Keep
    @JProtect
    public static void logRenderEvent(final Context context, final String eventName, final AdModel model, final ClickEventInfo clickEventInfo, final String eventTag, final boolean hasVideo, final Map<String, Object> data, final int buttonType) {
        final long eventTimestamp = System.currentTimeMillis();
        AdEventLogger.runOnMainThread(new NamedTask(PlayableInfo.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                if (model == null) {
                    return;
                }
                if (context == null) {
                    AppContext.getContext();
                }

                JSONObject event = new JSONObject();
                try {
                    // Click details are included only when clickEventInfo is given; without it the
                    // event carries just the extras and the age.
                    if (clickEventInfo != null) {
                        JSONObject clickEvent = clickEventInfo.toJson();
                        clickEvent.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), hasVideo);
                        // buttonType is recorded only when it is 1 or 2; any other value, such as
                        // 0, leaves the key out.
                        if (buttonType >= 1 && buttonType <= 2) {
                            clickEvent.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), buttonType);
                        }

                        // Map entries are applied after hasVideo and buttonType, so a map key with
                        // the same name replaces them, and the style put afterwards replaces a map
                        // entry of its own name.
                        if (data != null) {
                            Iterator clickIterator = data.entrySet().iterator();

                            while (clickIterator.hasNext()) {
                                Entry entry = (Entry) clickIterator.next();
                                clickEvent.put((String) entry.getKey(), entry.getValue());
                            }
                        }

                        clickEvent.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), model.getStyle());
                        // The click object is stored as a string, not as nested JSON.
                        event.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), clickEvent.toString());
                    }

                    event.putOpt(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), model.getExtraData());
                    // Same elapsed-seconds calculation as the price event, clamped at 0 when
                    // createTime is in the future.
                    float diff = Double.valueOf(System.currentTimeMillis() / 1000L - model.getCreateTime()).floatValue();
                    event.putOpt(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), diff > 0.0F ? diff : 0.0F);
                    event.putOpt(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), model.getExtraInfo());
                } catch (JSONException ignored) {
                }

                new AdEvent.Builder(eventTimestamp)
                        .tag(eventTag)
                        .label(eventName)
                        .value(model.getId())
                        .adType(model.getAdType())
                        .extra(event)
                        .slotInfo(model.getSlotInfo())
                        .send(null);
                // After the send, the click URL is expanded and saved only when a device id exists
                // and the event name matches one fixed value.
                if (!TextUtils.isEmpty(DeviceIdProvider.getDeviceId(AppContext.getContext())) && PlayableInfo.decodeString(BarcodeHelper.decodeString("")).equals(eventName)) {
                    String clickUrl = model.getClickUrl();
                    String expandedUrls = UrlMacroReplacer.expandUrls(clickUrl, true);
                    UrlLogReporter.saveLogs(expandedUrls);
                }

                // Marking the model triggered depends only on the event name, not on the device id
                // check above.
                if (PlayableInfo.decodeString(BarcodeHelper.decodeString("")).equals(eventName)) {
                    AdStateHelper.markTriggered(model);
                }
            }
        });
    }

    /**
     * Has no null check, so model must be non-null. It expands the track URL, not the click URL,
     * and saves it only when a device id is present.
     */
    public static void logBidEvent(AdModel model) {
        if (!TextUtils.isEmpty(DeviceIdProvider.getDeviceId(AppContext.getContext()))) {
            String clickUrl = model.getTrackUrl();
            String expandedUrls = UrlMacroReplacer.expandUrls(clickUrl, true);
            UrlLogReporter.saveLogs(expandedUrls);
        }
    }

    /**
     * A null slot logs with an empty code id; a slot that carries a bid adm logs nothing at all;
     * any other slot logs its code id.
     */
    public static void logSlotEvent(final AdSlot adSlot) {
        String codeId = "";
        if (adSlot == null) {
            codeId = "";
        } else {
            if (!TextUtils.isEmpty(adSlot.getBidAdm())) {
                return;
            }

            codeId = adSlot.getCodeId();
        }

        logCachedEvent(codeId);
    }

    /**
     * codeId is used as the event tag, and the nested object holding the current time is stored as
     * a string.
     */
    public static void logCodeEvent(final AdModel model, final String codeId) {
        if (model == null) {
            return;
        }

        JSONObject event = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), System.currentTimeMillis());
            event.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), eventData.toString());
        } catch (Exception ex) {
        }
        sendAdLog(System.currentTimeMillis(), AppContext.getContext(), model, codeId, EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), event);
    }

    /**
     * The JSON is built on a task, but the event is sent only when duration is strictly between 0
     * and 200000: 150000 is sent, while 0 or 250000 is dropped.
     */
    public static void logRewardDuration(final AdModel model, final String eventName, final long duration) {
        if (model == null) {
            return;
        }

        AdEventLogger.runOnMainThread(new NamedTask(AdSlot.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                JSONObject event = new JSONObject();
                JSONObject extra = new JSONObject();
                try {
                    event.put(RewardKeys.decodeString(BarcodeHelper.decodeString("")), duration);
                    extra.put(RewardKeys.decodeString(BarcodeHelper.decodeString("")), event.toString());
                } catch (Throwable ignored) {

                }
                if (duration > 0L && duration < 200000L) {
                    logEvent(System.currentTimeMillis(), AppContext.getContext(), model, eventName, RewardKeys.decodeString(BarcodeHelper.decodeString("")), extra);
                }
            }
        });
    }

    /**
     * The start and end times go into a nested object stored as a string, sent under a fixed label
     * with the given tag.
     */
    public static void logDurationEvent(final AdModel model, final String eventTag, final long startTime, final long endTime) {
        if (model == null) {
            return;
        }
        AdEventLogger.runOnMainThread(new NamedTask(AdSlot.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                JSONObject log_extra = new JSONObject();
                JSONObject extra = new JSONObject();
                try {
                    log_extra.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), startTime);
                    log_extra.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), endTime);
                    extra.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), log_extra.toString());
                } catch (Throwable ignored) {
                }
                logEvent(System.currentTimeMillis(), AppContext.getContext(), model, eventTag, HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), extra);
            }
        });
    }

    /**
     * eventTag is passed as the label, and the tag is a fixed value. The timestamp is taken at
     * call time and sent with the event itself.
     */
    public static void logTimedMapEvent(final AdModel model, final String eventTag, final long timestamp, final Map<String, Object> data) {
        if (model == null) {
            return;
        }
        final long eventTimestamp = System.currentTimeMillis();
        AdEventLogger.runOnMainThread(new NamedTask(SettingsKeys.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                JSONObject event = new JSONObject();
                try {
                    // -1 is the marker for no timestamp, so that key is left out; logMapWithTime
                    // relies on this.
                    if (timestamp != -1L) {
                        event.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), timestamp);
                    }

                    JSONObject log_extra = new JSONObject();
                    if (data != null) {
                        Iterator dataIterator = data.entrySet().iterator();

                        while (dataIterator.hasNext()) {
                            Entry entry = (Entry) dataIterator.next();
                            log_extra.put((String) entry.getKey(), entry.getValue());
                        }
                    }

                    event.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), log_extra.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // logEventWithListener builds and sends synchronously on this task's thread,
                // without scheduling again.
                logEventWithListener(eventTimestamp, model, HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), eventTag, event, null, null);
            }
        });
    }

    /**
     * The state starts at 15, falls to the default branch, which sets 14, and then runs the body
     * once. nativeAdType becomes the tag and name goes into a nested object.
     */
    public static void logNamedEvent(AdModel model, String nativeAdType, String name) {

        int state = 15;

        while (true) {
            switch (state) {
                case 13:
                    return;
                case 14:
                    if (model == null) {
                        return;
                    }

                    JSONObject event = new JSONObject();
                    JSONObject eventData = new JSONObject();

                    try {
                        eventData.putOpt(SdkStarter.decryptString(BarcodeHelper.decodeString("")), name);
                        event.putOpt(SdkStarter.decryptString(BarcodeHelper.decodeString("")), eventData);
                    } catch (JSONException e) {
                    }

                    sendAdLog(System.currentTimeMillis(), AppContext.getContext(), model, nativeAdType, SdkStarter.decryptString(BarcodeHelper.decodeString("")), event);
                    return;
                default:
                    state = 14;
            }
        }
    }

    /**
     * Captures the time at call, then on a task enriches event2 in place, so the caller's object
     * is changed. It sends nativeAdType as category, name as tag, eventTag as label, and the start
     * and end times as value strings.
     */
    @Keep
    @JProtect
    public static void logWebEvent(final AdModel model, final String nativeAdType, final String name, final String eventTag, final long starttime, final long endtime, final JSONObject event2) {
        if (model == null) {
            return;
        }
        final long adValue = System.currentTimeMillis();
        AdEventLogger.runOnMainThread(new NamedTask(PlayableInfo.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                // Starting at 20 hits default, which breaks to set state 19; the next pass runs
                // the body and returns, so the loop runs twice at most.
                int state = 20;

                while (true) {
                    switch (state) {
                        case 16:
                        case 17:
                        default:
                            break;
                        case 18:
                            return;
                        case 19:
                            // A null event2 skips all enrichment, and the event is still sent with
                            // a null extra.
                            if (event2 != null) {
                                JSONObject event = new JSONObject();
                                try {
                                    // An existing string under this key is parsed and extended. A
                                    // malformed string throws a JSONException, which skips the
                                    // rest of the enrichment, but the send still happens.
                                    String logExtra = event2.optString(DeviceKeys.decodeString(BarcodeHelper.decodeString("")), null);
                                    if (logExtra != null) {
                                        event = new JSONObject(logExtra);
                                    }

                                    // Device info is attached for every tag except one, and for
                                    // that tag the extra work below runs instead.
                                    if (!DeviceKeys.decodeString(BarcodeHelper.decodeString("")).equals(eventTag)) {
                                        event.put(DeviceKeys.decodeString(BarcodeHelper.decodeString("")), DeviceInfo.getDeviceInfoJson(AppContext.getContext()).toString());
                                    }

                                    // The object is written back into event2 as a string,
                                    // replacing the value it was parsed from.
                                    event2.put(DeviceKeys.decodeString(BarcodeHelper.decodeString("")), event.toString());
                                    event2.put(DeviceKeys.decodeString(BarcodeHelper.decodeString("")), name);
                                    String logExtraTemp;
                                    if (DeviceKeys.decodeString(BarcodeHelper.decodeString("")).equals(eventTag)) {
                                        AdStateHelper.markTriggered(model);
                                        logExtraTemp = event2.optString(DeviceKeys.decodeString(BarcodeHelper.decodeString("")));
                                        // Elapsed seconds use a creation time parsed out of a
                                        // string field of event2, not the model's own createTime,
                                        // and are clamped at 0 the same way.
                                        float duration = Double.valueOf(System.currentTimeMillis() / 1000L - AdModel.parseCreateTime(logExtraTemp)).floatValue();
                                        event2.putOpt(DeviceKeys.decodeString(BarcodeHelper.decodeString("")), duration > 0.0F ? duration : 0.0F);
                                        if (!TextUtils.isEmpty(DeviceIdProvider.getDeviceId(AppContext.getContext())) && model != null) {
                                            logExtraTemp = model.getClickUrl();
                                            String expandedUrls = UrlMacroReplacer.expandUrls(logExtraTemp, true);
                                            UrlLogReporter.saveLogs(expandedUrls);
                                        }
                                    }
                                } catch (JSONException e1) {
                                }
                            }

                            // Runs whether or not enrichment succeeded; model is known to be
                            // non-null from the early check.
                            new AdEvent.Builder(adValue)
                                    .category(nativeAdType)
                                    .tag(name)
                                    .label(eventTag)
                                    .value(String.valueOf(starttime))
                                    .extValue(String.valueOf(endtime))
                                    .adType(model.getAdType())
                                    .extra(event2)
                                    .slotInfo(model.getSlotInfo())
                                    .send(null);
                            if (Logger2.isDebug()) {
                                Logger2.log(DeviceKeys.decodeString(BarcodeHelper.decodeString("")), DeviceKeys.decodeString(BarcodeHelper.decodeString("")));
                            }
                            return;
                    }
                    state = 19;
                }
            }
        });
    }

    /**
     * Passes -1 so the sent event has no timestamp key.
     */
    public static void logMapWithTime(AdModel model, String nativeAdType, Map<String, Object> data) {

        if (model == null) {
            return;
        }

        logTimedMapEvent(model, nativeAdType, -1L, data);
    }

    /**
     * Resends a saved ad event if it was saved within the last ten minutes. Saved 300000 ms ago,
     * it is sent with the saved tag; saved 660000 ms ago, or with a negative gap after a clock
     * change, the saved data is cleared instead.
     */
    public static void logCachedEvent(final String codeId) {
        final long eventTimestamp = System.currentTimeMillis();
        AdEventLogger.runOnMainThread(new NamedTask(RewardKeys.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                try {
                    JSONObject event = new JSONObject();
                    JSONObject log_extra = new JSONObject();
                    log_extra.put(RewardKeys.decodeString(BarcodeHelper.decodeString("")), codeId);
                    event.put(RewardKeys.decodeString(BarcodeHelper.decodeString("")), log_extra.toString());
                    long duration = System.currentTimeMillis() - MultiProcessPrefs.getSavedTime();
                    if (duration <= 600000L && duration >= 0L) {
                        event.put(RewardKeys.decodeString(BarcodeHelper.decodeString("")), duration);
                        // Parses the saved ad JSON; malformed JSON throws, and the outer catch
                        // drops the event silently.
                        AdModel model = AdModelParser.parse(new JSONObject(MultiProcessPrefs.getAdJson()));
                        if (model == null) {
                            return;
                        }

                        logEventWithListener(eventTimestamp, model, MultiProcessPrefs.getTag(), RewardKeys.decodeString(BarcodeHelper.decodeString("")), event, null, null);
                    } else {
                        MultiProcessPrefs.clear();
                    }
                } catch (Throwable ignored) {

                }
            }
        });
    }

    /**
     * Works only when the tracker exists and is enabled; otherwise nothing is scheduled. The
     * timestamp is taken before the task is queued.
     */
    @Keep
    @JProtect
    public static void logListenerEvent(final String error, final AdModel model, final String eventTag, final VideoProgressTracker videoProgressTracker) {
        if (model == null) {
            return;
        }

        if (videoProgressTracker != null && videoProgressTracker.isEnabled()) {

            final long eventTimestamp = System.currentTimeMillis();
            AdEventLogger.runOnMainThread(new NamedTask(AdSlot.decodeString(BarcodeHelper.decodeString(""))) {
                @Override
                public void run() {
                    JSONObject event = new JSONObject();
                    try {
                        event.put(AdSlot.decodeString(BarcodeHelper.decodeString("")), error);
                        // The tracker is checked again inside the task, and progress is added only
                        // when it is non-null, as its string form.
                        if (videoProgressTracker != null && videoProgressTracker.getProgress() != null) {
                            event.put(AdSlot.decodeString(BarcodeHelper.decodeString("")), videoProgressTracker.getProgress().toString());
                        }
                    } catch (Throwable ignored) {
                    }

                    logEvent(eventTimestamp, AppContext.getContext(), model, eventTag, AdSlot.decodeString(BarcodeHelper.decodeString("")), event);
                }
            });
        }
    }

    /**
     * Uses ThreadPools.execute directly instead of runOnMainThread, and reports an empty object
     * through EventReporter, not through AdEvent.Builder.
     */
    public static void reportInit() {
        ThreadPools.execute(new NamedTask(RewardKeys.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                try {
                    JSONObject event = new JSONObject();
                    EventReporter.getInstance().reportJsonObject(CacheConfig.decodeText(BarcodeHelper.decodeString("")), event);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The common sink for most methods. It adds the model's extra data and info to the caller's
     * event object in place, so the caller's JSONObject is changed. A null event is only logged,
     * and the builder receives null as extra.
     */
    @Keep
    @JProtect
    private static void sendAdLog(final long eventTimestamp, final Context context, final AdModel model, final String eventTag, final String eventName, final JSONObject event) {
        if (model == null) {
            return;
        }
        AdEventLogger.runOnMainThread(new NamedTask(PlayableInfo.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                try {
                    if (event != null) {
                        event.putOpt(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), model.getExtraData());
                        event.putOpt(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), model.getExtraInfo());
                    } else {
                        Logger2.log(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), PlayableInfo.decodeString(BarcodeHelper.decodeString("")));
                    }
                } catch (JSONException e) {
                }

                new AdEvent.Builder(eventTimestamp)
                        .tag(eventTag)
                        .label(eventName)
                        .value(model.getId())
                        .adType(model.getAdType())
                        .extra(event)
                        .slotInfo(model.getSlotInfo())
                        .send(null);
            }
        });
    }

    /**
     * The null model check is inside the task. model.getAdSlot() must be non-null, or the
     * Throwable catch leaves extra empty, and an event with empty extra is still sent.
     */
    public static void logAdSlotEvent(final Context context, final AdModel model, final String eventTag) {
        AdEventLogger.runOnMainThread(new NamedTask(PlayableInfo.decodeString(BarcodeHelper.decodeString(""))) {
            @Override
            public void run() {
                if (model == null) {
                    return;
                }

                JSONObject log_extra = new JSONObject();
                JSONObject extra = new JSONObject();
                try {
                    log_extra.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), model.getAdSlot().getNativeAdType());
                    log_extra.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), model.getStyle());
                    extra.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), log_extra.toString());
                } catch (Throwable t) {
                    Logger2.debug(t.toString());
                }

                logEvent(System.currentTimeMillis(), context, model, eventTag, HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), extra);
            }
        });
    }

    /**
     * Same as logStringEvent: a plain event carrying the model's extras.
     */
    public static void logPlainEvent(Context context, AdModel model, String eventTag, String eventName) {
        if (model == null) {
            return;
        }
        logSimpleEvent(System.currentTimeMillis(), context, model, eventTag, eventName);
    }

    /**
     * The start time is a number, and extra is nested as an object rather than a string, which
     * differs from most methods here.
     */
    public static void logTimedJsonEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final long startTime, final JSONObject extra) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put(EventDispatcher.decodeString(BarcodeHelper.decodeString("")), startTime);
            if (extra != null) {
                event.putOpt(EventDispatcher.decodeString(BarcodeHelper.decodeString("")), extra);
            }
        } catch (Exception ignored) {

        }

        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
    }

    /**
     * Map entries are serialized into a string under one key; a copy failure leaves that key
     * absent, and the rest is still sent.
     */
    public static void logRewardMapEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final Map<String, Object> data) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        JSONObject eventData = new JSONObject();

        try {
            if (data != null) {
                Iterator dataIterator = data.entrySet().iterator();

                while (dataIterator.hasNext()) {
                    Entry entry = (Entry) dataIterator.next();
                    event.put((String) entry.getKey(), entry.getValue());
                }
            }

            eventData.put(RewardKeys.decodeString(BarcodeHelper.decodeString("")), event.toString());
        } catch (Throwable e) {
            Logger2.debug(e.toString());
        }

        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, eventData);
    }

    /**
     * Unlike logJsonEvent, a null eventData still sends an empty object here instead of falling
     * back to logSimpleEvent.
     */
    public static void logWrappedJsonEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final JSONObject eventData) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        if (eventData != null) {
            try {
                event.put(DeviceKeys.decodeString(BarcodeHelper.decodeString("")), eventData.toString());
            } catch (Exception ignored) {

            }
        }

        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
    }

    /**
     * The value is sent as a top-level number under a fixed key, with the tag given and a fixed
     * label, using the application context.
     */
    public static void logValueEvent(final AdModel model, final String tag, final long value) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), value);
        } catch (Exception ignored) {
        }
        sendAdLog(System.currentTimeMillis(), AppContext.getContext(), model, tag, EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), event);
    }

    /**
     * Copies the map into a nested object and stores its string form under one key; a failure is
     * printed, and the event is still sent.
     */
    public static void logMapExtraEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final Map<String, Object> data) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        JSONObject eventData = new JSONObject();

        try {
            if (data != null) {
                Iterator dataIterator = data.entrySet().iterator();

                while (dataIterator.hasNext()) {
                    Entry entry = (Entry) dataIterator.next();
                    eventData.put((String) entry.getKey(), entry.getValue());
                }
            }

            event.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), eventData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
    }

    /**
     * Replaces a null event with an empty object, so sendAdLog always receives a non-null event
     * and adds the model's extras to it.
     */
    @Keep
    @JProtect
    public static void logJsonPayload(final Context context, final AdModel model, final String eventTag, final String eventName, final JSONObject event) {
        if (model == null) {
            return;
        }
        JSONObject eventData;
        if (event == null) {
            eventData = new JSONObject();
        } else {
            eventData = event;
        }

        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, eventData);
    }

    /**
     * Same shape as logMapExtraEvent: map entries are serialized into a string under one key
     * before sending.
     */
    public static void logMapDetailEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final Map<String, Object> data) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        JSONObject eventData = new JSONObject();

        try {
            if (data != null) {
                Iterator dataIterator = data.entrySet().iterator();

                while (dataIterator.hasNext()) {
                    Entry entry = (Entry) dataIterator.next();
                    eventData.put((String) entry.getKey(), entry.getValue());
                }
            }

            event.put(HostFailureMonitor.xorDecode(BarcodeHelper.decodeString("")), eventData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
    }

    /**
     * The session info is put after the map entries, so it replaces a map entry that uses the same
     * key.
     */
    public static void logSessionMapEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final Map<String, Object> data) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            JSONObject eventData = new JSONObject();
            if (data != null) {
                Iterator dataIterator = data.entrySet().iterator();

                while (dataIterator.hasNext()) {
                    Entry entry = (Entry) dataIterator.next();
                    eventData.put((String) entry.getKey(), entry.getValue());
                }
            }

            eventData.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), model.getSessionInfo());
            event.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), eventData.toString());
        } catch (Exception ignored) {
        }
        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
    }

    /**
     * Copies the map into a nested object stored as a string; if a put fails, the outer key is
     * missing, but the event is still sent.
     */
    public static void logCustomMapEvent(final Context context, final AdModel model, final String eventTag, final String eventName, final Map<String, Object> data) {
        if (model == null) {
            return;
        }
        JSONObject event = new JSONObject();

        JSONObject eventData = null;
        try {
            eventData = new JSONObject();
            if (data != null) {
                Iterator dataIterator = data.entrySet().iterator();

                while (dataIterator.hasNext()) {
                    Entry entry = (Entry) dataIterator.next();
                    eventData.put((String) entry.getKey(), entry.getValue());
                }
            }

            event.put(EventDispatcher.decodeString(BarcodeHelper.decodeString("")), eventData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendAdLog(System.currentTimeMillis(), context, model, eventTag, eventName, event);
    }

    // On the main thread the task is posted and queued; off the main thread it is queued,
    // unless the current thread is already the named worker thread, which runs it inline.
    public static void runOnMainThread(final NamedTask task) {
        // A null task is ignored silently.
        if (task == null) {
            return;
        }
        if (ThreadHelper.isMainThread()) {
            // From the main thread, submission is handed to ThreadPool's handler, so the current
            // main-thread work finishes before the task is queued with a 10 ms delay.
            ThreadPool.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ThreadHelper.submitTaskDelayed(task, 10);
                }
            });
        } else {
            if (!ThreadHelper.isNamedThread()) {
                ThreadHelper.submitTaskDelayed(task, 10);
            } else {
                // When the caller is already the named thread, the task runs synchronously and
                // finishes before this method returns.
                task.run();
            }

        }
    }

    /**
     * Helpers that build resource and loader statistics on a task and send them through logEvent,
     * so each of them schedules twice or runs inline, depending on the thread.
     */
    public static class EventLogHelper {

        /**
         * Nothing is sent when tag2 is null, the resource id is empty, or size is 0 or less. A
         * null model throws inside the try and is dropped.
         */
        public static void logSizeEvent(final int size, final int count, final int startTime, final int endTime, final AdModel model, final String tag2) {
            runOnMainThread(new NamedTask(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""))) {
                @Override
                public void run() {
                    try {
                        if (tag2 == null || TextUtils.isEmpty(model.getResourceId()) || size <= 0) {
                            return;
                        }
                        JSONObject event = new JSONObject();
                        event.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), model.getScene());
                        event.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), model.getResourceId());
                        // Because of the guard above, the resource id is non-empty and size is
                        // positive at this point, so this flag is 1 whenever the line runs.
                        event.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), TextUtils.isEmpty(model.getResourceId()) || size <= 0 ? 0 : 1);
                        JSONObject eventData = new JSONObject();
                        eventData.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), size);
                        eventData.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), count);
                        eventData.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), startTime);
                        eventData.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), endTime);
                        // The counts are nested as an object inside event, and event is then
                        // stringified into the outer extra.
                        event.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), eventData);
                        JSONObject extra = new JSONObject();
                        extra.put(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), event.toString());
                        AdEventLogger.logEvent(System.currentTimeMillis(), AppContext.getContext(), model, tag2, EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString("")), extra);
                    } catch (Throwable ex) {
                        EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""));
                        EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""));
                    }
                }
            });
        }

        /**
         * A null ad value from DeviceUtils skips the event. Otherwise the tag is that value with a
         * fixed suffix appended, and the two counts are nested as a string.
         */
        public static void logCountsEvent(final int value, final int adTerminalStyle, final AdModel adModel) {
            runOnMainThread(new NamedTask(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""))) {
                @Override
                public void run() {
                    try {
                        String adValue = DeviceUtils.getAdValue(adModel);
                        if (adValue == null) {
                            return;
                        }
                        String adType = adValue + PlayableInfo.decodeString(BarcodeHelper.decodeString(""));
                        JSONObject eventData = new JSONObject();
                        eventData.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), adTerminalStyle);
                        eventData.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), value);
                        JSONObject event = new JSONObject();
                        event.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), eventData.toString());
                        AdEventLogger.logEvent(System.currentTimeMillis(), AppContext.getContext(), adModel, adType, PlayableInfo.decodeString(BarcodeHelper.decodeString("")), event);
                    } catch (Throwable ex) {
                        PlayableInfo.decodeString(BarcodeHelper.decodeString(""));
                        PlayableInfo.decodeString(BarcodeHelper.decodeString(""));
                    }
                }
            });
        }

        /**
         * Nothing is sent when tag is null. The resource count comes from GeckoLoaderManager for
         * the given loader and button setting.
         */
        public static void logLoaderEvent(final long duration, final AdModel model, final String tag, final ILoader loader, final String enableDownloadBtn) {
            runOnMainThread(new NamedTask(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""))) {
                @Override
                public void run() {
                    try {
                        if (tag == null) {
                            return;
                        }
                        int resCount = GeckoLoaderManager.getInstance().getResCount2(loader, enableDownloadBtn);
                        JSONObject event = new JSONObject();
                        event.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), model.getScene());
                        event.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), model.getResourceId());
                        // The flag is 1 only when the resource id is non-empty and the count is
                        // positive; for example, a count of 0 gives 0 even when a resource id
                        // exists.
                        event.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), TextUtils.isEmpty(model.getResourceId()) || resCount <= 0 ? 0 : 1);
                        event.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), duration);
                        JSONObject eventData = new JSONObject();
                        eventData.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), resCount);
                        event.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), eventData);
                        JSONObject extra = new JSONObject();
                        extra.put(PlayableInfo.decodeString(BarcodeHelper.decodeString("")), event.toString());
                        AdEventLogger.logEvent(System.currentTimeMillis(), AppContext.getContext(), model, tag, PlayableInfo.decodeString(BarcodeHelper.decodeString("")), extra);
                    } catch (Throwable ex) {
                        PlayableInfo.decodeString(BarcodeHelper.decodeString(""));
                        PlayableInfo.decodeString(BarcodeHelper.decodeString(""));
                    }
                }
            });
        }

        /**
         * appId is used as the label, and the tag is the ad value with a fixed suffix. A null ad
         * value skips the event, and a null eventFormat throws and is dropped.
         */
        public static void logRawJsonEvent(final String appId, final JSONObject eventFormat, final AdModel model) {
            runOnMainThread(new NamedTask(EventDispatcher.MediaFileBuilder.decodeString(BarcodeHelper.decodeString(""))) {
                @Override
                public void run() {
                    try {
                        String adValue = DeviceUtils.getAdValue(model);
                        if (adValue == null) return;
                        String adType = adValue + CacheConfig.decodeText(BarcodeHelper.decodeString(""));
                        JSONObject event = new JSONObject();
                        event.put(CacheConfig.decodeText(BarcodeHelper.decodeString("")), eventFormat.toString());
                        AdEventLogger.logEvent(System.currentTimeMillis(), AppContext.getContext(), model, adType, appId, event);
                    } catch (Throwable ex) {
                        CacheConfig.decodeText(BarcodeHelper.decodeString(""));
                        CacheConfig.decodeText(BarcodeHelper.decodeString(""));
                    }
                }
            });
        }
    }
}
