/*
 * Request class that appends device details to outgoing request parameters, after the base class
 * has added its own. The details are OS release, language, time zone, screen size, model, brand,
 * advertising id, network type and name, SIM operator, OS version, locale and Wi-Fi information.
 * The shared common params, SDK config and count parameter from DeviceParamsBuilder are added
 * last.
 */
package com.mbridge.msdk.advanced.request;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.BaseExtraParamsRequest;
import com.mbridge.msdk.foundation.same.net.params.DeviceParamsBuilder;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

public final class DeviceInfoRequest extends BaseExtraParamsRequest {

    public DeviceInfoRequest(Context context) {
        super(context);
    }

    /**
     * super.addExtraParams runs first, so the base parameters come before the device fields added
     * here.
     */
    @Override
    public final void addExtraParams(String unitId, RequestParams params) {
        super.addExtraParams(unitId, params);
        params.addParam(StringDecoder.decode(""),
                StringDecoder.decode(""));
        params.addParam(StringDecoder.decode(""), Build.VERSION.RELEASE);
        params.addParam(StringDecoder.decode(""),
                DeviceUtils.getLanguage(mContext));
        params.addParam(StringDecoder.decode(""),
                DeviceUtils.getTimeZone(mContext));
        params.addParam(StringDecoder.decode(""),
                DeviceUtils.getScreenWidth(mContext) + "");
        params.addParam(StringDecoder.decode(""),
                DeviceUtils.getScreenHeight(mContext) + "");
        params.addParam(StringDecoder.decode(""), DeviceUtils.getModel());
        params.addParam(StringDecoder.decode(""), DeviceUtils.getBrand());
        params.addParam(StringDecoder.decode(""), "");
        params.addParam(StringDecoder.decode(""), AdIdStore.getAdId());
        // The network type is read once and reused, so the type value and the name derived from it
        // always describe the same reading.
        int networkType = DeviceUtils.getNetworkType(mContext);
        params.addParam(StringDecoder.decode(""), networkType + "");
        params.addParam(StringDecoder.decode(""),
                DeviceUtils.getNetworkName(mContext, networkType) + "");
        params.addParam(StringDecoder.decode(""),
                DeviceUtils.getSimOperator(mContext));
        params.addParam(StringDecoder.decode(""), DeviceUtils.getOsVersion());
        params.addParam(StringDecoder.decode(""), DeviceUtils.getLocale());
        params.addParam(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Wi-Fi info and SSID are joined into one value with no separator between them.
        params.addParam(StringDecoder.decode(""), DeviceUtils.getWifiInfo(mContext) + "" + DeviceUtils.getWifiSsid(mContext));
        params.addParam(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // The DeviceParamsBuilder calls come after every device field, in the order common params,
        // SDK config, count.
        DeviceParamsBuilder.addCommonParams(params, mContext);
        DeviceParamsBuilder.addSdkConfig(params);
        DeviceParamsBuilder.addCountParam(params);
    }
}
