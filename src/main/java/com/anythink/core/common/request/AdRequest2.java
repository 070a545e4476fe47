/*
 * Builds the HTTP request for one placement from a RequestParams snapshot and SdkCore state, and
 * adds identifiers, device data, caller extras and placement info to the JSON that HttpLoader
 * supplies. onRequestStart records a wall-clock mark and a monotonic mark, and parseResponse later
 * uses both to report timing, so it must run before the response arrives. parseResponse puts the
 * caller's extras into the JSON response under EXTRA_KEY. onFailure reports the platform error
 * code and message together with the request URL.
 */
package com.anythink.core.common.request;

import MapKeyResolver.KeyResolver;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigValues;
import com.anythink.core.common.ReflectionBridge;
import com.anythink.core.common.TrackedIdManager;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.RequestParams;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.placement.PlacementInfoManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest2 extends HttpLoader {
    public static final String EXTRA_KEY = StringDecoder.decode("");
    /**
     * Wall-clock start set in onRequestStart and passed as the start time of the timing report.
     */
    public long startTime;
    /**
     * Monotonic start mark; parseResponse subtracts it from elapsedRealtime, so the duration is
     * not affected by changes to the wall clock.
     */
    public long startElapsed;
    private static final String EMPTY_VALUE = "";
    private String requestKey;
    private String placementId;
    private String localValue;
    private String sessionToken;
    private Context context;
    private String secret;
    private String extraValue;
    private Map<String, Object> extraParams;

    private Map<String, Object> paramMap;
    private int requestType;
    private Map<String, String> stringParams;

    /**
     * When params is null every field stays null or zero, context included. toBytes then skips
     * extras and string params, requestType 0 selects the value 2, and buildHeaderJson returns
     * null. The session token and local value are read from SdkCore once here, so later changes
     * there do not reach this request.
     */
    public AdRequest2(Context c, RequestParams params) {
        if (params != null) {
            requestKey = params.getRequestKey();
            secret = params.getSecret();
            context = c;
            placementId = params.getPlacementId();
            sessionToken = SdkCore.getInstance().getSessionToken();
            localValue = SdkCore.getInstance().getLocalValue(placementId);
            extraValue = params.getExtraValue();
            extraParams = params.getExtraParams();
            paramMap = params.getParamMap();
            requestType = params.getRequestType();
            stringParams = params.getStringParams();
        }
    }

    @Override
    public final void onRequestStart(final int type, final LoadListener listener) {
        startTime = System.currentTimeMillis();
        startElapsed = SystemClock.elapsedRealtime();
        super.onRequestStart(type, listener);
    }

    @Override
    public final int buildCommonJson() {
        return 1;
    }

    @Override
    public final String buildHeaderJson() {
        return requestKey;
    }

    @Override
    public final String getApiVersion() {
        return StringDecoder.decode("");
    }

    @Override
    public final byte[] getPriority() {
        try {
            // Encodes the getVersion text with a named charset; if that throws, it falls back to
            // the platform default charset.
            return getVersion().getBytes(StringDecoder.decode(""));
        } catch (Exception e) { /* NO OP */ }
        return getVersion().getBytes();
    }

    @Override
    public final JSONObject toBytes() {
        // Starts from the base class JSON and adds entries to it. A JSONException at any put stops
        // the remaining additions, but the partly filled object is still returned.
        final JSONObject json = super.toBytes();
        try {
            json.put(StringDecoder.decode(""), requestKey);
            json.put(StringDecoder.decode(""), placementId);
            json.put(StringDecoder.decode(""), localValue);
            json.put(StringDecoder.decode(""), DeviceInfo.getJsonObject());
            json.put(StringDecoder.decode(""), ReflectionBridge.getInstance().readList(context));
            // The permission list is added only when SdkCore returns a non-null value.
            if (SdkCore.getInstance().getJsonPermissionList() != null) {
                json.put(StringDecoder.decode(""), SdkCore.getInstance().getJsonPermissionList());
            }
            final String cid = SdkCore.getInstance().getClientId();
            if (!TextUtils.isEmpty(cid)) {
                json.put(StringDecoder.decode(""), cid);
            }
            // When no unique id is stored, the device id is saved as the unique id and sent
            // instead, so later requests take the first branch.
            final String ti = SdkCore.getInstance().getUniqueId();
            if (!TextUtils.isEmpty(ti)) {
                json.put(StringDecoder.decode(""), ti);
            } else {
                SdkCore.getInstance().setUniqueId(SdkCore.getInstance().getDeviceId());
                json.put(StringDecoder.decode(""), SdkCore.getInstance().getDeviceId());
            }
            // Caller extras are converted by RequestJsonBuilder and included only when the
            // conversion yields a non-null object.
            final JSONObject serverJson = RequestJsonBuilder.mapToJson(extraParams);
            if (serverJson != null) {
                json.put(StringDecoder.decode(""), serverJson);
            }
            if (SdkCore.getInstance().getExHandler() != null) {
                json.put(StringDecoder.decode(""), DeviceInfo.getDensity(SdkCore.getInstance().getContext()));
            }
            if (SdkCore.getInstance().isDebugReady()) {
                SdkCore.getInstance().getDebuggerConfig().fillRequestParam(json);
            }
            json.put(StringDecoder.decode(""), TrackedIdManager.getInstance().getIdsAsJsonArray());

            // Only one entry of paramMap is read, and it is sent in its string form.
            if (paramMap != null) {
                final Object obj = paramMap.get(StringDecoder.decode(""));
                if (obj != null) {
                    json.put(StringDecoder.decode(""), obj.toString());
                }
            }

            // This step has its own try block, so a failure while building this object skips only
            // this entry, even when it is not a JSONException.
            if (stringParams != null && stringParams.size() != 0) {
                try {
                    json.put(StringDecoder.decode(""), new JSONObject(stringParams));
                } catch (Throwable e) {
                    /* NO OP */
                }
            }

            // requestType 1 maps to 1, and every other value, including the 0 left by a null
            // params, maps to 2.
            if (requestType == 1) {
                json.put(StringDecoder.decode(""), 1);
            } else {
                json.put(StringDecoder.decode(""), 2);
            }

            JSONObject ecBeanJson = PlacementInfoManager.getInstance().getPlacementInfo(placementId);
            if (ecBeanJson != null) {
                json.put(StringDecoder.decode(""), ecBeanJson);
            }

        } catch (final JSONException e) {
            /* NO OP */
        }
        return json;
    }

    @Override
    public final JSONObject isRetryable() {
        // Adds the uptime to the base object only when SdkCore has an ex handler registered; a
        // failed put returns the object unchanged.
        final JSONObject json = super.isRetryable();
        try {
            if (SdkCore.getInstance().getExHandler() != null) {
                json.put(StringDecoder.decode(""), DeviceInfo.getUptime());
            }
        } catch (JSONException e) { /* NO OP */ }

        return json;
    }

    @Override
    public final String getUrl() {
        return ConfigValues.getInstance().getSecondaryConfig();
    }

    @Override
    public final Map<String, String> getType() {
        final Map<String, String> map = new HashMap<>();
        map.put(KeyResolver.resolve("", map, StringDecoder.decode(""), ""), StringDecoder.decode(""));

        return map;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final String getSecret() {
        return secret;
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public final Object parseResponse(Object response) {
        try {
            // If the response is not a JSONObject, or the put fails, the exception is caught and
            // null is returned, and no timing report is sent.
            final JSONObject jsonObject = (JSONObject) response;
            if (extraParams != null) {
                jsonObject.put(EXTRA_KEY, new JSONObject(extraParams));
            }

            // The start and end times are wall-clock values, while the duration is the elapsed
            // real time since onRequestStart.
            ReportHelper.reportTiming(StringDecoder.decode(""), placementId, startTime, System.currentTimeMillis(), SystemClock.elapsedRealtime() - startElapsed);

            return jsonObject;
        } catch (Exception e) { /* NO OP */ }
        return null;
    }

    @Override
    public final boolean isAcceptedCode(final int code) {
        return false;
    }

    @Override
    public final int getFlags() {
        return 0x1f;
    }

    @Override
    public final void onFailure(AdError error) {
        // Requires a non-null error; the report sends the platform code and message along with
        // getUrl and the placement id.
        ReportHelper.reportWithPlatform(StringDecoder.decode(""), error.getPlatformCode(), error.getPlatformMSG(), getUrl(), placementId, "", "");
    }

    @Override
    public final void onError(AdError error) {

    }

    /**
     * Adds the placement info for this placementId when the manager has an entry for it, the same
     * step that ends toBytes.
     */
    private void appendPlacementInfo(final JSONObject json) throws JSONException {
        final JSONObject ecBeanJson = PlacementInfoManager.getInstance().getPlacementInfo(placementId);
        if (ecBeanJson != null) {
            json.put(StringDecoder.decode(""), ecBeanJson);
        }
    }

    @Override
    public final boolean isJsonResponse() {
        return true;
    }
}
