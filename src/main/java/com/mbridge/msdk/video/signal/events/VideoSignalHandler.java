/*
 * Connects an H5 video template page to native ad handling for one campaign or a list of
 * campaigns. init answers the page's startup request with a large JSON snapshot and caches it;
 * later init calls only refresh a timestamp parameter inside it until resetCache clears it.
 * getJsonByType serves smaller slices of the same data. click works out which campaign was tapped,
 * merges in the coordinates and fields the page sent through mergeBackData, then passes the result
 * to a lazily created ClickHandler and reports it. The setters feed fields that buildFullJson
 * reads, so they only reach the page if they are called before the first init or after resetCache.
 */
package com.mbridge.msdk.video.signal.events;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.click.ClickUrlBuilder;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.db.CampaignDao3;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecordFormatter;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.DeviceInfo;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PreferenceUtil;
import com.mbridge.msdk.scheme.applet.AppletModelManager;
import com.mbridge.msdk.scheme.applet.AppletsModel;
import com.mbridge.msdk.video.module.tracking.VideoTrackingHelper;
import com.mbridge.msdk.videocommon.cache.VideoSettings;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoSignalHandler extends BaseSignal {
    /**
     * The hosting screen: it scales click coordinates, supplies the application used for event
     * records, and is finished by close.
     */
    private Activity activity;
    private CampaignEx campaign;
    /**
     * Optional list. When it is non-empty, buildFullJson emits every entry, and click can replace
     * the current campaign with one picked by index.
     */
    private List<CampaignEx> campaigns;
    /**
     * Only replaced by non-empty strings; see setExtraData.
     */
    private String extraData;
    private String templateId = "";
    private String clickParam = "";
    private boolean preloaded = false;
    private int sourceType;
    /**
     * Chooses which of two constant values buildFullJson writes under one key.
     */
    private boolean flag = false;
    /**
     * Holds the first init result. A null or empty value makes the next init rebuild it.
     */
    private String cachedJson;

    public VideoSignalHandler(Activity activity, CampaignEx campaignEx) {
        this.activity = activity;
        this.campaign = campaignEx;
    }

    public VideoSignalHandler(Activity activity, CampaignEx campaignEx, List<CampaignEx> list) {
        this.activity = activity;
        this.campaign = campaignEx;
        this.campaigns = list;
    }

    // ── Helper: get activity reference ──────────────────────────────────
    public static Activity getActivity(VideoSignalHandler h) {
        return h.activity;
    }

    // ── Helper: get campaign reference ──────────────────────────────────
    public static CampaignEx getCampaign(VideoSignalHandler h) {
        return h.campaign;
    }

    // ── buildFullJson: combined all-fields JSON ──────────────────────────
    private String buildFullJson() {
        JSONObject jsonObj = new JSONObject();
        DeviceInfo deviceInfo = new DeviceInfo(AppInfoManager.getInstance().getContext());
        try {
            jsonObj.put(BarcodeHelper.decode(""), unitId);

            JSONObject user = new JSONObject();
            user.put(BarcodeHelper.decode(""), this.templateId);
            user.put(BarcodeHelper.decode(""), this.clickParam);
            user.put(BarcodeHelper.decode(""), this.preloaded);
            String value = BarcodeHelper.decode("");
            jsonObj.put(BarcodeHelper.decode(""), value);
            user.put(BarcodeHelper.decode(""), this.sessionId);
            jsonObj.put(BarcodeHelper.decode(""), user);

            jsonObj.put(BarcodeHelper.decode(""), deviceInfo.toJson());

            JSONArray array = new JSONArray();
            // With a list, each entry is written with its ready state and its checkSpareOffer
            // result. Without a list, only the single campaign is written, using the default
            // conversion.
            if (this.campaigns != null && this.campaigns.size() > 0) {
                for (CampaignEx campaign : this.campaigns) {
                    array.put(CampaignEx.campaignToJsonObject(campaign, campaign.isReady(), checkSpareOffer(campaign)));
                }
            } else {
                array.put(CampaignEx.campaignToJsonObject(this.campaign));
            }
            jsonObj.put(BarcodeHelper.decode(""), array);

            JSONObject configObj = buildVideoConfigJson();
            jsonObj.put(BarcodeHelper.decode(""), configObj);

            String appId = AppInfoManager.getInstance().getAppId();
            // The app-level raw setting is parsed and enriched with cached preference values. The
            // unit-level setting is looked up only when the app-level one exists, and it is nested
            // as a JSON object here, whereas buildBasicJson nests it as a string.
            String raw = SettingManager.getInstance().getRawSetting(appId);
            if (!TextUtils.isEmpty(raw)) {
                JSONObject settingsObj = new JSONObject(raw);
                appendCacheInfo(settingsObj);
                String idSetting = SettingManager.getInstance().getRawSettingWithPrefix(unitId);
                if (!TextUtils.isEmpty(idSetting)) {
                    JSONObject idObj = new JSONObject(idSetting);
                    settingsObj.put(BarcodeHelper.decode(""), idObj);
                }
                jsonObj.put(BarcodeHelper.decode(""), settingsObj);
            }

            jsonObj.put(BarcodeHelper.decode(""), buildVideoSettingsJson());

            if (!TextUtils.isEmpty(unitId)) {
                jsonObj.put(BarcodeHelper.decode(""), unitId);
            }

            // A false flag selects the second constant.
            String flagKey = flag ? BarcodeHelper.decode("") : BarcodeHelper.decode("");
            jsonObj.put(BarcodeHelper.decode(""), flagKey);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * The handler is created once, with the unitId current at that moment. Later changes to unitId
     * do not reach an existing handler.
     */
    private ClickHandler getClickHandler() {
        if (clickHandler == null) {
            clickHandler = new ClickHandler(AppInfoManager.getInstance().getContext(), unitId);
        }
        return clickHandler;
    }

    // ── buildBasicJson ───────────────────────────────────────────────────
    private JSONObject buildBasicJson() {
        JSONObject result = new JSONObject();
        DeviceInfo deviceInfo = new DeviceInfo(AppInfoManager.getInstance().getContext());
        try {
            JSONObject userObj = new JSONObject();
            userObj.put(BarcodeHelper.decode(""), this.sessionId);
            result.put(BarcodeHelper.decode(""), userObj);

            result.put(BarcodeHelper.decode(""), deviceInfo.toJson());

            JSONArray offerArr = new JSONArray();
            offerArr.put(CampaignEx.campaignToJsonObject(this.campaign));
            result.put(BarcodeHelper.decode(""), offerArr);

            JSONObject configObj = buildVideoConfigJson();
            result.put(BarcodeHelper.decode(""), configObj);

            String appId = AppInfoManager.getInstance().getAppId();
            String rawSettings = SettingManager.getInstance().getRawSetting(appId);
            if (!TextUtils.isEmpty(rawSettings)) {
                JSONObject settingsJson = new JSONObject(rawSettings);
                appendCacheInfo(settingsJson);
                String idSetting = SettingManager.getInstance().getRawSettingWithPrefix(unitId);
                if (!TextUtils.isEmpty(idSetting)) {
                    settingsJson.put(BarcodeHelper.decode(""), idSetting);
                }
                result.put(BarcodeHelper.decode(""), settingsJson.toString());
            }

            result.put(BarcodeHelper.decode(""), buildVideoSettingsJson());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return result;
    }

    /**
     * Always returns the same single constant pair.
     */
    private JSONObject buildEmptyJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns an empty object when unitId is empty.
     */
    private JSONObject buildUnitJson() {
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(unitId)) {
                obj.put(BarcodeHelper.decode(""), unitId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A parse failure prints the error and leaves the object empty. Any other Throwable is dropped
     * silently.
     */
    private JSONObject buildSettingsJson() {
        JSONObject obj = new JSONObject();
        try {
            String appId = AppInfoManager.getInstance().getAppId();
            String raw = SettingManager.getInstance().getRawSetting(appId);
            if (!TextUtils.isEmpty(raw)) {
                obj.put(BarcodeHelper.decode(""), new JSONObject(raw));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return obj;
    }

    /**
     * Wraps the config under a key, unlike buildVideoConfigJson, which returns the config object
     * itself. The result is empty when no config is set.
     */
    private JSONObject buildConfigJson() {
        JSONObject obj = new JSONObject();
        try {
            if (videoConfig != null) {
                obj.put(BarcodeHelper.decode(""), videoConfig.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private JSONObject buildDeviceJson() {
        JSONObject obj = new JSONObject();
        try {
            DeviceInfo deviceInfo = new DeviceInfo(AppInfoManager.getInstance().getContext());
            obj.put(BarcodeHelper.decode(""), deviceInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private JSONObject buildUserJson() {
        JSONObject obj = new JSONObject();
        try {
            JSONObject userObj = new JSONObject();
            userObj.put(BarcodeHelper.decode(""), this.sessionId);
            userObj.put(BarcodeHelper.decode(""), this.templateId);
            obj.put(BarcodeHelper.decode(""), userObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    // ── helper: video config JSON ────────────────────────────────────────
    private JSONObject buildVideoConfigJson() {
        JSONObject result = new JSONObject();
        if (videoConfig != null) {
            result = videoConfig.toJson();
        }
        return result;
    }

    // ── helper: video settings JSON ──────────────────────────────────────
    private JSONObject buildVideoSettingsJson() {
        JSONObject result = new JSONObject();
        VideoSettings videoSettings = VideoSettingsManager.getInstance().loadSettings();
        if (videoSettings != null) {
            result = videoSettings.toJson();
        }
        return result;
    }

    @Override
    public final void click(int type, String data) {
        super.click(type, data);
        // For dynamic template code 5 with a campaign list, the click data may carry an index that
        // picks the clicked campaign. The choice stays in this.campaign for later clicks and
        // events. Only JSON errors are caught at this point.
        if (this.campaign != null && this.campaign.getDynamicTempCode() == 5 && campaign != null && campaigns != null && campaigns.size() != 0) {
            try {
                JSONObject itemObj = new JSONObject(data);
                if (itemObj.has(BarcodeHelper.decode(""))) {
                    int index = itemObj.getInt(BarcodeHelper.decode(""));
                    campaign = this.campaigns.get(index);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        try {
            // Only types 3 and 1 do anything beyond the superclass call.
            switch (type) {
                case 3:
                    int cbd;
                    // The cbd value comes from the campaign when it is above -2, otherwise from
                    // the video config, otherwise it is 1. Example: campaign -2 and config -1
                    // gives -1, so a delayed action is installed. Campaign 0 gives 0, so none is
                    // installed.
                    if (this.campaign != null && this.campaign.getCbd() > -2) {
                        cbd = this.campaign.getCbd();
                    } else if (videoConfig != null) {
                        cbd = videoConfig.getCbd();
                    } else {
                        cbd = 1;
                    }
                    if (cbd == -1) {
                        setDelayedAction(new DelayedAction(this, listener));
                    }
                    // Type 3 then reruns as type 1, so both paths end in the same click flow.
                    click(1, data);
                    return;
                case 1:
                    // With no current campaign, the first list entry becomes current. If there is
                    // still none, the click is ignored.
                    if (this.campaign == null && this.campaigns != null && this.campaigns.size() > 0) {
                        this.campaign = campaigns.get(0);
                    }
                    if (this.campaign == null) {
                        return;
                    }
                    CampaignEx clicked = mergeBackData(data, campaign);
                    if (clicked != null) {
                        AppletsModel model = AppletModelManager.getInstance().get(clicked);
                        if (model != null) {
                            model.setUserClick(true);
                            AppletModelManager.getInstance().replace(model, clicked);
                        }
                    }
                    // The notice URL's click-type query parameter decides the listener's click
                    // flag. A value of 2 makes it true. A missing or non-numeric value is logged
                    // and leaves 0, which makes it false.
                    String noticeUrl = clicked.getNoticeUrl();
                    int intValue = 0;
                    try {
                        String query = Uri.parse(noticeUrl).getQueryParameter(CommonConstants.KEY_CLICK_TYPE);
                        if (!TextUtils.isEmpty(query)) {
                            intValue = Integer.valueOf(query);
                        }
                    } catch (Throwable th0) {
                        LogUtils.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), th0);
                    }
                    boolean clickFlag = false;
                    if (intValue == 2) {
                        clickFlag = true;
                    }
                    listener.setClickFlag(clickFlag);
                    // The listener is attached before handleClick so the handler reports to the
                    // current listener. The tracking report follows the hand-off.
                    getClickHandler().setListener(listener);
                    getClickHandler().handleClick(clicked);
                    VideoTrackingHelper.reportClick(AppInfoManager.getInstance().getContext(), clicked);
            }
        } catch (Throwable th) {
            LogUtils.error(BarcodeHelper.decode(""), th.getMessage(), th);
        }
    }

    @Override
    public final void handlerH5Exception(int code, String message) {
        super.handlerH5Exception(code, message);
        try {
            listener.onH5Exception(code, message);
        } catch (Throwable th) {
            LogUtils.error(BarcodeHelper.decode(""), th.getMessage(), th);
        }
    }

    @Override
    public final String init() {
        // Notifies the listener and marks content ready before building. After the first call,
        // only the timestamp parameter in the cached string is swapped for a fresh DeviceUtils
        // stamp, so later setter changes stay invisible until resetCache.
        this.listener.onInit();
        this.contentReady = true;
        if (TextUtils.isEmpty(cachedJson)) {
            cachedJson = buildFullJson();
        } else {
            cachedJson = AdUtils.replaceParam(cachedJson, BarcodeHelper.decode(""), "" + DeviceUtils.getStamp());
        }
        return cachedJson;
    }

    @Override
    public final void handleEvent(int type, String data) {
        super.handleEvent(type, data);
        // Only type 2 is handled. It reads three strings with defaults, plus a unit id that falls
        // back to this handler's unitId, and stores them as a campaign record.
        switch (type) {
            case 2:
                try {
                    JSONObject json = new JSONObject(data);
                    final String firstValue = json.optString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    final String secondValue = json.optString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    final String thirdValue = json.optString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    final String eventUnitId = json.optString(BarcodeHelper.decode(""), unitId);
                    // The status is captured when the event arrives, but its description is
                    // computed later inside the Runnable.
                    final int status = DeviceUtils.getStatus(activity.getApplication());
                    Runnable runnable = new Runnable() {
                        public final void run() {
                            CampaignRecordFormatter campaignRecordFormatter = new CampaignRecordFormatter(BarcodeHelper.decode(""),
                                    firstValue, secondValue, thirdValue, eventUnitId, getCampaign(VideoSignalHandler.this).getId(), status,
                                    DeviceUtils.describeStatus(getActivity(VideoSignalHandler.this).getApplication(), status));
                            CampaignDao3.getInstance(DatabaseHelper.getInstance(getActivity(VideoSignalHandler.this).getApplication())).insert(campaignRecordFormatter);
                        }
                    };
                    // On first launch the insert runs on the default thread pool. Otherwise it
                    // runs synchronously on the calling thread.
                    if (SdkInitializer.getInstance().isFirstLaunch()) {
                        ThreadPools.getDefaultPool().execute(runnable);
                    } else {
                        runnable.run();
                    }
                } catch (Throwable th) {
                    LogUtils.error(BarcodeHelper.decode(""), th.getMessage(), th);
                }
        }
    }

    @Override
    public final String getJsonByType(int type) {
        // Types 1 to 6 map to the small builders, and any other type gets buildBasicJson. Every
        // call builds fresh JSON, with no caching.
        switch (type) {
            default:
                return buildBasicJson().toString();
            case 1:
                return buildEmptyJson().toString();
            case 2:
                return buildUnitJson().toString();
            case 3:
                return buildSettingsJson().toString();
            case 4:
                return buildConfigJson().toString();
            case 5:
                return buildDeviceJson().toString();
            case 6:
                return buildUserJson().toString();
        }
    }

    @Override
    public final void close() {
        // The superclass runs first, then the activity is finished if one is set. Errors are
        // logged only.
        super.close();
        try {
            if (this.activity != null) {
                this.activity.finish();
            }

        } catch (Throwable th) {
            LogUtils.error(BarcodeHelper.decode(""), th.getMessage(), th);
        }
    }

    @Override
    public final void notifyEnd() {
        super.notifyEnd();
        // The end notice is skipped when no listener is set.
        if (this.listener != null) {
            this.listener.onEnd();
        }
    }

    @Override
    public final String getExtraData() {
        LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        return this.extraData;
    }

    /**
     * The session TTL comes from the app's SdkConfig in seconds and is turned into milliseconds
     * (1800 becomes 1800000). It is 0 when the app id is empty or no config exists. The report
     * interval comes from the video settings, or 0. A null campaign or any exception gives false.
     */
    private boolean checkSpareOffer(CampaignEx campaignEx) {
        try {
            String appId = AppInfoManager.getInstance().getAppId();
            long reportInterval = 0;
            SdkConfig sdkConfig;
            long sessionTtl;
            if (!TextUtils.isEmpty(appId) && (sdkConfig = SettingManager.getInstance().loadCampaignSetting(appId)) != null) {
                sessionTtl = sdkConfig.getSessionTtl() * 1000L;
            } else {
                sessionTtl = 0;
            }
            VideoSettings settings = VideoSettingsManager.getInstance().loadSettings();
            if (settings != null) {
                reportInterval = settings.getReportInterval();
            }
            if (campaignEx != null) {
                return campaignEx.isSpareOffer(reportInterval, sessionTtl);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public final void resetCache() {
        // An empty string forces the next init to rebuild the full JSON.
        this.cachedJson = "";
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setCampaign(CampaignEx campaignEx) {
        this.campaign = campaignEx;
    }

    public final void setCampaigns(List<CampaignEx> list) {
        this.campaigns = list;
    }

    public final void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public final void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public final void setClickParam(String clickParam) {
        this.clickParam = clickParam;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final int getSourceType() {
        return this.sourceType;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void setExtraData(String extraData) {
        // Null or empty input is ignored, so the previous value is kept.
        if (!TextUtils.isEmpty(extraData)) {
            this.extraData = extraData;
        }
    }

    // Builds the campaign to click with, merging the data sent from the H5 side.
    private CampaignEx mergeBackData(String backData, CampaignEx defaultCampaign) {
        if (TextUtils.isEmpty(backData)) {
            return defaultCampaign;
        }
        CampaignEx result = defaultCampaign;

        if (TextUtils.isEmpty(backData) && defaultCampaign == null) {
            result = null;
        } else if (!backData.contains(BarcodeHelper.decode(""))) {
            try {
                JSONObject defaultJson = CampaignEx.campaignToJsonObject(defaultCampaign);
                CampaignEx parsed = CampaignEx.parseCampaignWithBackData(defaultJson);
                if (parsed != null) {
                    defaultCampaign = parsed;
                }
                CampaignEx output = defaultCampaign;
                if (!TextUtils.isEmpty(backData)) {
                    applyUnitId(defaultJson, output);
                    JSONObject backDataJson = new JSONObject(backData).optJSONObject(CommonConstants.KEY_CLICK_INFO);
                    String x = BarcodeHelper.decode("");
                    String y = BarcodeHelper.decode("");
                    if (backDataJson != null) {
                        // Coordinates arrive as strings and are scaled for the activity before
                        // being passed to ClickUrlBuilder. A non-numeric value throws before the
                        // click URL changes, so the catch returns the campaign originally passed
                        // in.
                        x = String.valueOf(AdUtils.scaleValue(activity, Integer.valueOf(backDataJson.getString(CommonConstants.KEY_X)).intValue()));
                        y = String.valueOf(AdUtils.scaleValue(activity, Integer.valueOf(backDataJson.getString(CommonConstants.KEY_Y)).intValue()));
                    }
                    output.setClickURL(ClickUrlBuilder.build(output.getClickURL(), x, y));
                    String noticeUrl = output.getNoticeUrl();
                    if (backDataJson != null) {
                        // Each click-info entry is appended to the notice URL as separator, key,
                        // second separator, value. The x and y values are scaled again on the way.
                        // Example: click info holding x and y adds two such pairs after the
                        // existing URL.
                        Iterator<String> it = backDataJson.keys();
                        StringBuilder sb = new StringBuilder();
                        while (it.hasNext()) {
                            sb.append(BarcodeHelper.decode(""));
                            String next = it.next();
                            String value = backDataJson.optString(next);
                            if (CommonConstants.KEY_X.equals(next) || CommonConstants.KEY_Y.equals(next)) {
                                value = String.valueOf(AdUtils.scaleValue(activity, Integer.valueOf(value).intValue()));
                            }
                            sb.append(next);
                            sb.append(BarcodeHelper.decode(""));
                            sb.append(value);
                        }
                        output.setNoticeUrl(noticeUrl + sb);
                    }
                }
                result = output;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            // With the marker, every top-level back-data field is copied as a string over the
            // campaign's JSON, and the result is reparsed into a new campaign.
            try {
                JSONObject defaultJson2 = CampaignEx.campaignToJsonObject(defaultCampaign);
                JSONObject backJson = new JSONObject(backData);
                try {
                    // If the back data lacks one particular key, that key is set to an empty
                    // string in the campaign JSON before the merge.
                    if (!backJson.has(BarcodeHelper.decode(""))) {
                        defaultJson2.put(BarcodeHelper.decode(""), "");
                    }
                } catch (Exception ignored) {
                }
                Iterator<String> keys = backJson.keys();
                while (keys.hasNext()) {
                    String next2 = keys.next();
                    defaultJson2.put(next2, backJson.getString(next2));
                }
                CampaignEx parsed2 = CampaignEx.parseCampaignWithBackData(defaultJson2);
                // If reparsing yields null, applyUnitId catches the resulting exception and null
                // is returned. A JSON failure here returns the campaign originally passed in.
                applyUnitId(defaultJson2, parsed2);
                defaultCampaign = parsed2;
                result = defaultCampaign;
            } catch (JSONException ex2) {
                ex2.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Copies the JSON's unit id onto the campaign only when it is non-empty. Any exception,
     * including a null campaign, is printed and ignored.
     */
    private void applyUnitId(JSONObject json, CampaignEx campaignEx) {
        try {
            String unitIdValue = json.optString(BarcodeHelper.decode(""));
            if (!TextUtils.isEmpty(unitIdValue)) {
                campaignEx.setCampaignUnitId(unitIdValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads four preference strings scoped by key prefix plus unitId, each defaulting to empty.
     * Each non-empty value is added to the settings JSON, and missing values leave the JSON
     * untouched.
     */
    private void appendCacheInfo(JSONObject json) {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            String str = PreferenceUtil.get(context, BarcodeHelper.decode("") + unitId, "").toString();
            String str2 = PreferenceUtil.get(context, BarcodeHelper.decode("") + unitId, "").toString();
            String str3 = PreferenceUtil.get(context, BarcodeHelper.decode("") + unitId, "").toString();
            String str4 = PreferenceUtil.get(context, BarcodeHelper.decode("") + unitId, "").toString();
            if (!TextUtils.isEmpty(str)) {
                json.put(BarcodeHelper.decode(""), str);
            }
            if (!TextUtils.isEmpty(str2)) {
                json.put(BarcodeHelper.decode(""), str2);
            }
            if (!TextUtils.isEmpty(str3)) {
                json.put(BarcodeHelper.decode(""), str3);
            }
            if (!TextUtils.isEmpty(str4)) {
                json.put(BarcodeHelper.decode(""), str4);
            }
            if (!TextUtils.isEmpty(str4)) {
                json.put(BarcodeHelper.decode(""), str4);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
