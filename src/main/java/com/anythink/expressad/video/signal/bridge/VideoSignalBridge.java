package com.anythink.expressad.video.signal.bridge;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.ReportRecord;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.common.Constants;
import com.anythink.expressad.foundation.util.DeviceInfo;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.foundation.util.NetworkUtils;
import com.anythink.expressad.foundation.util.PreferenceUtils;
import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.net.AdShowController;
import com.anythink.expressad.out.ExpressAdSettings;
import com.anythink.expressad.videocommon.config.UnitSettingCache;
import com.anythink.expressad.videocommon.config.VideoSetting;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the signal data handed to the video H5 page and handles its callbacks.
 */
public class VideoSignalBridge extends VideoSignalImpl {

    private Activity activity;
    private boolean isFinished = false;
    private CampaignInfo camapaign;
    private List<CampaignInfo> campaigns;
    private static final String indexKey = BarcodeHelper.decode("");
    private boolean isRewarded = false;
    private int position;
    private String sessionId = "";
    private String extraData = "";
    private boolean active = true;
    private String cachedSignal;
    private Context context;
    private String currentUrl;
    private static final String searchTerm = "";

    /**
     * Constructs a new VideoSignalBridge instance for the given activity and campaign.
     */
    public VideoSignalBridge(Activity activity, CampaignInfo campaign) {
        this.activity = activity;
        this.camapaign = campaign;
    }

