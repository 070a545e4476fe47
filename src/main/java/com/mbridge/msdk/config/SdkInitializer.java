/*
 * Fetches the SDK's remote settings and keeps them in SettingManager, moving to spare hosts when a
 * request fails. requestSettings sends a request signed with an MD5 of app id plus key. On success
 * it merges, stamps and saves the JSON, refreshes DomainConfig and two config caches, and starts
 * the OMID script downloads. On failure it advances a spare host index and re-enters fetchConfig,
 * which either sends again or loads a newline-separated spare host list, from the key-value store
 * or from spareSettingUrl, guarded by the resetOnExhaust flag. requestCampaignSettings does a
 * gated per-unit fetch, and all host state lives in the DomainConfig singleton.
 */
package com.mbridge.msdk.config;

import app.datamatrix.BarcodeHelper.StringDecoder;
import util.DensityUtil;

import crypto.Encryptor;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.net.params.ResponseCallback;
import com.mbridge.msdk.foundation.same.report.ReportSender;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.omid.OmidHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkInitializer {

    private static final String TAG = "";

    public static String getTag() {
        return TAG;
    }

    // Loads the spare host list (cached for a day, otherwise fetched) and retries the settings request.
    private void fetchConfig(final Context context, final String appId, final String apiKey) {
        // switchToNextHost picks the path: when it returns true the settings request is sent again
        // at once, otherwise the spare host list is loaded, at most once while resetOnExhaust
        // stays set.
        if (!DomainConfig.getInstance().switchToNextHost()) {
            try {
                if (!DomainConfig.getInstance().resetOnExhaust) {
                    // The flag is set before any loading so a repeat exhaustion does nothing; both
                    // failure paths below clear it so a later exhaustion can load the list again.
                    DomainConfig.getInstance().resetOnExhaust = true;

                    final long storedTs = com.mbridge.msdk.foundation.data.store.KeyValueStore.getInstance().getLong(strings.StringDecoder.decode(""));
                    // 86400000 ms is 24 h, so with a stored value of 1,000,000 this branch is
                    // taken once the clock reaches 87,400,000.
                    if (System.currentTimeMillis() >= storedTs + 86400000L) {
                        String cached = com.mbridge.msdk.foundation.data.store.KeyValueStore.getInstance().getString(strings.StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(cached)) {
                            // Each line is trimmed; blank lines and hosts already in spareHosts
                            // are skipped, and each accepted host goes into both spareHosts and
                            // spareTcpHosts, so "a\n b \n\na" adds a and b once each.
                            String[] entries = cached.split("\n");
                            for (String e : entries) {
                                if (!TextUtils.isEmpty(e.trim()) && !DomainConfig.getInstance().spareHosts.contains(e.trim())) {
                                    DomainConfig.getInstance().spareHosts.add(e.trim());
                                    DomainConfig.getInstance().spareTcpHosts.add(e.trim());
                                }
                            }
                            // Re-enters with resetOnExhaust already true, so this call sends a
                            // request only if switchToNextHost now finds a host and never reaches
                            // the loading branch again.
                            fetchConfig(context, appId, apiKey);
                            return;
                        }
                    }

                    // The spare list is requested from spareSettingUrl with no parameters.
                    RequestParams rp = new RequestParams();
                    RequestSender sender = new RequestSender(context.getApplicationContext());
                    sender.get(0, DomainConfig.getInstance().spareSettingUrl, rp, new com.mbridge.msdk.foundation.same.net.listener.ResponseListener() {
                        @Override
                        public final void onSuccess(String body) {
                            com.mbridge.msdk.foundation.tools.LogUtils.logInfo(getTag(), strings.StringDecoder.decode("") + body);
                            // An empty body stores nothing and does not retry, and resetOnExhaust
                            // stays true.
                            if (!TextUtils.isEmpty(body)) {
                                // The fetch time and raw body are written before parsing, so a
                                // later exhaustion can read them back from the key-value store.
                                com.mbridge.msdk.foundation.data.store.KeyValueStore.getInstance().putLong(strings.StringDecoder.decode(""), System.currentTimeMillis());
                                com.mbridge.msdk.foundation.data.store.KeyValueStore.getInstance().putString(strings.StringDecoder.decode(""), body);

                                String[] entries = body.split("\n");
                                for (String s : entries) {
                                    if (!TextUtils.isEmpty(s.trim()) && !DomainConfig.getInstance().spareHosts.contains(s.trim())) {
                                        DomainConfig.getInstance().spareHosts.add(s.trim());
                                        DomainConfig.getInstance().spareTcpHosts.add(s.trim());
                                    }
                                }
                                // Retries through fetchConfig with the enlarged host lists.
                                SdkInitializer.loadConfig(SdkInitializer.this, context, appId, apiKey);
                            }
                        }

                        @Override
                        public final void onFailure(String err) {
                            DomainConfig.getInstance().resetOnExhaust = false;
                            Encryptor.logMessage("", new StringBuilder(), err, getTag());
                        }
                    });
                }
            } catch (Throwable th) {
                // An exception clears the flag as well, so a failed load does not block the next
                // attempt.
                DomainConfig.getInstance().resetOnExhaust = false;
                LogUtils.logError(TAG, th.getMessage());
            }
        } else {
            // switchToNextHost returned true, so another host is available and the settings
            // request is sent.
            requestSettings(context, appId, apiKey);
        }
    }

    /**
     * Lets the anonymous callbacks reach chooseUrl for the URL they report.
     */
    public static String getSettingUrl(SdkInitializer initializer) {
        return initializer.chooseUrl();
    }

    /**
     * Static entry the callbacks use to re-run the host fallback in fetchConfig.
     */
    public static void loadConfig(SdkInitializer initializer, Context context, String appId, String apiKey) {
        initializer.fetchConfig(context, appId, apiKey);
    }

    public final void requestSettings(final Context context, final String appId, final String apiKey) {
        // A null context returns with no request, report or retry.
        if (context == null) return;

        RequestParams params = new RequestParams();
        params.addParam(StringDecoder.decode(""), appId);

        // The signature is the MD5 of appId followed directly by apiKey, with no separator.
        String sign = SameMD5.getMD5(appId + apiKey);
        params.addParam(StringDecoder.decode(""), sign);

        try {
            // If reading the stored setting throws, the error is only logged and the request goes
            // out without this parameter.
            String qualityId = SettingManager.getInstance().getCampaignSettingOrDefault(appId).getExtraInfo();
            params.addParam(StringDecoder.decode(""), TextUtils.isEmpty(qualityId) ? "" : qualityId);
        } catch (Throwable th) {
            LogUtils.logError(TAG, th.getMessage());
        }

        // connectType is sent only while spare hosts are in use.
        if (DomainConfig.getInstance().resetOnExhaust) {
            params.addParam(StringDecoder.decode(""), "" + DomainConfig.getInstance().connectType);
        }

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public final void onSuccess(JSONObject json) {
                try {
                    // URL and connect type are captured before the response is handled, for the
                    // report at the end.
                    String url = SdkInitializer.getSettingUrl(SdkInitializer.this);
                    int connectType = DomainConfig.getInstance().connectType;
                    if (AdUtils.isValidResponse(json)) {
                        int overwrite = json.optInt(StringDecoder.decode(""), 0);
                        // With the flag at 1 the stored raw setting is merged with the new JSON;
                        // if the stored text fails to parse, the new JSON is kept as received.
                        if (overwrite == 1) {
                            String cached = SettingManager.getInstance().getRawSetting(appId);
                            if (!TextUtils.isEmpty(cached)) {
                                try {
                                    json = SettingManager.getInstance().mergeJson(new JSONObject(cached), json);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        try {
                            // The value is saved to private preferences (mode 0); if anything
                            // throws, 0 is saved instead.
                            int ttl = json.optInt(StringDecoder.decode(""), 0);
                            if (context != null) {
                                context.getSharedPreferences(StringDecoder.decode(""), 0)
                                        .edit().putInt(StringDecoder.decode(""), ttl).apply();
                            }
                        } catch (Exception e) {
                            if (context != null) {
                                context.getSharedPreferences(StringDecoder.decode(""), 0)
                                        .edit().putInt(StringDecoder.decode(""), 0).apply();
                            }
                        }

                        // The current time is written into the JSON itself before it is persisted.
                        json.put(StringDecoder.decode(""), System.currentTimeMillis());
                        // An empty host field is filled from DomainConfig: tcpSettingHost in TCP
                        // mode, settingHost otherwise.
                        if (DomainConfig.getInstance().useTcp) {
                            if (TextUtils.isEmpty(json.optString(StringDecoder.decode("")))) {
                                json.put(StringDecoder.decode(""), DomainConfig.getInstance().tcpSettingHost);
                            }
                        } else {
                            if (TextUtils.isEmpty(json.optString(StringDecoder.decode("")))) {
                                json.put(StringDecoder.decode(""), DomainConfig.getInstance().settingHost);
                            }
                        }

                        SettingManager.getInstance().saveSettingByKey(appId, json.toString());
                        // Runs after saveSettingByKey, so the new setting is already stored when
                        // DomainConfig refreshes.
                        DomainConfig.getInstance().refreshFromSettings();
                        // Each cache is refreshed only when its field in the response is
                        // non-empty.
                        if (!TextUtils.isEmpty(json.optString(StringDecoder.decode("")))) {
                            com.mbridge.msdk.cache.ConfigCache.getInstance().refresh(context, json.optString(StringDecoder.decode("")));
                        }
                        if (!TextUtils.isEmpty(json.optString(StringDecoder.decode("")))) {
                            com.mbridge.msdk.cache.ConfigCache2.getInstance().requestConfig(context, json.optString(StringDecoder.decode("")));
                        }
                        SdkInitializer.initOmid(SdkInitializer.this, context, appId);
                    } else {
                        // An invalid response keeps the stored setting and only updates its
                        // timestamp.
                        SettingManager.getInstance().refreshTimestampByKey(appId);
                    }
                    // Status 1 is reported for valid and invalid responses alike; an exception
                    // above skips both this report and the flush.
                    SdkInitializer.reportResult(SdkInitializer.this, 1, connectType, "", url);
                    SdkInitializer.flushReports(SdkInitializer.this);
                } catch (Exception e) {
                    LogUtils.logError(getTag(), e.getMessage());
                }
            }

            @Override
            public final void onFailure(String err) {
                String url = SdkInitializer.getSettingUrl(SdkInitializer.this);
                int connectType = DomainConfig.getInstance().connectType;
                // Reported before the index moves, so the report carries the URL and connect type
                // that failed.
                SdkInitializer.reportResult(SdkInitializer.this, 2, connectType, err, url);
                // Only the index for the current mode advances; fetchConfig then decides whether
                // another host exists.
                if (!DomainConfig.getInstance().useTcp) {
                    DomainConfig.getInstance().spareHostIndex = DomainConfig.getInstance().spareHostIndex + 1;
                } else {
                    DomainConfig.getInstance().spareTcpHostIndex = DomainConfig.getInstance().spareTcpHostIndex + 1;
                }

                // Retry with the next host
                SdkInitializer.loadConfig(SdkInitializer.this, context, appId, apiKey);
                SdkInitializer.flushReports(SdkInitializer.this);
                LogUtils.logError(getTag(), strings.StringDecoder.decode("") + err);
            }
        };

        RequestSender sender = new com.mbridge.msdk.config.request.ConfigRequest(context);
        // The target is settingUrlA unless useTcp and resetOnExhaust are both set, the index is
        // within spareTcpHosts, and that host starts with one of two decoded prefixes; then the
        // host plus a decoded suffix is used.
        String url = DomainConfig.getInstance().settingUrlA;

        try {
            if (DomainConfig.getInstance().useTcp && DomainConfig.getInstance().resetOnExhaust) {
                if (DomainConfig.getInstance().spareTcpHostIndex < DomainConfig.getInstance().spareTcpHosts.size()) {
                    String base = DomainConfig.getInstance().spareTcpHosts.get(DomainConfig.getInstance().spareTcpHostIndex);
                    if (!TextUtils.isEmpty(base) && (base.startsWith(StringDecoder.decode("")) || base.startsWith(StringDecoder.decode("")))) {
                        url = base + StringDecoder.decode("");
                    }
                }
            }
        } catch (Throwable th) {
            LogUtils.logError(TAG, th.getMessage());
        }

        // The callback above handles both outcomes, including the retry on failure.
        sender.get(1, url, params, callback);
    }

    /**
     * Applies the same spare-host rule as requestSettings, but the default URL depends on useTcp.
     */
    private String chooseUrl() {
        String base = DomainConfig.getInstance().useTcp ? DomainConfig.getInstance().tcpSettingUrlA : DomainConfig.getInstance().settingUrlA;
        try {
            if (DomainConfig.getInstance().useTcp && DomainConfig.getInstance().resetOnExhaust) {
                if (DomainConfig.getInstance().spareTcpHostIndex < DomainConfig.getInstance().spareTcpHosts.size()) {
                    String b = DomainConfig.getInstance().spareTcpHosts.get(DomainConfig.getInstance().spareTcpHostIndex);
                    if (!TextUtils.isEmpty(b) && (b.startsWith(StringDecoder.decode("")) || b.startsWith(StringDecoder.decode("")))) {
                        base = b + StringDecoder.decode("");
                    }
                }
            }
        } catch (Throwable th) {
            LogUtils.logError(TAG, th.getMessage());
        }
        return base;
    }

    /**
     * Requests the setting for one appId, signed with unitId and apiKey, and caches the first
     * entry of the response array.
     */
    public final void requestCampaignSettings(final Context context, final String unitId, final String apiKey, final String appId) {
        String realAppId = unitId;
        String realKey = apiKey;

        // If either value is empty both are replaced by the AppInfoManager app id and user id, so
        // id and key always come from the same source.
        if (TextUtils.isEmpty(realAppId) || TextUtils.isEmpty(realKey)) {
            realAppId = AppInfoManager.getInstance().getAppId();
            realKey = AppInfoManager.getInstance().getUserId();
        }

        // Both gates must pass, shouldRequestSetting and then checkAndRecordFrequency; failing
        // either sends no request and no report.
        if (SettingManager.getInstance().shouldRequestSetting(appId, realAppId)) {
            if (!SettingManager.getInstance().checkAndRecordFrequency(realAppId, 2, appId)) {
                return;
            }
            RequestParams params = new RequestParams();
            String settingKey = DensityUtil.buildString("", new StringBuilder(), appId, "");
            params.addParam(StringDecoder.decode(""), settingKey);
            params.addParam(StringDecoder.decode(""), realAppId);
            String sign = SameMD5.getMD5(realAppId + realKey);
            params.addParam(StringDecoder.decode(""), sign);

            try {
                String qualityId = SettingManager.getInstance().getUsedSettingOrDefault(realAppId, settingKey).getVideoQuality();
                params.addParam(StringDecoder.decode(""), TextUtils.isEmpty(qualityId) ? "" : qualityId);
            } catch (Throwable th) {
                LogUtils.logError(TAG, th.getMessage());
            }

            // realAppId is reassigned above, so a final copy is needed for the anonymous callback
            // to capture it.
            final String cacheKey = realAppId;
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public final void onSuccess(JSONObject json) {
                    try {
                        if (AdUtils.isValidResponse(json)) {
                            String responseSign = json.optString(StringDecoder.decode(""), "");
                            JSONArray arr = json.optJSONArray(StringDecoder.decode(""));
                            // Only the first object is used; a missing or empty array caches
                            // nothing but still reports success.
                            if (arr != null && arr.length() > 0) {
                                JSONObject entry = arr.optJSONObject(0);
                                int ttl = json.optInt(StringDecoder.decode(""), 0);
                                // With the flag at 1 the entry is merged with the JSON cached
                                // under cacheKey, a decoded separator and appId; unparsable cached
                                // text leaves the entry unmerged.
                                if (ttl == 1) {
                                    SettingManager.getInstance();
                                    String keyStr = cacheKey + StringDecoder.decode("") + appId;
                                    String cached = com.mbridge.msdk.foundation.data.store.KeyValueStore.getInstance().getString(keyStr);
                                    if (!TextUtils.isEmpty(cached)) {
                                        try {
                                            entry = SettingManager.getInstance().mergeJson(new JSONObject(cached), entry);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // The entry is stamped with the current time and the
                                // response-level sign before caching.
                                entry.put(StringDecoder.decode(""), System.currentTimeMillis());
                                entry.put(StringDecoder.decode(""), responseSign);
                                String jsonStr = entry.toString();
                                SettingManager.getInstance().cacheSetting(cacheKey, appId, jsonStr);
                            }
                        } else {
                            // An invalid response keeps the cached setting and only updates its
                            // timestamp.
                            SettingManager.getInstance().refreshSettingTimestamp(cacheKey, appId);
                        }
                        // Success is reported whenever no exception occurs, whether or not the
                        // response was valid.
                        SdkInitializer.reportStatus(SdkInitializer.this, 1, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure(String err) {
                    // Failures are only reported; there is no host fallback or retry here.
                    SdkInitializer.reportStatus(SdkInitializer.this, 2, err);
                }
            };

            RequestSender sender = new com.mbridge.msdk.config.request.ConfigRequest(context);
            // Always sent to settingUrlA, without the spare-host selection.
            sender.get(1, DomainConfig.getInstance().settingUrlA, params, callback);
        }
    }

    /**
     * Sends queued reports; errors are logged and swallowed so callers are unaffected.
     */
    public static void flushReports(SdkInitializer initializer) {
        try {
            new ReportSender(AppInfoManager.getInstance().getContext()).flush();
        } catch (Throwable th) {
            LogUtils.logError(TAG, th.getMessage());
        }
    }

    /**
     * When a campaign setting exists, its two values overwrite the static OMID script URLs before
     * both downloads start; otherwise the downloads use the URLs already set.
     */
    public static void initOmid(SdkInitializer initializer, Context context, String appId) {
        SettingManager settingManager = SettingManager.getInstance();
        if (settingManager != null) {
            SdkConfig sdkConfig = settingManager.loadCampaignSetting(appId);
            if (sdkConfig != null) {
                MBridgeConstans.OMID_JS_SERVICE_URL = sdkConfig.getCacheDir();
                MBridgeConstans.OMID_JS_H5_URL = sdkConfig.getCacheFileName();
            }
        }
        OmidHelper.fetchServiceJs(context);
        OmidHelper.fetchH5Js(context);
    }

    /**
     * The callbacks pass status 1 for success and 2 for failure; any exception while reporting is
     * logged and dropped.
     */
    public static void reportResult(SdkInitializer initializer, int status, int connectType, String err, String url) {
        try {
            new ReportSender(AppInfoManager.getInstance().getContext()).report(status, connectType, err, url);
        } catch (Throwable th) {
            LogUtils.logError(TAG, th.getMessage());
        }
    }

    public static void reportStatus(SdkInitializer initializer, int status, String err) {
        try {
            ReportSender sender = new ReportSender(AppInfoManager.getInstance().getContext());
            // The URL follows useTcp only, without the spare-host rule of chooseUrl.
            String url = DomainConfig.getInstance().useTcp ? DomainConfig.getInstance().tcpSettingUrlA : DomainConfig.getInstance().settingUrlA;
            sender.report(status, DomainConfig.getInstance().connectType, err, url);
        } catch (Throwable th) {
            LogUtils.logError(TAG, th.getMessage());
        }
    }
}
