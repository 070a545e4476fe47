/*
 * Holds one event's fields and serializes them into a JSONObject whose keys are decoded strings.
 * Setters return the builder as T, so calls can be chained. buildJson always writes event type,
 * version name, timestamp, network name, the config app id, device info and duration. Each
 * optional field is added only when it is non-empty, or positive for the network type. The
 * timestamp is fixed in whole seconds when the builder is constructed.
 */
package com.bytedance.sdk.openadsdk.report.payload;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Build;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.cache2.CacheConfig;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.com.bytedance.overseas.sdk.info.OverseasInfoProvider;

import org.json.JSONObject;

/**
 * The self-referencing bound lets a subclass bind T to itself so that chained setters keep
 * returning the subclass type.
 */
public class EventPayloadBuilder<T extends EventPayloadBuilder> implements JsonPayload {
    private String appId;//appId
    // 事件类型
    private String eventType = EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode(""));
    // 事件时间戳
    private long timestamp = System.currentTimeMillis() / 1000;
    // 网络状态
    private int networkType = 0;
    // 时长
    private int duration = 0;
    private String eventTag;//event tag
    private String label;//event label
    private String category;// category
    private String name;// name
    private String value;// value
    private String extra;// extra
    private String eventName;// event_name

    /**
     * T is bound to the base class, so each setter on the result returns EventPayloadBuilder.
     */
    public static EventPayloadBuilder<EventPayloadBuilder> create() {
        return new EventPayloadBuilder();
    }

    /**
     * The first key is given the constant 1. Any throw stops the remaining puts, but the partial
     * object is still returned.
     */
    @JProtect
    @Keep
    private JSONObject buildDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CacheConfig.decodeText(StringDecoder.decode("")), 1);
            jsonObject.put(CacheConfig.decodeText(StringDecoder.decode("")), Build.MODEL);
            jsonObject.put(CacheConfig.decodeText(StringDecoder.decode("")), Build.MANUFACTURER);
            jsonObject.put(CacheConfig.decodeText(StringDecoder.decode("")), DeviceUtils.getPackageName());
            jsonObject.put(CacheConfig.decodeText(StringDecoder.decode("")), DeviceUtils.getUserAgent());
            jsonObject.put(CacheConfig.decodeText(StringDecoder.decode("")), OverseasInfoProvider.getInstance().getInfo());
        } catch (Throwable ignore) {
        }
        return jsonObject;
    }

    /**
     * The unchecked cast matches the runtime class when T is the concrete class, as in create().
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    // ------------------ setters ------------------------

    public T setLabel(String label) {
        this.label = label;
        return self();
    }

    public T setEventName(String eventName) {
        this.eventName = eventName;
        return self();
    }

    public T setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return self();
    }

    public T setCategory(String category) {
        this.category = category;
        return self();
    }

    /**
     * EventReporter's sendRequest and postRequest overwrite whatever value is set here.
     */
    public T setAppId(String appId) {
        this.appId = appId;
        return self();
    }

    public T setName(String name) {
        this.name = name;
        return self();
    }

    public T setValue(String value) {
        this.value = value;
        return self();
    }

    public T setExtra(String extra){
        this.extra = extra;
        return self();
    }

    public T setDuration(int duration) {
        this.duration = duration;
        return self();
    }

    /**
     * buildJson writes this only when it is greater than 0, so the default 0 or a negative value
     * is omitted.
     */
    public T setNetworkType(int networkType) {
        this.networkType = networkType;
        return self();
    }

    public String getAppId() {
        return appId;
    }

    /**
     * A null or empty type becomes "", so the key is always written; with org.json, putting a null
     * value would remove the key instead.
     */
    public String getEventType() {
        return TextUtils.isEmpty(eventType) ? "" : eventType;
    }

    public String getEventTag() {
        return eventTag;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The value is seconds, truncated by integer division at construction, so 12,999 ms becomes
     * 12.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
    public String getExtra(){
        return extra;
    }

    public int getDuration() {
        return duration;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getEventName() {
        return eventName;
    }
    // ------------------ 构建 JSON 对象 ------------------------

    @Override
    @JProtect
    @Keep
    public JSONObject buildJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getEventType());
            jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), DeviceUtils.getVersionName());
            jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getTimestamp());
            jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), NetworkUtils.getNetworkName(AppContext.getContext()));
            // The config app id is replaced with "" when it is empty, so this key is always
            // present, unlike the builder's own appId below.
            jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), TextUtils.isEmpty(AdConfigManager.getInstance().getAppId()) ? "" : AdConfigManager.getInstance().getAppId());
            jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), buildDeviceInfo());
            // The builder's own appId is written under a separate key and only when it is
            // non-empty.
            if (!TextUtils.isEmpty(getAppId())) {
                jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getAppId());
            }
            // Duration is always written, including the default 0.
            jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getDuration());
            if (!TextUtils.isEmpty(getName())) {
                jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getName());
            }
            if (!TextUtils.isEmpty(getEventTag())) {
                jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getEventTag());
            }
            if (!TextUtils.isEmpty(getCategory())) {
                jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getCategory());
            }
            if (getNetworkType() > 0) {
                jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getNetworkType());
            }
            if (!TextUtils.isEmpty(getLabel())) {
                jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getLabel());
            }
            if (!TextUtils.isEmpty(getValue())) {
                jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getValue());
            }
            if (!TextUtils.isEmpty(getExtra())){
                jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")),getExtra());
            }
            if (!TextUtils.isEmpty(getEventName())) {
                jsonObject.put(EventDispatcher.MediaFileBuilder.decode(StringDecoder.decode("")), getEventName());
            }
        } catch (Throwable throwable) {
            // An exception stops the remaining puts, and the partly filled object is still
            // returned.
            throwable.printStackTrace();
        }
        return jsonObject;
    }
}
