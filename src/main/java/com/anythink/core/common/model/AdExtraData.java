/*
 * Holds the descriptive and tracking fields for one ad as strings and converts them to and from a
 * JSONObject. toJson writes each field under a key produced by BarcodeHelper.decode, and fromJson
 * reads the same set of fields back, so the two form a round trip for every field except content,
 * bidToken and bidId. The bid token and bid id arrive only through the public constructor, while
 * fromJson uses the private constructor and fills fields from parsed text. Both conversions catch
 * exceptions and print the stack trace instead of passing the failure on.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Extends JsonModel and overrides its toJson; all fields are public, so callers may write them
 * directly as well as through fromJson.
 */
public final class AdExtraData extends JsonModel {
    public String title;
    public String subtitle;
    public String content;
    public String imageUrl;
    public String videoUrl;
    public String landingUrl;
    public String deepLink;
    public String appName;
    public String appIcon;
    public String packageName;
    public String versionName;
    public String developerName;
    public String permissionUrl;
    public String privacyUrl;
    public String trackingUrl;
    public String clickUrl;
    public String impressionUrl;
    public String downloadUrl;
    /**
     * Width, height, duration, rating and price are kept as strings; fromJson reads them with
     * optString, which turns a numeric JSON value into text, so a width of 320 is stored as "320".
     */
    public String width;
    public String height;
    public String duration;
    public String ctaText;
    public String rating;
    public String price;
    public String currency;
    public String category;
    public String bidToken;
    public String bidId;
    public String sourceId;
    public String requestId;
    /**
     * A nested object carried whole; toJson adds it only when it is non-null, and fromJson keeps
     * it only when the stored value is itself a JSON object.
     */
    public JSONObject extraJson;

    @Override
    public JSONObject toJson() {
        // Android's JSONObject.put removes the key when the value is null, so fields that were
        // never set are left out of the output rather than written as null.
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the catch below still returns the object with the entries that were
        // added before the failure.
        try {
            jsonObject.put(BarcodeHelper.decode(""), title);
            jsonObject.put(BarcodeHelper.decode(""), subtitle);
            jsonObject.put(BarcodeHelper.decode(""), imageUrl);
            jsonObject.put(BarcodeHelper.decode(""), videoUrl);
            jsonObject.put(BarcodeHelper.decode(""), landingUrl);
            jsonObject.put(BarcodeHelper.decode(""), deepLink);
            jsonObject.put(BarcodeHelper.decode(""), appName);
            jsonObject.put(BarcodeHelper.decode(""), appIcon);
            jsonObject.put(BarcodeHelper.decode(""), packageName);
            jsonObject.put(BarcodeHelper.decode(""), versionName);
            jsonObject.put(BarcodeHelper.decode(""), developerName);
            jsonObject.put(BarcodeHelper.decode(""), permissionUrl);
            jsonObject.put(BarcodeHelper.decode(""), privacyUrl);
            jsonObject.put(BarcodeHelper.decode(""), trackingUrl);
            jsonObject.put(BarcodeHelper.decode(""), clickUrl);
            jsonObject.put(BarcodeHelper.decode(""), impressionUrl);
            jsonObject.put(BarcodeHelper.decode(""), downloadUrl);
            jsonObject.put(BarcodeHelper.decode(""), width);
            jsonObject.put(BarcodeHelper.decode(""), height);
            jsonObject.put(BarcodeHelper.decode(""), duration);
            jsonObject.put(BarcodeHelper.decode(""), ctaText);
            jsonObject.put(BarcodeHelper.decode(""), rating);
            jsonObject.put(BarcodeHelper.decode(""), price);
            jsonObject.put(BarcodeHelper.decode(""), currency);
            jsonObject.put(BarcodeHelper.decode(""), category);
            jsonObject.put(BarcodeHelper.decode(""), sourceId);
            jsonObject.put(BarcodeHelper.decode(""), requestId);
            // Checked here so a missing nested object is never passed to put.
            if (extraJson != null) {
                jsonObject.put(BarcodeHelper.decode(""), extraJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Used only by fromJson, which leaves bidToken and bidId null.
     */
    private AdExtraData() {
    }

    /**
     * Sets only the bid token and bid id; every other field stays null until it is assigned.
     */
    public AdExtraData(String token, String bidId) {
        this.bidToken = token;
        this.bidId = bidId;
    }

    /**
     * 解析返回的extraJson
     */
    public static AdExtraData fromJson(String extraJson) {
        // Created before parsing so that empty, null or malformed input still yields a non-null
        // instance whose fields are all null.
        AdExtraData extraData = new AdExtraData();
        // TextUtils.isEmpty treats null and the empty string alike, so both skip parsing entirely.
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                // A syntax error here jumps to the catch before any field is set, so the caller
                // gets a blank instance.
                JSONObject json = new JSONObject(extraJson);
                // Each has check keeps a field null when its key is absent, while a key that is
                // present is read with optString and a default of "", so null tells an absent key
                // apart from a present one.
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.title = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.subtitle = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.imageUrl = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.videoUrl = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.landingUrl = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.deepLink = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.appName = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.appIcon = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.packageName = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.versionName = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.developerName = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.permissionUrl = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.privacyUrl = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.trackingUrl = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.clickUrl = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.impressionUrl = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.downloadUrl = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.width = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.height = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.duration = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.ctaText = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.rating = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.price = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.currency = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.category = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.sourceId = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    extraData.requestId = json.optString(BarcodeHelper.decode(""), "");
                }
                if (json.has(BarcodeHelper.decode(""))) {
                    // optJSONObject returns null when the value under the key is not a JSON
                    // object, so a string or array there leaves extraJson null even though the key
                    // exists.
                    extraData.extraJson = json.optJSONObject(BarcodeHelper.decode(""));
                }
            } catch (Throwable e) {
                // Catches Throwable, so any failure during parsing is printed and the partly
                // filled instance is still returned.
                e.printStackTrace();
            }
        }
        return extraData;
    }
}
