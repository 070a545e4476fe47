/*
 * Background task queued by SdkCore.init that initializes DeviceInfo and its unique id with the
 * SDK's stored context, ignoring exceptions. When debug mode is on, it also reads the advertising
 * id, the fallback text and the stored key, and logs through ErrorLogger when an advertising id is
 * present. It reads the context through contextOf, so SdkCore.init must have stored the context
 * before queuing it.
 */
package com.anythink.core.common.constants;

import static app.datamatrix.BarcodeHelper.decode;

import logging.ErrorLogger;

import android.text.TextUtils;

import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.DeviceInfo;

final class StartupTask implements Runnable {

    public final SdkCore sdkCore;

    public StartupTask(SdkCore sdk) {
        sdkCore = sdk;
    }

    @Override
    public final void run() {

        try {
            DeviceInfo.init(SdkCore.contextOf(sdkCore));
            DeviceInfo.initUniqueId(SdkCore.contextOf(sdkCore));
        } catch (Exception ignored) {

        }
        // isDebugMode depends on hasCacheFile, which a separate init task sets through
        // refreshCacheFlag; before that runs, only setForceDebug can make this true.
        if (sdkCore.isDebugMode()) {
            String gaid = DeviceInfo.getAdvertisingId(SdkCore.contextOf(sdkCore));
            decode("");
            decode("");
            AdUtils.getFallbackText();
            decode("");
            decode("");
            decode("");
            DeviceInfo.getStoredKey();
            decode("");
            decode("");
            decode("");
            AdUtils.getFallbackText();
            decode("");

            if (!TextUtils.isEmpty(gaid)) {
                ErrorLogger.log("",
                        "", "");
            }
        }

    }
}
