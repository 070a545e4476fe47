/*
 * Adds banner-specific values to a request after BaseExtraParamsRequest has added its own. These
 * are OS release, language, package, version code, SDK version, brand, model, advertising id,
 * orientation, screen info, network type, country, timezone and screen size, read from DeviceUtils
 * and AdIdStore. The shared sets from DeviceParamsBuilder come last. Every value is a string under
 * a key from StringDecoder.
 */
package com.mbridge.msdk.mbbanner.common.request2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.BaseExtraParamsRequest;
import com.mbridge.msdk.foundation.same.net.params.DeviceParamsBuilder;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

/**
 * banner请求
 */
public final class BannerRequest extends BaseExtraParamsRequest {

	public BannerRequest(Context context) {
		super(context);
	}

	@Override
	public final void addExtraParams(String transId, RequestParams requestParams) {
		// The parent's parameters go in before any banner value.
		super.addExtraParams(transId, requestParams);
		
		requestParams.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
		requestParams.addParam(StringDecoder.decode(""), Build.VERSION.RELEASE);
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getLanguage(mContext));
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getPackageName(mContext));
		// The numeric version code and SDK version become strings by concatenation with "".
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getVersionCode(mContext) + "");
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getSdkVersion(mContext) + "");
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getBrand());
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getModel());
		// This key is always sent with an empty value.
		requestParams.addParam(StringDecoder.decode(""), "");
		requestParams.addParam(StringDecoder.decode(""), AdIdStore.getAdId());
		
		// Orientation is read once and used for both the orientation value and getScreenInfo, so
		// the two always agree.
		int ori = DeviceUtils.getOrientation(mContext);
		requestParams.addParam(StringDecoder.decode(""), ori + "");
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getScreenInfo(mContext, ori) + "");
		
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getNetworkType(mContext));
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getCountryCode());
		requestParams.addParam(StringDecoder.decode(""), DeviceUtils.getTimezone()); 
		requestParams.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
		
		int width = DeviceUtils.getScreenWidth(mContext);
		int height = DeviceUtils.getScreenHeight(mContext);
		// Width and height form one value with a separator between them, for example 1080 and 1920
		// give "1080", separator, "1920".
		requestParams.addParam(StringDecoder.decode(""), width + StringDecoder.decode("") + height);
		requestParams.addParam(StringDecoder.decode(""), StringDecoder.decode(""));
		
		// The three shared helpers run after all banner keys, in this order.
		DeviceParamsBuilder.addCommonParams(requestParams, mContext);
		DeviceParamsBuilder.addSdkConfig(requestParams);
		DeviceParamsBuilder.addCountParam(requestParams);
	}

}
