/*
 * Static helpers that turn ad and video playback facts into event payloads for reporting.
 * reportEventWithArgs submits a JSON payload supplier to EventReporter. The remaining methods fill
 * a HashMap and pass it with an AdModel to AdEventLogger. They use either logMapWithTime, which
 * timestamps the event, or logTimedMapEvent, which carries an explicit duration. Several methods
 * record the ad kind by choosing between two decode arguments based on AdModel.isVideoAd. Every
 * key and event name comes from BarcodeHelper.decode.
 */
package com.bytedance.sdk.openadsdk.component.stats;

import text.FragmentTextBuilders;

import MapKeyResolver.KeyBuilder;

import app.datamatrix.BarcodeHelper;

import com.bytedance.sdk.openadsdk.device2.TimeTracker;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.LoaderBridge;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.report.EventReporter;
import com.bytedance.sdk.openadsdk.report.RequestSupplier;
import com.bytedance.sdk.openadsdk.report.payload.EventPayloadBuilder;
import com.bytedance.sdk.openadsdk.report.payload.JsonPayload;

import java.util.HashMap;

import org.json.JSONObject;

public class AdEventReporter {

    /**
     * The JSON is not built here. It is built whenever EventReporter invokes get, using the
     * captured i and i2.
     */
    public static void reportEventWithArgs(final int i, final int i2) {
        EventReporter.getInstance().submit(
                new RequestSupplier() {
                    @Override // com.bytedance.sdk.openadsdk.report.RequestSupplier
                    public JsonPayload get() throws Exception {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put(BarcodeHelper.decode(""), i);
                        jSONObject.put(BarcodeHelper.decode(""), i2);
                        // The two ints travel as the payload's extra string, alongside an app id.
                        return EventPayloadBuilder.create()
                          .setAppId(BarcodeHelper.decode(""))
                          .setExtra(jSONObject.toString());
                    }
                }
        );
    }

    public static void reportAdEvent(AdModel adModel) {
        boolean z = AdModel.isVideoAd(adModel);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(BarcodeHelper.decode(""),
            BarcodeHelper.decode(z ? "" : ""));
        AdEventLogger.logMapWithTime(
                adModel,
                BarcodeHelper.decode(""),
                hashMap
        );
    }

    /**
     * Keys are chained from the innermost call outward. appendKey's result is the key for state,
     * that putIntAndGet's result is the key for percent, and the final result becomes the key for
     * speed.
     */
    public static void reportPlayProgress(AdModel model, int state, int percent, float speed) {
        HashMap<String, Object> map = new HashMap<>();
        String key = BarcodeHelper.decode("");
        map.put(
            FragmentTextBuilders.putIntAndGet(percent, map,
                FragmentTextBuilders.putIntAndGet(state, map,
                    KeyBuilder.appendKey(AdModel.isVideoAd(model) ? "" : "", map,
                        key, ""), ""), ""), speed);
        AdEventLogger.logMapWithTime(
                model,
                BarcodeHelper.decode(""),
                map
        );
    }

    /**
     * getVideoInfo is dereferenced twice, so the model must carry video info. The event name
     * passes 1 when z is true and 2 otherwise.
     */
    public static void reportVideoPlayStatus(AdModel model, long j, boolean z) {
        HashMap<String, Object> timedEventPayload = new HashMap<>();
        timedEventPayload.put(BarcodeHelper.decode(""), model.getVideoInfo().getStartTime());
        timedEventPayload.put(BarcodeHelper.decode(""), model.getVideoInfo().getEndTime());
        AdEventLogger.logTimedMapEvent(model,
            FragmentTextBuilders.putIntAndGet(z ? 1 : 2, timedEventPayload,
            BarcodeHelper.decode(""),
            ""),
            j, timedEventPayload);
    }

