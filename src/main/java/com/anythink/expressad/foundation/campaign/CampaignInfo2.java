/*
 * Turns one server JSON response into an ad response object that holds response-level fields plus
 * either a list of AdGroup objects or a flat list of CampaignInfo offers. parseCampaign is the
 * single parsing path behind fromJsonString and the private wrappers. It sets the scalar fields
 * first, so each item parsed afterwards can copy frequency, reward flag, user agent and, for
 * grouped items, template URL, orientation, priority and store URL from the already-filled parent.
 * Parsing also pushes the settings object into the shared ConfigCache as a side effect.
 * buildCDataParam and getQueryParam each compute a string once and cache it on the instance.
 */
package com.anythink.expressad.foundation.campaign;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.expressad.model.ExpressModel;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.database.cache.ConfigCache;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.out.AdGroup;
import com.anythink.expressad.out.ExpressAdSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come from parseCampaign; the private setters are used only during that parse, so after
 * it returns the object is effectively read-only except for the two lazily filled caches.
 */
public class CampaignInfo2 implements ExpressModel, Serializable {
    private static final long SERIAL_VERSION = 1L;
    /**
     * JSON key names are resolved once at class load through BarcodeHelper.decode; parseCampaign
     * reads each of them with optString or optInt, so a missing key yields "" or 0 rather than an
     * exception.
     */
    public static final String KEY_APP_NAME = BarcodeHelper.decode("");
    public static final String KEY_OFFERS = BarcodeHelper.decode("");
    public static final String KEY_DESCRIPTION = BarcodeHelper.decode("");
    public static final String KEY_AD_TYPE = BarcodeHelper.decode("");
    public static final String KEY_AD_UNIT = BarcodeHelper.decode("");
    public static final String KEY_TITLE_TEXT = BarcodeHelper.decode("");
    public static final String KEY_LANDING_URL = BarcodeHelper.decode("");

    public static final String KEY_ITEMS = BarcodeHelper.decode("");
    public static final String KEY_CTA_TYPE = BarcodeHelper.decode("");
    public static final String KEY_GROUPS = BarcodeHelper.decode("");
    public static final String KEY_CLICK_PARAM = BarcodeHelper.decode("");
    public static final String KEY_SEQUENCE = BarcodeHelper.decode("");
    public static final String KEY_EXTRA_PARAMS = BarcodeHelper.decode("");
    public static final String KEY_FREQUENCY = BarcodeHelper.decode("");
    public static final String KEY_REWARD_FLAG = BarcodeHelper.decode("");
    public static final String KEY_USER_AGENT = BarcodeHelper.decode("");
    public static final String KEY_QUERY_PARAM = BarcodeHelper.decode("");
    public static final String KEY_RESERVED_R = BarcodeHelper.decode("");
    public static final String KEY_RESERVED_S = BarcodeHelper.decode("");
    public static final String KEY_RESERVED_T = BarcodeHelper.decode("");
    public static final String KEY_STORE_URL = BarcodeHelper.decode("");
    public static final String KEY_PRIORITY = BarcodeHelper.decode("");
    public static final String KEY_TEMPLATE_URL = BarcodeHelper.decode("");
    public static final String KEY_ORIENTATION = BarcodeHelper.decode("");
    public static final String KEY_END_CARD_URL = BarcodeHelper.decode("");
    public static final String KEY_VIDEO_URL = BarcodeHelper.decode("");
    public static final String KEY_RESERVED_A = BarcodeHelper.decode("");
    public static final String KEY_RESERVED_B = BarcodeHelper.decode("");
    public static final String KEY_RESERVED_C = BarcodeHelper.decode("");
    public static final String KEY_RESERVED_D = BarcodeHelper.decode("");
    public static final String KEY_SHOW_MODE = BarcodeHelper.decode("");
    public static final String KEY_SHOW_EXTRA = BarcodeHelper.decode("");
    public static final String KEY_CLICK_MODE = BarcodeHelper.decode("");
    public static final String KEY_EXTRA_OBJ = BarcodeHelper.decode("");
    public static final String KEY_SETTINGS = BarcodeHelper.decode("");

    private String appKey;
    private String appName;
    private String bundleId;
    private int adType;
    private String adUnit;
    private String adSource;
    private String titleText;
    private String landingPageUrl;
    private String clickUrl;
    private int ctaType;
    private String storeUrl;
    /**
     * Filled only by the flat-items branch of parseCampaign; stays null when the response carries
     * a non-empty groups array or neither array.
     */
    public ArrayList<CampaignInfo> offers;
    private String description;
    private int sequence;
    private int frequency;
    private int rewardFlag;
    /**
     * Created only when parseCampaign receives a non-empty adKey, holding the user-agent and
     * query-param keys both mapped to the empty string; otherwise it stays null.
     */
    private HashMap<String, String> paramsMap;
    /**
     * Filled only when the groups array is non-empty, and in that case offers is left null,
     * because the two branches in parseCampaign are exclusive.
     */
    private List<AdGroup> adGroups;

