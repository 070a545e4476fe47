/*
 * Initializes one mediation network on a background thread from an ATInitConfig. It builds a
 * parameter map from a JSON string cached in preferences under the network's name or, when none is
 * cached, from the config's request params plus a true flag. It then pushes the stored ads and
 * sales consent to the mediation, adds two flags derived from the app's AdConfig and calls initSDK
 * with the map. Any Throwable is printed and swallowed, so one network's failure does not affect
 * the other tasks that SdkCore.initNetworks queues.
 */
package com.anythink.core.common.constants;

import static app.datamatrix.BarcodeHelper.decode;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitConfig;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.NetworkStatus;
import com.anythink.core.common.report2.PreferenceUtils;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdRequestStore;

import java.util.Map;

import org.json.JSONObject;

final class NetworkInitTask implements Runnable {

    public final ATInitConfig initConfig;
    public final Context context;
    public final SdkCore sdkCore;

    public NetworkInitTask(SdkCore sdk, ATInitConfig initConfig, Context context) {
        sdkCore = sdk;
        this.initConfig = initConfig;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            ATInitMediation mediation = initConfig.getInitMediation();
            // A config without a mediation object is skipped entirely, with no init call.
            if (mediation != null) {
                String networkName = mediation.getNetworkName();
                String deviceInfo = PreferenceUtils.getString(SdkCore.contextOf(sdkCore), decode(""), networkName, "");
                Map<String, Object> deviceInfoMap;
                // A cached JSON string takes precedence; the request-param map and its extra flag
                // are used only when nothing is cached for this network name.
                if (!TextUtils.isEmpty(deviceInfo)) {
                    deviceInfoMap = NetworkStatus.jsonToMap(deviceInfo);
                } else {
                    deviceInfoMap = initConfig.getRequestParamMap();
                    deviceInfoMap.put(decode(""), Boolean.TRUE);
                }
                boolean ads = true;
                boolean sales = true;
                // Both consents default to true, so if reading ConsentState or setUserDataConsent
                // throws, the network is still initialized below with whatever values were read
                // before the failure.
                try {
                    ads = ConsentState.getInstance(context).getAdsConsent();
                    sales = ConsentState.getInstance(context).getSalesConsent();
                    mediation.setUserDataConsent(context, ads, sales);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // The result is dereferenced without a check, so if no AdConfig is stored for the
                // app id the next line throws and the outer catch skips initSDK for this network.
                AdConfig adConfig = AdRequestStore.getInstance(context).getAppConfig(SdkCore.appIdOf(sdkCore));
                // The flag is true only when the configured max retry is exactly 3; for example 3
                // gives true, while 2 or 4 give false.
                deviceInfoMap.put(decode(""), adConfig.getMaxRetry() == 3);

                boolean isOldZ = AdUtils.isOldVersion();
                // Both conditions must hold: a max count of exactly 2 and AdUtils reporting an old
                // version. A max count of 2 on a newer version gives false.
                deviceInfoMap.put(decode(""), adConfig.getMaxCount() == 2 && isOldZ);

                if (SdkCore.getInstance().isDebugMode()) {
                    decode("");
                    decode("");
                    decode("");
                    new JSONObject(deviceInfoMap).toString();
                    decode("");
                    decode("");
                }
                // The SDK's stored context is passed here, not the context this task was created
                // with.
                mediation.initSDK(SdkCore.contextOf(sdkCore), deviceInfoMap, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
