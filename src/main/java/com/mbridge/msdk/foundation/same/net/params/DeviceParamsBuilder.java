/*
 * Fills a RequestParams map with device, app, network and identifier values for outgoing requests,
 * and removes groups of them again when permissions are absent. Each public add method writes
 * straight into the caller's RequestParams, and each hardware or identity group is guarded by a
 * PermissionController.hasPermission check. addSdkConfig and addSimpleParams share three private
 * helpers for the encoded device JSON, the sensor status and the cached ids, which read the
 * current SdkConfig from SettingManager and values from the KeyValueStore. The two static string
 * fields keep the last encoded JSON blob across calls, so every caller shares them.
 */
package com.mbridge.msdk.foundation.same.net.params;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.cache.store.KeyValueStore;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.authoritycontroller.PermissionController;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.tools.StorageInit;
import com.mbridge.msdk.foundation.tools.CodecUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;

import org.json.JSONObject;

public final class DeviceParamsBuilder {
    private static String lastParamsJson = "";
    /**
     * Last result of CodecUtils.encode, kept between calls so that when re-encoding is skipped the
     * earlier value is sent again.
     */
    private static String encodedParams = "";

    /**
     * Builds the full parameter set in order: the basic device and app fields, storage and Android
     * id under a second permission, then network and config data, the shared helpers, and finally
     * device info according to the SdkConfig report mode. Keys are added in this order, which the
     * LinkedHashMap in RequestParams keeps when serialising. The context argument is used for
     * density and the network lookup, while app name and version come from AppInfoManager's own
     * context.
     */
    public static void addSdkConfig(RequestParams requestParams, Context context) {
        if (PermissionController.getInstance().hasPermission(BarcodeHelper.resolve(""))) {
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getOsVersion());
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getDensity(context));
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getModel());
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getBrand());
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getHashedDeviceId(AppInfoManager.getInstance().getDeviceId()));
            requestParams.addParam(BarcodeHelper.resolve(""), DeviceUtils.getAppName(AppInfoManager.getInstance().getContext()));
            requestParams.addParam(BarcodeHelper.resolve(""), DeviceUtils.getAppVersion(AppInfoManager.getInstance().getContext()));
            // The SIM operator is only added when non-empty, so a device without one leaves the
            // key out instead of sending a blank value.
            String simOperator = DeviceUtils.getSimOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                requestParams.addParam(BarcodeHelper.resolve(""), simOperator);
            }
            PermissionController.getInstance();
            // A stored int of exactly 1 adds one fixed key/value pair; a missing entry reads as
            // the default 0 and adds nothing.
            if (KeyValueStore.getInstance().getInt(BarcodeHelper.resolve(""), 0) == 1) {
                requestParams.addParam(BarcodeHelper.resolve(""), BarcodeHelper.resolve(""));
            }
            // keyAuthorityStatus carries the controller's authority status converted to a string.
            requestParams.addParam(RequestParams.keyAuthorityStatus, "" + PermissionController.getInstance().getAuthorityStatus());
        }
        if (PermissionController.getInstance().hasPermission(BarcodeHelper.resolve(""))) {
            // Under this permission, keyImei and keyAndroidId receive total and available storage
            // from StorageInit, while keyOaid receives the Android id.
            requestParams.addParam(RequestParams.keyImei, "" + StorageInit.getTotalStorage());
            requestParams.addParam(RequestParams.keyAndroidId, "" + StorageInit.getAvailableStorage());
            requestParams.addParam(RequestParams.keyOaid, DeviceUtils.getAndroidId());
        }
        // The network parameter is added without any permission check.
        requestParams.addParam(BarcodeHelper.resolve(""), DeviceUtils.buildNetworkParam(DeviceUtils.getNetworkInfo(context), context));
        // The config's toString is sent only when a config exists; a null config leaves the key
        // out.
        if (AppInfoManager.getInstance().getConfig() != null) {
            requestParams.addParam(BarcodeHelper.resolve(""), AppInfoManager.getInstance().getConfig().toString());
        }
        requestParams.addParam(BarcodeHelper.resolve(""), BarcodeHelper.resolve(""));
        // Passing true also sends the SdkConfig's config id; addSimpleParams passes false.
        addCachedDeviceInfo(requestParams, true);
        addSignalParam(requestParams);
        addCachedIds(requestParams);
        SdkConfig sdkConfig = AppLogging.resolveSetting(SettingManager.getInstance());
        // Fall back to the default setting when none has been loaded yet
        if (sdkConfig == null) {
            sdkConfig = SettingManager.getInstance().createDefaultCampaignSetting();
        }
        // Mode 1 sends device info unconditionally; any other mode sends it only if
        // isDeviceInfoReportEnabled returns true, and otherwise the key stays absent. Both
        // branches add the same value from getDeviceInfo.
        if (sdkConfig.getDeviceInfoReportMode() == 1) {
            requestParams.addParam(BarcodeHelper.resolve(""), "" + PermissionController.getInstance().getDeviceInfo());
        } else if (sdkConfig.isDeviceInfoReportEnabled()) {
            requestParams.addParam(BarcodeHelper.resolve(""), "" + PermissionController.getInstance().getDeviceInfo());
        }
    }

    /**
     * Adds the phone type only when DeviceUtils.getPhoneType() is non-zero; zero returns without
     * touching the params. The getter is called twice, so the value written comes from the second
     * call.
     */
    public static void addCountParam(RequestParams requestParams) {
        if (DeviceUtils.getPhoneType() == 0) {
            return;
        }
        requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getPhoneType());
    }

    /**
     * Lighter form of addSdkConfig: the same first permission group without the stored flag and
     * authority status, only the Android id from the second group, no network, config or
     * device-info report, and the encoded JSON without the config id.
     */
    public static void addSimpleParams(RequestParams requestParams) {
        if (PermissionController.getInstance().hasPermission(BarcodeHelper.resolve(""))) {
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getOsVersion());
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getDensity(AppInfoManager.getInstance().getContext()));
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getModel());
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getBrand());
            requestParams.addParam(BarcodeHelper.resolve(""), "" + DeviceUtils.getHashedDeviceId(AppInfoManager.getInstance().getDeviceId()));
            requestParams.addParam(BarcodeHelper.resolve(""), DeviceUtils.getAppName(AppInfoManager.getInstance().getContext()));
            requestParams.addParam(BarcodeHelper.resolve(""), DeviceUtils.getAppVersion(AppInfoManager.getInstance().getContext()));
            String simOperator = DeviceUtils.getSimOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                requestParams.addParam(BarcodeHelper.resolve(""), simOperator);
            }
        }
        if (PermissionController.getInstance().hasPermission(BarcodeHelper.resolve(""))) {
            requestParams.addParam(RequestParams.keyOaid, DeviceUtils.getAndroidId());
        }
        addCachedDeviceInfo(requestParams, false);
        addSignalParam(requestParams);
        addCachedIds(requestParams);
    }

    /**
     * Strips the parameters belonging to each permission that is not granted, from both plain and
     * file parameters. A null RequestParams is ignored, and removing a key that was never added
     * does nothing. Each of the three groups is checked on its own, so a request can lose one
     * group and keep another.
     */
    public static void removeParams(RequestParams requestParams) {
        if (requestParams != null) {
            if (!PermissionController.getInstance().hasPermission(BarcodeHelper.resolve(""))) {
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
            }
            if (!PermissionController.getInstance().hasPermission(BarcodeHelper.resolve(""))) {
                // Matches the storage and Android id keys written under the second permission in
                // addSdkConfig.
                requestParams.removeParam(RequestParams.keyImei);
                requestParams.removeParam(RequestParams.keyAndroidId);
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
            }
            if (!PermissionController.getInstance().hasPermission(BarcodeHelper.resolve(""))) {
                requestParams.removeParam(BarcodeHelper.resolve(""));
                requestParams.removeParam(BarcodeHelper.resolve(""));
            }
        }
    }

    /**
     * Fills the cached ids in CommonConstants lazily: an empty static value is loaded from the
     * KeyValueStore, and once non-empty it is reused without reading storage again. Empty values
     * are not sent. Any exception is logged at debug level and the remaining ids are skipped.
     */
    private static void addCachedIds(RequestParams requestParams) {
        try {
            if (TextUtils.isEmpty(CommonConstants.cachedImei)) {
                CommonConstants.cachedImei = KeyValueStore.getInstance().getString(BarcodeHelper.resolve(""));
            }
            if (!TextUtils.isEmpty(CommonConstants.cachedImei)) {
                requestParams.addParam(BarcodeHelper.resolve(""), CommonConstants.cachedImei);
            }
            if (TextUtils.isEmpty(CommonConstants.cachedOaid)) {
                CommonConstants.cachedOaid = KeyValueStore.getInstance().getString(BarcodeHelper.resolve(""));
            }
            if (!TextUtils.isEmpty(CommonConstants.cachedOaid)) {
                requestParams.addParam(BarcodeHelper.resolve(""), CommonConstants.cachedOaid);
            }
        } catch (Exception e) {
            LogUtils.logDebug(BarcodeHelper.resolve(""), e.getMessage());
        }
    }

    /**
     * -1 from getSensorStatus means no status, so the key is omitted; any other value, including
     * 0, is sent as a string.
     */
    private static void addSignalParam(RequestParams requestParams) {
        int sensorStatus = DeviceUtils.getSensorStatus();
        if (sensorStatus != -1) {
            requestParams.addParam(BarcodeHelper.resolve(""), "" + sensorStatus);
        }
    }

    /**
     * Sends CommonConstants.defaultUserAgent under a fixed key; RequestParams.addParam drops it if
     * that value is null.
     */
    public static void addUserAgentParam(RequestParams requestParams) {
        requestParams.addParam(BarcodeHelper.resolve(""), CommonConstants.defaultUserAgent);
    }

    /**
     * Adds the optional config id, then builds a small JSON object with network state and language
     * when permitted and sends it in encoded form. Without an SdkConfig nothing at all is added.
     * An exception from JSON or encoding is logged and skips the rest of that step.
     */
    private static void addCachedDeviceInfo(RequestParams requestParams, boolean includeConfigId) {
        SdkConfig sdkConfig = AppLogging.resolveSetting(SettingManager.getInstance());
        if (sdkConfig != null) {
            if (!TextUtils.isEmpty(sdkConfig.getConfigId()) && includeConfigId) {
                requestParams.addParam(BarcodeHelper.resolve(""), sdkConfig.getConfigId());
            }
            JSONObject deviceJson = new JSONObject();
            try {
                if (PermissionController.getInstance().hasPermission(BarcodeHelper.resolve(""))) {
                    deviceJson.put(BarcodeHelper.resolve(""), "" + DeviceUtils.getNetworkState());
                    deviceJson.put(BarcodeHelper.resolve(""), DeviceUtils.getLanguage());
                }
                if (!TextUtils.isEmpty(deviceJson.toString())) {
                    // Re-encodes unless the JSON equals lastParamsJson, storing the result in the
                    // static encodedParams for later calls.
                    if (!deviceJson.equals(lastParamsJson)) {
                        encodedParams = CodecUtils.encode(deviceJson.toString());
                    }
                    // An empty encoding result is not sent.
                    if (!TextUtils.isEmpty(encodedParams)) {
                        requestParams.addParam(BarcodeHelper.resolve(""), encodedParams);
                    }
                }
            } catch (Exception e) {
                LogUtils.logDebug(BarcodeHelper.resolve(""), e.getMessage());
            }
        }
    }

    /**
     * Same pattern as addUserAgentParam, using CommonConstants.defaultCookie.
     */
    public static void addCookieParam(RequestParams requestParams) {
        requestParams.addParam(BarcodeHelper.resolve(""), CommonConstants.defaultCookie);
    }
}
