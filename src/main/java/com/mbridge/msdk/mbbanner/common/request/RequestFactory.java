/*
 * Builds a fresh RequestParams for one banner request by adding headers through
 * HeaderUtils.addHeaderSafely. Values come from the app id and user id, the unit's stored settings
 * and close ids, the network info, the caller's app info and token type, and the fields of the
 * given ServerException; its placement id and extra are added only when non-empty.
 */
package com.mbridge.msdk.mbbanner.common.request;

import android.content.Context;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.store.SettingStore;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.mbbanner.common.util.BannerUtils;

public class RequestFactory {
    private static final String EMPTY = "";

    /**
     * exception must not be null, because its getters are called without a check.
     */
    public static RequestParams buildRequest(boolean openwaterVersion, final Context context, final String unitId, String appInfo, int tokenType, ServerException exception) {
        final String appId = AppInfoManager.getInstance().getAppId();
        // The signing value is the app id followed by the user id, hashed with MD5; e.g. app id
        // "123" and user id "abc" give MD5("123abc").
        String sign_key = AppInfoManager.getInstance().getAppId() + AppInfoManager.getInstance().getUserId();
        String md5 = SameMD5.getMD5(sign_key);
        String networkInfo = AdUtils.getNetworkInfo(context, unitId);
        // Device info is the per-unit value held in SettingStore, read on every request.
        String deviceInfo = SettingStore.getValue(unitId, StringDecoder.decode(""));
        String closeIDs = BannerUtils.getCloseIds(unitId);
        RequestParams requestParams = new RequestParams();
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), appId);
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), unitId);
        if (!TextUtils.isEmpty(exception.getPlacementId())) {
            HeaderUtils.addHeaderSafely(requestParams, MBridgeConstans.PLACEMENT_ID, exception.getPlacementId());
        }
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), md5);
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderSafely(requestParams, RequestParams.keyNetworkInfo, networkInfo);
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderSafely(requestParams, RequestParams.keyAppInfo, appInfo);
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), StringDecoder.decode(""));
        // Concatenating with "" turns numeric values into decimal text, e.g. tokenType 2 becomes
        // "2"; the same applies to ad type and delay below.
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), "" + tokenType);
        HeaderUtils.addHeaderSafely(requestParams, RequestParams.keyDeviceInfo, deviceInfo);
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), closeIDs);
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), "" + exception.getAdType());
        HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), "" + exception.getDelay());
        // Extra is only sent when non-empty, so a request without it carries no header for it at
        // all.
        if (!TextUtils.isEmpty(exception.getExtra())) {
            HeaderUtils.addHeaderSafely(requestParams, StringDecoder.decode(""), "" + exception.getExtra());
        }
        return requestParams;
    }
}
