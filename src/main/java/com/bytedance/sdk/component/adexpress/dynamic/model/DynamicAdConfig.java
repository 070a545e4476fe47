/*
 * Holds the settings of one dynamic ad as plain fields, filled from a JSONObject by the static
 * factory fromJson and read back through getters. fromJson copies each top-level value with
 * org.json opt calls and fixed fallbacks. It then turns an optional array of objects into
 * DynamicAdItem entries, pushing each entry's delay back by the config's duration when that
 * duration is positive. extraJson and styleJson, kept by fromJson, can later be replayed over the
 * same object through applyExtraJson and applyStyleJson, which overwrite only the fields whose
 * keys they recognise. Both calls share applyJsonFields, so a key present in both objects keeps
 * the value from whichever call ran last.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import Wd.VRf_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态广告配置模型
 * 描述单个动态广告的完整配置
 */
public class DynamicAdConfig {

    /**
     * fromJson stores -1 here when the key is absent or not numeric, so -1 marks an unset value;
     * applyJsonFields has no case for it, so only setType changes it afterwards.
     */
    private int type;                      // 配置类型
    private String dynamicTag;
    private String dynamicId;
    private String templateVersion;

    private boolean autoPlay;
    private int count;

    private boolean enableSwipe;
    /**
     * fromJson falls back to 1.2 here when the key is absent or not numeric, unlike most numeric
     * fields, which fall back to 0.
     */
    private double ratio;
    private int order;

    private boolean mute;
    private int maxCount;
    private boolean showProgress;
    private boolean showLogo;
    private boolean showTitle;

    private String appName;
    private int minCount;
    private boolean loop;
    private int interval;
    private int repeatCount;
    private int skipSeconds;
    private String landingPage;
    private boolean showCloseButton;
    private int limitTime;
    private int limitCount;
    /**
     * These pixel values are read with optInt and no fallback, so absent keys give 0 and
     * fractional values are truncated, e.g. 10.7 becomes 10.
     */
    private int widthPx;
    private int heightPx;
    private int leftPx;
    private int topPx;

    private String title;
    private String subtitle;
    private String imageUrl;
    private String clickUrl;
    private String backgroundColor;
    private String fontName;
    private String fontFamily;
    private String align;
    private String gravity;
    private int startTime;
    private int endTime;
    private String packageName;
    private int sortIndex;
    private int rank;
    private int weight;
    private boolean banner;
    private String description;
    private int delayTime;
    private int durationTime;
    private int frameIndex;
    private boolean fullScreen;
    private int frameCount;
    private boolean hideOnEnd;
    private boolean autoClose;
    /**
     * fromJson falls back to 120 when the key is absent; applyJsonFields cannot reach this field.
     */
    private int retryCount;
    private boolean forceLoad;
    private int cornerRadius;
    private int shadowSize;
    private int borderWidth;
    /**
     * These floats come from doubles narrowed with a cast, separate from the int widthPx and
     * heightPx.
     */
    private float width, height, radius;
    private float offsetX, offsetY;
    /**
     * Read with optDouble and no fallback, so it is NaN when the key is absent; when greater than
     * 0, fromJson also adds it to every parsed item's delay.
     */
    private double duration;
    /**
     * NaN when absent, for the same reason as duration; unlike duration, it is never added to item
     * delays.
     */
    private double delay;
    private float scale;
    private boolean visible;
    private float paddingLeft, paddingTop, paddingRight;
    /**
     * optJSONObject leaves this null when the key is missing or holds something other than an
     * object; it is only stored and returned, never applied to other fields.
     */
    private JSONObject dataJson;
    /**
     * extraJson and styleJson are the inputs of applyExtraJson and applyStyleJson; either may be
     * null, in which case applying it changes nothing.
     */
    private JSONObject extraJson;
    private JSONObject styleJson;
    private int priority;
    private String videoUrl;
    private String iconUrl;
    private String deepLink;
    private String textColor;
    private String borderColor;
    /**
     * fromJson falls back to 0; applyJsonFields has no case for price, so an override object
     * cannot change it.
     */
    private double price;
    private int index;
    private String adId;

    // 条目列表
    private List<DynamicAdItem> items;

    // ===== 核心：解析 =====

