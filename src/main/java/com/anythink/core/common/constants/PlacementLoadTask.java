/*
 * Background step that SdkCore queues at the end of init. It looks up the stored AdConfig for the
 * app id through the application context. When a config exists, it hands that config to
 * IntentSender unless the config enables debug, and it always passes it to DeviceInfoManager.
 * Nothing happens when no config has been stored yet.
 */
package com.anythink.core.common.constants;

import android.content.Context;

import com.anythink.core.common.IntentSender;
import com.anythink.core.common.sysinfo.DeviceInfoManager;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdRequestStore;

final class PlacementLoadTask implements Runnable {

    public final SdkCore sdkCore;
    public final Context context;
    public final String appId;

    public PlacementLoadTask(SdkCore sdk, Context context, String appId) {
        sdkCore = sdk;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public final void run() {
        AdConfig ac = AdRequestStore.getInstance(context.getApplicationContext())
                .getAppConfig(appId);
        if (ac != null) {
            // When debug is enabled in the config, the IntentSender step is skipped, but
            // DeviceInfoManager is still updated.
            if (!ac.isDebugEnabled()) {
                IntentSender.getInstance(SdkCore.contextOf(sdkCore)).send(ac);
            }
            if (!AdRequestStore.getInstance(context.getApplicationContext()).needsUpdate(appId)) {
                AdRequestStore.getInstance(context.getApplicationContext());
            }
            DeviceInfoManager.getInstance().update(ac);
        }
    }
}
