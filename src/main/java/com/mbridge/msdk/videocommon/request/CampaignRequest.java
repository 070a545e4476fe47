/*
 * Sends two kinds of settings requests through ExtraParamsRequest to DomainConfig's settingUrlC:
 * an app-wide one in requestCampaign and a per-unit one in requestCampaignForUnit. Both sign the
 * request with an MD5 of the app key joined to the sign key. Both also send the tag or title taken
 * from already stored settings. App-wide replies are merged with, or stamped into, the copy held
 * in KeyValueStore and saved through VideoSettingsManager; per-unit replies are handled by
 * UnitResponseListener. Received replies are reported through reportStatus with type 1 and
 * failures with type 2.
 */
package com.mbridge.msdk.videocommon.request;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.JsonResponseListener;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.SettingReporter;
import com.mbridge.msdk.foundation.storage.local.KeyValueStore;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.videocommon.cache.VideoConfig;
import com.mbridge.msdk.videocommon.cache.VideoSettings;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignRequest {

    /**
     * Log tag for this class, also read by UnitResponseListener through getTag.
     */
    private static final String TAG = "com.mbridge.msdk.videocommon.c.a";

    public static String getTag() {
        return TAG;
    }

    /**
     * Builds the parameters: the app key, the MD5 digest of appKey concatenated with signKey, and
     * a tag from the current settings. The tag is an empty string when no settings exist.
     */
    public final void requestCampaign(Context context, String appKey, String signKey) {
        RequestParams params = new RequestParams();
        params.addParam(BarcodeHelper.decode(""), appKey);
        params.addParam(BarcodeHelper.decode(""), SameMD5.getMD5(appKey + signKey));
        try {
            // The returned instance is not kept; only the static cachedSettings field is read
            // afterwards.
            VideoSettingsManager.getInstance();
            VideoSettings settings;
            // Fall back to the stored settings when none are loaded yet
            if (VideoSettingsManager.cachedSettings == null) {
                String cached = KeyValueStore.getInstance().getString(
                        BarcodeHelper.decode("") + AppInfoManager.getInstance().getAppId());
                // The stored string is keyed by a decoded prefix plus the app id from
                // AppInfoManager. When nothing is stored, the else branch reads cachedSettings,
                // which is null here, so the tag is sent empty.
                if (!TextUtils.isEmpty(cached)) {
                    settings = VideoSettings.parse(cached);
                } else {
                    settings = VideoSettingsManager.cachedSettings;
                }
            } else {
                settings = VideoSettingsManager.cachedSettings;
            }
            if (settings == null) {
                params.addParam(BarcodeHelper.decode(""), "");
            } else {
                String tag = settings.getTag();
                params.addParam(BarcodeHelper.decode(""), TextUtils.isEmpty(tag) ? "" : tag);
            }
        } catch (Throwable e) {
            // A failure while reading settings only leaves out the tag parameter; the request
            // below is still built and sent.
            LogUtils.d(TAG, e.getMessage());
        }

        JsonResponseListener responseListener = new JsonResponseListener() {
            @Override
            public final void onSuccess(JSONObject response) {
                try {
                    if (AdUtils.isValidJson(response)) {
                        VideoSettingsManager.getInstance().setReported(false);
                        // When the merge flag in the reply is 1 and a stored copy exists under the
                        // decoded prefix plus appKey, the stored JSON and the reply are combined
                        // by SettingManager.merge. If the stored copy fails to parse, the raw
                        // reply is kept.
                        int mergeSub = response.optInt(BarcodeHelper.decode(""), 0);
                        if (mergeSub == 1) {
                            VideoSettingsManager.getInstance();
                            String cached = KeyValueStore.getInstance().getString(BarcodeHelper.decode("") + appKey);
                            if (!TextUtils.isEmpty(cached)) {
                                try {
                                    response = SettingManager.getInstance().merge(new JSONObject(cached), response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            // The current time in milliseconds is written into the reply before
                            // saving, so the saved copy records when it was last fetched.
                            response.put(BarcodeHelper.decode(""), System.currentTimeMillis());
                            VideoSettingsManager.getInstance().saveSettings(appKey, response.toString());
                        } catch (JSONException e) {
                            LogUtils.d(getTag(), e.getMessage());
                        }
                    } else {
                        // Refresh the timestamp of the stored settings
                        VideoSettingsManager manager = VideoSettingsManager.getInstance();
                        try {
                            String cached = KeyValueStore.getInstance().getString(BarcodeHelper.decode("") + appKey);
                            // When nothing is stored, nothing is saved in this branch.
                            if (!TextUtils.isEmpty(cached)) {
                                JSONObject cachedJson = new JSONObject(cached);
                                cachedJson.put(BarcodeHelper.decode(""), System.currentTimeMillis());
                                manager.saveSettings(appKey, cachedJson.toString());
                            }
                        } catch (Throwable e) {
                            LogUtils.d(BarcodeHelper.decode(""), e.getMessage());
                        }
                    }
                    // Reports type 1 for both valid and invalid replies. Any exception thrown
                    // earlier in onSuccess skips this report.
                    reportStatus(CampaignRequest.this, 1, "");
                } catch (Throwable e) {
                    LogUtils.d(getTag(), e.getMessage());
                }
            }

            @Override
            public final void onFailed(String errorMessage) {
                // Clears the reported flag just as a valid reply does, then logs and reports type
                // 2 with the error message.
                VideoSettingsManager.getInstance().setReported(false);
                LogUtils.d(getTag(), errorMessage);
                CampaignRequest.reportStatus(CampaignRequest.this, 2, errorMessage);
            }
        };

        ExtraParamsRequest campaignRequest = new ExtraParamsRequest(context);
        campaignRequest.get(1,
                DomainConfig.getInstance().settingUrlC,
                params, responseListener);
    }

    /**
     * Sends the same signature parameters as requestCampaign, plus one parameter that wraps unitId
     * between two decoded strings. It also sends the title of the cached unit config, or an empty
     * string when no config exists.
     */
    public final void requestCampaignForUnit(Context context, String appKey,
            String signKey, String unitId, SettingRequestListener listener) {
        RequestParams params = new RequestParams();
        params.addParam(BarcodeHelper.decode(""), appKey);
        params.addParam(BarcodeHelper.decode(""), SameMD5.getMD5(appKey + signKey));
        params.addParam(BarcodeHelper.decode(""), BarcodeHelper.decode("") + unitId + BarcodeHelper.decode(""));
        try {
            VideoConfig videoConfig = VideoSettingsManager.getInstance().getCachedUnitConfig(appKey, unitId);
            if (videoConfig == null) {
                params.addParam(BarcodeHelper.decode(""), "");
            } else {
                String title = videoConfig.getTitle();
                params.addParam(BarcodeHelper.decode(""), TextUtils.isEmpty(title) ? "" : title);
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
        // The unit id must be set before the request starts, because both callbacks of the
        // listener use unitId to clear the pending entry and build storage keys.
        UnitResponseListener unitResponseListener = new UnitResponseListener(this, appKey, listener);
        unitResponseListener.setUnitId(unitId);
        ExtraParamsRequest campaignRequest = new ExtraParamsRequest(context);
        campaignRequest.get(1,
                DomainConfig.getInstance().settingUrlC,
                params, unitResponseListener);
    }

    /**
     * Builds a SettingReporter with the app context and reports the type, the connect type and the
     * message. It also passes the TCP setting URL or settingUrlA, depending on useTcp. Any
     * Throwable is logged and never reaches the caller.
     */
    public static void reportStatus(CampaignRequest campaignRequest, int type, String message) {
        try {
            SettingReporter settingTracerManager = new SettingReporter(AppInfoManager.getInstance().getContext());
            settingTracerManager.report(type, DomainConfig.getInstance().connectType,
                    message, DomainConfig.getInstance().useTcp ?
                            DomainConfig.getInstance().tcpSettingUrlA : DomainConfig.getInstance().settingUrlA);
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }
}