    public static DynamicAdConfig fromJson(JSONObject jsonObject) {
        // A null source yields null rather than an empty config, so callers must check the result.
        if (jsonObject == null) return null;

        // Fields that the calls below do not assign keep Java defaults: 0, false or null.
        DynamicAdConfig config = new DynamicAdConfig();

        // optString with a fallback returns the fallback only when the key is absent; any other
        // value is converted to text, so a number 5 arrives as "5".
        config.setTitle(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setAlign(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setGravity(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setSubtitle(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setImageUrl(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setVideoUrl(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setIconUrl(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setClickUrl(jsonObject.optString(VRf_2.CJD(""), ""));
        config.setDeepLink(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setBackgroundColor(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setTextColor(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setBorderColor(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setFontName(jsonObject.optString(VRf_2.CJD(""), ""));
        config.setFontFamily(jsonObject.optString(VRf_2.CJD(""), ""));
        // optInt returns the -1 fallback when the value is absent or not numeric; numeric strings
        // and doubles are coerced, so 3.9 becomes 3.
        config.setType(jsonObject.optInt(VRf_2.CJD(""), -1));
        config.setDynamicTag(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setDynamicId(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        // No fallback is given, so a missing duration becomes NaN; NaN then fails the > 0 test in
        // the item loop and leaves item delays unchanged.
        config.setDuration(jsonObject.optDouble(VRf_2.CJD("")));
        config.setDelay(jsonObject.optDouble(VRf_2.CJD("")));
        // Each float setter receives a double narrowed by a cast, so values beyond float range
        // become Infinity and extra precision is lost.
        config.setRadius((float) jsonObject.optDouble(VRf_2.CJD(""), 0));
        config.setHeight((float) jsonObject.optDouble(VRf_2.CJD(""), 0));
        config.setScale((float) jsonObject.optDouble(VRf_2.CJD(""), 0));
        config.setWidth((float) jsonObject.optDouble(VRf_2.CJD(""), 0));
        config.setVisible(jsonObject.optBoolean(VRf_2.CJD(""), false));
        config.setPaddingRight((float) jsonObject.optDouble(VRf_2.CJD(""), 0));
        config.setOffsetX((float) jsonObject.optDouble(VRf_2.CJD(""), 0));
        config.setOffsetY((float) jsonObject.optDouble(VRf_2.CJD(""), 0));
        config.setPaddingLeft((float) jsonObject.optDouble(VRf_2.CJD(""), 0));
        config.setPaddingTop((float) jsonObject.optDouble(VRf_2.CJD(""), 0));
        // optBoolean also accepts the strings "true" and "false" in any letter case; other values
        // give the fallback.
        config.setAutoPlay(jsonObject.optBoolean(VRf_2.CJD(""), false));
        config.setCount(jsonObject.optInt(VRf_2.CJD(""), 0));
        // An absent or non-numeric ratio becomes 1.2, so fromJson on an empty object gives
        // getRatio() equal to 1.2.
        config.setRatio(jsonObject.optDouble(VRf_2.CJD(""), 1.2));
        config.setInterval(jsonObject.optInt(VRf_2.CJD(""), 0));
        config.setLoop(jsonObject.optBoolean(VRf_2.CJD(""), false));
        // From here on several reads omit the fallback, so an absent key gives optInt 0,
        // optBoolean false and optString an empty string.
        config.setRepeatCount(jsonObject.optInt(VRf_2.CJD("")));
        config.setMute(jsonObject.optBoolean(VRf_2.CJD("")));
        config.setSkipSeconds(jsonObject.optInt(VRf_2.CJD("")));
        config.setLandingPage(jsonObject.optString(VRf_2.CJD("")));
        config.setShowCloseButton(jsonObject.optBoolean(VRf_2.CJD("")));
        config.setShowProgress(jsonObject.optBoolean(VRf_2.CJD("")));
        config.setShowLogo(jsonObject.optBoolean(VRf_2.CJD("")));
        config.setShowTitle(jsonObject.optBoolean(VRf_2.CJD("")));
        config.setAppName(jsonObject.optString(VRf_2.CJD("")));
        config.setLimitTime(jsonObject.optInt(VRf_2.CJD("")));
        config.setLimitCount(jsonObject.optInt(VRf_2.CJD("")));
        config.setMaxCount(jsonObject.optInt(VRf_2.CJD("")));
        config.setMinCount(jsonObject.optInt(VRf_2.CJD("")));
        config.setOrder(jsonObject.optInt(VRf_2.CJD("")));
        config.setEnableSwipe(jsonObject.optBoolean(VRf_2.CJD("")));
        config.setWidthPx(jsonObject.optInt(VRf_2.CJD("")));
        config.setHeightPx(jsonObject.optInt(VRf_2.CJD("")));
        config.setLeftPx(jsonObject.optInt(VRf_2.CJD("")));
        config.setTopPx(jsonObject.optInt(VRf_2.CJD("")));
        config.setStartTime(jsonObject.optInt(VRf_2.CJD("")));
        config.setEndTime(jsonObject.optInt(VRf_2.CJD("")));
        config.setPackageName(jsonObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
        config.setSortIndex(jsonObject.optInt(VRf_2.CJD("")));
        config.setWeight(jsonObject.optInt(VRf_2.CJD("")));
        config.setRank(jsonObject.optInt(VRf_2.CJD("")));
        config.setAdId(jsonObject.optString(VRf_2.CJD("")));
        config.setDelayTime(jsonObject.optInt(VRf_2.CJD("")));
        config.setDurationTime(jsonObject.optInt(VRf_2.CJD(""), 0));
        // Falls back to 120 instead of 0, so a source without this key still gives getRetryCount()
        // equal to 120.
        config.setRetryCount(jsonObject.optInt(VRf_2.CJD(""), 120));
        config.setForceLoad(jsonObject.optBoolean(VRf_2.CJD(""), false));
        // optJSONObject returns null unless the value is a JSON object, so extraJson and styleJson
        // may be null here.
        config.setExtraJson(jsonObject.optJSONObject(VRf_2.CJD("")));
        config.setStyleJson(jsonObject.optJSONObject(VRf_2.CJD("")));
        config.setFrameIndex(jsonObject.optInt(VRf_2.CJD("")));
        config.setFullScreen(jsonObject.optBoolean(VRf_2.CJD("")));
        config.setFrameCount(jsonObject.optInt(VRf_2.CJD("")));
        config.setHideOnEnd(jsonObject.optBoolean(VRf_2.CJD(""), false));
        config.setAutoClose(jsonObject.optBoolean(VRf_2.CJD(""), false));
        config.setPrice(jsonObject.optDouble(VRf_2.CJD(""), 0));
        config.setPriority(jsonObject.optInt(VRf_2.CJD(""), 0));
        config.setCornerRadius(jsonObject.optInt(VRf_2.CJD(""), 0));
        config.setIndex(jsonObject.optInt(VRf_2.CJD(""), 0));
        config.setBorderWidth(jsonObject.optInt(VRf_2.CJD(""), 0));
        config.setShadowSize(jsonObject.optInt(VRf_2.CJD(""), 0));
        config.setDataJson(jsonObject.optJSONObject(VRf_2.CJD("")));
        config.setDescription(jsonObject.optString(VRf_2.CJD("")));

        // 条目数组 -> List<DynamicAdItem>
        try {
            // optJSONArray returns null when the key is absent or the value is not an array, which
            // leaves items null rather than an empty list.
            JSONArray infoArray = jsonObject.optJSONArray(VRf_2.CJD(""));
            if (infoArray != null) {
                // Entries are gathered in a local list that is stored only after the loop ends, so
                // an exception on any element discards every entry and items stays null.
                List<DynamicAdItem> items = new ArrayList<>();
                // Array order is kept: element i becomes entry i of the list.
                for (int i = 0; i < infoArray.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, such as
                    // a number or JSON null, which ends item parsing through the catch below.
                    JSONObject infoItem = infoArray.getJSONObject(i);
                    DynamicAdItem item = new DynamicAdItem();
                    // Every item value is read from this element only, never from the outer
                    // object; string reads without a fallback give an empty string for absent
                    // keys.
                    item.setType(infoItem.optString(VRf_2.CJD("")));
                    // Double item values read without a fallback become NaN when absent, which
                    // matters for the delay sum below.
                    item.setStartValue(infoItem.optDouble(VRf_2.CJD("")));
                    item.setEndValue(infoItem.optDouble(VRf_2.CJD("")));
                    item.setDuration(infoItem.optDouble(VRf_2.CJD("")));
                    item.setDirection(infoItem.optString(VRf_2.CJD("")));
                    item.setDelay(infoItem.optDouble(VRf_2.CJD("")));
                    item.setRepeatCount(infoItem.optInt(VRf_2.CJD("")));
                    item.setInterpolator(infoItem.optString(VRf_2.CJD("")));
                    item.setScale(infoItem.optDouble(VRf_2.CJD("")));
                    item.setInterval(infoItem.optInt(VRf_2.CJD("")));
                    // optLong without a fallback returns 0 for an absent or non-numeric value.
                    item.setTimestamp(infoItem.optLong(VRf_2.CJD("")));
                    item.setLoopMode(infoItem.optInt(VRf_2.CJD("")));
                    // playCount falls back to 1 when absent; it is the only item value here given
                    // an explicit fallback.
                    item.setPlayCount(infoItem.optInt(VRf_2.CJD(""), 1));
                    item.setOrder(infoItem.optInt(VRf_2.CJD("")));
                    item.setOffset(infoItem.optInt(VRf_2.CJD("")));
                    item.setTarget(infoItem.optString(VRf_2.CJD("")));
                    item.setProperty(infoItem.optString(VRf_2.CJD("")));
                    // Width and height of an item are ints, so fractional values are truncated.
                    item.setWidth(infoItem.optInt(VRf_2.CJD("")));
                    item.setHeight(infoItem.optInt(VRf_2.CJD("")));
                    item.setExtra(infoItem.optString(VRf_2.CJD("")));
                    // duration 大于 0 时累加到条目的 delay 上
                    if (config.getDuration() > 0) {
                        item.setDelay(item.getDelay() + config.getDuration());
                    }
                    items.add(item);
                }
                // The same list instance is later returned by getItems.
                config.setItems(items);
            }
        } catch (Exception e) {
            // The failure is only printed; every top-level field was set before the try, so the
            // config is still returned complete apart from items.
            e.printStackTrace();
        }

        // Returns a non-null config for any non-null input, even one with no known keys.
        return config;
    }


    public String getFontName() {
        return fontName;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getAlign() {
        return align;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getShadowSize() {
        return shadowSize;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * May be null when the source had no object under the key read by fromJson.
     */
    public JSONObject getDataJson() {
        return dataJson;
    }

    /**
     * -1 after fromJson when the key was absent or not numeric.
     */
    public int getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public int getPriority() {
        return priority;
    }

    public String getAdId() {
        return adId;
    }

    public float getScale() {
        return scale;
    }

    public float getWidth() {
        return width;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    /**
     * May be NaN when the source lacked the value, so test with Double.isNaN or > 0 rather than ==
     * 0.
     */
    public double getDuration() {
        return duration;
    }

    /**
     * May be NaN when the source lacked the value.
     */
    public double getDelay() {
        return delay;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    /**
     * frameIndex, frameCount, fullScreen, hideOnEnd and autoClose have no case in applyJsonFields,
     * so these setters are the only way to change them after fromJson.
     */
    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * applyJsonFields has no case for retryCount, so this is the only way to change the 120
     * fallback after parsing.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * priority, index, price, cornerRadius, borderWidth and shadowSize also lack cases in
     * applyJsonFields.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public void setDynamicTag(String dynamicTag) {
        this.dynamicTag = dynamicTag;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setSkipSeconds(int skipSeconds) {
        this.skipSeconds = skipSeconds;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setWidthPx(int widthPx) {
        this.widthPx = widthPx;
    }

    public void setHeightPx(int heightPx) {
        this.heightPx = heightPx;
    }

    public void setLeftPx(int leftPx) {
        this.leftPx = leftPx;
    }

    public void setTopPx(int topPx) {
        this.topPx = topPx;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Changing duration after fromJson does not shift item delays again; that shift happens only
     * once, during parsing.
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setHideOnEnd(boolean hideOnEnd) {
        this.hideOnEnd = hideOnEnd;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public void setStyleJson(JSONObject styleJson) {
        this.styleJson = styleJson;
    }

    public void setDataJson(JSONObject dataJson) {
        this.dataJson = dataJson;
    }

    /**
     * fromJson falls back to 0; applyJsonFields cannot change it.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show
     * through getItems; null is accepted.
     */
    public void setItems(List<DynamicAdItem> items) {
        this.items = items;
    }

    /**
     * 把一段 JSON 中识别到的字段应用到 config 对象的指定属性上
     * 已存在的字段会被以新值覆盖，未出现的字段保持不变
     */
    private void applyJsonFields(DynamicAdConfig config, JSONObject json) {
        // Returns without change when either argument is null, which happens whenever extraJson or
        // styleJson was absent from the source.
        if (config == null || json == null) return;
        // Each key sets at most one field and every case calls a different setter, so the
        // iteration order of keys does not change the result.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Dispatch compares the key's hashCode first and then confirms with equals, so a key
            // whose hash matches a case but whose text differs is skipped.
            switch (key.hashCode()) {
                case -1422965251:
                    if (key.equals(VRf_2.CJD(""))) {
                        // Values here are read without fallbacks, so a present key always
                        // overwrites the field; a non-string value is converted to text.
                        config.setTitle(json.optString(key));
                    }
                    break;
                case -1965619659:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setAlign(json.optString(key));
                    }
                    break;
                case 1360828714:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setGravity(json.optString(key));
                    }
                    break;
                case -1224696685:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setSubtitle(json.optString(key));
                    }
                    break;
                case -1065511464:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setImageUrl(json.optString(key));
                    }
                    break;
                case 94842723:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setVideoUrl(json.optString(key));
                    }
                    break;
                case -204859874:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setIconUrl(json.optString(key));
                    }
                    break;
                case -1885934767:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setClickUrl(json.optString(key));
                    }
                    break;
                case 722830999:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setDeepLink(json.optString(key));
                    }
                    break;
                case 737768677:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setBackgroundColor(json.optString(key));
                    }
                    break;
                case 1490178922:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setTextColor(json.optString(key));
                    }
                    break;
                case -51738487:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setBorderColor(json.optString(key));
                    }
                    break;
                case 1332036739:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setFontName(json.optString(key));
                    }
                    break;
                case 1332055696:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setFontFamily(json.optString(key));
                    }
                    break;
                case 1110826708:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setDynamicTag(json.optString(key));
                    }
                    break;
                case 428975654:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setDynamicId(json.optString(key));
                    }
                    break;
                case -709393864:
                    if (key.equals(VRf_2.CJD(""))) {
                        // A present but non-numeric value gives NaN and replaces the earlier
                        // duration; this does not touch item delays.
                        config.setDuration(json.optDouble(key));
                    }
                    break;
                case 164611121:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setDelay(json.optDouble(key));
                    }
                    break;
                case 113126854:
                    if (key.equals(VRf_2.CJD(""))) {
                        // float fields are narrowed from double, so a non-numeric value becomes
                        // NaN as a float.
                        config.setRadius((float) json.optDouble(key));
                    }
                    break;
                case -1221029593:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setHeight((float) json.optDouble(key));
                    }
                    break;
                case 1349188574:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setScale((float) json.optDouble(key));
                    }
                    break;
                case 1824903757:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setWidth((float) json.optDouble(key));
                    }
                    break;
                case -1046708884:
                    if (key.equals(VRf_2.CJD(""))) {
                        // A value that is neither a boolean nor a "true" or "false" string sets
                        // false, clearing an earlier true.
                        config.setVisible(json.optBoolean(key));
                    }
                    break;
                case 365601008:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setPaddingRight((float) json.optDouble(key));
                    }
                    break;
                case 202355100:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setOffsetX((float) json.optDouble(key));
                    }
                    break;
                case -1501175880:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setOffsetY((float) json.optDouble(key));
                    }
                    break;
                case 713848971:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setPaddingLeft((float) json.optDouble(key));
                    }
                    break;
                case 90130308:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setPaddingTop((float) json.optDouble(key));
                    }
                    break;
                case 1188229042:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setAutoPlay(json.optBoolean(key));
                    }
                    break;
                case -1822062213:
                    if (key.equals(VRf_2.CJD(""))) {
                        // int fields get 0 when the value is not numeric, and fractional values
                        // are truncated.
                        config.setCount(json.optInt(key));
                    }
                    break;
                case -515807685:
                    if (key.equals(VRf_2.CJD(""))) {
                        // No 1.2 fallback applies here, unlike fromJson; a non-numeric value
                        // stores NaN.
                        config.setRatio(json.optDouble(key));
                    }
                    break;
                case 2111078717:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setInterval(json.optInt(key));
                    }
                    break;
                case 791643104:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setLoop(json.optBoolean(key));
                    }
                    break;
                case -734428249:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setRepeatCount(json.optInt(key));
                    }
                    break;
                case -1813937113:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setMute(json.optBoolean(key));
                    }
                    break;
                case 747804969:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setSkipSeconds(json.optInt(key));
                    }
                    break;
                case 92903173:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setLandingPage(json.optString(key));
                    }
                    break;
                case -148259282:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setShowCloseButton(json.optBoolean(key));
                    }
                    break;
                case -295409451:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setShowProgress(json.optBoolean(key));
                    }
                    break;
                case -836058546:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setShowLogo(json.optBoolean(key));
                    }
                    break;
                case -1019884910:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setShowTitle(json.optBoolean(key));
                    }
                    break;
                case 3076010:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setAppName(json.optString(key));
                    }
                    break;
                case 1970934485:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setLimitTime(json.optInt(key));
                    }
                    break;
                case 975087886:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setLimitCount(json.optInt(key));
                    }
                    break;
                case -1044792121:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setMaxCount(json.optInt(key));
                    }
                    break;
                case -289173127:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setMinCount(json.optInt(key));
                    }
                    break;
                case -912366651:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setOrder(json.optInt(key));
                    }
                    break;
                case 247204452:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setEnableSwipe(json.optBoolean(key));
                    }
                    break;
                case 1761274325:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setWidthPx(json.optInt(key));
                    }
                    break;
                case -321658193:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setHeightPx(json.optInt(key));
                    }
                    break;
                case 3317767:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setLeftPx(json.optInt(key));
                    }
                    break;
                case 108511772:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setTopPx(json.optInt(key));
                    }
                    break;
                case 115029:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setStartTime(json.optInt(key));
                    }
                    break;
                case -1383228885:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setEndTime(json.optInt(key));
                    }
                    break;
                case -1063257157:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setPackageName(json.optString(key));
                    }
                    break;
                case -731417480:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setSortIndex(json.optInt(key));
                    }
                    break;
                case 439444041:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setWeight(json.optInt(key));
                    }
                    break;
                case -848877971:
                    if (key.equals(VRf_2.CJD(""))) {
                        config.setRank(json.optInt(key));
                    }
                    break;
                case -1821293778:
                    if (key.equals(VRf_2.CJD(""))) {
                        // forceLoad is one of the boolean fields that both fromJson and this
                        // switch can set.
                        config.setForceLoad(json.optBoolean(key));
                    }
                    break;
                // Unknown keys are skipped; no case sets items, type, retryCount or the three
                // nested JSON objects, so those keep their parsed values.
                default:
                    break;
            }
        }
    }

    /** 应用 extraJson 字段到当前对象（覆盖同名字段） */
    public void applyExtraJson() {
        // Overwrites fields of this object in place; calling it again gives the same values unless
        // extraJson or the fields were changed in between.
        applyJsonFields(this, extraJson);
    }

    /** 应用 styleJson 字段到当前对象（覆盖同名字段） */
    public void applyStyleJson() {
        // When both methods are used, each shared key keeps the value from whichever ran last;
        // nothing here enforces an order.
        applyJsonFields(this, styleJson);
    }

    // Getters and Setters

    public String getGravity() {
        return gravity;
    }

    public String getDynamicTag() {
        return dynamicTag;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public int getLimitCount() {
        return limitCount;
    }

    /**
     * 1.2 after fromJson with the key absent, but NaN after an override whose value is not
     * numeric.
     */
    public double getRatio() {
        return ratio;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * 0 when the source lacked the value, since fromJson reads it without a fallback.
     */
    public int getRepeatCount() {
        return repeatCount;
    }

    public boolean isMute() {
        return mute;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public String getAppName() {
        return appName;
    }

    public int getOrder() {
        return order;
    }

    public boolean isEnableSwipe() {
        return enableSwipe;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public int getLeftPx() {
        return leftPx;
    }

    public int getTopPx() {
        return topPx;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getRank() {
        return rank;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    /** 直接返回解析到的条目列表；可能为 null */
    public List<DynamicAdItem> getItems() {
        // Also null when any element of the source array was not an object; each entry's delay
        // already includes the config duration when that was positive.
        return items;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public boolean isHideOnEnd() {
        return hideOnEnd;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    /**
     * 120 after fromJson when the source lacked the value, otherwise the parsed or later set
     * value.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }
    /**
     * false after fromJson when absent; applyJsonFields can override it from extraJson or
     * styleJson.
     */
    public boolean isForceLoad() {
        return forceLoad;
    }
}
