/*
 * Models an analytics event and builds its JSON payload. Builder collects strings and extras.
 * report() constructs the event, writes a start timestamp into its JSON and passes the event to
 * EventReporter, on a worker thread when multi-process mode is on. The constructor copies builder
 * values into fields under other names, stamps the creation time and may take a sequence id from
 * EventReporter.pendingCount. getJsonObject fills the JSON once, runs the callback and marks the
 * event reported, so later calls return the same object without refilling it.
 */
package com.bytedance.sdk.openadsdk.event;

import logging.ErrorLogger;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.stats.core.db.model.StatsEvent;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device2.SessionIdUtils;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;
import com.bytedance.sdk.openadsdk.monitor.EventReporter;
import com.bytedance.sdk.openadsdk.c.timestamp.JsonTimeWriter;
import com.bytedance.sdk.openadsdk.c.timestamp.ReportCallback;
import com.bytedance.sdk.openadsdk.c.timestamp.TimestampReporter;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad analytics event model.
 */
public class AdEvent implements StatsEvent {


    /**
     * Shared payload: holds only the tag key after construction and is completed by fillJson on
     * the first successful getJsonObject.
     */
    public final JSONObject json;
    public final String requestId;
    private ReportCallback callback;
    private String slotType;
    private String appName;
    private String packageName;
    private String title;
    private String clickAction;
    private String ctaText;
    private String logUrl;
    private String tag;
    private String mark;
    private String landingPage;
    private JSONObject extras = new JSONObject();
    private long createTime;
    /**
     * Set only after fillJson and the callback both finish without throwing, so a failure leaves
     * it false and the next call fills again.
     */
    private AtomicBoolean reported = new AtomicBoolean(false);
    /**
     * Stays 0 when assignSequenceId's filters reject the event.
     */
    private long sequenceId;

    public AdEvent(Builder builder) {
        // A null or empty builder adId gets a freshly created id instead.
        requestId = TextUtils.isEmpty(Builder.getAdId(builder)) ? SessionIdUtils.createId() : Builder.getAdId(builder);
        callback = Builder.getCallback(builder);
        // Values move under other names here: clickAction to slotType, packageName to logUrl,
        // downloadUrl to title, ctaText to clickAction, title to ctaText, logUrl to tag and tag to
        // packageName; fillJson and the filters read these field names.
        slotType = Builder.getClickAction(builder);
        appName = Builder.getAppName(builder);
        logUrl = Builder.getPackageName(builder);
        // A fixed value replaces an empty downloadUrl, so title is never null on this path, which
        // lets isValidAction call equals on it.
        title = TextUtils.isEmpty(Builder.getDownloadUrl(builder)) ? StringDecoder.decode("") : Builder.getDownloadUrl(builder);
        clickAction = Builder.getCtaText(builder);
        ctaText = Builder.getTitle(builder);
        tag = Builder.getLogUrl(builder);
        landingPage = Builder.getLandingPage(builder);
        mark = Builder.getMark(builder);
        packageName = Builder.getTag(builder);
        // mergeExtraJson also stores the chosen object back into the builder, so a null extra
        // becomes the same empty JSONObject on both sides.
        extras = Builder.mergeExtraJson(builder, Builder.getExtraJson(builder) != null ? Builder.getExtraJson(builder) : new JSONObject());
        this.json = new JSONObject();
        // The tag goes in at construction, before fillJson, so it is already in json when report()
        // writes the timestamp.
        if (!TextUtils.isEmpty(Builder.getTag(builder))) {
            try {
                json.put(StringDecoder.decode(""), Builder.getTag(builder));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        createTime = System.currentTimeMillis();

        // Must come after all fields and extras are set, because its filters read them.
        assignSequenceId();
    }

    /**
     * Wraps an existing payload: callback is null, createTime and sequenceId stay 0, and extras is
     * an empty object.
     */
    public AdEvent(String requestId, JSONObject json) {
        this.requestId = requestId;
        this.json = json;
    }

    private void fillJson() throws JSONException {
        // putOpt skips null values, so fields left unset add no key.
        json.putOpt(StringDecoder.decode(""), packageName);
        json.putOpt(StringDecoder.decode(""), appName);
        json.putOpt(StringDecoder.decode(""), logUrl);
        json.putOpt(StringDecoder.decode(""), title);

        // ctaText holds the builder's title and is sent as a long: "42" becomes 42, while "abc"
        // becomes 0.
        if (!TextUtils.isEmpty(ctaText)) {
            try {
                json.putOpt(StringDecoder.decode(""), Long.parseLong(ctaText));
            } catch (NumberFormatException e) {
                json.putOpt(StringDecoder.decode(""), 0L);
            }
        }
        // Unlike the case above, a non-numeric tag (the builder's logUrl) leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(tag)) {
            try {
                json.putOpt(StringDecoder.decode(""), Long.parseLong(tag));
            } catch (Exception ignored) {
            }
        }

        if (!TextUtils.isEmpty(this.slotType)) {
            json.putOpt(StringDecoder.decode(""), this.slotType);
        }
        // clickAction holds the builder's ctaText; it is written only if it parses as an int.
        if (!TextUtils.isEmpty(clickAction)) {
            try {
                json.putOpt(StringDecoder.decode(""), Integer.parseInt(clickAction));
            } catch (NumberFormatException ignored) {
            }
        }
        json.putOpt(ErrorLogger.compose("", "", ""), StringDecoder.decode(""));

        try {
            json.putOpt(StringDecoder.decode(""), mark);
        } catch (Exception ignored) {
        }

        // Extras are copied last, so an extra key with the same name replaces the value written
        // above.
        Iterator<String> it = extras.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = extras.opt(key);
            json.putOpt(key, value);
        }

    }

