/*
 * Wraps the GeckoHubImp hub in a single shared instance, created when SingletonHolder is first
 * used, so callers can preload resource channels, borrow a loader, look up cached web resources
 * through it and hand it back. Every hub call sits inside a catch of Throwable that logs and
 * returns a neutral value such as null or 0, so hub failures never reach callers. preload2 needs a
 * device id, sets a randomly chosen host, then passes the channel keys and an HttpNetwork to the
 * hub. A loader from getLoader is passed to findResource and getResCount2, then returned through
 * release.
 */
package com.bytedance.sdk.openadsdk.offline;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bykv.vk.openvk.preload.geckox.GeckoHubImp;
import com.bykv.vk.openvk.preload.geckox.statistic.IStatisticMonitor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.DeviceIdProvider;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.AppContext;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public class GeckoLoaderManager {
    /**
     * Built-in fallback host list with one entry, used when settings give no host array or the
     * chosen configured host is empty.
     */
    private static String[] HOST = {BarcodeHelper.decode("")};

    public static GeckoLoaderManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private static String getRandomHost() {
        String[] tempHost = AppContext.getSettings().getGeckoHosts();
        Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("")
                + (tempHost == null ? 0 : tempHost.length));
        // Fall back to the built-in hosts when none are configured
        if (tempHost == null) {
            tempHost = HOST;
        }

        SecureRandom secureRandom = new SecureRandom();
        // SecureRandom picks uniformly, so with three configured hosts the index is 0, 1 or 2.
        int index = secureRandom.nextInt(tempHost.length);
        String host = tempHost[index];
        if (TextUtils.isEmpty(host)) {
            // The retry draws from the built-in list, not the configured one, and because HOST has
            // one entry the index is always 0.
            index = secureRandom.nextInt(HOST.length);
            host = HOST[index];
        }
        Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + host);
        return host;
    }

    private GeckoLoaderManager() {
        try {
            // A failed hub init is only logged, so the singleton still exists and each later
            // method calls inst again.
            GeckoHubImp.inst(AppContext.getContext());
        } catch (Throwable throwable) {
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), throwable);
        }
    }

    /**
     * Map keys are the channel names handed to the hub, and each value is the AdModel attached to
     * that channel's statistic events.
     */
    public void preload2(final Map<String, AdModel> models) {
        try {
            String deviceId = DeviceIdProvider.getDeviceId(AppContext.getContext());
            // Without a device id nothing is preloaded and no host is set.
            if (TextUtils.isEmpty(deviceId)) {
                Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                return;
            }

            // The host must be set before preload so that the hub's requests use it.
            GeckoHubImp.setRandomHost(getRandomHost());
            GeckoHubImp.inst(AppContext.getContext()).preload(deviceId, new IStatisticMonitor() {
                @Override
                public void upload(String service, JSONObject message) {
                    // Only events from the matching service are forwarded; others are dropped.
                    if (BarcodeHelper.decode("").equals(service)) {
                        String channel = message.optString(BarcodeHelper.decode(""));
                        // Events for channels missing from the map, or mapped to null, are not
                        // logged.
                        AdModel model = models.get(channel);
                        if (model != null) {
                            AdEventLogger.EventLogHelper.logRawJsonEvent(service, message, model);
                        }
                    }
                }
            }, models.keySet(), new HttpNetwork());

        } catch (Throwable throwable) {
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), throwable);
        }
    }

    public ILoader getLoader() {
        try {
            // Returns null when the hub throws, so callers must check for null before using the
            // loader.
            return GeckoHubImp.inst(AppContext.getContext()).getGeckoResLoader();
        } catch (Throwable throwable) {
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), throwable);
        }
        return null;
    }

    public void release(ILoader loader) {
        try {
            // A null loader is ignored, so passing the result of a failed getLoader is harmless.
            if (null != loader) {
                GeckoHubImp.inst(AppContext.getContext()).releaseGeckoResLoader(loader);
            }
        } catch (Throwable throwable) {
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), throwable);
        }
    }

    public WebResourceResponse findResource(ILoader loader, String channel, String url) {
        try {
            // Null comes back both for a null loader and for a hub failure, telling the caller no
            // cached resource was found.
            if (null != loader) {
                return GeckoHubImp.inst(AppContext.getContext()).findRes(loader, channel, url);
            }
        } catch (Throwable throwable) {
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), throwable);
        }
        return null;
    }

    /**
     * The loader is not null-checked here, and 0 on failure cannot be told apart from an empty
     * channel.
     */
    public int getResCount2(ILoader loader, String channel) {
        int count = 0;
        try {
            count = GeckoHubImp.inst(AppContext.getContext()).getResCount(loader, channel);
        } catch (Throwable throwable) {
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), throwable);
        }
        return count;
    }

    /**
     * Static, so the executor can be set on the hub class without creating the singleton.
     */
    public static void setExecutor(ThreadPoolExecutor executor) {
        try {
            GeckoHubImp.setThreadPoolExecutor(executor);
        } catch (Throwable throwable) {
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), throwable);
        }
    }

    public static class SingletonHolder {
        private static GeckoLoaderManager instance = new GeckoLoaderManager();

        public static GeckoLoaderManager getInstance() {
            return instance;
        }
    }
}
