/*
 * Builds analytics records for ad requests, loads, failures, display, timing and device state, and
 * sends them all through one shared path. Most public report methods fill an AdExtraData with a
 * decoded title and event-specific values spread over its generic string fields, then call
 * dispatchReport. dispatchReport runs on the TaskManager and adds the session token, a local
 * value, offer tracking JSON and a millisecond timestamp. It then applies the AdConfig rules in
 * isAllowedByConfig, containsMatchingEntry and isSuppressedByConfig to drop the record, hand it to
 * ReportDispatcher, or queue it in ReportQueue. Several builders also run on the TaskManager and
 * read screen, keyguard, network, storage and memory state. The only mutable state they share is
 * the cached free-space string lastValue.
 */
package com.anythink.core.common.report;

import text.FragmentTextBuilders;

import MapKeyResolver.ConfigLookup;

import app.datamatrix.BarcodeHelper;

import android.app.KeyguardManager;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.sysinfo.DeviceInfoManager;
import com.anythink.core.common.sysinfo.DeviceStats;
import com.anythink.core.common.model.AbstractOffer;
import com.anythink.core.common.model.AdExtraData;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdRequestInfo;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.ExpressAd;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.OfferSnapshot;
import com.anythink.core.common.model.TextTemplate;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.report2.NetworkStatus;
import com.anythink.core.common.report2.task.TaskManager;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.OfferRepository;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;

public final class ReportHelper {
    /**
     * Integer codes grouped by prefix. Values are distinct within each group, and only the STATE
     * and PRIORITY groups use 0.
     */
    public static final int TYPE_REQUEST  = 1;
    public static final int TYPE_RESPONSE = 2;
    public static final int TYPE_SHOW     = 3;
    public static final int TYPE_CLICK    = 4;
    public static final int TYPE_CLOSE    = 5;
    public static final int STATE_IDLE    = 0;
    public static final int STATE_ACTIVE  = 1;

    public static final int SOURCE_CACHE   = 1;
    public static final int SOURCE_NETWORK = 2;
    public static final int SOURCE_FILE    = 3;


    public static final int PRIORITY_HIGH       = 1;
    public static final int PRIORITY_MEDIUM     = 2;
    public static final int PRIORITY_LOW        = 3;
    public static final int PRIORITY_LOWEST     = 4;
    public static final int PRIORITY_BACKGROUND = 5;
    public static final int PRIORITY_NONE       = 0;


    // free space of the data partition in MB, computed once
    private static String lastValue = "";

    /**
     * Delegates to isWhitelisted. A true result has the same effect at every use in this class:
     * dispatchReport drops the record, reportSignalStats returns before building, and
     * reportDeviceState builds its record only when this is false or no config exists.
     */
    public static boolean isAllowedByConfig(final AdConfig adConfig, final AdExtraData adExtraData) {
        return isWhitelisted(adConfig, adExtraData);
    }

    /**
     * Returns the cached free-space text. It stays empty until reportDeviceState computes it, and
     * reportDeviceState tests for emptiness to decide whether to read the file system again.
     */
    public static String getLastValue() {
        return lastValue;
    }

    /**
     * Stores the value and returns it unchanged so a caller can chain it. Any caller can overwrite
     * the cache, and storing an empty string makes the next device-state report recompute the free
     * space.
     */
    public static String setLastValue(String lv) {
        lastValue = lv;
        return lv;
    }


    /**
     * Sends a minimal record with the app id in iconUrl and up to four caller strings in the
     * permission, privacy, tracking and click slots.
     */
    public static void reportCustom(final String branch, final String led, final String process, final String request) {
        final AdExtraData adExtraData = new AdExtraData("", "");
        // The decoded title is written only if the constructor left title empty.
        if (TextUtils.isEmpty(adExtraData.title)) {
            adExtraData.title = BarcodeHelper.decodeText("");
        }
        // The app id goes into iconUrl. dispatchReport never touches this field, so it reaches the
        // dispatcher unchanged.
        adExtraData.iconUrl = SdkCore.getInstance().getAppId();
        // Each of the four fields is set only for non-empty input. An empty or null argument
        // leaves whatever the constructor put there rather than blanking it.
        if (!TextUtils.isEmpty(branch)) {
            adExtraData.permissionUrl = branch;
        }
        if (!TextUtils.isEmpty(led)) {
            adExtraData.privacyUrl = led;
        }
        if (!TextUtils.isEmpty(process)) {
            adExtraData.trackingUrl = process;
        }
        if (!TextUtils.isEmpty(request)) {
            adExtraData.clickUrl = request;
        }
        dispatchReport(adExtraData);
    }

