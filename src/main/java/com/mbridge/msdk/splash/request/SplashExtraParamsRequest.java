/*
 * Adds splash-specific app and device values to a request's parameters, on top of what the base
 * class adds. addExtraParams first lets the superclass fill params. It then appends the OS
 * version, package name and version, orientation, model and brand, advertising id, network,
 * language, time zone, user agent and screen size. Last come the common device, SDK config and
 * count parameters from DeviceParamsBuilder.
 */
package com.mbridge.msdk.splash.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Build;
import android.support.v4.media.SXt7_2;

import com.mbridge.msdk.foundation.same.net.params.BaseExtraParamsRequest;
import com.mbridge.msdk.foundation.same.net.params.DeviceParamsBuilder;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

/**
 * 开屏请求额外参数
 */
public final class SplashExtraParamsRequest extends BaseExtraParamsRequest {

    public SplashExtraParamsRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String unitId, RequestParams params) {
        // The base parameters are added before the splash-specific ones.
        super.addExtraParams(unitId, params);
        params.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
        params.addParam(StringDecoder.decode(""), Build.VERSION.RELEASE);
        params.addParam(StringDecoder.decode(""), DeviceUtils.getPackageName(mContext));
        params.addParam(StringDecoder.decode(""), DeviceUtils.getVersionName(mContext));
        // Numeric values are turned into strings by concatenation before they are added.
        params.addParam(StringDecoder.decode(""), "" + DeviceUtils.getVersionCode(mContext));
        params.addParam(StringDecoder.decode(""), "" + DeviceUtils.getOrientation(mContext));
        params.addParam(StringDecoder.decode(""), DeviceUtils.getModel());
        params.addParam(StringDecoder.decode(""), DeviceUtils.getBrand());
        params.addParam(StringDecoder.decode(""), "");
        params.addParam(StringDecoder.decode(""), AdIdStore.getAdvertisingId());
        // The network type is read once and reused, so the numeric code and the name derived from
        // it describe the same connection.
        final int networkType = DeviceUtils.getNetworkType(mContext);
        params.addParam(StringDecoder.decode(""), "" + networkType);
        params.addParam(StringDecoder.decode(""), "" + DeviceUtils.getNetworkTypeName(mContext, networkType));
        params.addParam(StringDecoder.decode(""), DeviceUtils.getLanguage(mContext));
        params.addParam(StringDecoder.decode(""), DeviceUtils.getTimeZone());
        params.addParam(StringDecoder.decode(""), DeviceUtils.getUserAgent());
        params.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
        String key = StringDecoder.decode("");
        // The screen entry is assembled in builder: SXt7_2.G1F is given the width first, then the
        // height is appended, and the result is stored under key.
        StringBuilder builder = new StringBuilder();
        SXt7_2.G1F(builder, DeviceUtils.getScreenWidth(mContext), "");
        params.addParam(key, builder.append(DeviceUtils.getScreenHeight(mContext)).toString());
        params.addParam(StringDecoder.decode(""), StringDecoder.decode(""));

        // Shared device parameters, the SDK configuration and a count parameter are added last,
        // after all the splash-specific entries.
        DeviceParamsBuilder.addCommonParams(params, mContext);
        DeviceParamsBuilder.addSdkConfig(params);
        DeviceParamsBuilder.addCountParam(params);
    }
}
