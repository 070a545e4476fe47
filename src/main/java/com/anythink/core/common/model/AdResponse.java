/*
 * Parses one JSON text into a flat AdResponse that holds display strings, many URL lists and a map
 * of URL lists keyed by an integer type, then exposes them through getters and a few setters.
 * fromJson is the only shown code that fills an instance, and it reads each value through
 * org.json's optional accessors: an absent string key yields an empty string, and an absent array
 * is handed to NetworkStatus.toStringArray as null. Any exception during that pass discards the
 * instance and returns null. Every field is also public, so callers can read or write around the
 * accessors, and each getter returns the stored reference itself rather than a copy.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.anythink.core.common.report2.NetworkStatus;

/**
 * Every field is a String, a String[] or a Map created as a HashMap, and none is transient, so a
 * parsed instance serializes with all its data.
 */
public final class AdResponse implements Serializable {

    /**
     * Returns null when the input is null or empty, when it is not a JSON object, or when anything
     * throws partway through, so a caller never receives a half-filled response. Otherwise every
     * field is assigned in a single pass in the order below, and each key is produced by a
     * BarcodeHelper.decode call rather than held in a constant.
     */
    public static final AdResponse fromJson(String str) {
        try {
            // TextUtils.isEmpty is true for both null and "", so neither one reaches the
            // JSONObject constructor.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            // The constructor throws JSONException on malformed text or when the top-level value
            // is not an object, and the Throwable catch below turns that into a null result.
            JSONObject json = new JSONObject(str);
            AdResponse response = new AdResponse();
            // optString never returns null: a missing key gives "", and a non-string value gives
            // its text form, so a number 123 is stored as "123".
            response.unitId = json.optString(BarcodeHelper.decode(""));
            // optJSONArray returns null when the key is missing or its value is not an array, and
            // toStringArray decides what a null array becomes. The same holds for every list field
            // assigned below.
            response.impressionUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.clickUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.downloadUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.startUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.finishUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.pauseUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.resumeUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.errorUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.skipUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.loadUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.readyUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.playUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.stopUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.replayUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.deeplinkUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.successUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.failUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.ruleUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.splashUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.bidUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.noticeUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.cookieUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.sdkUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.adUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.videoUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.mediaUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.winUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.trackUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.lossUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.reportUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            // The sub-URL array holds objects, and each one contributes one map entry. subUrlMap
            // stays null when the key is absent, but becomes an empty HashMap when the array is
            // present and empty.
            JSONArray subUrls = json.optJSONArray(BarcodeHelper.decode(""));
            if (subUrls != null) {
                response.subUrlMap = new HashMap<>();
                for (int i = 0; i < subUrls.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and the
                    // optInt call on the next line then throws. The catch turns that into a null
                    // result for the whole parse, not just a skipped entry.
                    JSONObject entry = subUrls.optJSONObject(i);
                    // optInt gives 0 when the key is missing or not numeric, so such entries are
                    // filed under type 0.
                    int subType = entry.optInt(BarcodeHelper.decode(""));
                    String[] entryUrls = NetworkStatus.toStringArray(entry.optJSONArray(BarcodeHelper.decode("")));
                    // Keys repeat freely: given two entries with type 3, the second put replaces
                    // the first entry's URLs.
                    response.subUrlMap.put(subType, entryUrls);
                }
            }
            response.pageUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.extraUrls = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            response.configKey = json.optString(BarcodeHelper.decode(""));
            response.title = json.optString(BarcodeHelper.decode(""));
            response.subtitle = json.optString(BarcodeHelper.decode(""));
            response.iconUrl = json.optString(BarcodeHelper.decode(""));
            response.imageUrl = json.optString(BarcodeHelper.decode(""));
            response.landingUrl = json.optString(BarcodeHelper.decode(""));
            response.packageName = json.optString(BarcodeHelper.decode(""));
            response.versionName = json.optString(BarcodeHelper.decode(""));
            response.developerName = json.optString(BarcodeHelper.decode(""));
            response.privacyUrl = json.optString(BarcodeHelper.decode(""));
            response.permissionUrl = json.optString(BarcodeHelper.decode(""));
            response.descriptionText = json.optString(BarcodeHelper.decode(""));
            response.ctaText = json.optString(BarcodeHelper.decode(""));
            response.brandName = json.optString(BarcodeHelper.decode(""));
            response.sourceName = json.optString(BarcodeHelper.decode(""));
            response.adTag = json.optString(BarcodeHelper.decode(""));
            response.mediaType = json.optString(BarcodeHelper.decode(""));
            response.creativeId = json.optString(BarcodeHelper.decode(""));
            response.bundleId = json.optString(BarcodeHelper.decode(""));
            response.versionCode = json.optString(BarcodeHelper.decode(""));
            response.md5 = json.optString(BarcodeHelper.decode(""));
            response.fileUrl = json.optString(BarcodeHelper.decode(""));
            response.installUrl = json.optString(BarcodeHelper.decode(""));
            response.clickThroughUrl = json.optString(BarcodeHelper.decode(""));
            response.apiUrl = json.optString(BarcodeHelper.decode(""));
            response.requestId = json.optString(BarcodeHelper.decode(""));
            response.sessionId = json.optString(BarcodeHelper.decode(""));
            response.token = json.optString(BarcodeHelper.decode(""));
            response.userAgent = json.optString(BarcodeHelper.decode(""));
            response.language = json.optString(BarcodeHelper.decode(""));
            response.region = json.optString(BarcodeHelper.decode(""));
            response.country = json.optString(BarcodeHelper.decode(""));
            // Tags go through the same array conversion as the URL lists, so they follow the same
            // null rules.
            response.tags = NetworkStatus.toStringArray(json.optJSONArray(BarcodeHelper.decode("")));
            // When the value under this key is a nested object or array, optString returns its
            // JSON text, so extraJson carries raw JSON for later parsing.
            response.extraJson = json.optString(BarcodeHelper.decode(""));
            return response;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Each getter returns the field's own array, so writing into the returned array changes what
     * later callers of the same getter see.
     */
    public final String[] getExtraUrls() {
        return this.extraUrls;
    }

    /**
     * After fromJson this is "" rather than null when the key was absent, so callers testing for a
     * missing id need an emptiness check, not a null check.
     */
    public final String getUnitId() {
        return this.unitId;
    }

    public final String[] getImpressionUrls() {
        return this.impressionUrls;
    }

    public final String[] getDeeplinkUrls() {
        return this.deeplinkUrls;
    }

    /**
     * Stores the caller's array reference as-is. Later edits the caller makes to that array show
     * through getDeeplinkUrls, and passing null clears the list.
     */
    public final void setDeeplinkUrls(String[] deeplinkUrls) {
        this.deeplinkUrls = deeplinkUrls;
    }

    public final String[] getSuccessUrls() {
        return this.successUrls;
    }

    public final void setSuccessUrls(String[] successUrls) {
        this.successUrls = successUrls;
    }

    public final String[] getFailUrls() {
        return this.failUrls;
    }

    public final void setFailUrls(String[] failUrls) {
        this.failUrls = failUrls;
    }

    public final String[] getDownloadUrls() {
        return this.downloadUrls;
    }

    public final void setDownloadUrls(String[] downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    public final String[] getPageUrls() {
        return this.pageUrls;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getLandingUrl() {
        return this.landingUrl;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final String getDeveloperName() {
        return this.developerName;
    }

    public final String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public final String getPermissionUrl() {
        return this.permissionUrl;
    }

    public final String getDescriptionText() {
        return this.descriptionText;
    }

    public final String getCtaText() {
        return this.ctaText;
    }

    public final String getBrandName() {
        return this.brandName;
    }

    public final String getSourceName() {
        return this.sourceName;
    }

    public final String getAdTag() {
        return this.adTag;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final String[] getRuleUrls() {
        return this.ruleUrls;
    }

    public final String[] getSplashUrls() {
        return this.splashUrls;
    }

    public final String[] getBidUrls() {
        return this.bidUrls;
    }

    public final String[] getNoticeUrls() {
        return this.noticeUrls;
    }

    public final String[] getCookieUrls() {
        return this.cookieUrls;
    }

    public final String[] getSdkUrls() {
        return this.sdkUrls;
    }

    public final String[] getAdUrls() {
        return this.adUrls;
    }

    public final String[] getVideoUrls() {
        return this.videoUrls;
    }

    public final String[] getMediaUrls() {
        return this.mediaUrls;
    }

    public final String getCreativeId() {
        return this.creativeId;
    }

    public final String getBundleId() {
        return this.bundleId;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final String getFileUrl() {
        return this.fileUrl;
    }

    public final String getInstallUrl() {
        return this.installUrl;
    }

    public final String getClickThroughUrl() {
        return this.clickThroughUrl;
    }

    public final String getApiUrl() {
        return this.apiUrl;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String[] getTags() {
        return this.tags;
    }

    public final String getExtraJson() {
        return this.extraJson;
    }

    public final String[] getClickUrls() {
        return this.clickUrls;
    }

    public final String[] getStartUrls() {
        return this.startUrls;
    }

    public final String[] getFinishUrls() {
        return this.finishUrls;
    }

    public final String[] getPauseUrls() {
        return this.pauseUrls;
    }

    public final String[] getResumeUrls() {
        return this.resumeUrls;
    }

    public final String[] getErrorUrls() {
        return this.errorUrls;
    }

    public final String[] getSkipUrls() {
        return this.skipUrls;
    }

    public final String[] getLoadUrls() {
        return this.loadUrls;
    }

    public final String[] getReadyUrls() {
        return this.readyUrls;
    }

    public final String[] getPlayUrls() {
        return this.playUrls;
    }

    public final String[] getStopUrls() {
        return this.stopUrls;
    }

    public final String[] getReplayUrls() {
        return this.replayUrls;
    }

    public final String[] getTrackUrls() {
        return this.trackUrls;
    }

    public final String[] getWinUrls() {
        return this.winUrls;
    }

    public final String[] getLossUrls() {
        return this.lossUrls;
    }

    public final String[] getReportUrls() {
        return this.reportUrls;
    }

    /**
     * Null when the parsed JSON had no sub-URL array; otherwise the mutable HashMap built in
     * fromJson, whose iteration order is unspecified.
     */
    public final Map<Integer, String[]> getSubUrlMap() {
        return this.subUrlMap;
    }

    /**
     * Read with optString like the other strings, so it is "" rather than null when the key is
     * missing.
     */
    public final String getConfigKey() {
        return this.configKey;
    }

    /**
     * After fromJson, every String field from here down is non-null, because optString substitutes
     * ""; an instance built with the default constructor keeps them null until assigned.
     */
    public String unitId;
    public String title;
    public String subtitle;
    public String iconUrl;
    public String imageUrl;
    public String landingUrl;
    public String packageName;
    public String versionName;
    public String developerName;
    public String privacyUrl;
    public String permissionUrl;
    public String descriptionText;
    public String ctaText;
    public String brandName;
    public String sourceName;
    public String adTag;
    public String mediaType;
    public String creativeId;
    public String bundleId;
    public String versionCode;
    public String md5;
    public String fileUrl;
    public String installUrl;
    public String clickThroughUrl;
    public String apiUrl;
    public String requestId;
    public String token;
    public String sessionId;
    public String userAgent;
    public String language;
    public String region;
    public String country;
    public String extraJson;
    /**
     * Each array field holds whatever NetworkStatus.toStringArray returned for its key, including
     * for a missing key, and the setters below may replace it.
     */
    public String[] impressionUrls;
    public String[] clickUrls;
    public String[] downloadUrls;
    public String[] startUrls;
    public String[] finishUrls;
    public String[] pauseUrls;
    public String[] resumeUrls;
    public String[] errorUrls;
    public String[] skipUrls;
    public String[] loadUrls;
    public String[] readyUrls;
    public String[] playUrls;
    public String[] stopUrls;
    public String[] replayUrls;
    public String[] deeplinkUrls;
    public String[] successUrls;
    public String[] failUrls;
    public String[] ruleUrls;
    public String[] splashUrls;
    public String[] bidUrls;
    public String[] noticeUrls;
    public String[] cookieUrls;
    public String[] sdkUrls;
    public String[] adUrls;
    public String[] videoUrls;
    public String[] mediaUrls;
    public String[] trackUrls;
    public String[] winUrls;
    public String[] lossUrls;
    public String[] reportUrls;
    public String[] tags;
    public String[] pageUrls;
    public String[] extraUrls;
    /**
     * Keyed by the integer type read from each sub-URL entry, and left null unless the source JSON
     * contained the sub-URL array.
     */
    public Map<Integer, String[]> subUrlMap;
    public String configKey;
}
