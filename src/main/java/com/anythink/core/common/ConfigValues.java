/*
 * Resolves string settings. Most are taken from server or ad config, with a fallback to a built-in
 * default decoded from one of two choices that isSdkReady picks. Server settings come from the app
 * config for the current app id, and ad config comes from ConfigBridge.resolveAppConfig. When
 * either is null, or the field is null or empty, the decoded default is returned. The primary and
 * secondary getters instead use the decoded string as a key into ConfigStore. Every member except
 * getInstance is static, so the singleton holds no state.
 */
package com.anythink.core.common;

import text.ServiceContext;

import MapKeyResolver.ConfigBridge;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.ServerSettings;
import com.anythink.core.common.store.ConfigStore;
import com.anythink.core.config.AdConfig;
import com.anythink.core.common.model.PlacementSettings;

public class ConfigValues {

    private static volatile ConfigValues instance;

    private ConfigValues() {
    }

    /**
     * Double-checked locking on a volatile field, the same pattern the other singletons in this
     * package use.
     */
    public static ConfigValues getInstance() {
        if(instance == null) {
            synchronized (ConfigValues.class) {
                if(instance == null) {
                    instance = new ConfigValues();
                }
            }
        }
        return instance;
    }

    /**
     * The readiness check chooses which stored key is read; the result is whatever ConfigStore
     * holds for that key.
     */
    public static String getPrimaryConfig() {
        String key = StringDecoder.decode(isSdkReady() ?
                "" :
                "");
        return ConfigStore.getInstance().getValue(key);
    }

    public static String getSecondaryConfig() {
        String key = StringDecoder.decode(isSdkReady() ?
                "" :
                "");
        return ConfigStore.getInstance().getValue(key);
    }

    public static String getRegionConfig() {
        // Only getServerSettings' result is checked for null, so ServiceContext.getConfig and
        // getAppConfig must return non-null here.
        ServerSettings serverSettings = ServiceContext.getConfig().getAppConfig(SdkCore.getInstance().getAppId()).getServerSettings();
        String sb = StringDecoder.decode(isSdkReady() ?
                "" :
                "");

        if (serverSettings != null) {
            // If getRegionValue returns null or an empty string, the decoded default is returned
            // instead.
            return firstNonEmpty(serverSettings.getRegionValue(), sb);
        }
        return sb;
    }

    public static String getNetworkConfig() {

        ServerSettings serverSettings = ServiceContext.getConfig().getAppConfig(SdkCore.getInstance().getAppId()).getServerSettings();
        String sb = StringDecoder.decode(isSdkReady() ?
                "" :
                "");

        if (serverSettings != null) {
            return firstNonEmpty(serverSettings.getNetworkValue(), sb);
        }
        return sb;
    }

    public static String getUnitConfig() {
        ServerSettings serverSettings = ServiceContext.getConfig().getAppConfig(SdkCore.getInstance().getAppId()).getServerSettings();
        String sb = StringDecoder.decode(isSdkReady() ?
                "" :
                "");

        if (serverSettings != null) {
            return firstNonEmpty(serverSettings.getUnitValue(), sb);
        }
        return sb;
    }

    public static String getUnitExtraConfig() {
        // This getter and the next two read the ad config from ConfigBridge, not server settings,
        // so they depend on a different config source.
        AdConfig adConfig = ConfigBridge.resolveAppConfig(ServiceContext.getConfig());

        String sb = StringDecoder.decode(isSdkReady() ?
                "" :
                "");

        if (adConfig != null) {
            String key = firstNonEmpty(adConfig.getRequestUrl(), sb);
            return key;
        }
        return sb;
    }

    public static String getUnitDetailConfig() {
        AdConfig data = ConfigBridge.resolveAppConfig(ServiceContext.getConfig());

        String sb = StringDecoder.decode(isSdkReady() ?
                "" :
                "");

        if (data != null) {
            String key = firstNonEmpty(data.getSourceId(), sb);
            return key;
        }
        return sb;
    }

    public static String getFallbackConfig() {
        AdConfig region = ConfigBridge.resolveAppConfig(ServiceContext.getConfig());

        String sb = StringDecoder.decode(isSdkReady() ?
                "" :
                "");

        if(region != null) {
            String key = firstNonEmpty(region.getDataKey(), sb);
            return key;
        }
        return sb;
    }

    /**
     * This getter does not consult isSdkReady; it has one default for both states.
     */
    public static String getDefaultA() {
        AdConfig region = ConfigBridge.resolveAppConfig(ServiceContext.getConfig());

        if(region != null) {
            String key = firstNonEmpty(region.getSubType(),
                    StringDecoder.decode(""));
            return key;
        }

        return StringDecoder.decode("");
    }

    /**
     * No config lookup happens here or in getAlternateDefault; the result depends only on the
     * SDK's two flags.
     */
    public static String getDefaultB() {
        return StringDecoder.decode(isSdkReady() ?
                "" :
                "");
    }

    public static String getAlternateDefault() {
        return StringDecoder.decode(isSdkReady() ?
                "" :
                "");
    }

    /**
     * placementSettings must be non-null, since it is dereferenced without a check.
     */
    public static String getDescriptor(PlacementSettings placementSettings) {
        return placementSettings.getPlacementDescriptor();
    }

    private static String identity(String value) {
        return value;
    }

    /**
     * If flag is true and the placement's override value is non-empty, that value wins. Otherwise
     * the server placement value is used, and the decoded default after that. With flag false, the
     * placement is never consulted.
     */
    public static String resolveField(PlacementSettings placementSettings, boolean flag) {
        // the placement's own value wins when requested and present
        if (flag) {
            String msgTag = placementSettings.getOverrideValue();
            placementSettings.getAdm();

            if (!TextUtils.isEmpty(msgTag)) {
                return msgTag;
            }
        }

        ServerSettings data = ServiceContext.getConfig().getAppConfig(SdkCore.getInstance().getAppId()).getServerSettings();

        String sb = StringDecoder.decode(isSdkReady() ?
                "" :
                "");

        if (data != null) {
            return firstNonEmpty(data.getPlacementValue(), sb);
        }
        return sb;
    }

    /**
     * A null app key is turned into an empty string, so callers never get null from this method.
     */
    public static String getOfferName(PlacementSettings placementSettings) {
        String appKey = placementSettings.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            appKey = "";
        }
        return appKey;
    }



    /**
     * Returns true only when both flags are set. The && short-circuits, so isGdprEnabled is not
     * called when isLimitedAds is false.
     */
    private static boolean isSdkReady() {
        return SdkCore.getInstance().isLimitedAds() && SdkCore.getInstance().isGdprEnabled();
    }

    /**
     * TextUtils.isEmpty treats both null and zero length as empty, so a string of only spaces
     * still counts as a value and wins over b.
     */
    private static String firstNonEmpty(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b;
        }
        return a;
    }
}