    /**
     * Tests the record against the config's network params. With no bidToken, the title key only
     * has to exist. With a bidToken, the value stored under the title must contain it as a
     * substring. Example: params {t: "a,b"}, title t, bidToken "b" gives true; bidToken "c" gives
     * false; null params give false.
     */
    private static boolean hasMatchingEntry(final AdConfig adConfig, final AdExtraData ad) {
        final Map<String, String> networkParams = adConfig.getNetworkParams();
        if (networkParams != null) {
            if (TextUtils.isEmpty(ad.bidToken)) {
                return networkParams.containsKey(ad.title);
            }
            if (networkParams.containsKey(ad.title)) {
                final String value = networkParams.get(ad.title);
                if (!TextUtils.isEmpty(value) && value.contains(ad.bidToken)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports an error for a tracked ad. It records the source name, unit key, source type, index
     * and format, the scene name of the unit's config, and the error text and code.
     */
    public static void reportError(final AdInfo2 ad, final AdError error) {
        // Any exception, including one from a null ad, is swallowed here. The caller never sees
        // it, and no record is sent.
        try {
            final AdExtraData adExtraData = new AdExtraData(ad.getPlacementId(), null);
            adExtraData.title = BarcodeHelper.decodeText("");
            adExtraData.subtitle = ad.getSourceName();
            adExtraData.imageUrl = ad.getUnitKey();
            adExtraData.developerName = String.valueOf(ad.getSourceType());
            adExtraData.deepLink = String.valueOf(ad.getIndex());
            adExtraData.versionName = String.valueOf(ad.getFormat());
            // The scene name comes from the repository's config for this unit key. An empty string
            // is used when no config is found.
            final AdConfig2 offer = OfferRepository.getInstance(SdkCore.getInstance().getContext()).findAdConfig(ad.getUnitKey());
            adExtraData.packageName = ((offer != null) ? offer.getSceneName() : "");
            // Without an error, the permission and privacy slots keep their constructor values.
            if (error != null) {
                adExtraData.permissionUrl = error.printStackTrace();
                adExtraData.privacyUrl = error.getCode();
            }
            adExtraData.sourceId = ad.getSessionId();
            adExtraData.requestId = ad.getRequestId();
            dispatchReport(adExtraData);
        }
        catch (Throwable t) {
        }
    }

    /**
     * Sends four caller strings. The url is written into videoUrl.
     */
    public static void reportWithExtra(final String key, final String subKey, final String url, final String appId) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        // dispatchReport fills videoUrl with the session token only when it is empty. A non-empty
        // url here therefore replaces the session token for this record.
        adExtraData.videoUrl = url;
        adExtraData.permissionUrl = subKey;
        adExtraData.privacyUrl = key;
        adExtraData.trackingUrl = appId;
        dispatchReport(adExtraData);
    }

    /**
     * Same shape as reportWithExtra, minus the videoUrl argument, so this record always gets the
     * session token.
     */
    public static void reportBasic(final String permissionUrl, final String url, final String appId) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.permissionUrl = permissionUrl;
        adExtraData.privacyUrl = url;
        adExtraData.trackingUrl = appId;
        dispatchReport(adExtraData);
    }

    /**
     * Returns true when the record's bidId is listed in the config's JSON array of ids. Otherwise
     * it falls back to the secondary params, using the same title and bidToken rule as
     * hasMatchingEntry. Example: package name ["x","y"] with bidId "y" returns true at once; with
     * bidId "z" the secondary params decide.
     */
    private static boolean isWhitelisted(final AdConfig adConfig, final AdExtraData ad) {
        final String packageName = adConfig.getPackageName();
        // b starts true only when there is nothing to compare. In that case the array check is
        // skipped and the method still continues to the secondary params; the initial value is
        // never returned directly.
        boolean b = TextUtils.isEmpty(packageName) || TextUtils.isEmpty(ad.bidId);
        if (!b) {
            try {
                // A malformed array is ignored by the catch below, so parse errors fall through to
                // the secondary params instead of failing.
                final JSONArray array = new JSONArray(packageName);
                for (int length = array.length(), i = 0; i < length; ++i) {
                    b = TextUtils.equals(ad.bidId, array.optString(i));
                    if (b) {
                        return true;
                    }
                }
            }
            catch (Throwable t) {
            }
        }
        // Reached after no array match. A null map yields false.
        final Map<String, String> secondaryParams = adConfig.getSecondaryParams();
        if (secondaryParams != null) {
            // With an empty bidToken, any entry under the title matches, whatever its value.
            if (TextUtils.isEmpty(ad.bidToken)) {
                return secondaryParams.containsKey(ad.title);
            }
            if (secondaryParams.containsKey(ad.title)) {
                final String value = secondaryParams.get(ad.title);
                if (!TextUtils.isEmpty(value) && value.contains(ad.bidToken)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared builder for reportWithCode and reportWithCodeAndDuration. Both callers pass arguments
     * by position, so some slots carry values other than their parameter names. The source type
     * arrives as fillCount and ends up in developerName. The fill count arrives as close and ends
     * up in width. The session id arrives as rating and ends up in sourceId.
     */
    private static void reportFullEvent(final String sourceName, final String unitKey, final int index, final int format, final int adSourceId, final String networkName, final String placementId, final int sourceType, final int sceneType, final AdError adError, final int close, final double ecpm, final long clickTime, final int fillCount, final int ruleLevel, final int ctaText, final String rating, final String requestId) {
        final AdExtraData adExtraData = new AdExtraData(placementId, String.valueOf(adSourceId));
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.subtitle = sourceName;
        adExtraData.imageUrl = unitKey;
        adExtraData.deepLink = String.valueOf(index);
        adExtraData.versionName = String.valueOf(format);
        adExtraData.developerName = String.valueOf(fillCount);
        adExtraData.permissionUrl = String.valueOf(adSourceId);
        adExtraData.privacyUrl = networkName;
        adExtraData.trackingUrl = String.valueOf(sourceType);
        adExtraData.clickUrl = String.valueOf(sceneType);
        // The platform code and message become empty strings when there is no error, so these
        // fields are never null from this path.
        String platformCode;
        if (adError != null) {
            platformCode = adError.getPlatformCode();
        }
        else {
            platformCode = "";
        }
        adExtraData.impressionUrl = platformCode;
        String platformMSG;
        if (adError != null) {
            platformMSG = adError.getPlatformMSG();
        }
        else {
            platformMSG = "";
        }
        adExtraData.downloadUrl = platformMSG;
        // Both callers put getFillCount in this slot.
        adExtraData.width = String.valueOf(close);
        // The double is formatted with String.valueOf. For example, an ecpm of 1.5 gives "1.5" and
        // an ecpm of 2 gives "2.0".
        adExtraData.height = String.valueOf(ecpm);
        // The duration is written only when sceneType is 0. Callers pass their level argument
        // here, so for level 0 reportWithCode writes "0" and reportWithCodeAndDuration writes its
        // close time.
        if (sceneType == 0) {
            adExtraData.duration = String.valueOf(clickTime);
        }
        // ctaText receives the rule level. rating receives the ctaText parameter, which both
        // callers fill with adType.
        adExtraData.ctaText = String.valueOf(ruleLevel);
        adExtraData.rating = String.valueOf(ctaText);
        final AdConfig2 adConfig2 = OfferRepository.getInstance(SdkCore.getInstance().getContext()).findAdConfig(unitKey);
        String sceneName;
        if (adConfig2 != null) {
            sceneName = adConfig2.getSceneName();
        }
        else {
            sceneName = "";
        }
        adExtraData.packageName = sceneName;
        adExtraData.sourceId = rating;
        adExtraData.requestId = requestId;
        dispatchReport(adExtraData);
    }

    /**
     * Has the same logic as isSuppressedByConfig. It needs a non-empty title, bidId and bidToken,
     * and it reads the sources map configured for the title.
     */
    private static boolean isSuppressedByRule(final AdExtraData adExtraData, final AdConfig adConfig) {
        boolean b = false;
        // If any of the three fields is empty, the result is false without looking at the config.
        if (!TextUtils.isEmpty(adExtraData.title) && !TextUtils.isEmpty(adExtraData.bidId) && !TextUtils.isEmpty(adExtraData.bidToken)) {
            final Map<String, String> sourcesForPlacement = adConfig.getSourcesForPlacement(adExtraData.title);
            if (sourcesForPlacement != null) {
                // A fixed decoded key is checked first and takes precedence. When it is present,
                // the bidId key is never consulted, and only that entry's value must contain the
                // bidToken.
                if (sourcesForPlacement.containsKey(BarcodeHelper.decodeText(""))) {
                    final String value = sourcesForPlacement.get(BarcodeHelper.decodeText(""));
                    if (TextUtils.isEmpty(value) || !value.contains(adExtraData.bidToken)) {
                        return b;
                    }
                }
                else {
                    if (!sourcesForPlacement.containsKey(adExtraData.bidId)) {
                        return b;
                    }
                    final String value = sourcesForPlacement.get(adExtraData.bidId);
                    if (TextUtils.isEmpty(value) || !value.contains(adExtraData.bidToken)) {
                        return b;
                    }
                }
                // Reached only when the chosen entry's value contains the bidToken as a substring.
                b = true;
            }
        }
        return b;
    }

    /**
     * Sends a record the caller has already built. A null argument is ignored by dispatchReport.
     */
    public static void reportDirect(final AdExtraData adExtraData) {
        dispatchReport(adExtraData);
    }

    /**
     * Uses the same network-params rule as hasMatchingEntry. In dispatchReport, a true result
     * sends the record straight to ReportDispatcher instead of ReportQueue.
     */
    public static boolean containsMatchingEntry(final AdConfig adConfig, final AdExtraData adExtraData) {
        final Map<String, String> networkParams = adConfig.getNetworkParams();
        if (networkParams != null) {
            if (TextUtils.isEmpty(adExtraData.bidToken)) {
                return networkParams.containsKey(adExtraData.title);
            }
            if (networkParams.containsKey(adExtraData.title)) {
                final String s = networkParams.get(adExtraData.title);
                if (!TextUtils.isEmpty(s) && s.contains(adExtraData.bidToken)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the tracking JSON of the config whose name equals imageUrl into extraJson, and leaves
     * extraJson unchanged when no config matches. dispatchReport calls it only when imageUrl is
     * non-empty.
     */
    public static void fillOfferExtra(final AdExtraData adExtraData) {
        final AdConfig2 adConfig2 = OfferRepository.getInstance(SdkCore.getInstance().getContext()).findAdConfigByName(adExtraData.imageUrl);
        if (adConfig2 != null) {
            adExtraData.extraJson = adConfig2.getTrackingJson();
        }
    }

    /**
     * Passes -1 as sourceType, the level as sceneType and 0 as the click time. The duration is
     * therefore "0" when level is 0 and is not set otherwise. Exceptions, such as those from a
     * null adInfo2, are swallowed.
     */
    public static void reportWithCode(final AdInfo2 adInfo2, final int level, final AdError error) {
        try {
            reportFullEvent(adInfo2.getSourceName(), adInfo2.getUnitKey(), adInfo2.getIndex(), adInfo2.getFormat(), adInfo2.getAdSourceId(), adInfo2.getNetworkName(), adInfo2.getPlacementId(), -1, level, error, adInfo2.getFillCount(), adInfo2.getEcpm(), 0L, adInfo2.getSourceType(), adInfo2.getRuleLevel(), adInfo2.adType, adInfo2.getSessionId(), adInfo2.getRequestId());
        }
        catch (Throwable t) {
        }
    }

    /**
     * Like reportWithCode, but passes the ad's own level as sourceType and close as the time. The
     * close value is recorded only when the level argument is 0.
     */
    public static void reportWithCodeAndDuration(final AdInfo2 adInfo2, final int level, final AdError error, final long close) {
        try {
            reportFullEvent(adInfo2.getSourceName(), adInfo2.getUnitKey(), adInfo2.getIndex(), adInfo2.getFormat(), adInfo2.getAdSourceId(), adInfo2.getNetworkName(), adInfo2.getPlacementId(), adInfo2.getLevel(), level, error, adInfo2.getFillCount(), adInfo2.getEcpm(), close, adInfo2.getSourceType(), adInfo2.getRuleLevel(), adInfo2.adType, adInfo2.getSessionId(), adInfo2.getRequestId());
        }
        catch (Throwable t) {
        }
    }

    /**
     * Reports an event for an ad config that may be null. Every config-derived field falls back to
     * an empty string or 0. The whole body is guarded, so a failure simply drops the report.
     */
    public static void reportWithOffer(final String sourceName, final String s, final AdConfig2 ad, final int n, final String s2, final Map<String, Object> map) {
        try {
            // The refresh count fills the first constructor slot, and it is empty when there is no
            // config.
            final AdExtraData adExtraData = new AdExtraData((ad != null) ? String.valueOf(ad.getRefreshCount()) : "", "");
            adExtraData.title = BarcodeHelper.decodeText("");
            adExtraData.subtitle = sourceName;
            adExtraData.imageUrl = s;
            adExtraData.deepLink = String.valueOf((ad != null) ? ad.getCloseType() : 0);
            adExtraData.versionName = BarcodeHelper.decodeText("");
            // The conditional mixes an Integer with a String, so String.valueOf gets an Object.
            // The result is the group id digits, or an empty string when ad is null.
            adExtraData.developerName = String.valueOf((ad != null) ? Integer.valueOf(ad.getGroupId()) : "");
            adExtraData.permissionUrl = String.valueOf(n);
            adExtraData.privacyUrl = s2;
            adExtraData.impressionUrl = sourceName;
            adExtraData.downloadUrl = BarcodeHelper.decodeText("");
            String sceneName;
            if (ad != null) {
                sceneName = ad.getSceneName();
            }
            else {
                sceneName = "";
            }
            adExtraData.packageName = sceneName;
            String styleId;
            if (ad != null) {
                styleId = ad.getStyleId();
            }
            else {
                styleId = "";
            }
            adExtraData.sourceId = styleId;
            // requestId is taken from the map under a decoded key only when both the map and the
            // entry exist. Otherwise it keeps its constructor value.
            if (map != null) {
                final Object value = map.get(BarcodeHelper.decodeText(""));
                if (value != null) {
                    adExtraData.requestId = value.toString();
                }
            }
            dispatchReport(adExtraData);
        }
        catch (Throwable t) {}
    }

    /**
     * Has no try block, so a null adInfo2 or a failing getter throws to the caller.
     */
    public static void reportWithFlag(final AdInfo2 adInfo2, final boolean b) {
        final AdExtraData adExtraData = new AdExtraData(adInfo2.getPlacementId(), String.valueOf(adInfo2.getAdSourceId()));
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.subtitle = adInfo2.getSourceName();
        adExtraData.imageUrl = adInfo2.getUnitKey();
        adExtraData.deepLink = String.valueOf(adInfo2.getIndex());
        adExtraData.versionName = String.valueOf(adInfo2.getFormat());
        adExtraData.developerName = String.valueOf(adInfo2.getSourceType());
        adExtraData.permissionUrl = String.valueOf(adInfo2.getAdSourceId());
        adExtraData.privacyUrl = adInfo2.getNetworkName();
        adExtraData.trackingUrl = String.valueOf(adInfo2.getAttemptCount());
        // The click slot records the flag as one of the decoded labels.
        adExtraData.clickUrl = BarcodeHelper.decodeText(b ? "" : "");
        adExtraData.impressionUrl = String.valueOf(adInfo2.position);
        final AdConfig2 adConfig2 = OfferRepository.getInstance(SdkCore.getInstance().getContext()).findAdConfig(adInfo2.getUnitKey());
        String sceneName;
        if (adConfig2 != null) {
            sceneName = adConfig2.getSceneName();
        }
        else {
            sceneName = "";
        }
        adExtraData.packageName = sceneName;
        // The placement id is placed in bidToken, where containsMatchingEntry and
        // isSuppressedByConfig compare it against config values.
        adExtraData.bidToken = adInfo2.getPlacementId();
        adExtraData.sourceId = adInfo2.getSessionId();
        adExtraData.requestId = adInfo2.getRequestId();
        dispatchReport(adExtraData);
    }

    /**
     * Convenience form with an elapsed time of 0. Because reportLoadResultAsync records elapsed
     * only when it is positive, price stays unset on this path.
     */
    public static void reportLoadResult(final String sourceName, final String unitKey, final boolean success, final int code, final AdConfig2 adConfig, final AdItem adItem, final String detail, final String message, final Map<String, Object> extras) {
        reportLoadResultAsync(sourceName, unitKey, success, code, adConfig, adItem, detail, message, extras, 0L);
    }

    /**
     * Builds a load-result record on the TaskManager from whichever of adItem and adConfig are
     * present. For most fields the tracking info of the item is preferred, then the config, then a
     * decoded or empty default.
     */
    public static void reportLoadResultAsync(final String sourceName, final String unitKey, final boolean success, final int code, final AdConfig2 adConfig, final AdItem adItem, final String detail, final String message, final Map<String, Object> extras, final long elapsed) {
        try {
            // The try covers only task submission. Exceptions thrown later inside run are not
            // caught here.
            TaskManager.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    final AdInfo2 adInfo2;
                    // The tracking info comes from the item. All of the later "adInfo2 != null"
                    // branches depend on this lookup.
                    if (adItem != null) {
                        adInfo2 = adItem.getTrackingInfo();
                    }
                    else {
                        adInfo2 = null;
                    }
                    String valueOf;
                    if (adInfo2 != null) {
                        valueOf = String.valueOf(adInfo2.getAdSourceId());
                    }
                    else {
                        valueOf = "";
                    }
                    final AdExtraData adExtraData = new AdExtraData((adConfig != null) ? String.valueOf(adConfig.getRefreshCount()) : "", valueOf);
                    adExtraData.title = BarcodeHelper.decodeText("");
                    adExtraData.subtitle = sourceName;
                    adExtraData.imageUrl = unitKey;
                    // deepLink fallback order: the ad index, then the config close type, then a
                    // decoded default. For example, with no item and a close type of 2, the value
                    // is "2".
                    if (adInfo2 != null) {
                        adExtraData.deepLink = String.valueOf(adInfo2.getIndex());
                    }
                    else if (adConfig != null) {
                        adExtraData.deepLink = String.valueOf(adConfig.getCloseType());
                    }
                    else {
                        adExtraData.deepLink = BarcodeHelper.decodeText("");
                    }
                    String s;
                    if (adInfo2 != null) {
                        s = String.valueOf(adInfo2.getFormat());
                    }
                    else {
                        s = BarcodeHelper.decodeText("");
                    }
                    adExtraData.versionName = s;
                    // developerName prefers the source type and then the group id. With neither an
                    // item nor a config, it is left as the constructor set it.
                    if (adInfo2 != null) {
                        adExtraData.developerName = String.valueOf(adInfo2.getSourceType());
                    }
                    else if (adConfig != null) {
                        adExtraData.developerName = String.valueOf(adConfig.getGroupId());
                    }
                    String s2;
                    if (success) {
                        s2 = BarcodeHelper.decodeText("");
                    }
                    else {
                        s2 = BarcodeHelper.decodeText("");
                    }
                    adExtraData.permissionUrl = s2;
                    adExtraData.privacyUrl = String.valueOf(code);
                    String attemptCount;
                    if (adInfo2 != null) {
                        attemptCount = String.valueOf(adInfo2.getAttemptCount());
                    }
                    else {
                        attemptCount = BarcodeHelper.decodeText("");
                    }
                    adExtraData.trackingUrl = attemptCount;
                    String clickUrl;
                    if (adInfo2 != null) {
                        clickUrl = adInfo2.getNetworkName();
                    }
                    else {
                        clickUrl = "";
                    }
                    adExtraData.clickUrl = clickUrl;
                    String impressionUrl;
                    if (adInfo2 != null) {
                        impressionUrl = String.valueOf(adInfo2.getAdSourceId());
                    }
                    else {
                        impressionUrl = "";
                    }
                    adExtraData.impressionUrl = impressionUrl;
                    String downloadUrl;
                    if (adInfo2 != null) {
                        downloadUrl = adInfo2.extraText;
                    }
                    else {
                        downloadUrl = "";
                    }
                    adExtraData.downloadUrl = downloadUrl;
                    adExtraData.width = detail;
                    String height;
                    // height falls back to the sourceName argument when there is no tracking info,
                    // so this field always carries a source name.
                    if (adInfo2 != null) {
                        height = adInfo2.getSourceName();
                    }
                    else {
                        height = sourceName;
                    }
                    adExtraData.height = height;
                    if (adInfo2 != null && !TextUtils.equals(sourceName, adInfo2.getSourceName())) {
                        adExtraData.duration = BarcodeHelper.decodeText("");
                    }
                    else {
                        adExtraData.duration = BarcodeHelper.decodeText("");
                    }
                    String ctaText;
                    if (adInfo2 != null) {
                        if (adInfo2.adType == 3) {
                            ctaText = BarcodeHelper.decodeText("");
                        }
                        else {
                            ctaText = BarcodeHelper.decodeText("");
                        }
                    }
                    else {
                        ctaText = BarcodeHelper.decodeText("");
                    }
                    adExtraData.ctaText = ctaText;
                    adExtraData.rating = message;
                    if (adItem != null && adItem.getScene() == BarcodeHelper.decodeText("")) {
                        adExtraData.currency = BarcodeHelper.decodeText("");
                    }
                    // Zero or negative elapsed values leave price unset.
                    if (elapsed > 0L) {
                        adExtraData.price = String.valueOf(elapsed);
                    }
                    String sceneName;
                    if (adConfig != null) {
                        sceneName = adConfig.getSceneName();
                    }
                    else {
                        sceneName = "";
                    }
                    adExtraData.packageName = sceneName;
                    // The refresh count is also written to bidToken, which ties this record to the
                    // config filters in dispatchReport.
                    String bidToken;
                    if (adConfig != null) {
                        bidToken = String.valueOf(adConfig.getRefreshCount());
                    }
                    else {
                        bidToken = "";
                    }
                    adExtraData.bidToken = bidToken;
                    // sourceId prefers the session id and then the config style id. With neither
                    // present, it is left unchanged.
                    if (adInfo2 != null) {
                        adExtraData.sourceId = adInfo2.getSessionId();
                    }
                    else if (adConfig != null) {
                        adExtraData.sourceId = adConfig.getStyleId();
                    }
                    // requestId comes from the tracking info when present. Only otherwise does the
                    // extras map supply it.
                    if (adInfo2 != null) {
                        adExtraData.requestId = adInfo2.getRequestId();
                    }
                    else if (extras != null) {
                        final Object value = extras.get(BarcodeHelper.decodeText(""));
                        if (value != null) {
                            adExtraData.requestId = value.toString();
                        }
                    }
                    dispatchReport(adExtraData);
                }
            });
        }
        catch (Exception ex) {}
    }

    /**
     * Reports a load failure for a tracked ad, including the error code, platform code and
     * platform message when adError is non-null. A null ad throws to the caller.
     */
    public static void reportFailure(final AdInfo2 ad, final AdError adError, final Map<String, Object> map) {
        final AdExtraData adExtraData = new AdExtraData(ad.getPlacementId(), String.valueOf(ad.getAdSourceId()));
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.subtitle = ad.getSourceName();
        adExtraData.imageUrl = ad.getUnitKey();
        adExtraData.deepLink = String.valueOf(ad.getIndex());
        adExtraData.versionName = String.valueOf(ad.getFormat());
        adExtraData.developerName = String.valueOf(ad.getSourceType());
        adExtraData.permissionUrl = String.valueOf(ad.getAdSourceId());
        adExtraData.privacyUrl = ad.getNetworkName();
        adExtraData.trackingUrl = String.valueOf(ad.getAttemptCount());
        // Without an error, the click, impression and download slots keep their constructor
        // values.
        if (adError != null) {
            adExtraData.clickUrl = adError.getCode();
            adExtraData.impressionUrl = adError.getPlatformCode();
            adExtraData.downloadUrl = adError.getPlatformMSG();
        }
        final AdConfig2 adConfig2 = OfferRepository.getInstance(SdkCore.getInstance().getContext()).findAdConfig(ad.getUnitKey());
        String sceneName;
        if (adConfig2 != null) {
            sceneName = adConfig2.getSceneName();
        }
        else {
            sceneName = "";
        }
        adExtraData.packageName = sceneName;
        adExtraData.bidToken = ad.getPlacementId();
        // The map read is guarded because an entry mapped to null would throw on toString. In that
        // case width is simply left unset and the report is still sent.
        if (map != null) {
            try {
                if (map.containsKey(BarcodeHelper.decodeText(""))) {
                    adExtraData.width = map.get(BarcodeHelper.decodeText("")).toString();
                }
            }
            catch (Throwable t) {
            }
        }
        adExtraData.sourceId = ad.getSessionId();
        adExtraData.requestId = ad.getRequestId();
        dispatchReport(adExtraData);
    }

    /**
     * Copies seven caller strings into fixed slots. locationUrl goes into imageUrl, which later
     * drives the local-value and offer lookups in dispatchReport.
     */
    public static void reportWithPlatform(final String permissionUrl, final String privacyUrl, final String trackingUrl, final String clickUrl, final String locationUrl, final String impressionUrl, final String downloadUrl) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.imageUrl = locationUrl;
        adExtraData.permissionUrl = permissionUrl;
        adExtraData.privacyUrl = privacyUrl;
        adExtraData.trackingUrl = trackingUrl;
        adExtraData.clickUrl = clickUrl;
        adExtraData.impressionUrl = impressionUrl;
        adExtraData.downloadUrl = downloadUrl;
        dispatchReport(adExtraData);
    }

    /**
     * Reports a branch with three long values written as decimal strings.
     */
    public static void reportTiming(final String branch, final String uri, final long startTime, final long timestamp, final long r) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        // imageUrl is set only when uri is non-empty. dispatchReport skips its landing-url and
        // offer-extra lookups when imageUrl is empty.
        if (!TextUtils.isEmpty(uri)) {
            adExtraData.imageUrl = uri;
        }
        adExtraData.permissionUrl = branch;
        adExtraData.privacyUrl = String.valueOf(startTime);
        adExtraData.trackingUrl = String.valueOf(timestamp);
        adExtraData.clickUrl = String.valueOf(r);
        dispatchReport(adExtraData);
    }

    /**
     * Sends four caller strings, with locationUrl placed in imageUrl.
     */
    public static void reportSimple(final String locationUrl, final String permissionUrl, final String privacyUrl, final String trackingUrl) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.imageUrl = locationUrl;
        adExtraData.permissionUrl = permissionUrl;
        adExtraData.privacyUrl = privacyUrl;
        adExtraData.trackingUrl = trackingUrl;
        dispatchReport(adExtraData);
    }

    /**
     * Several parameters are placed in slots that differ from their names. clickUrl is a long
     * written to clickUrl. id goes to impressionUrl. impression goes to width. The int width goes
     * to duration.
     */
    public static void reportFullTiming(final String imageUrl, final String permissionUrl, final String privacyUrl, final String trackingUrl, final long clickUrl, final String id, final long download, final long impression, final int width, final long height) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.imageUrl = imageUrl;
        adExtraData.permissionUrl = permissionUrl;
        adExtraData.privacyUrl = privacyUrl;
        adExtraData.trackingUrl = trackingUrl;
        adExtraData.clickUrl = String.valueOf(clickUrl);
        adExtraData.impressionUrl = id;
        adExtraData.downloadUrl = String.valueOf(download);
        adExtraData.width = String.valueOf(impression);
        // height is filled only when trackingUrl equals a decoded value. In every other case it is
        // explicitly null.
        adExtraData.height = (BarcodeHelper.decodeText("").equals(trackingUrl) ? String.valueOf(height) : null);
        adExtraData.duration = String.valueOf(width);
        dispatchReport(adExtraData);
    }

    /**
     * Reports the level, click count and shown count of a tracked ad, with the placement id in
     * bidToken for the config filters. Failures are swallowed.
     */
    public static void reportBasicInfo(final AdInfo2 adInfo2) {
        try {
            final AdExtraData adExtraData = new AdExtraData(adInfo2.getPlacementId(), String.valueOf(adInfo2.getAdSourceId()));
            adExtraData.title = BarcodeHelper.decodeText("");
            adExtraData.subtitle = adInfo2.getSourceName();
            adExtraData.deepLink = String.valueOf(adInfo2.getIndex());
            adExtraData.developerName = String.valueOf(adInfo2.getSourceType());
            adExtraData.imageUrl = adInfo2.getUnitKey();
            adExtraData.permissionUrl = String.valueOf(adInfo2.getAdSourceId());
            adExtraData.privacyUrl = adInfo2.getNetworkName();
            adExtraData.trackingUrl = String.valueOf(adInfo2.getLevel());
            adExtraData.clickUrl = String.valueOf(adInfo2.getClickCount());
            adExtraData.impressionUrl = String.valueOf(adInfo2.getShownCount());
            adExtraData.sourceId = adInfo2.getSessionId();
            adExtraData.requestId = adInfo2.getRequestId();
            adExtraData.bidToken = adInfo2.getPlacementId();
            dispatchReport(adExtraData);
        }
        catch (Throwable t) {}
    }

    /**
     * Same layout as reportBasicInfo, but the caller's string goes into clickUrl instead of the
     * counts.
     */
    private static void reportWithParam(final AdInfo2 adInfo2, final String timestamp) {
        try {
            final AdExtraData adExtraData = new AdExtraData(adInfo2.getPlacementId(), String.valueOf(adInfo2.getAdSourceId()));
            adExtraData.title = BarcodeHelper.decodeText("");
            adExtraData.subtitle = adInfo2.getSourceName();
            adExtraData.imageUrl = adInfo2.getUnitKey();
            adExtraData.developerName = String.valueOf(adInfo2.getSourceType());
            adExtraData.deepLink = String.valueOf(adInfo2.getIndex());
            adExtraData.permissionUrl = String.valueOf(adInfo2.getAdSourceId());
            adExtraData.privacyUrl = adInfo2.getNetworkName();
            adExtraData.trackingUrl = String.valueOf(adInfo2.getLevel());
            adExtraData.clickUrl = timestamp;
            adExtraData.bidToken = adInfo2.getPlacementId();
            adExtraData.sourceId = adInfo2.getSessionId();
            adExtraData.requestId = adInfo2.getRequestId();
            dispatchReport(adExtraData);
        }
        catch (Throwable t) {}
    }

    /**
     * Sends four integers as strings. maxRetry appears both in the second constructor slot and in
     * clickUrl.
     */
    public static void reportCounts(final int code, final int expires, final int status, final int maxRetry) {
        final AdExtraData adExtraData = new AdExtraData(null, String.valueOf(maxRetry));
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.permissionUrl = String.valueOf(code);
        adExtraData.privacyUrl = String.valueOf(expires);
        adExtraData.trackingUrl = String.valueOf(status);
        adExtraData.clickUrl = String.valueOf(maxRetry);
        dispatchReport(adExtraData);
    }

    /**
     * Reports a source event whose extra fields depend on n.
     */
    public static void reportWithSize(final String sourceName, final String s, final String s2, final int n, final String s3, final long value, final long bytes) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.subtitle = sourceName;
        adExtraData.permissionUrl = s;
        adExtraData.privacyUrl = s2;
        adExtraData.trackingUrl = String.valueOf(n);
        // For n equal to 3 or 10, only s3 is added. For n equal to 2, value and the size in KB are
        // added; for example, bytes 1536 gives "1.5". Any other n adds neither.
        if (n != 3 && n != 10) {
            if (n == 2) {
                adExtraData.impressionUrl = String.valueOf(value);
                adExtraData.downloadUrl = String.valueOf(bytes / 1024.0f);
            }
        }
        else {
            adExtraData.clickUrl = s3;
        }
        dispatchReport(adExtraData);
    }

    /**
     * Reports a time span with its start, end and their difference. For example, start 1000 and
     * end 1750 give "750". The session string is placed in videoUrl, so it replaces the session
     * token.
     */
    public static void reportRange(final int type, final long start, final long end, final String session) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.videoUrl = session;
        adExtraData.permissionUrl = String.valueOf(type);
        adExtraData.privacyUrl = String.valueOf(start);
        adExtraData.trackingUrl = String.valueOf(end);
        adExtraData.clickUrl = String.valueOf(end - start);
        dispatchReport(adExtraData);
    }

    /**
     * Records only the difference end minus start, which is negative if end is earlier, plus a
     * caller suffix.
     */
    private static void reportRangeWithSuffix(final int type, final long start, final long end, final String session, final String suffix) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.videoUrl = session;
        adExtraData.permissionUrl = String.valueOf(type);
        adExtraData.privacyUrl = String.valueOf(end - start);
        adExtraData.trackingUrl = suffix;
        dispatchReport(adExtraData);
    }

