/*
 * Abstract JSON request that turns a campaign response into a CampaignUnit and reports the outcome
 * through one of three abstract callbacks. requestType chooses what counts as success. With 0, the
 * unit must hold ads and onCampaignsLoaded is called; with 1, it must hold frames and
 * onFramesLoaded is called. Both branches require the response status field to equal 1 and choose
 * between the V5 parser and the legacy parser by a version field. Any shortfall ends in onFailed.
 * setUnitId should be called before the response arrives, because the parsers receive unitId.
 */
package com.mbridge.msdk.advanced.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.BaseJsonRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.header.HttpHeader;
import com.mbridge.msdk.foundation.same.net.e.CommonResponse;
import com.mbridge.msdk.foundation.same.net.util.ResponseErrorText;
import com.mbridge.msdk.foundation.same.net.error.RequestError;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class CampaignRequest extends BaseJsonRequest<JSONObject> {

    /**
     * Passed to the CampaignUnit parsers; it stays null if setUnitId was never called.
     */
    private String unitId;

    /**
     * Branch selector for onSuccess; any value other than 0 or 1 makes onSuccess fire no callback
     * at all.
     */
    private int requestType;

    /**
     * Fallback error text, used when the parse produced no unit to read a message from.
     */
    private final static String EMPTY = "";

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public abstract void onCampaignsLoaded(List<HttpHeader> headers, CampaignUnit unit);

    public abstract void onFramesLoaded(List<Frame> frames);

    public abstract void onFailed(int errorCode, String errorMessage);

    /**
     * Transport-level failures reuse onFailed, taking the code from the RequestError and the text
     * from ResponseErrorText, so subclasses handle one failure path.
     */
    @Override
    public void onError(RequestError error) {
        onFailed(error.errorCode, ResponseErrorText.describeError(error));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * super.onSuccess runs first. A null response or a null commonResponse ends the call without
     * firing any callback.
     */
    @Override
    public void onSuccess(NetResponse<JSONObject> response) {
        super.onSuccess(response);
        if (null != response) {
            CommonResponse commonResponse = response.commonResponse;
            if (null != commonResponse) {
                if (requestType == 0) {
                    List<HttpHeader> headers = commonResponse.headers;
                    // The body is used without a null check; a null body throws from optInt.
                    JSONObject campaignUnitJson = response.body;
                    // optInt yields 0 when the field is missing, so a response without a status
                    // goes to the else branch as onFailed(0, ...).
                    int status = campaignUnitJson.optInt(StringDecoder.decode(""));
                    if (1 == status) {
                        // Request timing is recorded only for status 1, before parsing, so
                        // responses that parse to nothing still count.
                        calcRequestTime(System.currentTimeMillis());
                        CampaignUnit campaignUnit;
                        String version = campaignUnitJson.optString(StringDecoder.decode(""));
                        // The version field picks the parser; any value not equal to the constant,
                        // including a missing one, uses parseCampaignUnit.
                        if (StringDecoder.decode("").equals(version)) {
                            campaignUnit = CampaignUnit.parseV5CampaignUnit(
                                    campaignUnitJson.optJSONObject(StringDecoder.decode("")), unitId);
                        } else {
                            campaignUnit = CampaignUnit.parseCampaignUnit(
                                    campaignUnitJson.optJSONObject(StringDecoder.decode("")), unitId);
                        }
                        // Status 1 with no ads is still a failure. The message comes from the
                        // unit's msg, and if that is empty, from a field of the raw JSON. For
                        // example, status 1, zero ads and an empty msg lead to onFailed(1, <json
                        // field>).
                        if (null == campaignUnit || null == campaignUnit.getAds() || campaignUnit.getAds().size() <= 0) {
                            String errorMsg;
                            if (campaignUnit != null) {
                                errorMsg = campaignUnit.getMsg();
                            } else {
                                errorMsg = EMPTY;
                            }

                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = campaignUnitJson
                                        .optString(StringDecoder.decode(""));
                            }
                            onFailed(status, errorMsg);
                        } else {
                            // The ad count is saved after the callback, so an exception thrown in
                            // onCampaignsLoaded skips saveRequestTime.
                            onCampaignsLoaded(headers, campaignUnit);
                            saveRequestTime(campaignUnit.getAds().size());
                        }

                    } else {
                        // The server's own status value is passed as the error code, e.g. status 0
                        // gives onFailed(0, message).
                        onFailed(status, campaignUnitJson.optString(StringDecoder.decode("")));
                    }
                } else if (requestType == 1) {
                    List<HttpHeader> headers = commonResponse.headers;
                    JSONObject campaignUnitJson = response.body;
                    int status = campaignUnitJson.optInt(StringDecoder.decode(""));
                    if (1 == status) {
                        calcRequestTime(System.currentTimeMillis());
                        CampaignUnit campaignUnit;
                        String version = campaignUnitJson.optString(StringDecoder.decode(""));
                        if (StringDecoder.decode("").equals(version)) {
                            campaignUnit = CampaignUnit.parseV5CampaignUnit(campaignUnitJson
                                    .optJSONObject(StringDecoder.decode("")), unitId);
                        } else {
                            campaignUnit = CampaignUnit.parseCampaignUnit(campaignUnitJson
                                    .optJSONObject(StringDecoder.decode("")), unitId);
                        }
                        // Same checks as the ads branch, but success requires a non-empty frame
                        // list instead of ads.
                        if (null == campaignUnit || null == campaignUnit.getListFrames() || campaignUnit
                                .getListFrames().size() <= 0) {
                            String errorMsg;
                            if (campaignUnit != null) {
                                errorMsg = campaignUnit.getMsg();
                            } else {
                                errorMsg = EMPTY;
                            }

                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = campaignUnitJson
                                        .optString(StringDecoder.decode(""));
                            }
                            onFailed(status, errorMsg);
                        } else {
                            List<Frame> frames = campaignUnit.getListFrames();
                            onFramesLoaded(frames);
                            // The saved count is the number of frames, not the number of ads
                            // inside them.
                            saveRequestTime(frames.size());
                        }

                    } else {
                        onFailed(status, campaignUnitJson.optString(StringDecoder.decode("")));
                    }
                }
            }
        }
    }
}
