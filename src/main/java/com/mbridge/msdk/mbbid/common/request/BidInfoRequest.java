/*
 * Builds the extra request parameters for a bid info request on top of the base ExtraParamsRequest
 * parameters. addExtraParams runs the base version first and ensures a default campaign setting
 * exists. It then adds named parameters for the OS release, network, language, time zone, brand,
 * model, advertising id, country, locale and screen size. Last, it lets DeviceParamsBuilder add
 * its common, SDK config, config and count parameters.
 */
package com.mbridge.msdk.mbbid.common.request;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.same.net.params.DeviceParamsBuilder;
import com.mbridge.msdk.foundation.same.net.params.ExtraParamsRequest;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

public final class BidInfoRequest extends ExtraParamsRequest {
    public BidInfoRequest(Context context) {
        super(context);
    }

    @Override // com.mbridge.msdk.foundation.same.net.params.ExtraParamsRequest
    public final void addExtraParams(String str, RequestParams requestParams) {
        super.addExtraParams(str, requestParams);
        // Creates a default campaign setting when the SettingManager lookup through
        // AppLogging.valueOrNull gives null.
        if (AppLogging.valueOrNull(SettingManager.getInstance()) == null) {
            SettingManager.getInstance().createDefaultCampaignSetting();
        }
        requestParams.addParam(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        requestParams.addParam(BarcodeHelper.decode(""), Build.VERSION.RELEASE);
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getNetworkName(this.mContext));
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getLanguage(this.mContext));
        // The numeric time zone offset is concatenated with an empty string because addParam takes
        // string values.
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getTimeZoneOffset(this.mContext) + "");
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getDeviceBrand());
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getDeviceModel());
        // This parameter is always sent with an empty value.
        requestParams.addParam(BarcodeHelper.decode(""), "");
        requestParams.addParam(BarcodeHelper.decode(""), AdIdStore.getAdId());
        // The network type is read once and reused for both the numeric parameter and its label,
        // so the two always describe the same reading.
        int networkType = DeviceUtils.getNetworkType(this.mContext);
        requestParams.addParam(BarcodeHelper.decode(""), networkType + "");
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getNetworkLabel(this.mContext, networkType) + "");
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getCountryCode(this.mContext));
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getLocale());
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getTimeZone());
        requestParams.addParam(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        // Width and height are joined by a fixed separator fragment, for example 1080, the
        // separator, then 2400.
        requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getScreenWidth(this.mContext) + BarcodeHelper.decode("") + DeviceUtils.getScreenHeight(this.mContext));
        DeviceParamsBuilder.addCommonParams(requestParams, this.mContext);
        DeviceParamsBuilder.addSdkConfig(requestParams);
        DeviceParamsBuilder.addConfigParamB(requestParams);
        DeviceParamsBuilder.addCountParam(requestParams);
    }
}
