/*
 * Turns the JSON result of a bid request into one of two abstract outcomes: onBidLoaded with a
 * parsed BidResponsedEx, or onBidFailed with a code and a message. Transport errors arrive through
 * onError. A response that arrives but has a non-200 status field, or fails to parse, also becomes
 * onBidFailed.
 */
package com.mbridge.msdk.mbbid.common.request;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.same.net.BaseJsonRequest;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.error.RequestError;
import com.mbridge.msdk.foundation.same.net.header.HttpHeader;
import com.mbridge.msdk.foundation.same.net.e.CommonResponse;
import com.mbridge.msdk.foundation.same.net.util.ResponseErrorText;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;

import java.util.List;

import org.json.JSONObject;

public abstract class BidResponseHandler extends BaseJsonRequest<JSONObject> {
    private static final String placeholder = "";

    /**
     * unitId is later passed to BidResponsedEx.parseBidResponsedEx.
     */
    public BidResponseHandler(String placementId, String unitId) {
        this.unitId = unitId;
        this.placementId = placementId;
    }

    public abstract void onBidFailed(int i, String str);

    public abstract void onBidLoaded(BidResponsedEx bidResponsedEx);

    @Override
    public void onError(RequestError requestError) {
        // The code comes straight from the RequestError, and the text is built by
        // ResponseErrorText.describeError.
        onBidFailed(requestError.errorCode, ResponseErrorText.describeError(requestError));
    }

    @Override // com.mbridge.msdk.foundation.same.net.BaseJsonRequest
    public void onSuccess(NetResponse<JSONObject> netResponse) {
        super.onSuccess(netResponse);
        // When netResponse or its commonResponse is null, neither subclass callback is called.
        if (netResponse != null) {
            CommonResponse commonResponse = netResponse.commonResponse;
            if (commonResponse != null) {
                List<HttpHeader> list = commonResponse.headers;
                JSONObject jSONObject = netResponse.data;
                // optInt gives 0 for a missing status field, and 0 takes the failure path with
                // code 0.
                int optInt = jSONObject.optInt(BarcodeHelper.decode(""));
                if (200 != optInt) {
                    onBidFailed(optInt, jSONObject.optString(BarcodeHelper.decode("")));
                    return;
                }
                BidResponsedEx parseBidResponsedEx = BidResponsedEx.parseBidResponsedEx(jSONObject.optJSONObject(BarcodeHelper.decode("")), this.unitId);
                // A null parse result still fails, with the status code, which is 200 at this
                // point, and the message field.
                if (parseBidResponsedEx != null) {
                    onBidLoaded(parseBidResponsedEx);
                } else {
                    onBidFailed(optInt, jSONObject.optString(BarcodeHelper.decode("")));
                }
            }
        }
    }
}
