/*
 * Merges click-position data into a splash campaign and builds that position data as JSON.
 * buildPositionJson converts screen pixels to dp and stores the click type, orientation and screen
 * info under the position key. mergeBackDataIntoCampaign parses such JSON, converts the
 * coordinates back to pixels and appends them to the campaign's click and notice URLs. If backData
 * contains the decoded marker string, it instead copies every backData key into the campaign's
 * JSON and reparses it. Both methods read the context from AppInfoManager, so that context must be
 * available first.
 */
package com.mbridge.msdk.splash.campaign;

import app.datamatrix.StringDecoder;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickUrlHelper;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.tools.AdUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash - Campaign Data 处理工具类
 */
public class SplashCampaignHelper {
    private static final String EMPTY = "";

    /**
     * 将额外数据(点击-坐标、方向等)合并到Campaign对象中
     */
    public static CampaignEx mergeBackDataIntoCampaign(String backData, CampaignEx campaign) {
        // With no back data the given campaign is returned as it is, which is null when campaign
        // is null.
        if (TextUtils.isEmpty(backData)) {
            return campaign;
        }
        if (TextUtils.isEmpty(backData) && campaign == null) {
            return null;
        }
        // Without the marker, the campaign is rebuilt from its own JSON and only the position
        // fields are taken from backData. With the marker, all backData keys are merged in.
        if (!backData.contains(StringDecoder.decode(""))) {
            try {
                JSONObject campaignJson = CampaignEx.campaignToJsonObject(campaign);
                CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(campaignJson);
                // If reparsing yields null, the original campaign is used and is changed in place
                // by the setters below.
                campaignEx = campaignEx == null ? campaign : campaignEx;
                if (!TextUtils.isEmpty(backData)) {
                    String unitId = campaignJson.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(unitId)) {
                        campaignEx.setCampaignUnitId(unitId);
                    }
                    // Coordinates are read from the nested object under KEY_POSITION, which is the
                    // layout buildPositionJson writes.
                    JSONObject positionObj = new JSONObject(backData).optJSONObject(CommonConstants.KEY_POSITION);
                    String tempX = StringDecoder.decode("");
                    String tempY = StringDecoder.decode("");
                    if (positionObj != null) {
                        String sx = positionObj.getString(CommonConstants.KEY_X);
                        String sy = positionObj.getString(CommonConstants.KEY_Y);
                        // Empty x or y strings fall back to a decoded default before parsing. A
                        // parse error is caught below, and the method then returns the campaign it
                        // was given.
                        int x = Integer.parseInt(TextUtils.isEmpty(sx) ? StringDecoder.decode("") : sx);
                        int y = Integer.parseInt(TextUtils.isEmpty(sy) ? StringDecoder.decode("") : sy);
                        // -999 is what buildPositionJson writes for click type 4. For example,
                        // type 4 gives x = -999, so tempX keeps its decoded default and dpToPx is
                        // skipped.
                        if (x != -999) {
                            tempX = String.valueOf(AdUtils.dpToPx(AppInfoManager.getInstance().getContext(), x));
                        }
                        if (y != -999) {
                            tempY = String.valueOf(AdUtils.dpToPx(AppInfoManager.getInstance().getContext(), y));
                        }
                    }
                    // The click URL is rebuilt even when there is no position object. In that case
                    // both decoded defaults are passed.
                    campaignEx.setClickURL(ClickUrlHelper.appendClickPosition(campaignEx.getClickURL(), tempX, tempY));
                    String noticeUrl = campaignEx.getNoticeUrl();
                    if (positionObj != null) {
                        // Each position key is appended to the notice URL in the order keys()
                        // returns them. A decoded separator goes before each key and another
                        // between key and value.
                        Iterator<String> ite = positionObj.keys();
                        StringBuilder sBuilder = new StringBuilder();
                        while (ite.hasNext()) {
                            sBuilder.append(StringDecoder.decode(""));
                            String key = ite.next();
                            String value = positionObj.optString(key);
                            // Only x and y are converted back to pixels. A -999 value becomes a
                            // decoded default, and other keys such as click type or orientation
                            // are copied unchanged.
                            if (CommonConstants.KEY_X.equals(key) || CommonConstants.KEY_Y.equals(key)) {
                                value = TextUtils.isEmpty(value) ? StringDecoder.decode("") : value;
                                int dist = Integer.parseInt(value);
                                if (dist != -999) {
                                    value = String.valueOf(AdUtils.dpToPx(AppInfoManager.getInstance().getContext(), dist));
                                } else {
                                    value = StringDecoder.decode("");
                                }
                            }
                            sBuilder.append(key).append(StringDecoder.decode("")).append(value);
                        }
                        campaignEx.setNoticeUrl(noticeUrl + sBuilder);
                    }
                }
                return campaignEx;
            } catch (Throwable e) {
            }
        } else {
            // In the marker branch the campaign JSON is overlaid with backData, so same-named
            // fields are overwritten before the result is parsed into a campaign.
            try {
                JSONObject campaignObj = CampaignEx.campaignToJsonObject(campaign);
                JSONObject backDataObj = new JSONObject(backData);
                try {
                    // When backData lacks this decoded field, it is blanked in the campaign JSON,
                    // so the campaign's own value for it does not survive the merge.
                    if (!backDataObj.has(StringDecoder.decode(""))) {
                        campaignObj.put(StringDecoder.decode(""), "");
                    }
                } catch (Exception e) {
                }
                Iterator<String> ite = backDataObj.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    // getString turns numbers and nested objects into text, so every merged field
                    // is stored as a string.
                    campaignObj.put(key, backDataObj.getString(key));
                }
                CampaignEx campaignEx = CampaignEx.parseCampaignWithBackData(campaignObj);
                String unitId = campaignObj.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(unitId)) {
                    campaignEx.setCampaignUnitId(unitId);
                }
                return campaignEx;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return campaign;
    }

    /**
     * 构造位置参数(点击来源、坐标等)JSON数据
     */
    public static String buildPositionJson(int type, float x, float y) {
        JSONObject result = new JSONObject();
        try {
            JSONObject position = new JSONObject();
            // Type 4 stores -999 for both coordinates, which mergeBackDataIntoCampaign reads as no
            // position. Other types store x and y converted from px to dp.
            if (type == 4) {
                position.put(CommonConstants.KEY_X, -999);
                position.put(CommonConstants.KEY_Y, -999);
            } else {
                position.put(CommonConstants.KEY_X, AdUtils.pxToDp(AppInfoManager.getInstance().getContext(), x));
                position.put(CommonConstants.KEY_Y, AdUtils.pxToDp(AppInfoManager.getInstance().getContext(), y));
            }
            position.put(CommonConstants.KEY_CLICK_TYPE, type);
            Configuration mConfiguration = AppInfoManager.getInstance().getContext().getResources().getConfiguration();
            // The raw Configuration value is stored: ORIENTATION_PORTRAIT is 1 and
            // ORIENTATION_LANDSCAPE is 2.
            int orientation = mConfiguration.orientation;
            position.put(CommonConstants.KEY_ORIENTATION, orientation);
            position.put(CommonConstants.KEY_SCREEN_INFO, AdUtils.getScreenInfo(AppInfoManager.getInstance().getContext()));
            result.put(CommonConstants.KEY_POSITION, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

}
