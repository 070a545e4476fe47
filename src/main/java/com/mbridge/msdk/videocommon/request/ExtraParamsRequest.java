/*
 * Extends RequestSender so that every request sent through it carries device and environment
 * parameters on top of those the superclass adds. These include the OS release, SIM and network
 * operators, screen orientation, density and size, storage and memory info, and the advertising
 * id. They also include network type and subtype, user agent, root state, time zone and
 * DeviceParamsBuilder's simple parameters. CampaignRequest uses it for both of its settings
 * requests.
 */
package com.mbridge.msdk.videocommon.request;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.DeviceParamsBuilder;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

public final class ExtraParamsRequest extends RequestSender {

	@Override
	public final void addExtraParams(String url, RequestParams requestParams) {
		try {

			// The superclass parameters are added first. An exception partway through is printed
			// and leaves only the parameters added before it.
			super.addExtraParams(url, requestParams);
			requestParams.addParam(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
			requestParams.addParam(BarcodeHelper.decode(""), Build.VERSION.RELEASE);

			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getSimOperator(mContext));

			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getNetworkOperator(mContext));

			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getScreenOrientation(mContext) + "");

			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getScreenDensity(mContext) + "");

			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getStorageInfo());

			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getMemoryInfo());

			requestParams.addParam(BarcodeHelper.decode(""), AdIdStore.getAdId());

			// The network type is read once and reused to compute the subtype, so both values
			// describe the same reading.
			int network = DeviceUtils.getNetworkType(mContext);
			requestParams.addParam(BarcodeHelper.decode(""), network+"");
			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getNetworkSubtype(mContext, network)+"");
			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getUserAgent(mContext));

			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getRootState());
			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getTimeZone());
			requestParams.addParam(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
			// The screen size is sent as width and height joined by a decoded separator.
			requestParams.addParam(BarcodeHelper.decode(""), DeviceUtils.getScreenWidth(mContext)
					+ BarcodeHelper.decode("") + DeviceUtils.getScreenHeight(mContext));

			DeviceParamsBuilder.addSimpleParams(requestParams);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public ExtraParamsRequest(Context context) {
        super(context);
    }
}