    /**
     * Reports three timing values for a tracked ad, its attempt count and position, and the flag
     * as a decoded label in duration. Failures are swallowed.
     */
    public static void reportWithTimings(final AdInfo2 adInfo2, final boolean b, final long first, final long second, final long third) {
        try {
            final AdExtraData adExtraData = new AdExtraData(adInfo2.getPlacementId(), String.valueOf(adInfo2.getAdSourceId()));
            adExtraData.title = BarcodeHelper.decodeText("");
            adExtraData.subtitle = adInfo2.getSourceName();
            adExtraData.imageUrl = adInfo2.getUnitKey();
            adExtraData.deepLink = String.valueOf(adInfo2.getIndex());
            adExtraData.versionName = String.valueOf(adInfo2.getFormat());
            adExtraData.developerName = String.valueOf(adInfo2.getSourceType());
            adExtraData.permissionUrl = adInfo2.getPlacementId();
            adExtraData.privacyUrl = String.valueOf(first);
            adExtraData.trackingUrl = String.valueOf(second);
            adExtraData.clickUrl = String.valueOf(third);
            adExtraData.impressionUrl = String.valueOf(adInfo2.getAdSourceId());
            adExtraData.downloadUrl = adInfo2.getNetworkName();
            adExtraData.width = String.valueOf(adInfo2.getAttemptCount());
            adExtraData.height = String.valueOf(adInfo2.position);
            adExtraData.duration = BarcodeHelper.decodeText(b ? "" : "");
            final AdConfig2 adConfig2 = OfferRepository.getInstance(SdkCore.getInstance().getContext()).findAdConfig(adInfo2.getUnitKey());
            String sceneName;
            if (adConfig2 != null) {
                sceneName = adConfig2.getSceneName();
            }
            else {
                sceneName = "";
            }
            adExtraData.packageName = sceneName;
            adExtraData.bidToken = adInfo2.getPlacementId();
            adExtraData.sourceId = adInfo2.getSessionId();
            adExtraData.requestId = adInfo2.getRequestId();
            dispatchReport(adExtraData);
        }
        catch (Throwable t) {}
    }

