/*
 * Holds a small settings object (type, count, title, url, version, level, extra) and converts it
 * to and from JSON. parse and fromJson read every key with a fallback default, so absent or
 * unreadable values never fail the parse. toJson writes all seven fields back under the same
 * decoded keys. Level and extra are overwritten only when their key is present, and getLevel and
 * getExtra are the only public getters.
 */
package com.anythink.expressad.foundation.campaign;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.anythink.expressad.model.ExpressModel;

public final class JsonSettings implements ExpressModel, Serializable {
    public static final String KEY_COUNT = StringDecoder.decode("");
    public static final String KEY_EXTRA = StringDecoder.decode("");
    public static final String KEY_LEVEL = StringDecoder.decode("");
    public static final String KEY_TITLE = StringDecoder.decode("");
    public static final String KEY_TYPE = StringDecoder.decode("");
    public static final String KEY_URL = StringDecoder.decode("");
    public static final String KEY_VERSION = StringDecoder.decode("");
    /**
     * These initial values are what a fresh instance has: count, level and version are 1, type is
     * 0, and title and url are empty. parse falls back to the same numbers when a key is missing.
     */
    private int count = 1;
    private String extra = StringDecoder.decode("");
    private int level = 1;
    private String title = "";
    private int type = 0;
    private String url = "";
    private int version = 1;

    public final int getLevel() {
        return this.level;
    }

    public final String getExtra() {
        return this.extra;
    }

    private int getType() {
        return this.type;
    }

    private void setType(int i) {
        this.type = i;
    }

    private int getCount() {
        return this.count;
    }

    private void setCount(int i) {
        this.count = i;
    }

    private String getTitle() {
        return this.title;
    }

    private void setTitle(String str) {
        this.title = str;
    }

    private void setLevel(int i) {
        this.level = i;
    }

    private String getUrl() {
        return this.url;
    }

    private void setUrl(String str) {
        this.url = str;
    }

    private int getVersion() {
        return this.version;
    }

    private void setVersion(int i) {
        this.version = i;
    }

    private void setExtra(String str) {
        this.extra = str;
    }

    /**
     * Builds an instance from an already-parsed object, using the same reading rules as parse. A
     * null argument throws NullPointerException at the first optInt, because nothing here catches
     * it.
     */
    private static JsonSettings fromJson(JSONObject jSONObject) {
        JsonSettings jsonSettings = new JsonSettings();
        // optInt returns the given fallback when the key is missing or its value cannot be read as
        // an int, so a missing type gives 0.
        jsonSettings.type = jSONObject.optInt(KEY_TYPE, 0);
        jsonSettings.count = jSONObject.optInt(KEY_COUNT, 1);
        jsonSettings.title = jSONObject.optString(KEY_TITLE, "");
        jsonSettings.url = jSONObject.optString(KEY_URL, "");
        jsonSettings.version = jSONObject.optInt(KEY_VERSION, 1);
        // Guarded by has(), so when the key is absent the field keeps its initializer value
        // instead of being reassigned.
        if (jSONObject.has(KEY_LEVEL)) {
            jsonSettings.level = jSONObject.optInt(KEY_LEVEL, 1);
        }
        if (jSONObject.has(KEY_EXTRA)) {
            jsonSettings.extra = jSONObject.optString(KEY_EXTRA, StringDecoder.decode(""));
        }
        return jsonSettings;
    }

    /**
     * Returns null for null or empty text and for malformed JSON, whose JSONException is printed
     * and swallowed; otherwise it returns an instance. For example, "{}" gives type 0, count 1,
     * level 1, version 1 and an empty title and url.
     */
    public static JsonSettings parse(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Throws JSONException for text that is not a JSON object, such as "[1]", which
                // ends up in the catch and makes the method return null.
                JSONObject jSONObject = new JSONObject(str);
                JsonSettings jsonSettings = new JsonSettings();
                jsonSettings.type = jSONObject.optInt(KEY_TYPE, 0);
                jsonSettings.count = jSONObject.optInt(KEY_COUNT, 1);
                jsonSettings.title = jSONObject.optString(KEY_TITLE, "");
                jsonSettings.url = jSONObject.optString(KEY_URL, "");
                jsonSettings.version = jSONObject.optInt(KEY_VERSION, 1);
                if (jSONObject.has(KEY_LEVEL)) {
                    jsonSettings.level = jSONObject.optInt(KEY_LEVEL, 1);
                }
                if (jSONObject.has(KEY_EXTRA)) {
                    jsonSettings.extra = jSONObject.optString(KEY_EXTRA, StringDecoder.decode(""));
                }
                return jsonSettings;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes all seven keys, including level and extra, although the readers treat those two as
     * optional. If a put throws, the exception is printed and the partly filled object is still
     * returned, without the keys after the failing one.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_TYPE, this.type);
            jSONObject.put(KEY_COUNT, this.count);
            jSONObject.put(KEY_TITLE, this.title);
            jSONObject.put(KEY_LEVEL, this.level);
            jSONObject.put(KEY_URL, this.url);
            jSONObject.put(KEY_VERSION, this.version);
            jSONObject.put(KEY_EXTRA, this.extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
