/*
 * Builds the body of an ad request that HttpLoader sends. The constructor stores the ids and the
 * mode, folds the request JSON objects into one encoded string, and reads priority, pacing and a
 * config id from an optional AdConfig. loadFrom copies optional values from RequestParams,
 * encoding only those that are present. getVersion combines everything: it encodes the toBytes
 * body JSON and the isRetryable header JSON, adds the stored fields, and returns one JSON string,
 * which getPriority turns into bytes. Call loadFrom before getVersion or getPriority, or its
 * fields are not sent. MODE_BASIC adds extra entries in getType, toBytes and getVersion; any other
 * mode value leaves them out.
 */
package com.anythink.core.request;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.cache.ConfigCache;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.TrackedIdManager;
import com.anythink.core.common.request.HttpLoader;
import com.anythink.core.common.request.RequestJsonBuilder;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.ReceiverRegistry;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.OfferRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestPayload extends HttpLoader {
    /**
     * Public parameter key under which getVersion sends the encoded permission list from SdkCore,
     * in basic mode only.
     */
    public static final String KEY_SETTINGS = BarcodeHelper.decode("");
    public static final int MODE_BASIC = 0;
    public static final int MODE_EXTENDED = 1;

    /**
     * Selects how much is sent: 0 (MODE_BASIC) adds receiver state to the body, an extra getType
     * entry and the optional fields in getVersion.
     */
    private int mode = 0;

    /**
     * Each private KEY_ constant names the getVersion parameter that carries the field declared
     * after it.
     */
    private final String KEY_REQUEST_DATA = BarcodeHelper.decode("");
    public String encodedRequestData;

    private final String KEY_PLACEMENT = BarcodeHelper.decode("");
    public String placementId;

    private final String KEY_AD_SOURCE = BarcodeHelper.decode("");
    public String encodedAdSource;

    private final String KEY_KEYWORDS = BarcodeHelper.decode("");
    public String encodedKeywords;

    private final String KEY_LOCATION = BarcodeHelper.decode("");
    public String encodedLocation;

    private final String KEY_RETRY_COUNT = BarcodeHelper.decode("");
    /**
     * Sent only when greater than zero, so a first attempt with count 0 carries no retry
     * parameter.
     */
    public int retryCount;

    private final String KEY_CATEGORY = BarcodeHelper.decode("");
    public String encodedCategory;

    private final String KEY_SUBTYPE = BarcodeHelper.decode("");
    public String encodedSubtype;

    private final String KEY_SOURCE_TAG = BarcodeHelper.decode("");
    public String sourceTag;

    public String adSourceId;

    /**
     * Returned by getUrl, so the loader gets the constructor's requestId from that method.
     */
    public String requestId;

    private final String KEY_FLAG = BarcodeHelper.decode("");
    private final String KEY_EXTRA = BarcodeHelper.decode("");
    public String encodedExtra;
    /**
     * priority and pacing come from the AdConfig group id and close type and go into the toBytes
     * body; they stay 0 when no AdConfig was given.
     */
    public int priority;
    public int pacing;
    /**
     * Frequency window taken from AdConfig; only a value above zero makes toBytes look up cached
     * JSON in ConfigCache.
     */
    private int configId = 0;

    /**
     * Encodes each value only when it is present; keywords and location must also be non-empty and
     * differ from the BarcodeHelper.decode value they are compared with, otherwise the field keeps
     * its old value.
     */
    private void setEncodedFields(String adSource, String keywords, String location) {
        if (adSource != null) {
            this.encodedAdSource = Encoder.encode(adSource.getBytes());
        }
        if (!TextUtils.isEmpty(keywords) && !TextUtils.equals(BarcodeHelper.decode(""), keywords)) {
            this.encodedKeywords = Encoder.encode(keywords.getBytes());
        }
        if (!TextUtils.isEmpty(location) && !TextUtils.equals(BarcodeHelper.decode(""), location)) {
            this.encodedLocation = Encoder.encode(location.getBytes());
        }
    }

    private void dispatch(int retriedCount) {
        retryCount = retriedCount;
    }

    @Override
    public final int buildCommonJson() {
        return 1;
    }

    @Override
    public final String getUrl() {
        return requestId;
    }

    @Override
    public final int getFlags() {
        return 22;
    }

    @Override
    public final boolean isAcceptedCode(int responseCode) {
        return false;
    }

    /**
     * Builds a new map on each call with one fixed entry, plus one more in basic mode.
     */
    @Override
    public final Map<String, String> getType() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (mode == MODE_BASIC) {
            map.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        map.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        return map;
    }

    /**
     * Extends the base class JSON; any exception stops further additions, but the keys already put
     * are still returned.
     */
    @Override
    public final JSONObject toBytes() {
        JSONObject json = super.toBytes();
        try {
            json.put(BarcodeHelper.decode(""), SdkCore.getInstance().getAppId());
            json.put(BarcodeHelper.decode(""), this.adSourceId);
            json.put(BarcodeHelper.decode(""), SdkCore.getInstance().getLocalValue(adSourceId));
            json.put(BarcodeHelper.decode(""), priority);
            json.put(BarcodeHelper.decode(""), pacing);
            String ClientId = SdkCore.getInstance().getClientId();
            if (!TextUtils.isEmpty(ClientId)) {
                json.put(BarcodeHelper.decode(""),
                        ClientId);
            }
            String uniqueId = SdkCore.getInstance().getUniqueId();
            if (!TextUtils.isEmpty(uniqueId)) {
                json.put(BarcodeHelper.decode(""),
                        uniqueId);
            } else {
                // Fall back to the device id and remember it as the unique id
                SdkCore.getInstance().setUniqueId(SdkCore.getInstance().getDeviceId());
                json.put(BarcodeHelper.decode(""),
                        SdkCore.getInstance().getDeviceId());
            }

            // Screen density is added only when SdkCore has an ex handler set.
            if (SdkCore.getInstance().getExHandler() != null) {
                json.put(BarcodeHelper.decode(""),
                        DeviceInfo.getDensity(SdkCore.getInstance().getContext()));
            }

            // Receiver enabled state and formatted version are reported only in basic mode.
            if (mode == MODE_BASIC) {
                json.put(BarcodeHelper.decode(""), ReceiverRegistry.getInstance().getEnabledState());
                json.put(BarcodeHelper.decode(""), ReceiverRegistry.getInstance().getFormattedVersion());
            }
            json.put(BarcodeHelper.decode(""), TrackedIdManager.getInstance().getIdsAsJsonArray());
            JSONObject extObj = RequestJsonBuilder.buildRequestJsonForPlacement(this.adSourceId);
            if (extObj != null) {
                json.put(BarcodeHelper.decode(""), extObj);
            }

            RequestJsonBuilder.putAppStatusInfo(json);
            OfferRepository offerInfoRepository = OfferRepository.forContext(SdkCore.getInstance().getContext());
            String adsource = this.adSourceId;
            // Tracking JSON comes from the stored AdConfig for adSourceId; failures here are
            // caught on their own, so the configId step below still runs.
            if (!TextUtils.isEmpty(adsource)) {
                try {
                    if (!TextUtils.isEmpty(adsource)) {
                        AdConfig config2 = offerInfoRepository.getConfig(adsource);
                        if (config2 != null) {
                            JSONObject jSONObject = config2.getTrackingJson();
                            if (jSONObject != null) {
                                json.put(BarcodeHelper.decode(""), jSONObject);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // For example, an AdConfig with frequency window 3 makes this fetch the cached JSON
            // for (adSourceId, 3); a window of 0 skips it.
            if (configId > 0) {
                JSONObject jSONObject_ = ConfigCache.getInstance().getCachedJson(adSourceId, configId);
                if (jSONObject_ != null) {
                    json.put(BarcodeHelper.decode(""), jSONObject_);
                }
            }
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Adds device uptime to the base header JSON, again only when SdkCore has an ex handler; a
     * JSONException leaves the header without it.
     */
    @Override
    public final JSONObject isRetryable() {
        JSONObject json = super.isRetryable();
        try {
            if (SdkCore.getInstance().getExHandler() != null) {
                json.put(BarcodeHelper.decode(""),
                        DeviceInfo.getUptime());
            }
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Parses the response's string form as a JSON object; any failure, including a null input,
     * yields null.
     */
    @Override
    public final Object parseResponse(Object obj) {
        try {
            return new JSONObject(obj.toString());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void onFailure(AdError mtgError) {
    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final byte[] getPriority() {
        // Uses the platform default charset on the JSON string that getVersion returns.
        return getVersion().getBytes();
    }

    /**
     * Re-runs toBytes and isRetryable on each call, so the body reflects SdkCore state at that
     * moment.
     */
    @Override
    public final String getVersion() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        String encodedBody = com.anythink.core.common.report2.Encoder.encode(toBytes().toString());
        String encodedHeader = com.anythink.core.common.report2.Encoder.encode(isRetryable().toString());
        param.put(BarcodeHelper.decode(""), encodedBody);
        param.put(BarcodeHelper.decode(""), encodedHeader);
        param.put(KEY_REQUEST_DATA, this.encodedRequestData);

        param.put(KEY_PLACEMENT, this.placementId);

        // With retryCount 0 the retry key is left out; with 2 the parameter carries 2.
        if (retryCount > 0) {
            param.put(KEY_RETRY_COUNT, retryCount);
        }

        if (mode == MODE_BASIC) {
            if (!TextUtils.isEmpty(this.encodedAdSource)) {
                param.put(KEY_AD_SOURCE, this.encodedAdSource);
            }

            if (!TextUtils.isEmpty(this.encodedKeywords)) {
                param.put(KEY_KEYWORDS, this.encodedKeywords);
            }

            if (!TextUtils.isEmpty(this.encodedLocation)) {
                param.put(KEY_LOCATION, this.encodedLocation);
            }

            if (!TextUtils.isEmpty(this.encodedCategory)) {
                param.put(KEY_CATEGORY, this.encodedCategory);
            }

            if (!TextUtils.isEmpty(this.encodedSubtype)) {
                param.put(KEY_SUBTYPE, this.encodedSubtype);
            }

            // In basic mode sourceTag is always put, but after loadFrom it is at least an empty
            // string.
            param.put(KEY_SOURCE_TAG, this.sourceTag);

            if (SdkCore.getInstance().getJsonPermissionList() != null) {
                param.put(KEY_SETTINGS, Encoder.encode(SdkCore.getInstance().getJsonPermissionList().toString()));
            }

            // The flag is sent only when debug mode and an active debugger are both reported.
            if (SdkCore.getInstance().isDebugMode()) {
                if (SdkCore.getInstance().isDebuggerActive()) {
                    param.put(KEY_FLAG, 1);
                }
            }

            if (!TextUtils.isEmpty(this.encodedExtra)) {
                param.put(KEY_EXTRA, this.encodedExtra);
            }
        }

        // Copies the HashMap into a JSONObject, so key order in the output is not fixed; org.json
        // drops a key whose value is null, so a null placementId sends no placement key.
        Set<String> set = param.keySet();
        JSONObject paramsJSON = new JSONObject();
        try {
            for (String str : set) {
                paramsJSON.put(str, param.get(str));
            }

            return paramsJSON.toString();
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        return null;
    }

    @Override
    public final void onError(AdError adError) {
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public final String getSecret() {
        return null;
    }

    /**
     * Each object in requestData becomes one element of a JSON array that is encoded as a single
     * string; the list must not be null. A null payload keeps priority, pacing and configId at 0.
     */
    public AdRequestPayload(String requestId, String adSourceId, String placementId, List<JSONObject> requestData, int mode, AdConfig payload) {
        this.placementId = placementId;
        this.requestId = requestId;
        this.adSourceId = adSourceId;
        this.mode = mode;
        JSONArray jsonArray = new JSONArray();
        for (JSONObject jSONObject : requestData) {
            jsonArray.put(jSONObject);
        }

        this.encodedRequestData = com.anythink.core.common.report2.Encoder.encode(jsonArray.toString().getBytes());
        if (payload != null) {
            priority = payload.getGroupId();
            pacing = payload.getCloseType();
            configId = payload.getFrequencyWindow();
        }
    }

    /**
     * Always overwrites retryCount; other fields change only for non-empty input, so values from
     * an earlier call stay when params leaves them empty.
     */
    public final void loadFrom(RequestParams params) {
        if (params.adSource != null) {
            this.encodedAdSource = Encoder.encode(params.adSource.getBytes());
        }

        this.retryCount = params.retryCount;

        // Keywords, location, category and subtype are each skipped when empty or equal to the
        // value BarcodeHelper.decode returns, leaving the previous encoded value in place.
        if (!TextUtils.isEmpty(params.keywords) && !TextUtils.equals(BarcodeHelper.decode(""), params.keywords)) {
            this.encodedKeywords = Encoder.encode(params.keywords.getBytes());
        }

        if (!TextUtils.isEmpty(params.location) && !TextUtils.equals(BarcodeHelper.decode(""), params.location)) {
            this.encodedLocation = Encoder.encode(params.location.getBytes());
        }

        if (!TextUtils.isEmpty(params.category) && !TextUtils.equals(BarcodeHelper.decode(""), params.category)) {
            this.encodedCategory = Encoder.encode(params.category.getBytes());
        }

        if (!TextUtils.isEmpty(params.subtype) && !TextUtils.equals(BarcodeHelper.decode(""), params.subtype)) {
            this.encodedSubtype = Encoder.encode(params.subtype.getBytes());
        }

        // Reset first so that a call without a source tag clears any tag from an earlier call.
        this.sourceTag = "";
        if (!TextUtils.isEmpty(params.sourceTag)) {
            this.sourceTag = Encoder.encode(params.sourceTag.getBytes());
        }

        if (!TextUtils.isEmpty(params.extra)) {
            this.encodedExtra = Encoder.encode(params.extra.getBytes());
        }
    }
}
