/*
 * Holds one ad's data in mutable fields that are set one at a time, and serializes that data.
 * toJson writes seven fields through putIfPresent, which drops nulls, empty strings and numeric
 * zeros, so an unset field is left out of the JSON instead of being written as a default. iconUrl
 * and type appear only in toString.
 */
package com.anythink.core.model.info;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdInfo2 {
    public static final int DEFAULT_LIMIT = 4;
    public static final int  MAX_COUNT = 10;
    private String placementId; // 广告位ID
    private int priority;
    private String title;
    private String description;
    private double price;
    private long timestamp;
    private String url;
    private String iconUrl;
    private int type;

    public final String getPlacementId() {
        return placementId;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final double getPrice() {
        return price;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Exceptions are caught, so a failure partway through, for example a NaN or infinite price
        // rejected by JSONObject, returns only the entries written before it.
        try {
            putIfPresent(json, BarcodeHelper.decode(""), this.placementId);
            putIfPresent(json, BarcodeHelper.decode(""), this.title);
            putIfPresent(json, BarcodeHelper.decode(""), this.description);
            // Primitives are boxed here, which lets putIfPresent compare them against zero by
            // wrapper type.
            putIfPresent(json, BarcodeHelper.decode(""), this.price);
            putIfPresent(json, BarcodeHelper.decode(""), this.timestamp);
            putIfPresent(json, BarcodeHelper.decode(""), this.url);
            putIfPresent(json, BarcodeHelper.decode(""), this.priority);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public final String toString() {
        // Appends every field, including iconUrl and type, after a decoded prefix and closes with
        // a brace. Quote characters follow the string fields, and a decoded separator precedes
        // timestamp.
        StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
        sb.append(this.placementId);
        sb.append('\'');
        sb.append("");
        sb.append(this.priority);
        sb.append("");
        sb.append(this.title);
        sb.append('\'');
        sb.append("");
        sb.append(this.description);
        sb.append('\'');
        sb.append("");
        sb.append(this.price);
        sb.append(BarcodeHelper.decode(""));
        sb.append(this.timestamp);
        sb.append("");
        sb.append(this.url);
        sb.append('\'');
        sb.append("");
        sb.append(this.iconUrl);
        sb.append('\'');
        sb.append("");
        sb.append(this.type);
        sb.append('}');
        return sb.toString();
    }

    public final void setPlacementId(String str) {
        this.placementId = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private static void putIfPresent(JSONObject json, String key, Object value) throws JSONException {
        // Skips a null value or an empty key.
        if (value == null || TextUtils.isEmpty(key)) {
            return;
        }

        if (value instanceof String && ((String) value).isEmpty()) {
            return;
        }
        // The zero checks are per wrapper type: an Integer 0, Long 0L or Double 0.0 is omitted, so
        // a priority of 0 or a price of 0.0 never reaches the JSON.
        if (value instanceof Integer && (Integer) value == 0) {
            return;
        }
        if (value instanceof Long && (Long) value == 0L) {
            return;
        }
        if (value instanceof Double && (Double) value == 0.0) {
            return;
        }
        // Under one decoded key the value is stored as its string form; for example, a Double 1.5
        // is written as the string "1.5".
        if (key.equals(BarcodeHelper.decode(""))) {
            json.put(key, String.valueOf(value));
            return;
        }
        json.put(key, value);
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final int getType() {
        return this.type;
    }
}