    /**
     * Reports tracking key, callback URL and source rule for an ad. Scene name comes from the
     * passed config rather than a repository lookup, and is empty when that config is null.
     */
    public static void reportWithOfferInfo(final AdInfo2 adInfo2, final AdConfig2 adConfig, final String detail, final String extra) {
        try {
            final AdExtraData adExtraData = new AdExtraData(adInfo2.getPlacementId(), String.valueOf(adInfo2.getAdSourceId()));
            adExtraData.title = BarcodeHelper.decodeText("");
            adExtraData.subtitle = adInfo2.getSourceName();
            adExtraData.imageUrl = adInfo2.getUnitKey();
            adExtraData.deepLink = String.valueOf(adInfo2.getIndex());
            adExtraData.versionName = String.valueOf(adInfo2.getFormat());
            adExtraData.developerName = String.valueOf(adInfo2.getSourceType());
            String sceneName;
            if (adConfig != null) {
                sceneName = adConfig.getSceneName();
            }
            else {
                sceneName = "";
            }
            adExtraData.packageName = sceneName;
            adExtraData.permissionUrl = String.valueOf(adInfo2.getAdSourceId());
            adExtraData.privacyUrl = adInfo2.getNetworkName();
            adExtraData.trackingUrl = adInfo2.getTrackingKey();
            adExtraData.clickUrl = adInfo2.getCallbackUrl();
            adExtraData.impressionUrl = adInfo2.sourceRule;
            adExtraData.downloadUrl = detail;
            adExtraData.width = extra;
            adExtraData.sourceId = adInfo2.getSessionId();
            adExtraData.requestId = adInfo2.getRequestId();
            dispatchReport(adExtraData);
        }
        catch (Throwable t) {}
    }

