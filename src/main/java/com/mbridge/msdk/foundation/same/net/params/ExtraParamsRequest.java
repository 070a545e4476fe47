/*
 * Extends RequestSender so that each extra-parameter pass first adds the network type and, when
 * present, the network name from AdUtils, then hands off to the parent.
 */
package com.mbridge.msdk.foundation.same.net.params;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

public class ExtraParamsRequest extends RequestSender {
    @Override
    public void addExtraParams(String str, RequestParams requestParams) {
        try {
            // Both values are read before the null check, so an AdUtils failure is logged even
            // when requestParams is null.
            int networkType = AdUtils.getNetworkType();
            String networkName = AdUtils.getNetworkName();
            if (requestParams != null) {
                requestParams.addParam(BarcodeHelper.resolve(""), String.valueOf(networkType));
                if (!TextUtils.isEmpty(networkName)) {
                    requestParams.addParam(BarcodeHelper.resolve(""), networkName);
                }
            }
        } catch (Exception e) {
            LogUtils.logError(BarcodeHelper.resolve(""), e.getMessage());
        } finally {
            // The finally block always delegates to super, so the parent's extra params are added
            // whether or not the network lookup threw.
            super.addExtraParams(str, requestParams);
        }
    }

    public ExtraParamsRequest(Context context) {
        super(context);
    }
}