    public static void reportVideoSpeed(AdModel adModel, long j, float f, boolean z) {
        boolean z2 = AdModel.isVideoAd(adModel);
        HashMap<String, Object> timedEventPayload = new HashMap<>();
        timedEventPayload.put(BarcodeHelper.decode(""),
                BarcodeHelper.decode(z2 ? "" : ""));
        // When z is true, the speed and a derived int j / 10 / f are added. Example: j=2000 and
        // f=2.0 give 100. With f=0 the double division yields infinity, which casts to
        // Integer.MAX_VALUE.
        if (z) {
            timedEventPayload.put(BarcodeHelper.decode(""), f);
            timedEventPayload.put(BarcodeHelper.decode(""),
                (int) ((((double) j) * 1.0d) / 10.0d / ((double) f)));
        } else {
            timedEventPayload.put(BarcodeHelper.decode(""), f);
        }
        AdEventLogger.logMapWithTime(adModel,BarcodeHelper.decode(""),timedEventPayload);
    }

    public static void reportBasicEvent(AdModel adModel) {
        // Logs the event with a null map, so no extra fields are sent.
        AdEventLogger.logMapWithTime(adModel,BarcodeHelper.decode(""), null);
    }

    /**
     * Like reportVideoPlayStatus, but with no start or end times in the map.
     */
    public static void reportVideoState(AdModel model, long duration, boolean enabled) {
        HashMap<String, Object> timedEventPayload = new HashMap<>();
        AdEventLogger.logTimedMapEvent(model,
            FragmentTextBuilders.putIntAndGet(enabled ? 1 : 2, timedEventPayload,
            BarcodeHelper.decode(""), ""), duration, timedEventPayload);
    }

    public static void reportVideoStats(AdModel adModel, int errorCode, LoaderBridge loaderBridge) {
        // Stays 0 when loaderBridge is null, so the event is logged with only the ad kind and
        // errorCode.
        long l = 0;

        HashMap<String, Object> timedEventPayload = new HashMap<>();

        timedEventPayload.put(BarcodeHelper.decode(""),
            BarcodeHelper.decode(AdModel.isVideoAd(adModel) ? "" : ""));

        timedEventPayload.put(BarcodeHelper.decode(""), errorCode);

        if(loaderBridge != null) {
            // Called before any stat or the duration is read from the bridge.
            loaderBridge.bindTimeTracker(TimeTracker.getInstance());

            timedEventPayload.put(BarcodeHelper.decode(""), loaderBridge.getCount());
            timedEventPayload.put(BarcodeHelper.decode(""), loaderBridge.getMaxValue());
            timedEventPayload.put(BarcodeHelper.decode(""), loaderBridge.getMinValue());
            timedEventPayload.put(BarcodeHelper.decode(""), loaderBridge.getAverage());
            timedEventPayload.put(BarcodeHelper.decode(""), loaderBridge.getSumValue());
            timedEventPayload.put(BarcodeHelper.decode(""), loaderBridge.getCurrentValue());

            // The enabled flag is stored as 1 or 0, and the bridge's value is added only when
            // enabled.
            timedEventPayload.put(BarcodeHelper.decode(""), loaderBridge.enabled ? 1 : 0);
            if (loaderBridge.enabled) {
                timedEventPayload.put(BarcodeHelper.decode(""),
                    loaderBridge.value);
            }

            l = loaderBridge.getDuration();
        }

        AdEventLogger.logTimedMapEvent(
            adModel,
            BarcodeHelper.decode(""),
            l,
            timedEventPayload);
    }

    /**
     * Sends the ad kind with j as the logged duration.
     */
    public static void reportVideoDuration(AdModel adModel, long j) {
        boolean z = AdModel.isVideoAd(adModel);
        HashMap<String, Object> timedEventPayload = new HashMap<>();
        timedEventPayload.put(BarcodeHelper.decode(""),
                BarcodeHelper.decode(z ? "" : ""));
        AdEventLogger.logTimedMapEvent(adModel, BarcodeHelper.decode(""), j, timedEventPayload);
    }
}
