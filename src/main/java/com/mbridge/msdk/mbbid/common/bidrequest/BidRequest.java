/*
 * Sends a bid request for one unit and placement and reports the outcome to a BidListennning.
 * Callers set the listener, ad type, time window, extra count and cache flag before calling
 * requestBid. requestBid builds RequestParams, adds fields that depend on the ad type, and sends
 * them through BidInfoRequest with an anonymous BidResponseHandler. That handler clears
 * isRequesting, stores the response, reports through BidReporter and forwards the result to the
 * listener. Problems found before sending go straight to notifyFailed.
 */
package com.mbridge.msdk.mbbid.common.bidrequest;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.store.SettingStore;
import com.mbridge.msdk.foundation.same.net.BaseJsonRequest;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;
import com.mbridge.msdk.mbbid.common.report.BidReporter;
import com.mbridge.msdk.mbbid.common.request.BidInfoRequest;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import java.lang.reflect.Method;

import org.json.JSONObject;

public final class BidRequest {
    private Context context;
    private String unitId;
    private String placementId;
    private String bidToken;
    private int adType;
    private BidListennning listener;
    private BidResponsedEx bidResponse;
    /**
     * Set true before the parameters are built and cleared only in the two handler callbacks.
     * While it is true, requestBid fails immediately.
     */
    private boolean isRequesting = false;

    /**
     * startTime and endTime must both be positive for ad types 296, 297 and 298.
     */
    private long startTime;
    private long endTime;
    private boolean cacheFlag;

    /**
     * Sent only for ad type 297.
     */
    private int extraCount;

    public BidRequest(String placementId, String unitId, String bidToken) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.bidToken = bidToken;
        this.context = AppInfoManager.getInstance().getContext();
    }

    public void setListener(BidListennning listener) {
        this.listener = listener;
    }

    private void notifyFailed(String msg) {
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        BidListennning l = this.listener;
        if (l != null) {
            l.onFailed(msg);
        }
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public void setCacheFlag(boolean cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    private BidResponsedEx setBidResponse(BidResponsedEx br) {
        this.bidResponse = br;
        return br;
    }

    public void requestBid(boolean isNative) {
        try {
            // A second call while a request is pending gets onFailed and sends nothing.
            if (isRequesting) {
				notifyFailed(StringDecoder.decode(""));
				return;
			}
            isRequesting = true;

            // A null context reports a failure but does not return, so the remaining steps still
            // run.
            if (context == null) notifyFailed(StringDecoder.decode(""));

            RequestSender requestSender = new BidInfoRequest(context);

            RequestParams requestParams = new RequestParams();

            final String appId = AppInfoManager.getInstance().getAppId();
            requestParams.addParam(StringDecoder.decode(""), appId);

            // The sign is the MD5 of appId followed by userId, for example appId "123" and userId
            // "u1" hash "123u1".
            String signKey = appId + AppInfoManager.getInstance().getUserId();
            String sign = SameMD5.getMD5(signKey);
            requestParams.addParam(StringDecoder.decode(""), sign);

            requestParams.addParam(StringDecoder.decode(""),unitId);

            // placementId is added only when it is not empty.
            if(!TextUtils.isEmpty(placementId)){
                requestParams.addParam(StringDecoder.decode(""), placementId);
            }

            requestParams.addParam(StringDecoder.decode(""),bidToken);

            requestParams.addParam(RequestParams.keyNetworkInfo, AdUtils.getNetworkInfo(context, unitId));

            // A value stored per unit, defaulting to "" when none is stored, is sent under
            // keyDeviceInfo.
            String sia = SettingStore.get(unitId, "");
            requestParams.addParam(RequestParams.keyDeviceInfo, sia);

            // cacheFlag chooses between two fixed values.
            requestParams.addParam(StringDecoder.decode(""), cacheFlag ? StringDecoder.decode("") : StringDecoder.decode(""));
            requestParams.addParam(StringDecoder.decode(""), "" + DeviceUtils.getSdkVersion(context));

            // Types 296 to 298 need both times positive. Otherwise they fail and return before
            // sending, for example startTime 0. The window is sent as endTime, separator,
            // startTime, with the end first.
            if(adType == 296){
                if(startTime <= 0 || endTime <= 0){
                    notifyFailed(StringDecoder.decode(""));
                    return;
                }
                requestParams.addParam(StringDecoder.decode(""), (endTime + StringDecoder.decode("") + startTime));

                try {
                    // Type 296 looks up a class and a static one-String method by name, calls it
                    // with unitId, and adds the result only when it is a String. The method is
                    // invoked twice. Any reflection failure ends the request through notifyFailed.
                    Class<?> targetClass = Class.forName(StringDecoder.decode(""));
                    Method method = targetClass.getMethod(StringDecoder.decode(""), String.class);
                    if(method.invoke(null, unitId) instanceof String){
                        requestParams.addParam(StringDecoder.decode(""), method.invoke(null, unitId).toString());
                    }
                }catch (Exception e){
                    notifyFailed(StringDecoder.decode(""));
                    return;
                }
            }else if(adType == 297) {
                if(startTime <= 0 || endTime <= 0){
                    notifyFailed(StringDecoder.decode(""));
                    return;
                }
                requestParams.addParam(StringDecoder.decode(""), (endTime + StringDecoder.decode("") + startTime));
                requestParams.addParam(StringDecoder.decode(""), "" + extraCount);
            }else if(adType == 298){
                if(startTime <= 0 || endTime <= 0){
                    notifyFailed(StringDecoder.decode(""));
                    return;
                }
                requestParams.addParam(StringDecoder.decode(""), (endTime + StringDecoder.decode("") + startTime));
            }else{
                // For all other types, isNative chooses between two fixed values.
                if(isNative){
                    requestParams.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    requestParams.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }

            // The handler's callbacks run against this BidRequest's fields, so isRequesting is
            // reset when the response or error arrives.
            BaseJsonRequest<JSONObject> bidInfoRequest = new BidResponseHandler(placementId, unitId) {
                @Override
                public void onBidSuccess(BidResponsedEx bir) {
                    isRequesting = false;
                    setBidResponse(bir);
                    // The bid id is reported before the listener hears of success.
                    BidReporter.reportBidEvent(context, unitId, bir.getBidId());
                    dispatchSuccess(bir);
                }

                @Override
                public void onBidFailed(int errorCode, String msg) {
                    isRequesting = false;
                    BidReporter.reportBidRequest(context, unitId, msg);
                    dispatchFailed(msg);
                }
            };
            bidInfoRequest.setUnitId(unitId);
            bidInfoRequest.setPlacementId(placementId);
            // Sent as a GET with 1 as the first argument, to the URL from
            // DomainConfig.buildUrl(false, "").
            requestSender.get(1, DomainConfig.getInstance().buildUrl(false, ""), requestParams, bidInfoRequest);
        } catch (Throwable t) {
            // Any Throwable ends up here. Its message, which may be null, is passed to the
            // listener.
            notifyFailed(t.getMessage());
        }
    }

    private void dispatchFailed(String a) {
        notifyFailed(a);
    }

    private void dispatchSuccess(BidResponsed b) {
        BidListennning l = this.listener;
        if (l != null) {
            l.onSuccessed(b);
        }
    }
}
