/*
 * Builds the HTTP request that loads ads for one placement and checks the server's reply, on top
 * of HttpLoader. The constructor copies identifiers and counters from an AdLoadParams, plus two
 * extra ints, optional sub-ids and a scene. getVersion assembles the request body as a JSON
 * string. The body holds encoded copies of the objects from toBytes and isRetryable, which extend
 * the superclass objects with SDK and device fields, along with unit, firm, format and optional
 * fields. getPriority turns that string into bytes. notifySuccess passes a reply on only if it
 * parses as JSON and a required field is non-empty.
 */
package com.anythink.basead.request;

import text.FragmentTextBuilders;

import MapKeyResolver.KeyHelper;

import app.datamatrix.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.ConfigValues;
import com.anythink.core.common.TrackedIdManager;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.report2.Encoder;
import com.anythink.core.common.request.HttpLoader;
import com.anythink.core.common.request.RequestJsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequest2 extends HttpLoader {
    public String tag = StringDecoder.decode("");
    public String unitId;
    public String placementId;
    public String firmId;
    /**
     * May be null or empty; getVersion then leaves the sub-id array out of the body.
     */
    public String[] subIds;
    public int format;
    /**
     * Read by getVersion to decide whether the body gets an extra array.
     */
    public int loadStatus;
    /**
     * Paired with extraValue: the pair reaches the body only when both are greater than zero.
     */
    public int extraKey;
    public int extraValue;
    public String scene;
    public int adSourceType;
    public int requestType;

    /**
     * firmId must hold a decimal integer, because getVersion parses it with Integer.parseInt
     * outside any try block.
     */
    public AdRequest2(AdLoadParams adLoadParams, int unitKey, int unitGroupId, String[] subIds, String scene) {
        this.unitId = adLoadParams.unitId;
        this.placementId = adLoadParams.placementId;
        this.firmId = adLoadParams.firmId;
        this.format = adLoadParams.format;
        this.extraKey = unitKey;
        this.extraValue = unitGroupId;
        this.subIds = subIds;
        this.adSourceType = adLoadParams.adSourceType;
        this.requestType = adLoadParams.requestType;
        this.loadStatus = adLoadParams.loadStatus;
        this.scene = scene;
    }

    @Override
    public final String getUrl() {
        // The endpoint comes from the global ConfigValues network setting, not from any field of
        // this request.
        return ConfigValues.getInstance().getNetworkConfig();
    }

    @Override
    public final String getVersion() {
        // The map becomes a JSONObject at the end, so every value stored here must be a type
        // JSONObject can serialize.
        HashMap<String, Object> params = new HashMap<>();
        // toBytes and isRetryable each rebuild their JSON object on every call; each is serialized
        // and passed through Encoder.encode before being stored.
        params.put(StringDecoder.decode(""), Encoder.encode(toBytes().toString()));
        params.put(StringDecoder.decode(""), Encoder.encode(isRetryable().toString()));
        params.put(StringDecoder.decode(""), unitId);
        // A non-numeric firmId throws NumberFormatException here, and the exception reaches the
        // caller.
        params.put(StringDecoder.decode(""), Integer.parseInt(firmId));
        params.put(StringDecoder.decode(""), format);
        if (subIds != null && subIds.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String idStr : subIds) {
                jsonArray.put(idStr);
            }
            params.put(StringDecoder.decode(""), jsonArray);
        }
        // getJsonPermissionList is read twice, once to test for null and once to encode it.
        if (SdkCore.getInstance().getJsonPermissionList() != null) {
            params.put(StringDecoder.decode(""), Encoder.encode(SdkCore.getInstance().getJsonPermissionList().toString()));
        }
        if (extraKey > 0 && extraValue > 0) {
            // The key comes from FragmentTextBuilders.putIntAndGet, which is given extraKey and
            // this same map.
            params.put(FragmentTextBuilders.putIntAndGet(extraKey, params, StringDecoder.decode(""), ""), extraValue);
        }

        JSONObject jsonObject = new JSONObject(params);

        try {
            // Only the listed load statuses get the extra array
            String status = String.valueOf(this.loadStatus);
            boolean matched;
            // String.hashCode of a single digit "1" to "4" is 49 to 52, so only such statuses
            // reach a case, where equals then confirms the match. Other statuses fall to default:
            // "12" hashes to 1569 and "-1" to 45*31+49 = 1444.
            switch (status.hashCode()) {
                case 49:
                    matched = status.equals(StringDecoder.decode(""));
                    break;
                case 50:
                    matched = status.equals(StringDecoder.decode(""));
                    break;
                case 51:
                    matched = status.equals(StringDecoder.decode(""));
                    break;
                case 52:
                    matched = status.equals(StringDecoder.decode(""));
                    break;
                default:
                    matched = false;
                    break;
            }
            if (matched) {
                jsonObject.put(StringDecoder.decode(""), new JSONArray(StringDecoder.decode("")));
            }
        } catch (Throwable ignored) {
        }
        return jsonObject.toString();
    }

    @Override
    public final Map<String, String> getType() {
        HashMap<String, String> head = new HashMap<>();
        head.put(KeyHelper.putAndGetKey("", head, StringDecoder.decode(""), ""), StringDecoder.decode(""));
        return head;
    }

    @Override
    public final int buildCommonJson() {
        return 1;
    }

    @Override
    public final Object parseResponse(Object o) {
        return o;
    }

    @Override
    public final boolean isAcceptedCode(int responseCode) {
        return false;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final void onFailure(AdError error) {
    }

    @Override
    public final void onError(AdError error) {
    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final String getSecret() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    /**
     * Encodes the body with the charset named by the decoded string. If that throws, it falls back
     * to the platform default charset and calls getVersion a second time, which runs toBytes and
     * isRetryable again.
     */
    @Override
    public final byte[] getPriority() {
        try {
            return this.getVersion().getBytes(StringDecoder.decode(""));
        } catch (Exception e) {
            return this.getVersion().getBytes();
        }
    }

    /**
     * Null data reports -10001. Data that is not valid JSON reports -99999. Parsed JSON whose
     * required field is empty reports -10002. Otherwise the superclass receives the parsed
     * JSONObject rather than the raw data.
     */
    @Override
    public final void notifySuccess(int requestId, Object data) {
        if (data == null) {
            notifyError(requestId, -10001, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), "", ""));
        } else {
            JSONObject json;
            try {
                json = new JSONObject(data.toString());
                if (TextUtils.isEmpty(json.optString(StringDecoder.decode("")))) {
                    notifyError(requestId, -10002, data.toString(), ErrorCode.getErrorCode(StringDecoder.decode(""), "", data.toString()));
                    return;
                }
            } catch (Throwable ignored) {
                notifyError(requestId, -99999, data.toString(), ErrorCode.getErrorCode(StringDecoder.decode(""), "", data.toString()));
                return;
            }
            super.notifySuccess(requestId, json);
        }
    }

    @Override
    public final JSONObject isRetryable() {
        // Uptime is added only while SdkCore has an exception handler set.
        JSONObject main = super.isRetryable();
        try {
            if (SdkCore.getInstance().getExHandler() != null) {
                main.put(StringDecoder.decode(""), DeviceInfo.getUptime());
            }
        } catch (JSONException ignored) {
        }
        return main;
    }

    @Override
    public final JSONObject toBytes() {
        // All puts share one try block, so a failure skips the remaining fields silently and the
        // partly filled object is still returned.
        JSONObject main = super.toBytes();
        try {
            main.put(StringDecoder.decode(""), SdkCore.getInstance().getAppId());
            main.put(StringDecoder.decode(""), placementId);
            main.put(StringDecoder.decode(""), SdkCore.getInstance().getLocalValue(placementId));
            main.put(StringDecoder.decode(""), adSourceType);
            main.put(StringDecoder.decode(""), requestType);

            String clientId = SdkCore.getInstance().getClientId();
            if (!TextUtils.isEmpty(clientId)) {
                main.put(StringDecoder.decode(""), clientId);
            }

            String uniqueId = SdkCore.getInstance().getUniqueId();
            if (!TextUtils.isEmpty(uniqueId)) {
                main.put(StringDecoder.decode(""), uniqueId);
            } else {
                // With no stored unique id, the device id is saved as the unique id and sent, so
                // later requests find it already set.
                SdkCore.getInstance().setUniqueId(SdkCore.getInstance().getDeviceId());
                main.put(StringDecoder.decode(""), SdkCore.getInstance().getDeviceId());
            }

            if (SdkCore.getInstance().getExHandler() != null) {
                main.put(StringDecoder.decode(""), DeviceInfo.getDensity(SdkCore.getInstance().getContext()));
            }

            main.put(StringDecoder.decode(""), TrackedIdManager.getInstance().getIdsAsJsonArray());
            JSONObject unionJson = RequestJsonBuilder.buildRequestJsonForPlacement(placementId);
            // The per-placement JSON is added only when RequestJsonBuilder returns one.
            if (unionJson != null) {
                main.put(StringDecoder.decode(""), unionJson);
            }

            RequestJsonBuilder.putAppStatusInfo(main);
        } catch (Exception ignored) {
        }
        return main;
    }

    @Override
    public final int getFlags() {
        return 2;
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }
}
