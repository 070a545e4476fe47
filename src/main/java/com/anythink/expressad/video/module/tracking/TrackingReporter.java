/*
 * Fires tracking URLs stored on a campaign through AdShowController, with one static helper per
 * tracking event. Most helpers return silently when the campaign, its tracking info or the
 * relevant URL array is null. Progress helpers rewrite each URL with encoded parameters, the
 * campaign's tracking token and a delay value. The percent and mapped variants remove entries as
 * they fire, so each fires once. Once-URLs are deduplicated per unit through urlCache until
 * removeCachedUrls clears that unit. sendEventUrl builds a query from item config, unit id,
 * campaign key, device info and an optional reason, then appends it to the campaign's report base
 * URL.
 */
package com.anythink.expressad.video.module.tracking;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.net.request2.RequestParams;
import com.anythink.expressad.foundation.util.Base64Util;
import com.anythink.expressad.net.AdShowController;
import com.anythink.expressad.video.module.deviceinfo.DeviceInfoReporter;
import com.anythink.expressad.videocommon.data.ItemConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告追踪上报
 */
public final class TrackingReporter {

    private static final String cipherSeed = StringDecoder.decode("");

    /**
     * Maps a unit id to the campaign ids whose once-URLs were already sent. It is static, so it
     * persists across calls and instances until entries are removed.
     */
    public static HashMap<String, ArrayList<String>> urlCache = new HashMap<>();

    /**
     * After removal, sendOnceUrls will send once-URLs again for every campaign in that unit.
     */
    public static void removeCachedUrls(String unitId) {
        urlCache.remove(unitId);
    }

