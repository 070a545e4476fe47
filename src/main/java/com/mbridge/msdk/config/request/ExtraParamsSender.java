/*
 * ExtraParamsSender extends RequestSender so that, after the base class adds its own parameters,
 * one request also carries device and app details. These are the OS release, package and version,
 * orientation, model and brand, two ad identifiers, network type and name, language, time zone,
 * user agent and screen size. DeviceParamsBuilder.addSimpleParams adds a final set at the end.
 */
package com.mbridge.msdk.config.request;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.DeviceParamsBuilder;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

public final class ExtraParamsSender extends RequestSender {
    @Override
    public final void addExtraParams(String mobileConfigUrl, RequestParams params) {
        // Calling super first keeps the base parameters in place; any key repeated below is then
        // handled by RequestParams.addParam.
        super.addExtraParams(mobileConfigUrl, params);
        params.addParam(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        params.addParam(BarcodeHelper.decode(""), Build.VERSION.RELEASE);
        params.addParam(BarcodeHelper.decode(""), DeviceUtils.getPackageName(this.mContext));
        params.addParam(BarcodeHelper.decode(""), DeviceUtils.getVersionName(this.mContext));
        // Numeric values are turned into strings by concatenating with "", since every parameter
        // is added as text.
        params.addParam(BarcodeHelper.decode(""), "" + DeviceUtils.getVersionCode(this.mContext));
        params.addParam(BarcodeHelper.decode(""), "" + DeviceUtils.getOrientation(this.mContext));
        params.addParam(BarcodeHelper.decode(""), DeviceUtils.getModel());
        params.addParam(BarcodeHelper.decode(""), DeviceUtils.getBrand());
        params.addParam(BarcodeHelper.decode(""), AdIdStore.getAdId());
        params.addParam(BarcodeHelper.decode(""), AdIdStore.getSecondAdId());
        // The network type is read once and reused, so the numeric type and its name come from the
        // same reading.
        int networkType = DeviceUtils.getNetworkType(this.mContext);
        params.addParam(BarcodeHelper.decode(""), "" + networkType);
        params.addParam(BarcodeHelper.decode(""), DeviceUtils.getNetworkTypeName(this.mContext, networkType));
        params.addParam(BarcodeHelper.decode(""), DeviceUtils.getLanguage(this.mContext));
        params.addParam(BarcodeHelper.decode(""), DeviceUtils.getTimeZone());
        params.addParam(BarcodeHelper.decode(""), DeviceUtils.getUserAgent());
        params.addParam(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        // Width and height are joined by a decoded separator into a single value.
        params.addParam(BarcodeHelper.decode(""), DeviceUtils.getScreenWidth(this.mContext) + BarcodeHelper.decode("") + DeviceUtils.getScreenHeight(this.mContext));
        DeviceParamsBuilder.addSimpleParams(params);
    }

    /**
     * The context goes to RequestSender and is read back through mContext by every DeviceUtils
     * call above.
     */
    public ExtraParamsSender(Context context) {
        super(context);
    }
}
