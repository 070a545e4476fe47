/*
 * Requests a placement's offers from a server. The constructor copies ids and types out of
 * AdLoadParams. getVersion builds the body as a JSON object holding the Encoder-encoded output of
 * toBytes and isRetryable plus the unit and session ids, and getPriority turns that body into
 * bytes. notifySuccess passes the reply on to super.notifySuccess as a JSONObject only when it is
 * non-null, parses as JSON and has a non-empty value under a required key.
 */
package com.anythink.basead.request;

import MapKeyResolver.MapKeys;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.ConfigValues;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.request.HttpLoader;
import com.anythink.core.common.request.RequestJsonBuilder;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.report2.Encoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfferRequest extends HttpLoader {

    public String appKey;

    public String sessionId;
    public String unitId;
    public String placementId;
    public String endpointUrl;

    public int networkType;
    public int sourceType;

    public OfferRequest(AdLoadParams adLoadParams) {
        this.sessionId = adLoadParams.sessionId;
        this.unitId = adLoadParams.unitId;
        this.placementId = adLoadParams.placementId;
        this.networkType = adLoadParams.networkType;
        this.sourceType = adLoadParams.sourceType;
        this.appKey = adLoadParams.appKey;
        this.endpointUrl = adLoadParams.endpointUrl;

    }

    /**
     * The failure code follows the path taken: a null reply gives -10001, a parsed object without
     * the required value gives -10002, and any throwable while parsing gives -99999. The raw reply
     * text goes into the error in the last two cases.
     */
    @Override
    public final void notifySuccess(int statusCode, Object data) {
        if (data == null) {
            notifyError(statusCode, -10001, BarcodeHelper.decode(""),
                    ErrorCode.getErrorCode(BarcodeHelper.decode(""), "", ""));
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data.toString());
            if (TextUtils.isEmpty(jsonObject.optString(BarcodeHelper.decode("")))) {
                notifyError(statusCode, -10002, BarcodeHelper.decode(""),
                        ErrorCode.getErrorCode(BarcodeHelper.decode(""), "", data.toString()));
                return;
            }
        } catch (Throwable e) {
            notifyError(statusCode, -99999, BarcodeHelper.decode(""),
                    ErrorCode.getErrorCode(BarcodeHelper.decode(""), "", data.toString()));
            return;
        }
        super.notifySuccess(statusCode, jsonObject);

    }

    @Override
    public final Object parseResponse(Object o) {
        return o;
    }

    @Override
    public final String getUrl() {
        // An endpoint URL carried in AdLoadParams takes priority. With a null or empty one, the
        // address comes from ConfigValues' placement config.
        if (!TextUtils.isEmpty(endpointUrl)) {
            return endpointUrl;
        }
        return ConfigValues.getInstance().getPlacementConfig();
    }

    @Override
    public final int getFlags() {
        return 1;
    }

    @Override
    public final boolean isAcceptedCode(int code) {
        return false;
    }

    @Override
    public final Map<String, String> getType() {
        Map<String, String> header = new HashMap<>();
        header.put(MapKeys.resolve("", header, BarcodeHelper.decode(""), ""),
                BarcodeHelper.decode(""));
        return header;
    }

    @Override
    public final byte[] getPriority() {
        // Encodes with a named charset and falls back to the platform default if that throws, for
        // example on an unsupported charset name. getVersion runs again in the fallback, so the
        // body is rebuilt.
        try {
            return getVersion().getBytes(BarcodeHelper.decode(""));
        } catch (Exception e) {
            return getVersion().getBytes();
        }
    }

    @Override
    public final JSONObject toBytes() {
        // Adds fields to the base JSON from HttpLoader. All the put calls share one try, so the
        // first exception leaves the later fields out, but the object built so far is still
        // returned.
        JSONObject object = super.toBytes();

        try {
            object.put(BarcodeHelper.decode(""), SdkCore.getInstance().getAppId());
            object.put(BarcodeHelper.decode(""), placementId);
            object.put(BarcodeHelper.decode(""), SdkCore.getInstance().getLocalValue(placementId));
            object.put(BarcodeHelper.decode(""), networkType);
            object.put(BarcodeHelper.decode(""), sourceType);

            String clientId = SdkCore.getInstance().getClientId();
            // Optional ids are sent only when they are non-empty.
            if (!TextUtils.isEmpty(clientId)) {
                object.put(BarcodeHelper.decode(""), clientId);
            }

            String uniqueId = SdkCore.getInstance().getUniqueId();
            if (!TextUtils.isEmpty(uniqueId)) {
                object.put(BarcodeHelper.decode(""), uniqueId);
            } else {
                // With no unique id yet, the device id is stored as the unique id and sent, so
                // later requests send that stored value.
                SdkCore.getInstance().setUniqueId(SdkCore.getInstance().getDeviceId());
                object.put(BarcodeHelper.decode(""), SdkCore.getInstance().getDeviceId());
            }

            // Screen density is added only when SdkCore has an ex-handler set. isRetryable uses
            // the same condition for uptime.
            if (SdkCore.getInstance().getExHandler() != null) {
                object.put(BarcodeHelper.decode(""), DeviceInfo.getDensity(SdkCore.getInstance().getContext()));
            }

            final JSONObject data = RequestJsonBuilder.buildRequestJsonForPlacement(placementId);
            if (data != null) {
                object.put(BarcodeHelper.decode(""), data);
            }
        } catch (Exception e) {
            // ignore
        }
        return object;
    }

    @Override
    public final JSONObject isRetryable() {
        JSONObject object = super.isRetryable();
        try {
            if (SdkCore.getInstance().getExHandler() != null) {
                object.put(BarcodeHelper.decode(""), DeviceInfo.getUptime());
            }
        } catch (JSONException e) {
            // ignore
        }
        return object;
    }

    @Override
    public final int buildCommonJson() {
        return 2;
    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final String getVersion() {
        Map<String, String> option = new HashMap<>();
        // Both JSON builders run on every call, so each body is built fresh, and toBytes may store
        // a unique id as a side effect.
        String again1 = Encoder.encode(toBytes().toString());
        String again2 = Encoder.encode(isRetryable().toString());
        option.put(BarcodeHelper.decode(""), again1);
        option.put(BarcodeHelper.decode(""), again2);
        option.put(BarcodeHelper.decode(""), unitId);
        option.put(BarcodeHelper.decode(""), sessionId);
        return new JSONObject(option).toString();
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final void onError(AdError err) {

    }

    @Override
    public final void onFailure(AdError err) {

    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final String getSecret() {
        return null;
    }

}