    private static JSONObject buildDeviceInfo() {
        JSONObject result = new JSONObject();

        try {
            DeviceInfo deviceInfo = new DeviceInfo(SdkCore.getInstance().getContext());

            String key = BarcodeHelper.decode("");
            result.put(key, deviceInfo.toJson());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return result;
    }

    private JSONObject buildUserInfo() {
        JSONObject infos = new JSONObject();

        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put(BarcodeHelper.decode(""), this.mode);
            userInfo.put(BarcodeHelper.decode(""), this.sessionId);

            infos.put(BarcodeHelper.decode(""), userInfo);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return infos;
    }

    private JSONObject buildCampaignInfo() {
        JSONObject result = new JSONObject();
        if (this.videoData != null) {
            result = this.videoData.toJson();
        }
        return result;
    }

    private static JSONObject buildVideoInfo() {
        JSONObject result = new JSONObject();
        VideoSetting videoSetting = UnitSettingCache.getInstance().getVideoSetting();
        if (videoSetting != null) {
            result = videoSetting.toJson();
        }
        return result;
    }

    private void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Selects the campaign from the provided list of campaigns based on the
     * index found in the data, and updates the current campaign accordingly.
     *
     * @param data the string data containing the campaign index
     */
    private void selectCampaign(String data) {
        if (this.camapaign == null) {
            return;
        }

        if (this.campaigns == null) {
            return;
        }

        if (this.campaigns.size() == 0) {
            return;
        }

        try {
            // Create JSON object from input data
            JSONObject jSONObject = new JSONObject(data);

            // Check if the JSONObject contains the expected key
            boolean containsKey = jSONObject.has(indexKey);

            // Get the index of the campaign from the JSONObject, if the key is present
            if (containsKey) {
                int integerIndex = jSONObject.getInt(indexKey);

                // Set the current campaign from the campaigns list
                this.camapaign = this.campaigns.get(integerIndex);
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    private String buildSignalData() {
        // Init JSON object
        JSONObject result = new JSONObject();

        DeviceInfo deviceInfo = new DeviceInfo(SdkCore.getInstance().getContext());

        try {
            result.put(BarcodeHelper.decode(""), this.url);

            JSONObject userInfo = new JSONObject();
            userInfo.put(BarcodeHelper.decode(""), this.sessionId);
            userInfo.put(BarcodeHelper.decode(""), this.extraData);
            userInfo.put(BarcodeHelper.decode(""), this.isFinished);
            String version = ExpressAdSettings.SDK_VERSION + BarcodeHelper.decode("");
            result.put(BarcodeHelper.decode(""), version);
            userInfo.put(BarcodeHelper.decode(""), this.mode);
            result.put(BarcodeHelper.decode(""), userInfo);

            JSONObject deviceInfoJson = deviceInfo.toJson();
            result.put(BarcodeHelper.decode(""), deviceInfoJson);

            JSONArray campaignArr = new JSONArray();

            if (campaigns != null && campaigns.size() > 0) {
                for (CampaignInfo info : campaigns) {
                    campaignArr.put(CampaignInfo.toJsonWithState(info, info.getReadyState(), checkCampaignValid(info)));
                }
            } else {
                campaignArr.put(CampaignInfo.toJson(this.camapaign));
            }

            result.put(BarcodeHelper.decode(""), campaignArr);
            JSONObject campaignInfoJson = buildCampaignInfo();
            result.put(BarcodeHelper.decode(""), campaignInfoJson);

            String appID = SdkConfig.getInstance().getAppId();
            String cacheInfo = ConfigCacheManager.getInstance().getAppSetting(appID);
            if (!TextUtils.isEmpty(cacheInfo)) {
                JSONObject cacheJson = new JSONObject(cacheInfo);
                putCacheValues(cacheJson);
                String unitInfo = ConfigCacheManager.getInstance().getUnitSetting(this.url);
                if (!TextUtils.isEmpty(unitInfo)) {
                    JSONObject unitJSON = new JSONObject(unitInfo);
                    cacheJson.put(BarcodeHelper.decode(""), unitJSON);
                }
                result.put(BarcodeHelper.decode(""), cacheJson);
            }

            result.put(BarcodeHelper.decode(""), buildVideoInfo());

            if (!TextUtils.isEmpty(this.url)) {
                result.put(BarcodeHelper.decode(""), this.url);
            }

            result.put(BarcodeHelper.decode(""), BarcodeHelper.decode(isRewarded ? "" : ""));

        } catch (Throwable exception) {
            exception.printStackTrace();
        }

        // Return the JSON object as a string
        return result.toString();
    }

    /**
     * Obtains the AdShowController instance.
     * If the instance has not been initialized yet, a new instance is created.
     *
     * @return The AdShowController instance.
     */
    private AdShowController obtainAdapter() {
        // If an AdShowController instance does not exist, create a new one
        if (this.adSession == null) {
            this.adSession = new AdShowController(SdkCore.getInstance().getContext(), this.url);
        }

        // Return the AdShowController instance
        return this.adSession;
    }

    private JSONObject buildFallbackSignal() {
        JSONObject result = new JSONObject();

        DeviceInfo deviceInfo = new DeviceInfo(SdkCore.getInstance().getContext());

        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put(BarcodeHelper.decode(""), this.mode);

            result.put(BarcodeHelper.decode(""), userInfo);

            result.put(BarcodeHelper.decode(""), deviceInfo.toJson());

            JSONArray campaignArr = new JSONArray();
            campaignArr.put(CampaignInfo.toJson(this.camapaign));
            result.put(BarcodeHelper.decode(""), campaignArr);

            JSONObject campaignInfoJson = buildCampaignInfo();
            result.put(BarcodeHelper.decode(""), campaignInfoJson);

            String appID = SdkConfig.getInstance().getAppId();
            String cacheInfo = ConfigCacheManager.getInstance().getAppSetting(appID);
            if (!TextUtils.isEmpty(cacheInfo)) {
                JSONObject cacheJson = new JSONObject(cacheInfo);
                putCacheValues(cacheJson);
                String unitInfo = ConfigCacheManager.getInstance().getUnitSetting(this.url);
                if (!TextUtils.isEmpty(unitInfo)) {
                    cacheJson.put(BarcodeHelper.decode(""), unitInfo);
                }
                result.put(BarcodeHelper.decode(""), cacheJson.toString());
            }

            result.put(BarcodeHelper.decode(""), buildVideoInfo());

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return result;
    }

    private static JSONObject buildSdkInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put(BarcodeHelper.decode(""), ExpressAdSettings.SDK_VERSION + BarcodeHelper.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private JSONObject buildAdUnitInfo() {
        JSONObject result = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.url)) {
                result.put(BarcodeHelper.decode(""), this.url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static JSONObject buildCacheInfo() {
        JSONObject result = new JSONObject();
        try {
            String appID = SdkConfig.getInstance().getAppId();
            String cacheInfo = ConfigCacheManager.getInstance().getAppSetting(appID);
            if (!TextUtils.isEmpty(cacheInfo)) {
                result.put(BarcodeHelper.decode(""), new JSONObject(cacheInfo));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return result;
    }

    private JSONObject buildPlayerInfo() {
        JSONObject result = new JSONObject();
        try {
            if (this.videoData != null) {
                result.put(BarcodeHelper.decode(""), this.videoData.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the campaign for this Video Signal Bridge.
     *
     * @param campaign The campaign to set.
     */
    public final void setCampaign(CampaignInfo campaign) {
        this.camapaign = campaign;
    }

    /**
     * Sets the rewarded flag.
     *
     * @param rewarded the new flag value
     */
    public final void setRewarded(boolean rewarded) {
        this.isRewarded = rewarded;
    }

    /**
     * Handles the click event for a given click type and data.
     *
     * @param i    the click type
     * @param data the click data
     */
    @Override
    public void click(int i, String data) {
        super.click(i, data);

        CampaignInfo campaign;
        int intValue;

        if (this.camapaign != null && this.camapaign.getAdType() == 5 && this.camapaign != null && (campaigns != null && campaigns.size() != 0)) {
            try {
                JSONObject jSONObject = new JSONObject(data);
                boolean hasIndex = jSONObject.has(indexKey);

                if (hasIndex) {
                    int index = jSONObject.getInt(indexKey);
                    this.camapaign = this.campaigns.get(index);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String additInfo = data;
        try {
            if (i == 1) {
                if (this.camapaign == null && this.campaigns != null && this.campaigns.size() > 0) {
                    this.camapaign = this.campaigns.get(0);
                }

                if (this.camapaign == null) {
                    return;
                }

                campaign = resolveCampaign(additInfo, this.camapaign);
                String clickUrl = campaign.getClickUrl();
                try {
                    Uri parse = Uri.parse(clickUrl);
                    String clickType = parse.getQueryParameter(Constants.KEY_CLICK_TYPE);
                    if (!TextUtils.isEmpty(clickType)) {
                        intValue = Integer.parseInt(clickType);
                    } else {
                        intValue = 0;
                    }
                } catch (Throwable th) {
                    intValue = 0;
                }

                listener.onClick(campaign, intValue == 2);
                obtainAdapter().setListener(listener);
                obtainAdapter();

            } else {
                if (i == 3) {
                    int g;
                    if (this.camapaign != null && this.camapaign.getClickMode() > -2) {
                        g = this.camapaign.getClickMode();
                    } else if (this.videoData != null) {
                        g = this.videoData.getClickMode();
                    } else {
                        g = 1;
                    }

                    if (g == -1) {
                        setListener(new VideoSignalImpl.ForwardingListener(this, listener));
                    }

                    click(1, additInfo);
                }
            }
        } catch (Throwable th2) {
            th2.getMessage();
        }
    }

    @Override
    public final String getInfoJson(int i) {
        String result;
        switch (i) {
            case 1:
                result = buildSdkInfo().toString();
                break;
            case 2:
                result = buildAdUnitInfo().toString();
                break;
            case 3:
                result = buildCacheInfo().toString();
                break;
            case 4:
                result = buildPlayerInfo().toString();
                break;
            case 5:
                result = buildDeviceInfo().toString();
                break;

            case 6:
                result = buildUserInfo().toString();
                break;

            default:
                result = buildFallbackSignal().toString();
        }
        return result;
    }

    @Override
    public void handlerH5Exception(int i, String str) {
        super.handlerH5Exception(i, str);
        try {
            listener.onH5Exception(i, str);
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @Override
    public final String getSignalData() {
        listener.onSignalRequested();
        ready = true;

        if (TextUtils.isEmpty(this.cachedSignal)) {
            this.cachedSignal = buildSignalData();
        }

        return this.cachedSignal;
    }

    /**
     * Sets the current position.
     *
     * @param position The new position
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final void release() {
        super.release();
        if (this.listener != null) {
            this.listener.onRelease();
        }
    }

    /**
     * Reports a click on the given campaign to the listener.
     *
     * @param campaign The campaign info
     */
    private void openLandingPage(CampaignInfo campaign) {
        int intValue;

        String clickUrl = campaign.getClickUrl();
        try {
            Uri parse = Uri.parse(clickUrl);
            String clickType = parse.getQueryParameter(Constants.KEY_CLICK_TYPE);
            if (!TextUtils.isEmpty(clickType)) {
                intValue = Integer.parseInt(clickType);
            } else {
                intValue = 0;
            }
        } catch (Throwable th) {
            intValue = 0;
        }

        listener.onClick(campaign, intValue == 2);
        obtainAdapter().setListener(listener);
        obtainAdapter();
    }

    /**
     * Sets the list of campaigns used by the Video Signal Bridge.
     *
     * @param campaigns The list of campaigns to set.
     */
    public final void setCampaigns(List<CampaignInfo> campaigns) {
        this.campaigns = campaigns;
    }

    /**
     * Set the session ID for this signal.
     *
     * @param sessionId The session ID associated with this ad session.
     */
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Finishes the current activity, if any.
     */
    @Override
    public final void close() {
        super.close();

        try {
            if (this.activity != null) {
                this.activity.finish();
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Put cache values into a JSON object.
     *
     * @param cacheJson The JSON object to populate with cache values.
     */
    private void putCacheValues(JSONObject cacheJson) {
        try {
            Context context = SdkConfig.getInstance().getContext();

            // Read the stored values for the current unit
            String firstValue = PreferenceUtils.get(context, BarcodeHelper.decode("") + this.url, "").toString();
            String secondValue = PreferenceUtils.get(context, BarcodeHelper.decode("") + this.url, "").toString();
            String thirdValue = PreferenceUtils.get(context, BarcodeHelper.decode("") + this.url, "").toString();
            String fourthValue = PreferenceUtils.get(context, BarcodeHelper.decode("") + this.url, "").toString();

            // Put cache values into the JSON object
            if (!TextUtils.isEmpty(firstValue)) {
                cacheJson.put(BarcodeHelper.decode(""), firstValue);
            }

            if (!TextUtils.isEmpty(secondValue)) {
                cacheJson.put(BarcodeHelper.decode(""), secondValue);
            }

            if (!TextUtils.isEmpty(thirdValue)) {
                cacheJson.put(BarcodeHelper.decode(""), thirdValue);
            }

            if (!TextUtils.isEmpty(fourthValue)) {
                cacheJson.put(BarcodeHelper.decode(""), fourthValue);
            }

            if (!TextUtils.isEmpty(fourthValue)) {
                cacheJson.put(BarcodeHelper.decode(""), fourthValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if a campaign is still valid based on the configured cache times.
     *
     * @param campaign The campaign to check
     * @return true if the campaign is still valid, false otherwise
     */
    private static boolean checkCampaignValid(CampaignInfo campaign) {
        long cacheTime = 0l;
        try {
            boolean isConfigEmpty = TextUtils.isEmpty(SdkConfig.getInstance().getAppId());
            if (!isConfigEmpty) {
                AdConfig config = ConfigCacheManager.getInstance().getConfig();
                if (config != null) {
                    cacheTime = config.getCacheTimeout() * 1000L;
                }
            }
            VideoSetting videoSetting = UnitSettingCache.getInstance().getVideoSetting();
            long pcache = 0l;
            if (videoSetting != null) {
                pcache = videoSetting.getCacheTimeout();
            }

            if (campaign != null) {
                return campaign.isCacheValid(pcache, cacheTime);
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Returns the current url for the video ad signal.
     */
    @Override
    public final String getCurrentUrl() {
        // Return the current url for the video ad signal
        return this.currentUrl;
    }

    /**
     * Save url for the video ad signal.
     */
    @Override
    public final void setCurrentUrl(String str) {
        // Check if the passed in url is not empty
        if (!TextUtils.isEmpty(str)) {
            // Set the url for the video ad signal
            this.currentUrl = str;
        }
    }

    public VideoSignalBridge(Activity activity, CampaignInfo campaign, List<CampaignInfo> campaigns) {
        this.activity = activity;
        this.camapaign = campaign;
        this.campaigns = campaigns;
    }

    /**
     * Resolves the given data with the given CampaignInfo object.
     *
     * @param data     The data to resolve
     * @param campaign The CampaignInfo object to resolve the data with
     * @return The resolved CampaignInfo object
     */
    private CampaignInfo resolveCampaign(String data, CampaignInfo campaign) {
        if (TextUtils.isEmpty(data)) {
            return campaign;
        }

        boolean isDataEmpty = TextUtils.isEmpty(data);
        if (isDataEmpty && campaign == null) {
            return null;
        }

        boolean containsMarker = data.contains(BarcodeHelper.decode(""));
        if (containsMarker) {
            // Merge every field of the data into the campaign's JSON
            JSONObject camJson;
            JSONObject jSONObject;
            try {
                camJson = CampaignInfo.toJson(campaign);
                jSONObject = new JSONObject(data);
                if (jSONObject.opt(BarcodeHelper.decode("")) == null) {
                    jSONObject.put(BarcodeHelper.decode(""), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return campaign;
            }

            try {
                if (!jSONObject.has(BarcodeHelper.decode(""))) {
                    camJson.put(BarcodeHelper.decode(""), "");
                }
            } catch (Exception ignored) {
            }

            try {
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String str = keys.next();
                    camJson.put(str, jSONObject.getString(str));
                }

                CampaignInfo newCam = CampaignInfo.fromJson(camJson);

                applyExtraField(camJson, newCam);

                return newCam;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return campaign;
        } else {
            try {
                JSONObject camJson = CampaignInfo.toJson(campaign);
                CampaignInfo resolvedCampaign = CampaignInfo.fromJson(camJson);

                CampaignInfo campaignToUse = resolvedCampaign != null ? resolvedCampaign : campaign;

                if (!TextUtils.isEmpty(data)) {
                    applyExtraField(camJson, campaignToUse);

                    JSONObject jSONObject = new JSONObject(data);
                    JSONObject campaignData = jSONObject.optJSONObject(Constants.KEY_CLICK_PARAMS);

                    int originalHeight = 0;
                    int originalWidth = 0;
                    if (campaignData != null) {
                        originalWidth = Integer.valueOf(campaignData.getString(Constants.KEY_WIDTH));
                        originalWidth = ExpressUtils.dp2px(activity, originalWidth);
                        originalHeight = Integer.valueOf(campaignData.getString(Constants.KEY_HEIGHT));
                        originalHeight = ExpressUtils.dp2px(activity, originalHeight);
                    }
                    String originalW = String.valueOf(originalWidth);
                    String originalH = String.valueOf(originalHeight);

                    campaignToUse.setBaseClickUrl(campaignToUse.getBaseUrl());

                    String adClickUrl = campaignToUse.getClickUrl();

                    if (campaignData != null) {
                        // Append every parameter to the click URL, converting sizes from dp to px
                        Iterator<String> keys = campaignData.keys();
                        StringBuilder newAdClickURL = new StringBuilder();
                        while (keys.hasNext()) {
                            newAdClickURL.append(BarcodeHelper.decode(""));
                            String key = keys.next();
                            String value = campaignData.optString(key);

                            if (Constants.KEY_WIDTH.equals(key)) {
                                value = String.valueOf(ExpressUtils.dp2px(activity, Integer.valueOf(value).intValue()));
                            }

                            if (Constants.KEY_HEIGHT.equals(key)) {
                                value = String.valueOf(ExpressUtils.dp2px(activity, Integer.valueOf(value).intValue()));
                            }

                            newAdClickURL.append(key).append(BarcodeHelper.decode("")).append(value);
                        }

                        campaignToUse.setClickUrl(adClickUrl + newAdClickURL);
                    }
                    return campaignToUse;
                } else {
                    return campaignToUse;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return campaign;
        }
    }

    /**
     * Applies the extra field to the given CampaignInfo object.
     *
     * @param json The JSON object containing the extra field
     * @param camp The CampaignInfo object to apply the extra field to
     */
    private static void applyExtraField(JSONObject json, CampaignInfo camp) {
        try {
            String extraUnit = json.optString(BarcodeHelper.decode(""));
            if (!TextUtils.isEmpty(extraUnit)) {
                camp.setExtraValue(extraUnit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type  the type of signal
     * @param value the value of the signal
     */
    @Override
    public final void handleEvent(int type, String value) {
        super.handleEvent(type, value);
        if (type == 2) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String firstValue = jsonObject.optString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                String secondValue = jsonObject.optString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                String thirdValue = jsonObject.optString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                String urlValue = jsonObject.optString(BarcodeHelper.decode(""), this.url);

                activity.getApplication();
                int networkType = NetworkUtils.getNetworkType();
                new ReportRecord(BarcodeHelper.decode(""), firstValue,
                        secondValue, thirdValue, urlValue, this.camapaign.getReportId(), networkType,
                        NetworkUtils.getNetworkTypeText(activity.getApplication(), networkType));

            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    /**
     * Sets the Activity object associated with this VideoSignalBridge.
     *
     * @param activity The Activity object to be set.
     */
    @Override
    public final void setActivity(Activity activity) {
        // Set the activity for this VideoSignalBridge object
        this.activity = activity;
    }

    /**
     * Sets the Context object associated with this VideoSignalBridge.
     *
     * @param context The Context object to be set.
     */
    @Override
    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Always returns false.
     *
     * @return false
     */
    private static boolean isNotSupported() {
        return false;
    }

    /**
     * Return whether this bridge is active or not.
     *
     * @return whether this bridge is active or not
     */
    private boolean isActive() {
        return active;
    }

    /**
     * @param extraData the extra data to set
     */
    public final void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Sets the completed ad status to true.
     */
    public final void markFinished() {
        this.isFinished = true;
    }

    /**
     * @return the current position
     */
    public final int getPosition() {
        return position;
    }

    /**
     * Clears the cached signal.
     */
    public final void clearCachedSignal() {
        this.cachedSignal = "";
    }

}
