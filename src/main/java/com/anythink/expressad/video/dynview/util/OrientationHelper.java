/*
 * Static helpers that read a campaign's orientation settings and status, apply a requested screen
 * orientation to an Activity, format a duration by device language and test a URL query flag. The
 * orientation helpers treat a missing campaign or orientation config as nothing to do.
 * getStatusCode maps the config's error code to 100, -1 or -3 and calls isQueryFlagSet for code
 * 904. isLandscape serves both applyDefaultOrientation and public callers.
 */
package com.anythink.expressad.video.dynview.util;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.basead.click.StringHelper;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.util.ResourceUtils;

import java.util.List;

/**
 * 横竖屏与广告状态工具
 */
public final class OrientationHelper {

    /**
     * @param campaignList campaign list
     *
     * @return is landscape or not
     */
    private static boolean isLandscapeFirst(List<CampaignInfo> campaignList) {
        // Only the first campaign decides. A null or empty list, or a null first entry, gives
        // false.
        if (campaignList != null && campaignList.size() > 0) {
            CampaignInfo campaign = campaignList.get(0);
            if (campaign != null) {
                return campaign.isLandscapeFirst();
            }
        }
        return false;
    }

    private static int getOrientation(CampaignInfo campaign) {
        if (campaign != null && campaign.getOrientationConfig() != null) {
            return campaign.getOrientationConfig().getOrientation();
        }
        // Without a config, orientation 1 is assumed, which is the value applyOrientation maps to
        // sensor portrait.
        return 1;
    }

    /**
     * 应用方向
     *
     * @param campaign 广告
     */
    private static void applyOrientation(CampaignInfo campaign, Activity activity) {
        if (campaign != null && campaign.getOrientationConfig() != null) {

            int orientation = campaign.getOrientationConfig().getOrientation();
            // Nothing is requested for a null activity or one that is finishing.
            if (activity != null && !activity.isFinishing()) {
                switch (orientation) {
                    default:
                        // Values other than 1 and 2 keep the activity's current orientation but
                        // let the sensor flip it within that orientation.
                        applyDefaultOrientation(activity);
                        break;

                    case 1:
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        break;

                    case 2:
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        break;
                }

            }
        }
    }

    /**
     * 按当前横竖屏设置方向
     *
     * @param activity activity
     */
    private static void applyDefaultOrientation(Activity activity) {
        if (isLandscape(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public static boolean isLandscape(Context context) {
        // The context must not be null. Only ORIENTATION_LANDSCAPE counts as landscape, so an
        // undefined configuration reads as portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @param duration 时长
     * @param context  上下文
     *
     * @return 相应的时长文本
     */
    private static String formatDuration(long duration, Context context) {
        // The language prefixes are tested in order, the first match decides the format, and
        // anything unmatched falls to the final branch. A null language would throw at startsWith.
        String language = DeviceInfo.getLanguage(context);
        String result;
        if (language.startsWith(BarcodeHelper.decode("")) || language.startsWith(BarcodeHelper.decode(""))) {
            // Only this branch takes its unit text from a string resource, looked up by name
            // through getIdentifier2; the other branches build the text with concat or appendTo.
            result = duration + " " + context.getString(ResourceUtils.getIdentifier2(context, BarcodeHelper.decode(""),
                    BarcodeHelper.decode("")));
        } else if (language.startsWith(BarcodeHelper.decode(""))) {
            result = AppLogging.concat(new StringBuilder(BarcodeHelper.decode("")), duration, "");
        } else if (language.startsWith(BarcodeHelper.decode(""))) {
            result = StringHelper.appendTo("", new StringBuilder().append(duration));
        } else if (language.startsWith(BarcodeHelper.decode(""))) {
            result = AppLogging.concat(new StringBuilder(BarcodeHelper.decode("")), duration, "");
        } else if (language.startsWith(BarcodeHelper.decode(""))) {
            result = AppLogging.concat(new StringBuilder(BarcodeHelper.decode("")), duration, "");
        } else if (language.startsWith(BarcodeHelper.decode(""))) {
            result = AppLogging.concat(new StringBuilder(BarcodeHelper.decode("")), duration, "");
        } else {
            result = AppLogging.concat(new StringBuilder(BarcodeHelper.decode("")), duration, "");
        }
        return result;

    }

    /**
     * 查询参数是否带有设置标识
     *
     * @param url query url
     *
     * @return true false
     */
    public static boolean isQueryFlagSet(String url) {
        // Null or empty input gives false without any parsing.
        boolean isSet = false;
        if (TextUtils.isEmpty(url)) {
            return isSet;
        }
        // Uri.getQueryParameter throws for non-hierarchical URIs, and the catch turns that into
        // false.
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String value = uri.getQueryParameter(BarcodeHelper.decode(""));
                // The flag counts as set only on an exact, case-sensitive match of the parameter
                // value; a missing parameter gives false.
                if (!TextUtils.isEmpty(value) && value.equals(BarcodeHelper.decode(""))) {
                    isSet = true;
                }
            }
        } catch (Throwable ignore) {
        }
        return isSet;
    }

    /**
     * @param campaign campaign
     *
     * @return code code
     */
    public static int getStatusCode(CampaignInfo campaign) {
        // The value 100 marks a valid campaign. It is kept for a null campaign, a null config and
        // any error code not listed below.
        int VALID = 100;
        int code  = VALID;
        if (campaign != null && campaign.getOrientationConfig() != null) {

            switch (campaign.getOrientationConfig().getErrorCode()) {
                default:
                    break;

                // Codes 302 and 802 always give -3.
                case 302:
                case 802:
                    code = -3;
                    break;

                case 904:
                    // For code 904 the result depends on the config URL: -3 when isQueryFlagSet
                    // finds the flag, and -1 otherwise, including when the URL is empty.
                    String url = campaign.getOrientationConfig().getUrl();
                    if (!isQueryFlagSet(url)) {
                        code = -1;
                    } else {
                        code = -3;
                    }
                    break;
            }
        }
        return code;

    }

}