    /**
     * Reports a load result from load parameters and ad material. A null loadParams or material
     * throws inside the try, and the report is then dropped.
     */
    public static void reportResult(final AdLoadParams loadParams, final BaseAdMaterial material, final int status) {
        try {
            final AdExtraData adExtraData = new AdExtraData(String.valueOf(loadParams.loadId), String.valueOf(loadParams.loadType));
            adExtraData.title = BarcodeHelper.decodeText("");
            adExtraData.subtitle = loadParams.unitKey;
            adExtraData.imageUrl = loadParams.placementKey;
            // Only OfferInfo2 material supplies an offer id. For other material, permissionUrl
            // keeps its constructor value.
            if (material instanceof OfferInfo2) {
                adExtraData.permissionUrl = ((OfferInfo2)material).getOfferId();
            }
            adExtraData.privacyUrl = loadParams.channel;
            adExtraData.trackingUrl = material.getPermissionUrl();
            adExtraData.clickUrl = String.valueOf(material.getAdFormat());
            adExtraData.impressionUrl = material.getShortName();
            adExtraData.downloadUrl = material.getLongName();
            adExtraData.width = String.valueOf(status);
            dispatchReport(adExtraData);
        }
        catch (Throwable t) {}
    }

    /**
     * Requires a non-null adConfig, because there is no guard and a null would throw to the
     * caller.
     */
    private static void reportOfferStatus(final String sourceName, final String unitKey, final AdConfig2 adConfig, final String value) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.subtitle = sourceName;
        adExtraData.imageUrl = unitKey;
        adExtraData.deepLink = String.valueOf(adConfig.getCloseType());
        adExtraData.developerName = String.valueOf(adConfig.getGroupId());
        adExtraData.packageName = adConfig.getSceneName();
        // Through String.valueOf, a null value is written as the text "null".
        adExtraData.height = String.valueOf(value);
        dispatchReport(adExtraData);
    }

    /**
     * Forwards to reportWithExtra by position. permissionUrl becomes key, locationUrl becomes
     * subKey, and the third argument becomes the url stored in videoUrl. An empty app id is
     * passed.
     */
    public static void reportWithDefault(final String permissionUrl, final String locationUrl, final String subKey) {
        reportWithExtra(permissionUrl, locationUrl, subKey, "");
    }

    /**
     * Does nothing when either loadParams or material is null. Otherwise it records the material
     * format and four caller strings.
     */
    public static void reportWithFourParams(final AdLoadParams loadParams, final BaseAdMaterial material, final String trackingUrl, final String clickUrl, final String impressionUrl, final String downloadUrl) {
        if (loadParams != null) {
            if (material != null) {
                final AdExtraData adExtraData = new AdExtraData(null, null);
                adExtraData.title = BarcodeHelper.decodeText("");
                adExtraData.imageUrl = loadParams.placementKey;
                adExtraData.permissionUrl = material.getPermissionUrl();
                adExtraData.privacyUrl = String.valueOf(material.getAdFormat());
                adExtraData.trackingUrl = trackingUrl;
                adExtraData.clickUrl = clickUrl;
                adExtraData.impressionUrl = impressionUrl;
                adExtraData.downloadUrl = downloadUrl;
                adExtraData.subtitle = loadParams.unitKey;
                dispatchReport(adExtraData);
            }
        }
    }

    /**
     * Has the same null guard as reportWithFourParams. The status int goes to impressionUrl, and
     * loadId is written both in the constructor and in height.
     */
    public static void reportWithIntParam(final AdLoadParams loadParams, final BaseAdMaterial material, final String trackingUrl, final String clickUrl, final int status) {
        if (loadParams != null) {
            if (material != null) {
                final AdExtraData adExtraData = new AdExtraData(String.valueOf(loadParams.loadId), String.valueOf(loadParams.loadType));
                adExtraData.title = BarcodeHelper.decodeText("");
                adExtraData.imageUrl = loadParams.placementKey;
                adExtraData.permissionUrl = material.getPermissionUrl();
                adExtraData.privacyUrl = String.valueOf(material.getAdFormat());
                adExtraData.trackingUrl = trackingUrl;
                adExtraData.clickUrl = clickUrl;
                adExtraData.impressionUrl = String.valueOf(status);
                adExtraData.subtitle = loadParams.unitKey;
                adExtraData.height = String.valueOf(loadParams.loadId);
                dispatchReport(adExtraData);
            }
        }
    }

    /**
     * Reports material details for a load status. It does nothing unless both material and
     * loadParams are non-null.
     */
    public static void reportWithStatus(final BaseAdMaterial material, final AdLoadParams loadParams, final String status, final String detail) {
        if (material != null) {
            if (loadParams != null) {
                final AdExtraData adExtraData = new AdExtraData(String.valueOf(loadParams.loadId), String.valueOf(loadParams.loadType));
                adExtraData.title = BarcodeHelper.decodeText("");
                adExtraData.imageUrl = loadParams.placementKey;
                adExtraData.permissionUrl = String.valueOf(loadParams.loadType);
                adExtraData.privacyUrl = loadParams.channel;
                adExtraData.subtitle = loadParams.unitKey;
                // The type checks run in order and the first match wins. Material of any other
                // type leaves trackingUrl unset.
                if (material instanceof TextTemplate) {
                    adExtraData.trackingUrl = BarcodeHelper.decodeText("");
                }
                else if (material instanceof OfferInfo2) {
                    adExtraData.trackingUrl = BarcodeHelper.decodeText("");
                }
                else if (material instanceof ExpressAd) {
                    adExtraData.trackingUrl = BarcodeHelper.decodeText("");
                }
                adExtraData.clickUrl = status;
                // detail is recorded only for one decoded status value.
                if (TextUtils.equals(BarcodeHelper.decodeText(""), status)) {
                    adExtraData.impressionUrl = detail;
                }
                adExtraData.downloadUrl = material.getPermissionUrl();
                adExtraData.width = material.getPrivacyUrl();
                adExtraData.height = material.getVideoUrl();
                adExtraData.duration = material.getMediaDuration();
                adExtraData.ctaText = material.getCtaText();
                adExtraData.rating = material.getRating();
                adExtraData.price = material.getPrice();
                adExtraData.currency = material.getCurrency();
                // If adId is not valid JSON, the catch leaves category unset but the report is
                // still sent.
                try {
                    if (material instanceof AbstractOffer) {
                        final StringBuilder sb = new StringBuilder();
                        final String adId = ((AbstractOffer)material).getAdId();
                        if (!TextUtils.isEmpty(adId)) {
                            // Each array element is appended followed by a decoded separator, and
                            // the last character is then removed. With a one-character separator
                            // s, ["a","b"] gives "asbs" and then "asb".
                            final JSONArray jsonArray = new JSONArray(adId);
                            for (int length = jsonArray.length(), i = 0; i < length; ++i) {
                                sb.append(jsonArray.optString(i));
                                sb.append(BarcodeHelper.decodeText(""));
                            }
                            // drop the trailing separator
                            if (sb.length() > 1) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            adExtraData.category = sb.toString();
                        }
                    }
                }
                catch (Throwable t) {}
                dispatchReport(adExtraData);
            }
        }
    }

    /**
     * Sends a record carrying only the decoded title, together with the common fields that
     * dispatchReport adds.
     */
    public static void reportEmpty() {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        dispatchReport(adExtraData);
    }

    /**
     * The local variable is named dispatchReport. Java keeps variable and method names apart, so
     * the call at the end still invokes the static method.
     */
    public static void reportWithRatio(final OfferSnapshot offerSnapshot, final double privacyUrl, final String url) {
        final AdExtraData dispatchReport = new AdExtraData(String.valueOf(offerSnapshot.getDetail()), String.valueOf(offerSnapshot.getSortOrder()));
        dispatchReport.title = BarcodeHelper.decodeText("");
        dispatchReport.subtitle = offerSnapshot.getUnitId();
        dispatchReport.imageUrl = offerSnapshot.getLabel();
        dispatchReport.deepLink = String.valueOf(offerSnapshot.getFormat());
        dispatchReport.developerName = String.valueOf(offerSnapshot.getStatus());
        dispatchReport.packageName = offerSnapshot.getCurrency();
        dispatchReport.permissionUrl = String.valueOf(offerSnapshot.getSortOrder());
        dispatchReport.privacyUrl = offerSnapshot.getSourceKey();
        // The ratio is written through String.valueOf(double), so 0.25 gives "0.25".
        dispatchReport.trackingUrl = String.valueOf(privacyUrl);
        dispatchReport.clickUrl = url;
        dispatchReport.sourceId = offerSnapshot.getAppId();
        dispatchReport.requestId = offerSnapshot.getTag();
        dispatchReport(dispatchReport);
    }

    /**
     * Reports a waterfall offer's status for a request. requestInfo and offer must be non-null. A
     * missing loadConfig only blanks the config-derived fields.
     */
    public static void reportAdStatus(final WaterfallOffer offer, final AdRequestInfo requestInfo, final long elapsed, final boolean first, final boolean second) {
        final AdConfig2 config;
        // A null loadConfig leaves config null, and every config field below then falls back to an
        // empty string.
        if (requestInfo.loadConfig != null) {
            config = requestInfo.loadConfig.getConfig();
        }
        else {
            config = null;
        }
        final AdExtraData adExtraData = new AdExtraData(String.valueOf(requestInfo.placementId), String.valueOf(offer.getFormat()));
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.subtitle = requestInfo.sourceName;
        adExtraData.imageUrl = requestInfo.unitKey;
        String s = "";
        String value;
        if (config != null) {
            value = String.valueOf(config.getCloseType());
        }
        else {
            value = "";
        }
        adExtraData.deepLink = value;
        String value2;
        if (config != null) {
            value2 = String.valueOf(config.getGroupId());
        }
        else {
            value2 = "";
        }
        adExtraData.developerName = value2;
        String sceneName;
        if (config != null) {
            sceneName = config.getSceneName();
        }
        else {
            sceneName = "";
        }
        adExtraData.packageName = sceneName;
        adExtraData.permissionUrl = String.valueOf(offer.getFormat());
        adExtraData.privacyUrl = offer.getPlacementKey();
        String s2;
        if (first) {
            s2 = BarcodeHelper.decodeText("");
        }
        else {
            s2 = BarcodeHelper.decodeText("");
        }
        adExtraData.trackingUrl = s2;
        adExtraData.clickUrl = String.valueOf(elapsed);
        String s3;
        if (second) {
            s3 = BarcodeHelper.decodeText("");
        }
        else {
            s3 = BarcodeHelper.decodeText("");
        }
        adExtraData.impressionUrl = s3;
        // getStyleId is guarded separately, so a failure there still lets the report go out with
        // an empty sourceId.
        try {
            if (config != null) {
                s = config.getStyleId();
            }
            adExtraData.sourceId = s;
        }
        catch (Throwable t) {}
        // A null settings or extras map is caught here, leaving requestId unset instead of
        // aborting the report.
        try {
            final Object value3 = requestInfo.settings.extras.get(BarcodeHelper.decodeText(""));
            if (value3 != null) {
                adExtraData.requestId = value3.toString();
            }
        }
        catch (Throwable t2) {}
        dispatchReport(adExtraData);
    }

    /**
     * A shorter form of reportAdStatus for a snapshot result plus a download time. It uses the
     * same config fallbacks and guarded style-id and request-id lookups.
     */
    public static void reportAdStatusWithDetail(final String imageUrl, final WaterfallOffer offer, final boolean snapshotResult, final long downloadTime, final AdRequestInfo requestInfo) {
        final AdConfig2 config;
        if (requestInfo.loadConfig != null) {
            config = requestInfo.loadConfig.getConfig();
        }
        else {
            config = null;
        }
        final AdExtraData adExtraData = new AdExtraData(String.valueOf(requestInfo.placementId), String.valueOf(offer.getFormat()));
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.imageUrl = imageUrl;
        String sceneName;
        if (config != null) {
            sceneName = config.getSceneName();
        }
        else {
            sceneName = "";
        }
        adExtraData.packageName = sceneName;
        adExtraData.permissionUrl = String.valueOf(offer.getFormat());
        adExtraData.privacyUrl = offer.getPlacementKey();
        int n;
        // The boolean is encoded as 1 for true and 2 for false, so trackingUrl is "1" or "2".
        if (snapshotResult) {
            n = 1;
        }
        else {
            n = 2;
        }
        adExtraData.trackingUrl = String.valueOf(n);
        adExtraData.clickUrl = String.valueOf(downloadTime);
        try {
            String styleId;
            if (config != null) {
                styleId = config.getStyleId();
            }
            else {
                styleId = "";
            }
            adExtraData.sourceId = styleId;
        }
        catch (Throwable t) {}
        try {
            final Object value = requestInfo.settings.extras.get(BarcodeHelper.decodeText(""));
            if (value != null) {
                adExtraData.requestId = value.toString();
            }
        }
        catch (Throwable t) {}
        dispatchReport(adExtraData);
    }

    /**
     * A null offer produces no report. Otherwise its fields are copied slot by slot, with the
     * network type in both the constructor and permissionUrl.
     */
    public static void reportOfferSnapshot(final AdOffer adOffer) {
        if (adOffer == null) {
            return;
        }
        final AdExtraData adExtraData = new AdExtraData(adOffer.getDeepLink(), String.valueOf(adOffer.getNetworkType()));
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.permissionUrl = String.valueOf(adOffer.getNetworkType());
        adExtraData.privacyUrl = adOffer.getAppId();
        adExtraData.trackingUrl = adOffer.getImageUrl();
        adExtraData.clickUrl = adOffer.getAdId();
        adExtraData.impressionUrl = adOffer.getDescription();
        adExtraData.downloadUrl = adOffer.getTitle();
        adExtraData.width = adOffer.getStatus();
        adExtraData.height = adOffer.getUnitName();
        adExtraData.duration = String.valueOf(adOffer.getEcpm());
        adExtraData.ctaText = String.valueOf(adOffer.getFloorPrice());
        adExtraData.subtitle = adOffer.getSubtitle();
        adExtraData.deepLink = adOffer.getPriceText();
        adExtraData.developerName = adOffer.getFloorText();
        adExtraData.imageUrl = adOffer.getIconUrl();
        adExtraData.packageName = adOffer.getCallToAction();
        dispatchReport(adExtraData);
    }

    /**
     * Reports a numbered metric for an ad. The code fills both the constructor slot and
     * permissionUrl, and the double value is written via String.valueOf.
     */
    public static void reportMetric(final AdInfo2 adInfo2, final int code, final String privacyUrl, final double trackingUrl, final String clickUrl, final String impressionUrl) {
        final AdExtraData adExtraData = new AdExtraData(adInfo2.getPlacementId(), String.valueOf(code));
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.imageUrl = adInfo2.getUnitKey();
        adExtraData.permissionUrl = String.valueOf(code);
        adExtraData.privacyUrl = privacyUrl;
        adExtraData.trackingUrl = String.valueOf(trackingUrl);
        adExtraData.clickUrl = clickUrl;
        adExtraData.impressionUrl = impressionUrl;
        adExtraData.packageName = adInfo2.getPackageName();
        adExtraData.deepLink = String.valueOf(adInfo2.getIndex());
        adExtraData.developerName = String.valueOf(adInfo2.getSourceType());
        adExtraData.sourceId = adInfo2.getSessionId();
        adExtraData.requestId = adInfo2.getRequestId();
        dispatchReport(adExtraData);
    }

    /**
     * Reports two caller strings alongside the source name, unit key, package name, index and
     * source type of the ad. A null adInfo2 throws to the caller.
     */
    public static void reportPair(final AdInfo2 adInfo2, final String privacyUrl, final String trackingUrl) {
        final AdExtraData adExtraData = new AdExtraData(adInfo2.getPlacementId(), String.valueOf(adInfo2.getAdSourceId()));
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.subtitle = adInfo2.getSourceName();
        adExtraData.imageUrl = adInfo2.getUnitKey();
        adExtraData.permissionUrl = String.valueOf(adInfo2.getAdSourceId());
        adExtraData.privacyUrl = privacyUrl;
        adExtraData.trackingUrl = trackingUrl;
        adExtraData.packageName = adInfo2.getPackageName();
        adExtraData.deepLink = String.valueOf(adInfo2.getIndex());
        adExtraData.developerName = String.valueOf(adInfo2.getSourceType());
        adExtraData.sourceId = adInfo2.getSessionId();
        adExtraData.requestId = adInfo2.getRequestId();
        dispatchReport(adExtraData);
    }

    /**
     * Most parameter names do not match their slots: clickUrl goes to privacyUrl, width to
     * clickUrl, subKey to impressionUrl, and key to height.
     */
    public static void reportArray(final String locationUrl, final String subtitle, final int clickUrl, final String permission, final JSONArray permissionUrl, final int width, final int subKey, final int downloadCount, final String widthText, final int key) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.subtitle = subtitle;
        adExtraData.imageUrl = locationUrl;
        adExtraData.permissionUrl = permission;
        adExtraData.privacyUrl = String.valueOf(clickUrl);
        // A null JSONArray becomes an empty string. Otherwise its JSON text is stored.
        adExtraData.trackingUrl = ((permissionUrl != null) ? permissionUrl.toString() : "");
        adExtraData.clickUrl = String.valueOf(width);
        adExtraData.impressionUrl = String.valueOf(subKey);
        adExtraData.downloadUrl = String.valueOf(downloadCount);
        adExtraData.width = widthText;
        adExtraData.height = String.valueOf(key);
        dispatchReport(adExtraData);
    }

    /**
     * Builds the record on the TaskManager so that it can read the power and network state off the
     * calling thread.
     */
    private static void reportScreenState(final String sourceName, final String unitKey, final String eventName, final String placementId, final String adSourceId, final int status, final boolean flag, final String extra, final String detail) {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                final AdExtraData adExtraData = new AdExtraData(placementId, adSourceId);
                adExtraData.title = BarcodeHelper.decodeText("");
                adExtraData.subtitle = sourceName;
                adExtraData.imageUrl = unitKey;
                adExtraData.permissionUrl = eventName;
                adExtraData.privacyUrl = String.valueOf(status);
                String trackingUrl;
                if (flag) {
                    trackingUrl = BarcodeHelper.decodeText("");
                }
                else {
                    trackingUrl = BarcodeHelper.decodeText("");
                }
                adExtraData.trackingUrl = trackingUrl;
                // If the PowerManager lookup fails, the screen is treated as on.
                boolean b = true;
                try {
                    b = ((PowerManager)SdkCore.getInstance().getContext().getSystemService(BarcodeHelper.decodeText(""))).isScreenOn();
                }
                catch (Throwable t2) {}
                String clickUrl;
                if (b) {
                    clickUrl = BarcodeHelper.decodeText("");
                }
                else {
                    clickUrl = BarcodeHelper.decodeText("");
                }
                adExtraData.clickUrl = clickUrl;
                String impressionUrl;
                // This connectivity check has no guard, so a failure ends the task and no report
                // is sent.
                if (NetworkStatus.isConnected(SdkCore.getInstance().getContext())) {
                    impressionUrl = BarcodeHelper.decodeText("");
                }
                else {
                    impressionUrl = BarcodeHelper.decodeText("");
                }
                adExtraData.impressionUrl = impressionUrl;
                adExtraData.downloadUrl = detail;
                adExtraData.width = extra;
                dispatchReport(adExtraData);
            }
        });
    }

    /**
     * Reports an offer load with optional config and item details. When adConfig is null, the
     * group, close-type and scene fields are left unset.
     */
    public static void reportOfferLoad(final String unitKey, final String sourceName, final AdConfig2 adConfig, final String trackingUrl, final AdItem adItem, final long downloadUrl) {
        // With an item present, its tracking info is read directly for the second constructor
        // slot.
        final AdExtraData adExtraData = new AdExtraData(BarcodeHelper.decodeText(""), (adItem != null) ? ("" + adItem.getTrackingInfo().getAdSourceId()) : null);
        adExtraData.title = BarcodeHelper.decodeText("");
        adExtraData.subtitle = sourceName;
        adExtraData.imageUrl = unitKey;
        if (adConfig != null) {
            adExtraData.developerName = String.valueOf(adConfig.getGroupId());
            adExtraData.deepLink = String.valueOf(adConfig.getCloseType());
            adExtraData.packageName = adConfig.getSceneName();
        }
        adExtraData.permissionUrl = trackingUrl;
        if (adItem != null) {
            adExtraData.privacyUrl = adItem.getScene();
            // Copies whatever bidId the constructor set into trackingUrl.
            adExtraData.trackingUrl = adExtraData.bidId;
            String networkName;
            if (adItem.getTrackingInfo() != null) {
                networkName = adItem.getTrackingInfo().getNetworkName();
            }
            else {
                networkName = "";
            }
            adExtraData.clickUrl = networkName;
        }
        adExtraData.impressionUrl = BarcodeHelper.decodeText("");
        adExtraData.downloadUrl = String.valueOf(downloadUrl);
        dispatchReport(adExtraData);
    }

    /**
     * Builds a device-state record on the TaskManager: screen and keyguard state, connectivity,
     * cached free storage, and the caller's values.
     */
    public static void reportDeviceState(final String extra, final String sourceName, final String unitKey, final String eventName, final String placementId, final String adSourceId, final int status, final int subStatus, final String detail, final String message, final boolean flag, final long elapsed) {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                final AdExtraData adExtraData = new AdExtraData(placementId, adSourceId);
                adExtraData.title = BarcodeHelper.decodeText("");
                final AdConfig config = ConfigLookup.fromConfig(FragmentTextBuilders.getConfig());
                // The record is built only when there is no config or isAllowedByConfig is false.
                // At that point the record holds just the constructor values and the title.
                if (config == null || !ReportHelper.isAllowedByConfig(config, adExtraData)) {
                    adExtraData.subtitle = sourceName;
                    adExtraData.imageUrl = unitKey;
                    adExtraData.permissionUrl = eventName;
                    adExtraData.privacyUrl = String.valueOf(status);
                    adExtraData.trackingUrl = String.valueOf(subStatus);
                    // Failed system-service lookups fall back to screen on, keyguard off and
                    // connected. A lookup error therefore reports the most common state rather
                    // than dropping the record.
                    boolean screenOn = true;
                    try {
                        screenOn = ((PowerManager)SdkCore.getInstance().getContext().getSystemService(BarcodeHelper.decodeText(""))).isScreenOn();
                    }
                    catch (Throwable t2) {}
                    boolean inKeyguardRestrictedInputMode = false;
                    try {
                        final KeyguardManager keyguardManager = (KeyguardManager)SdkCore.getInstance().getContext().getSystemService(BarcodeHelper.decodeText(""));
                        if (keyguardManager != null) {
                            inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
                        }
                    }
                    catch (Throwable t3) {}
                    String screenState;
                    // The four combinations of keyguard and screen state each map to their own
                    // branch. The final else covers a locked keyguard with the screen off.
                    if (!inKeyguardRestrictedInputMode && screenOn) {
                        screenState = BarcodeHelper.decodeText("");
                    }
                    else if (!inKeyguardRestrictedInputMode && !screenOn) {
                        screenState = BarcodeHelper.decodeText("");
                    }
                    else if (inKeyguardRestrictedInputMode && screenOn) {
                        screenState = BarcodeHelper.decodeText("");
                    }
                    else {
                        screenState = BarcodeHelper.decodeText("");
                    }
                    adExtraData.clickUrl = screenState;
                    boolean connected = true;
                    try {
                        connected = NetworkStatus.isConnected(SdkCore.getInstance().getContext());
                    }
                    catch (Throwable t4) {}
                    String networkState;
                    if (connected) {
                        networkState = BarcodeHelper.decodeText("");
                    }
                    else {
                        networkState = BarcodeHelper.decodeText("");
                    }
                    adExtraData.impressionUrl = networkState;
                    adExtraData.downloadUrl = message;
                    adExtraData.width = detail;
                    String height;
                    if (flag) {
                        height = BarcodeHelper.decodeText("");
                    }
                    else {
                        height = BarcodeHelper.decodeText("");
                    }
                    adExtraData.height = height;
                    // The free space is computed at most until it succeeds once. After that, every
                    // report reuses the cached string until setLastValue changes it.
                    if (!TextUtils.isEmpty(ReportHelper.getLastValue())) {
                        adExtraData.duration = ReportHelper.getLastValue();
                    }
                    else {
                        try {
                            final File dataDirectory = Environment.getDataDirectory();
                            final StatFs statFs = new StatFs(dataDirectory.getPath());
                            final long blockSize = statFs.getBlockSize();
                            // The available bytes are divided by 1,048,576 with integer division,
                            // giving whole megabytes. For example, 2,000,000 blocks of 4096 bytes
                            // give 7812. A decoded suffix is then appended.
                            ReportHelper.setLastValue(statFs.getAvailableBlocks() * blockSize / 1048576L + BarcodeHelper.decodeText(""));
                            adExtraData.duration = ReportHelper.getLastValue();
                        }
                        catch (Throwable t5) {}
                    }
                    adExtraData.ctaText = extra;
                    adExtraData.rating = String.valueOf(elapsed);
                    ReportHelper.dispatchReport(adExtraData);
                }
            }
        });
    }

    /**
     * imageUrl is set only for a non-empty unitKey, which controls whether dispatchReport performs
     * its unit lookups.
     */
    public static void reportWithUnit(final String unitKey, final String permissionUrl, final String privacyUrl, final String trackingUrl, final String clickUrl) {
        final AdExtraData adExtraData = new AdExtraData(null, null);
        adExtraData.title = BarcodeHelper.decodeText("");
        if (!TextUtils.isEmpty(unitKey)) {
            adExtraData.imageUrl = unitKey;
        }
        adExtraData.permissionUrl = permissionUrl;
        adExtraData.privacyUrl = privacyUrl;
        adExtraData.trackingUrl = trackingUrl;
        adExtraData.clickUrl = clickUrl;
        dispatchReport(adExtraData);
    }

    /**
     * Reports an event together with device memory, CPU and storage statistics. It sends nothing
     * when the config is missing, debug is enabled, the switch is off, or isAllowedByConfig
     * returns true.
     */
    public static void reportSignalStats(final String eventName, final String sourceName, final String unitKey, final String detail, final int count, final int placementId, final long elapsed) {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                final AdExtraData adExtraData = new AdExtraData(String.valueOf(placementId), "");
                adExtraData.title = BarcodeHelper.decodeText("");
                final AdConfig config = ConfigLookup.fromConfig(FragmentTextBuilders.getConfig());
                if (config == null || config.isDebugEnabled() || !config.isSwitchOn() || ReportHelper.isAllowedByConfig(config, adExtraData)) {
                    return;
                }
                adExtraData.subtitle = sourceName;
                adExtraData.imageUrl = unitKey;
                adExtraData.permissionUrl = eventName;
                adExtraData.privacyUrl = detail;
                // A negative elapsed value leaves trackingUrl unset, while 0 is recorded. count is
                // recorded only when positive.
                if (elapsed >= 0L) {
                    adExtraData.trackingUrl = String.valueOf(elapsed);
                }
                if (count > 0) {
                    adExtraData.clickUrl = String.valueOf(count);
                }
                // If no stats are available, all eight device fields stay unset. The usage count
                // is still written.
                final DeviceStats instance = DeviceInfoManager.getInstance().getStats();
                if (instance != null) {
                    adExtraData.impressionUrl = String.valueOf(instance.getTotalMemory());
                    adExtraData.downloadUrl = String.valueOf(instance.getCpuCores());
                    adExtraData.width = String.valueOf(instance.getTotalStorage());
                    adExtraData.height = String.valueOf(instance.getAvailableMemory());
                    adExtraData.duration = String.valueOf(instance.getAvailableStorage());
                    adExtraData.ctaText = String.valueOf(instance.getCpuUsage());
                    adExtraData.rating = String.valueOf(instance.getMemoryClass());
                    adExtraData.price = String.valueOf(instance.getAppMemoryClass());
                }
                adExtraData.currency = String.valueOf(DeviceInfoManager.getInstance().getUsageCount());
                ReportHelper.dispatchReport(adExtraData);
            }
        });
    }

    // fills the common fields, then hands the record to the dispatcher or the queue unless the config filters it out
    public static void dispatchReport(final AdExtraData adExtraData) {
        // A null record is ignored. All the other work happens asynchronously on the TaskManager.
        if (adExtraData == null) {
            return;
        }
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // A caller-supplied videoUrl is kept. Only an empty one is replaced by the session
                // token.
                if (TextUtils.isEmpty(adExtraData.videoUrl)) {
                    adExtraData.videoUrl = SdkCore.getInstance().getSessionToken();
                }
                // Both lookups are keyed by imageUrl, so records without one get neither a
                // landingUrl nor extraJson.
                if (!TextUtils.isEmpty(adExtraData.imageUrl)) {
                    adExtraData.landingUrl = SdkCore.getInstance().getLocalValue(adExtraData.imageUrl);
                    fillOfferExtra(adExtraData);
                }
                // Every record is stamped with the current epoch milliseconds at processing time,
                // not at the time it was built.
                adExtraData.appIcon = String.valueOf(System.currentTimeMillis());
                boolean b = false;
                final AdConfig fromConfig = ConfigLookup.fromConfig(FragmentTextBuilders.getConfig());
                if (fromConfig != null) {
                    // The flag is computed before the drop check and goes with the record to
                    // whichever sink receives it.
                    b = isSuppressedByConfig(adExtraData, fromConfig);
                    if (isAllowedByConfig(fromConfig, adExtraData)) {
                        return;
                    }
                    if (containsMatchingEntry(fromConfig, adExtraData)) {
                        ReportDispatcher.getInstance(SdkCore.getInstance().getContext()).dispatch(adExtraData, b);
                        return;
                    }
                }
                // Reached when there is no config or no network-params match. The flag is false
                // when there is no config.
                ReportQueue.getInstance().enqueue(adExtraData, b);
            }
        });
    }

    /**
     * Parses a serialized record on the TaskManager and forwards it only if its title is
     * non-empty. dispatchReport then schedules a second task to finish the work.
     */
    public static void reportFromJson(final String str) {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                final AdExtraData fromJson = AdExtraData.fromJson(str);
                if (!TextUtils.isEmpty(fromJson.title)) {
                    dispatchReport(fromJson);
                }
            }
        });
    }

    /**
     * Passed by dispatchReport as the flag to ReportDispatcher or ReportQueue. It needs a
     * non-empty title, bidId and bidToken, and a sources map configured for the title.
     */
    public static boolean isSuppressedByConfig(final AdExtraData adExtraData, final AdConfig adConfig) {
        boolean b = false;
        if (!TextUtils.isEmpty(adExtraData.title) && !TextUtils.isEmpty(adExtraData.bidId) && !TextUtils.isEmpty(adExtraData.bidToken)) {
            final Map<String, String> sourcesForPlacement = adConfig.getSourcesForPlacement(adExtraData.title);
            if (sourcesForPlacement != null) {
                if (sourcesForPlacement.containsKey(BarcodeHelper.decodeText(""))) {
                    final String value = sourcesForPlacement.get(BarcodeHelper.decodeText(""));
                    // The match is by substring. For example, a value of "101,102" with bidToken
                    // "10" still counts as a match.
                    if (TextUtils.isEmpty(value) || !value.contains(adExtraData.bidToken)) {
                        return b;
                    }
                }
                else {
                    if (!sourcesForPlacement.containsKey(adExtraData.bidId)) {
                        return b;
                    }
                    final String value = sourcesForPlacement.get(adExtraData.bidId);
                    if (TextUtils.isEmpty(value) || !value.contains(adExtraData.bidToken)) {
                        return b;
                    }
                }
                b = true;
            }
        }
        return b;
    }
}