    /**
     * The default of "" is normally replaced during parsing, where optString also gives "" for a
     * missing key, so child campaigns never receive null from this field.
     */
    private String userAgent = "";
    /**
     * Lazily filled by getQueryParam; an empty or absent value counts as not cached, so the
     * landing URL is parsed again on the next call.
     */
    private String queryParamCache;

    private int orientation;
    private String videoUrl;
    private String templateUrl;
    private HashMap<String, String> extraParams;
    private String requestId;
    private String serverTime;
    private String extraInfo;
    private String endCardUrl;
    private int priority;
    // cdata缓存
    private StringBuffer cdataBuffer = new StringBuffer();

    /**
     * Overwritten each time CampaignInfo.parse returns null for an item, so only the most recent
     * item failure is kept.
     */
    private String lastError = "";

    private void setLastError(String lastError) {
        this.lastError = lastError;
    }

    private void setPriority(int priority) {
        this.priority = priority;
    }

    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    private void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    private void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    private void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    private void setRewardFlag(int rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    private void setSequence(int sequence) {
        this.sequence = sequence;
    }

    private void setAdType(int adType) {
        this.adType = adType;
    }


    private void setCtaType(int ctaType) {
        this.ctaType = ctaType;
    }

    private void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    private void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    private void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    private void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    private void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    private void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    private void setAppName(String appName) {
        this.appName = appName;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    private void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    private void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    private void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    private String getLastError() {
        return lastError;
    }

    private String getAppKey() {
        return appKey;
    }

    private String getBundleId() {
        return bundleId;
    }

    private String getAdSource() {
        return adSource;
    }

    private String getClickUrl() {
        return clickUrl;
    }

    private String getStoreUrl() {
        return storeUrl;
    }

    private void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public final HashMap<String, String> getParamsMap() {
        return paramsMap;
    }


    private int getOrientation() {
        return orientation;
    }

    private String getEndCardUrl() {
        return endCardUrl;
    }

    private String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Clamps the stored value to at least 1: a missing key (0) or a negative value reads as 1,
     * while 3 stays 3. Child campaigns receive this clamped value.
     */
    private int getFrequency() {
        return (frequency > 1 ? frequency : 1);
    }

    /**
     * Only an exact 1 passes through; any other stored value, such as 2 or -1, reads as 0.
     */
    private int getRewardFlag() {
        return (rewardFlag == 1 ? rewardFlag : 0);
    }

    private String getUserAgent() {
        return userAgent;
    }

    private int getSequence() {
        return sequence;
    }

    public final int getAdType() {
        return adType;
    }

    public final String getAppName() {
        return appName;
    }

    private String getTemplateUrl() {
        return templateUrl;
    }

    private int getPriority() {
        return priority;
    }

    private String getRequestId() {
        return requestId;
    }

    private String getServerTime() {
        return serverTime;
    }

    private String getExtraInfo() {
        return extraInfo;
    }

    private String getDescription() {
        return description;
    }

    private String getAdUnit() {
        return adUnit;
    }

    private String getTitleText() {
        return titleText;
    }

    private String getLandingPageUrl() {
        return landingPageUrl;
    }


    public final HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    private int getCtaType() {
        return ctaType;
    }

    /**
     * Returns the cached value when non-empty; otherwise it parses landingPageUrl, reads one query
     * parameter and caches it. An empty landing URL or any exception yields "". Since
     * Uri.getQueryParameter gives null for an absent parameter, this method can also return null.
     */
    public final String getQueryParam() {
        try {
            if (!TextUtils.isEmpty(queryParamCache)) {
                return queryParamCache;
            } else {
                if (!TextUtils.isEmpty(landingPageUrl)) {
                    final Uri uri = Uri.parse(landingPageUrl);
                    if (uri != null) {
                        queryParamCache = uri.getQueryParameter(BarcodeHelper.decode(""));
                    }
                    return queryParamCache;
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    private ArrayList<CampaignInfo> getOffers() {
        return offers;
    }

    private List<AdGroup> getAdGroups() {
        return adGroups;
    }

    private void setAdGroups(List<AdGroup> adGroups) {
        this.adGroups = adGroups;
    }

    private void setOffers(ArrayList<CampaignInfo> offers) {
        this.offers = offers;
    }


    /**
     * Returns the buffer unchanged once it holds anything, so the device string is built at most
     * once per instance and later calls skip the handler and the filtering below.
     */
    public final String buildCDataParam() {
        if (cdataBuffer != null && cdataBuffer.length() > 0) {
            return cdataBuffer.toString();
        }
        try {
            // Network type, MNC and MCC are read before the buffer is assembled; the MCC is
            // written directly followed by the MNC, with no separator between them.
            String network = DeviceInfo.getNetworkType();

            String mnc = DeviceInfo.getMnc(SdkCore.getStatsReporter().getContext());
            String mcc = DeviceInfo.getMcc(SdkCore.getStatsReporter().getContext());
            SdkCore.getStatsReporter().getContext();

            // The call state is turned into text with String.valueOf, so a numeric state such as 0
            // is written as "0".
            String is_callingString = String.valueOf(DeviceInfo2.getCallState());
            // Screen width and height are joined by a separator string to form one field of the
            // buffer.
            String appSize = DeviceInfo2.getScreenWidth(SdkCore.getStatsReporter().getContext()) + BarcodeHelper.decode("") + DeviceInfo2.getScreenHeight(SdkCore.getStatsReporter().getContext());
            // 各字段按固定顺序拼接，空值写为空串
            cdataBuffer = cdataBuffer.append(adType).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(BarcodeHelper.decode(""))).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(Build.VERSION.RELEASE)).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(ExpressAdSettings.SDK_VERSION)).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(DeviceInfo.getModel())).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(appSize)).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(DeviceInfo2.getScreenOrientation(SdkConfig.getInstance().getContext()))).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(DeviceInfo.getLanguage(SdkConfig.getInstance().getContext()))).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(is_callingString)).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(mcc)).append(nullToEmpty(mnc)).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(BarcodeHelper.decode(""))).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(BarcodeHelper.decode(""))).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(DeviceInfo.getOperatorName(SdkCore.getStatsReporter().getContext()))).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(network)).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty("")).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(DeviceInfo.getDeviceId())).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty("")).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty("")).append(BarcodeHelper.decode(""))
                    .append(nullToEmpty(SdkCore.getStatsReporter().getClientId() + BarcodeHelper.decode("") + SdkCore.getStatsReporter().getUniqueId())).append(BarcodeHelper.decode(""));
            // When the stats reporter supplies a handler, its fillCDataParam result is returned as
            // is and the pattern removal below is skipped; cdataBuffer itself keeps the unhandled
            // text.
            IExHandler exc = SdkCore.getStatsReporter().getExHandler();
            if (exc != null) {
                String cdataParams = exc.fillCDataParam(cdataBuffer.toString());
                return cdataParams;
            }

        } catch (Throwable e) {
            e.getMessage();
        }
        // Reached when there is no handler or the build threw; anything appended before an
        // exception stays in cdataBuffer and is returned here.
        String cData = cdataBuffer.toString();
        // String.replaceAll treats each decoded pattern as a regular expression, not a literal,
        // and removes every match.
        cData = cData.replaceAll(BarcodeHelper.decode(""), "");
        cData = cData.replaceAll(BarcodeHelper.decode(""), "");
        return cData;
    }

    private static final String EMPTY_STRING = "";

    /**
     * Needed because StringBuffer.append(Object) writes the text "null" for a null argument;
     * mapping null to "" keeps that field blank in the built string.
     */
    private static Object nullToEmpty(Object v) {
        if (v == null) {
            return EMPTY_STRING;
        } else {
            return v;
        }
    }

    /**
     * Passes an empty adKey, so the parsed object's paramsMap stays null.
     */
    private static CampaignInfo2 fromJsonObject(JSONObject jsonObject) {
        return parseCampaign(jsonObject, "");
    }

    /**
     * The only wrapper that forwards a caller-supplied adKey; a non-empty key makes parseCampaign
     * create paramsMap.
     */
    private static CampaignInfo2 parseWithKey(JSONObject jsonObject, String adKey) {
        return parseCampaign(jsonObject, adKey);
    }

    private static CampaignInfo2 fromJson(JSONObject jsonObject) {
        return parseCampaign(jsonObject, "");
    }

    /**
     * Returns null only when obj is null; an exception thrown partway is swallowed, and the partly
     * filled object is returned. The scalar setters must run before the item loops, because every
     * child campaign copies values through campaign2's getters.
     */
    private static CampaignInfo2 parseCampaign(JSONObject obj, String adKey) {
        CampaignInfo2 campaign2 = null;
        try {
            if (obj != null) {
                campaign2 = new CampaignInfo2();
                // The extra-params value is a JSON object carried as a string; each of its values
                // is stored via optString. A malformed string throws here, which ends parsing
                // early and leaves every later field unset.
                String extra_params = obj.optString(KEY_EXTRA_PARAMS);
                if (!TextUtils.isEmpty(extra_params)) {
                    JSONObject extrajson = new JSONObject(extra_params);
                    Iterator<String> iterator = extrajson.keys();
                    HashMap<String, String> tmpMap = new HashMap<String, String>();
                    while (iterator != null && iterator.hasNext()) {
                        String key = iterator.next();
                        tmpMap.put(key, extrajson.optString(key));
                    }
                    campaign2.setExtraParams(tmpMap);
                }

                // Only a non-empty adKey creates paramsMap; with "" it stays null.
                if (!TextUtils.isEmpty(adKey)) {
                    HashMap<String, String> tmpparamsMap = new HashMap<String, String>();
                    tmpparamsMap.put(KEY_USER_AGENT, EMPTY_STRING);
                    tmpparamsMap.put(KEY_QUERY_PARAM, EMPTY_STRING);
                    campaign2.setParamsMap(tmpparamsMap);
                }

                JSONObject extra_obj = null;
                extra_obj = obj.optJSONObject(KEY_EXTRA_OBJ);
                // Defaults used when the keys are absent: show mode 1, show extra "", click mode
                // 0. These values are copied onto every child campaign.
                int show_mode = obj.optInt(KEY_SHOW_MODE, 1);
                String show_extra = obj.optString(KEY_SHOW_EXTRA, EMPTY_STRING);
                int click_mode = obj.optInt(KEY_CLICK_MODE, 0);
                String extra_obj_string = (extra_obj != null ? extra_obj.toString() : EMPTY_STRING);

                JSONArray rn_offers = new JSONArray();
                ArrayList<String> rn_list = null;
                // rn_list stays null when the array is missing or empty; otherwise the same list
                // reference is passed to every parsed campaign.
                rn_offers = obj.optJSONArray(KEY_OFFERS);
                if (rn_offers != null && rn_offers.length() > 0) {
                    rn_list = new ArrayList<>(rn_offers.length());
                    for (int i = 0; i < rn_offers.length(); i++) {
                        rn_list.add(rn_offers.getString(i));
                    }
                }
                JSONObject settingsObject = obj.optJSONObject(KEY_SETTINGS);
                // Runs on every parse, before the campaign fields are set, even when
                // settingsObject is null and even if later parsing fails.
                ConfigCache.getInstance().update(settingsObject);
                campaign2.setAppName(obj.optString(KEY_APP_NAME));
                campaign2.setDescription(obj.optString(KEY_DESCRIPTION));
                campaign2.setAdType(obj.optInt(KEY_AD_TYPE));
                campaign2.setAdUnit(obj.optString(KEY_AD_UNIT));
                campaign2.setTitleText(obj.optString(KEY_TITLE_TEXT));
                campaign2.setLandingPageUrl(obj.optString(KEY_LANDING_URL));
                campaign2.setCtaType(obj.optInt(KEY_CTA_TYPE));
                campaign2.setSequence(obj.optInt(KEY_SEQUENCE));
                campaign2.setStoreUrl(obj.optString(KEY_STORE_URL));
                campaign2.setPriority(obj.optInt(KEY_PRIORITY));
                campaign2.setTemplateUrl(obj.optString(KEY_TEMPLATE_URL));
                campaign2.setOrientation(obj.optInt(KEY_ORIENTATION));
                campaign2.setEndCardUrl(obj.optString(KEY_END_CARD_URL));
                campaign2.setVideoUrl(obj.optString(KEY_VIDEO_URL));
                // Stored raw here; the clamping to at least 1 happens in getFrequency when
                // children copy it.
                campaign2.setFrequency(obj.optInt(KEY_FREQUENCY));
                campaign2.setRewardFlag(obj.optInt(KEY_REWARD_FLAG));
                campaign2.setUserAgent(obj.optString(KEY_USER_AGENT));
                JSONArray items = obj.optJSONArray(KEY_ITEMS);
                JSONArray groups = obj.optJSONArray(KEY_GROUPS);
                /**
                 * campaigns
                 */
                if (groups != null && groups.length() > 0) {
                    // Groups take precedence: when the groups array is non-empty, the top-level
                    // items array is ignored and offers stays null.
                    ArrayList<AdGroup> adGroupInnerList = new ArrayList<>();
                    AdGroup group;
                    JSONObject tempgroup;
                    for (int i = 0; i < groups.length(); i++) {
                        // A group element that is not an object, or one with no items array,
                        // throws here; the outer catch then ends parsing, and because setAdGroups
                        // runs only after this loop, no groups are attached.
                        tempgroup = groups.optJSONObject(i);
                        JSONArray container = tempgroup.getJSONArray(KEY_ITEMS);
                        ArrayList<CampaignInfo> campaignList = new ArrayList<CampaignInfo>();
                        for (int j = 0; j < container.length(); j++) {
                            // Passes the response-level landing URL, title and click parameter
                            // along with the parent object and adKey.
                            CampaignInfo camp = CampaignInfo.parse(container.optJSONObject(j), obj.optString(CampaignInfo2.KEY_LANDING_URL), obj.optString(CampaignInfo2.KEY_TITLE_TEXT), obj.optString(CampaignInfo2.KEY_CLICK_PARAM), false, campaign2, adKey);

                            if (camp != null) {
                                // Grouped items also receive template URL, orientation, priority,
                                // store URL, ad type and two extra strings from the parent; flat
                                // items in the else branch do not get these copies here.
                                camp.setTemplateUrl(campaign2.getTemplateUrl());
                                camp.setOrientation(campaign2.getOrientation());
                                camp.setPriority(campaign2.getPriority());
                                camp.setStoreUrl(campaign2.getStoreUrl());
                                camp.setAdType(obj.optInt(CampaignInfo2.KEY_AD_TYPE));
                                camp.setReservedR(obj.optString(BarcodeHelper.decode("")));
                                camp.setReservedS(obj.optString(BarcodeHelper.decode("")));
                                camp.setFrequency(campaign2.getFrequency());
                                camp.setRewardFlag(campaign2.getRewardFlag());
                                camp.setUserAgent(campaign2.userAgent);
                                camp.setClickMode(click_mode);
                                camp.setShowExtra(show_extra);
                                camp.setShowMode(show_mode);
                                camp.setOfferList(rn_list);
                                camp.setExtraObject(extra_obj_string);
                                campaignList.add(camp);
                            } else {
                                // A null item is skipped rather than added, so a group can end up
                                // with fewer campaigns than its items array has, or with none.
                                campaign2.setLastError(BarcodeHelper.decode(""));
                            }
                        }
                        // Description and app name come from the response level, while CTA type
                        // comes from the group's own object (0 when absent).
                        group = new AdGroup();
                        group.setDescription(obj.optString(CampaignInfo2.KEY_DESCRIPTION));
                        group.setAppName(obj.optString(CampaignInfo2.KEY_APP_NAME));
                        group.setCampaigns(campaignList);
                        group.setCtaType(tempgroup.optInt(KEY_CTA_TYPE));
                        adGroupInnerList.add(group);
                    }
                    campaign2.setAdGroups(adGroupInnerList);

                } else if (items != null && items.length() > 0) {
                    /**
                     * campaign
                     */
                    ArrayList<CampaignInfo> campaignList = new ArrayList<CampaignInfo>();
                    CampaignInfo camp;
                    for (int i = 0; i < items.length(); i++) {
                        // Flat path: each item receives the same display settings, offer list,
                        // extra object, clamped frequency, reward flag and user agent as grouped
                        // items do.
                        camp = CampaignInfo.parse(items.optJSONObject(i), obj.optString(CampaignInfo2.KEY_LANDING_URL), obj.optString(CampaignInfo2.KEY_TITLE_TEXT), obj.optString(CampaignInfo2.KEY_CLICK_PARAM), false, campaign2, adKey);
                        if (camp != null) {
                            camp.setClickMode(click_mode);
                            camp.setShowExtra(show_extra);
                            camp.setShowMode(show_mode);
                            camp.setOfferList(rn_list);
                            camp.setExtraObject(extra_obj_string);
                            camp.setFrequency(campaign2.getFrequency());
                            camp.setRewardFlag(campaign2.getRewardFlag());
                            camp.setUserAgent(campaign2.userAgent);
                            campaignList.add(camp);
                        } else {
                            campaign2.setLastError(BarcodeHelper.decode(""));
                        }
                    }
                    // Set even when every item failed to parse, giving an empty list rather than
                    // null.
                    campaign2.setOffers(campaignList);
                }
            }
        } catch (Exception e) {
        }
        return campaign2;
    }

    /**
     * Any Throwable while building the JSONObject, such as malformed text, yields null; otherwise
     * the result is non-null because the object passed on is never null.
     */
    public static CampaignInfo2 fromJsonString(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            return parseCampaign(jsonObj, "");
        } catch (Throwable e) {
            return null;
        }
    }
}