    public JSONObject getJsonObject() {
        if (reported.get()) {
            return json;
        }
        try {
            fillJson();
            if (callback != null) {
                // The callback receives the filled payload itself, so any change it makes is
                // visible to every later caller.
                callback.handle(json);
            }
            reported.set(true);
        } catch (Throwable e) {
            Logger2.log(
                    StringDecoder.decode(""),
                    e);
        }
        return json;
    }

    public JSONObject getCleanJson() {
        JSONObject json = getJsonObject();
        try {
            // A copy made through a string round-trip, so the key removal below leaves the shared
            // json untouched; if parsing fails, the original is returned with the key still
            // present.
            JSONObject cloned = new JSONObject(json.toString());
            cloned.remove(StringDecoder.decode(""));
            return cloned;
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * True only if slotType is non-empty and not a fixed excluded value, apiLevel is non-empty,
     * and clickAction equals one of four fixed values.
     */
    private boolean isValidAction(String slotType, String clickAction, String apiLevel) {
        if (TextUtils.isEmpty(slotType)) {
            return false;
        }
        if (TextUtils.equals(slotType, StringDecoder.decode(""))) {
            return false;
        }
        if (TextUtils.isEmpty(apiLevel)) {
            return false;
        }
        if (clickAction.equals(StringDecoder.decode(""))
                || clickAction.equals(StringDecoder.decode(""))
                || clickAction.equals(StringDecoder.decode(""))
                || clickAction.equals(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    /**
     * Matches one of four fixed values; callers check for empty first, because equals is called on
     * type.
     */
    private boolean isSupportedType(String type) {
        if (type.equals(StringDecoder.decode(""))
                || type.equals(StringDecoder.decode(""))
                || type.equals(StringDecoder.decode(""))
                || type.equals(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    /**
     * Assign a sequence id if the event passes the filters below.
     */
    private void assignSequenceId() {
        // Arguments go in by position, so ctaText is checked as slotType, title as clickAction and
        // slotType as apiLevel. If that check passes, an id is given unless adId equals a fixed
        // value or action is set but unsupported. Otherwise all of these must hold: adId is usable
        // (or, failing that, ctaText is non-empty and not a fixed value), title or action is a
        // supported type, and slotType or level is non-empty.
        if (extras == null) {
            if (!isValidAction(ctaText, title, slotType)) {
                return;
            }
        } else {
            String adId = extras.optString(StringDecoder.decode(""));
            String action = extras.optString(StringDecoder.decode(""));
            String level = extras.optString(StringDecoder.decode(""));
            if (isValidAction(ctaText, title, slotType)) {
                if (!TextUtils.isEmpty(adId) && TextUtils.equals(adId, StringDecoder.decode(""))) {
                    return;
                }
                if (!TextUtils.isEmpty(action) && !isSupportedType(action)) {
                    return;
                }
            } else {
                if (TextUtils.isEmpty(adId) || TextUtils.equals(adId, StringDecoder.decode(""))) {
                    if (TextUtils.isEmpty(ctaText)) {
                        return;
                    } else {
                        if (TextUtils.equals(ctaText, StringDecoder.decode(""))) {
                            return;
                        }
                    }
                }
                if ((TextUtils.isEmpty(title) || !isSupportedType(title))
                        && (TextUtils.isEmpty(action) || !isSupportedType(action))) {
                    return;
                }
                if (TextUtils.isEmpty(slotType) && TextUtils.isEmpty(level)) {
                    return;
                }
            }
        }
        // Uses a counter shared across events, so accepted events get increasing ids starting
        // after the counter's current value.
        this.sequenceId = EventReporter.pendingCount.incrementAndGet();

    }

    /**
     * Whether this event's type is in the whitelist.
     */
    public boolean isWhitelisted() {
        JSONObject json = this.json;
        if (json == null) {
            return false;
        }
        // The tag in json wins; when it is empty, logUrl, which holds the builder's packageName,
        // is checked instead.
        String tag = json.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(tag)) {
            if (TextUtils.isEmpty(logUrl)) {
                return false;
            }
            return EventTypes.whitelist.contains(logUrl);
        } else {
            return EventTypes.whitelist.contains(tag);
        }
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getSequenceId() {
        return sequenceId;
    }

    @Override
    public JSONObject toJson(String mode) {
        // mode is not used; every caller gets the same lazily filled payload.
        return getJsonObject();
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private final long startTime;
        private final String mark;
        private String adId;
        private ReportCallback submitCallback;
        private JsonTimeWriter cacheCallback;
        private String clickAction;
        private String appName;
        private String packageName;
        private String downloadUrl;
        private String ctaText;
        private String title;
        private String logUrl;
        private String tag;
        private String landingPage;
        private JSONObject extraJson;

        public Builder(long startTime) {
            this.startTime = startTime;
            // Device status is captured when the builder is created, not when report() runs.
            this.mark = String.valueOf(DeviceUtils.getStatus(AppContext.get()));
        }

        public static String getAdId(Builder builder) {
            return builder.adId;
        }

        public static ReportCallback getCallback(Builder builder) {
            return builder.submitCallback;
        }

        public static String getClickAction(Builder builder) {
            return builder.clickAction;
        }

        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static String getDownloadUrl(Builder builder) {
            return builder.downloadUrl;
        }

        public static String getCtaText(Builder builder) {
            return builder.ctaText;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getLogUrl(Builder builder) {
            return builder.logUrl;
        }

        public static String getMark(Builder builder) {
            return builder.mark;
        }

        public static String getLandingPage(Builder builder) {
            return builder.landingPage;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static JSONObject getExtraJson(Builder builder) {
            return builder.extraJson;
        }

        /**
         * Writes the chosen object back into the builder as well as returning it.
         */
        public static JSONObject mergeExtraJson(Builder builder, JSONObject extraJson) {
            builder.extraJson = extraJson;
            return extraJson;
        }

        public Builder setAppName(String str) {
            this.appName = str;
            return this;
        }

        public Builder setPackageName(String str) {
            this.packageName = str;
            return this;
        }

        public Builder setDownloadUrl(String str) {
            this.downloadUrl = str;
            return this;
        }

        public Builder setClickAction(String str) {
            this.clickAction = str;
            return this;
        }

        public Builder setTitle(String str) {
            this.title = str;
            return this;
        }

        public Builder setLandingPage(String str) {
            // Stored in logUrl, and setCtaText below stores into landingPage; the constructor
            // reads them through getLogUrl and getLandingPage.
            this.logUrl = str;
            return this;
        }

        public Builder setCtaText(String str) {
            this.landingPage = str;
            return this;
        }

        public Builder setTag(String str) {
            this.tag = str;
            return this;
        }

        public Builder setExtraJson(JSONObject extraJson) {
            // A null argument keeps any extra set earlier rather than clearing it.
            if (extraJson == null) {
                return this;
            } else {
                this.extraJson = extraJson;
            }
            return this;
        }

        public void report(ReportCallback callback) {
            // Set before the event is built, because the constructor copies the callback.
            this.submitCallback = callback;
            final AdEvent event = new AdEvent(this);
            try {
                // The timestamp goes into the shared json before any fillJson, so it sits beside
                // the tag key until the payload is filled.
                if (cacheCallback != null) {
                    cacheCallback.write(event.json, startTime);

                } else {
                    new TimestampReporter().writeTimestamp(event.json, startTime);
                }
            } catch (Throwable e) {
                // A timestamp failure is only logged; the event is still reported below.
                Logger2.log(
                        StringDecoder.decode(""),
                        e);
            }
            // In multi-process mode the event is handed over on a worker thread
            if (!MultiProcessUtils.isEnabled()) {
                EventReporter.reportEvent(event);
            } else {
                // event is final so the anonymous task can capture it.
                ThreadHelper.executeTask(new NamedTask(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        EventReporter.reportEvent(event);
                    }
                });
            }
        }
    }


}