    public static void sendPlayUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getPlayUrls() == null) {
            return;
        }
        // Passes false as the last sendUrls argument. Only the end card and progress helpers pass
        // true.
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getPlayUrls(), false);
    }

    public static void sendCloseUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getCloseUrls() == null) {
            return;
        }
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getCloseUrls(), false);
    }

    public static void sendPauseUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getPauseUrls() == null) {
            return;
        }
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getPauseUrls(), false);
    }

    public static void sendErrorUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getErrorUrls() == null) {
            return;
        }
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getErrorUrls(), false);
    }

    private static void sendEndCardUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getEndCardUrls() == null) {
            return;
        }
        // Unlike the other simple helpers, this passes true as the last sendUrls argument.
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getEndCardUrls(), true);
    }

    private static void sendSkipUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getSkipUrls() == null) {
            return;
        }
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getSkipUrls(), false);
    }

    private static void sendCompleteUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getCompleteUrls() == null) {
            return;
        }
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getCompleteUrls(), false);
    }

    private static void sendProgressUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getProgressUrls() == null) {
            return;
        }
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getProgressUrls(), false);
    }

    private static void sendImpressionUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getImpressionUrls() == null) {
            return;
        }
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getImpressionUrls(), false);
    }

    /**
     * 同一单元内每个广告只上报一次
     */
    private static void sendOnceUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getOnceUrls() == null) {
            return;
        }
        // The per-unit list is created lazily on first use.
        String unitId = campaign.getUnitId();
        ArrayList<String> urls = urlCache.get(unitId);
        if (urls == null) {
            urls = new ArrayList<>();
            urlCache.put(unitId, urls);
        }
        // Matches by equals on the campaign id. The id is recorded only after sendUrls returns, so
        // a throw leaves it unrecorded.
        if (!urls.contains(campaign.getId())) {
            AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getOnceUrls(), false);
            urls.add(campaign.getId());
        }
    }

    public static void sendCampaignUrls(Context context, CampaignInfo campaign) {
        if (campaign == null || campaign.getTrackingInfo() == null || campaign.getTrackingInfo().getCampaignUrls() == null) {
            return;
        }
        AdShowController.sendUrls(context, campaign, campaign.getUnitId(), campaign.getTrackingInfo().getCampaignUrls(), false);
    }

    public static void sendPlayProgressUrls(
            Context context,
            CampaignInfo campaign,
            int viewHeight,
            int delayTime) {
        // A catch-all surrounds the whole method. Any failure means nothing is sent and the caller
        // is not told.
        try {
            String[] urls = campaign.getTrackingInfo().getPlayProgressUrls();
            if (campaign.getTrackingInfo() != null && urls != null) {
                // A separate array is filled, one rewritten URL per original in the same order,
                // and the originals stay as they were.
                String[] newUrls = new String[urls.length];
                for (int i = 0; i < urls.length; i++) {
                    String url = urls[i];
                    // Each URL carries viewHeight as JSON, Base64-encoded and then URL-encoded.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(StringDecoder.decode(""), viewHeight);
                    String obj = jSONObject.toString();
                    if (!TextUtils.isEmpty(obj)) {
                        obj = Base64Util.encode(obj);
                    }
                    // The parameter is appended only when the encoded text is non-empty.
                    if (!TextUtils.isEmpty(obj)) {
                        url = new StringBuilder(String.valueOf(url)).append(StringDecoder.decode("")).append(URLEncoder.encode(obj)).toString();
                    }
                    if (campaign.getTrackingMode() == 1) {
                        newUrls[i] = new StringBuilder(String.valueOf(url)).append(StringDecoder.decode("")).append(campaign.getTrackingToken()).append(StringDecoder.decode("")).append(delayTime).toString();
                    } else {
                        newUrls[i] = new StringBuilder(String.valueOf(url)).append(StringDecoder.decode("")).append(campaign.getTrackingToken()).append(StringDecoder.decode("")).append(delayTime).toString();
                    }
                }
                // All rewritten URLs go out in one call with the last flag true.
                AdShowController.sendUrls(context, campaign, campaign.getUnitId(), newUrls, true);
            }
        } catch (Throwable th2) {
        }
    }

    public static void sendPercentProgressUrls(
            Context context,
            CampaignInfo campaign,
            int currentPercent,
            int totalDuration,
            int delayTime) {
        // A zero duration would divide by zero below, so it returns before that. A null context or
        // campaign also sends nothing.
        if (totalDuration != 0 && context != null && campaign != null) {
            try {
                String[] newUrl;
                List<Map<Integer, String>> urlList = campaign.getTrackingInfo().getPercentProgressUrls();
                // Integer arithmetic treats the first argument as a zero-based position. Example:
                // 29 with duration 60 gives (30 × 100) / 60 = 50, so keys up to 50 fire.
                int currProgress = ((currentPercent + 1) * 100) / totalDuration;
                if (urlList != null) {
                    for (int i = 0; i < urlList.size(); i++) {
                        Map<Integer, String> dataMap = urlList.get(i);
                        if (dataMap != null && dataMap.size() > 0) {
                            Iterator<Map.Entry<Integer, String>> iterator = dataMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                String url;
                                Map.Entry<Integer, String> entry = iterator.next();
                                int integer = entry.getKey().intValue();
                                String urls = entry.getValue();
                                if (campaign.getTrackingMode() == 1) {
                                    url = new StringBuilder(String.valueOf(urls)).append(StringDecoder.decode("")).append(campaign.getTrackingToken()).append(StringDecoder.decode("")).append(delayTime).toString();
                                } else {
                                    url = new StringBuilder(String.valueOf(urls)).append(StringDecoder.decode("")).append(campaign.getTrackingToken()).append(StringDecoder.decode("")).append(delayTime).toString();
                                }
                                // Each qualifying entry is sent alone and removed from the list
                                // returned by getPercentProgressUrls, so it fires only on the
                                // first call that reaches its key.
                                if (integer <= currProgress && !TextUtils.isEmpty(url)) {
                                    newUrl = new String[]{url};
                                    AdShowController.sendUrls(context, campaign, campaign.getUnitId(), newUrl, true);
                                    iterator.remove();
                                    // An emptied map is dropped and i is stepped back, so the map
                                    // that shifts into slot i is still visited.
                                    if (dataMap.isEmpty()) {
                                        urlList.remove(i);
                                        i--;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable th) {

            }
        }
    }

    /**
     * Unlike the percent helper, a key must equal progress exactly. Matching non-empty entries are
     * sent with str as the unit argument and removed from urlMap, which the caller owns.
     */
    public static void sendMappedUrls(CampaignInfo campaignEx, Map<Integer, String> urlMap, String str, int progress) {
        try {
            if (campaignEx == null || urlMap == null || urlMap.size() <= 0) {
                return;
            }
            Iterator<Map.Entry<Integer, String>> iterator = urlMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> next = iterator.next();
                Integer num = next.getKey();
                String value = next.getValue();
                if (progress == num.intValue() && !TextUtils.isEmpty(value)) {
                    AdShowController.sendUrl(SdkCore.getInstance().getContext(), campaignEx, str, value, false);
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every non-empty list URL and removes none, so each call sends them all again.
     */
    public static void sendListUrls(CampaignInfo campaignEx, String str) {
        try {
            if (campaignEx == null || campaignEx.getListTrackingUrls() == null || campaignEx.getListTrackingUrls().size() <= 0) {
                return;
            }
            for (String str2 : campaignEx.getListTrackingUrls()) {
                if (!TextUtils.isEmpty(str2)) {
                    AdShowController.sendUrl(SdkCore.getInstance().getContext(), campaignEx, str, str2, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendEventUrl(CampaignInfo campaign, ItemConfig itemConfig, String unitId, String adType, String reason) {
        // Nothing is sent without both a campaign and an item config.
        if (campaign == null
                || itemConfig == null) {
            return;
        }
        try {
            Context context = SdkCore.getInstance().getContext();
            DeviceInfoReporter deviceInfoReporter = new DeviceInfoReporter(context);
            RequestParams requestParams = new RequestParams();
            // Only adType is Base64-encoded; the other values are added as given.
            requestParams.put(StringDecoder.decode(""), Base64Util.encode(adType));
            requestParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
            requestParams.put(StringDecoder.decode(""), itemConfig.getItemName());
            requestParams.put(StringDecoder.decode(""), new StringBuilder(String.valueOf(itemConfig.getItemValue())).toString());
            requestParams.put(StringDecoder.decode(""), unitId);
            requestParams.put(StringDecoder.decode(""), campaign.getCampaignKey());
            // The reason parameter is added only when non-empty.
            if (!TextUtils.isEmpty(reason)) {
                requestParams.put(StringDecoder.decode(""), reason);
            }
            // Device fields are added to the same parameter set before the URL is built.
            deviceInfoReporter.appendDeviceInfo("", requestParams);
            String eventReportUrl = new StringBuilder(String.valueOf(campaign.getReportBaseUrl())).append(StringDecoder.decode("")).toString();
            String trackingUrl = buildTrackingUrl(eventReportUrl, requestParams);
            // The unit argument to sendUrl is the campaign's own unit id, not the unitId
            // parameter.
            AdShowController.sendUrl(SdkCore.getInstance().getContext(), campaign, campaign.getUnitId(), trackingUrl, false);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Returns an empty string when the parameters produce no query text. Otherwise a separator is
     * added unless base already ends with one, chosen by whether base already contains a marker,
     * and the query text follows.
     */
    private static String buildTrackingUrl(String base, RequestParams params) {
        String encodedParams = params.buildQueryString().trim();
        String result = "";
        if (!TextUtils.isEmpty(encodedParams)) {
            if (!(base.endsWith(StringDecoder.decode("")) || base.endsWith(StringDecoder.decode("")))) {
                base = new StringBuilder(String.valueOf(base)).append(base.contains(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode("")).toString();
            }
            result = new StringBuilder(String.valueOf(base)).append(encodedParams).toString();
        }
        return result;
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void initialize() {

    }
}
