/*
 * Fires the tracking URLs held in a CampaignEx's native video tracking object, and sends end-card
 * and log reports. The single-letter fireTracking methods each hand one URL list (start, pause,
 * mute, resume or close) to ClickHandler.fireTrackingUrls. fireTrackingOnce does the same for
 * impression URLs but records each campaign id per unit in the shared static firedCampaignIds map,
 * so a campaign fires at most once per unit until clearUnitRecords drops that unit. The progress
 * and key-based methods remove entries once they have fired, which changes the campaign's own
 * tracking collections, so later calls see only the entries that have not fired. sendReportWithLog
 * posts a report string straight to the analytics host and logs the response.
 */
package com.mbridge.msdk.video.module.tracking;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpClient;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.StringEncoder;
import com.mbridge.msdk.videocommon.cache.VideoSettingsManager;
import com.mbridge.msdk.videocommon.model.UnitSetting;
import com.mbridge.msdk.video.module.request.VideoRequestClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计上报
 */
public final class VideoTrackingHelper {
    /**
     * Maps a campaign unit id to the campaign ids whose impression URLs have already fired. Lists
     * only grow until clearUnitRecords removes the unit's entry.
     */
    public static HashMap<String, ArrayList<String>> firedCampaignIds = new HashMap<>();

    /**
     * After removal, every campaign in that unit can fire its impression URLs again.
     */
    public static void clearUnitRecords(String unitId) {
        firedCampaignIds.remove(unitId);
    }

    /**
     * Does nothing when the campaign, its tracking object or its start URL array is null; the four
     * methods that follow guard their own lists the same way.
     */
    public static void fireTrackingB(Context context, CampaignEx campaignEx) {
        if (campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().getStartUrls() == null) {
            return;
        }
        ClickHandler.fireTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getStartUrls(), false, false);
    }

    public static void fireTrackingC(Context context, CampaignEx campaignEx) {
        if (campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().getPauseUrls() == null) {
            return;
        }
        ClickHandler.fireTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getPauseUrls(), false, false);
    }

    public static void fireTrackingE(Context context, CampaignEx campaignEx) {
        if (campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().getMuteUrls() == null) {
            return;
        }
        ClickHandler.fireTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getMuteUrls(), false, false);
    }

    public static void fireTrackingF(Context context, CampaignEx campaignEx) {
        if (campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().getResumeUrls() == null) {
            return;
        }
        ClickHandler.fireTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getResumeUrls(), false, false);
    }

    public static void fireTrackingI(Context context, CampaignEx campaignEx) {
        if (campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().getCloseUrls() == null) {
            return;
        }
        ClickHandler.fireTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getCloseUrls(), false, false);
    }

    /**
     * 每个广告位下同一个 campaign 只上报一次
     */
    public static void fireTrackingOnce(Context context, CampaignEx campaignEx) {
        if (campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().getImpressionUrls() == null) {
            return;
        }
        String campaignUnitId = campaignEx.getCampaignUnitId();
        // The list for a unit is created on first use and stored, so later calls for the same unit
        // find it.
        ArrayList<String> arrayList = firedCampaignIds.get(campaignUnitId);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            firedCampaignIds.put(campaignUnitId, arrayList);
        }
        if (arrayList.contains(campaignEx.getId())) {
            return;
        }
        ClickHandler.fireTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getImpressionUrls(), false, false);
        // The id is recorded only after fireTrackingUrls returns. If that call throws, the id
        // stays unrecorded and the next call tries again.
        arrayList.add(campaignEx.getId());
    }

    /**
     * Returns without sending when the campaign or unit setting is null. The request carries the
     * encoded data, a fixed decoded pair, the unit setting's name, its priority as decimal text,
     * type and requestIdNotice. extra is added only when it is non-empty.
     */
    public static void sendEndCardReport(CampaignEx campaignEx, UnitSetting unitSetting, String type, String data, String extra) {
        if (campaignEx == null || unitSetting == null) {
            return;
        }
        try {
            VideoRequestClient requestClient = new VideoRequestClient(AppInfoManager.getInstance().getContext());
            RequestParams requestParams = new RequestParams();
            requestParams.addParam(BarcodeHelper.decode(""), StringEncoder.encode(data));
            requestParams.addParam(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            requestParams.addParam(BarcodeHelper.decode(""), unitSetting.getName());
            StringBuilder priority = new StringBuilder();
            priority.append(unitSetting.getPriority());
            requestParams.addParam(BarcodeHelper.decode(""), priority.toString());
            requestParams.addParam(BarcodeHelper.decode(""), type);
            requestParams.addParam(BarcodeHelper.decode(""), campaignEx.getRequestIdNotice());
            if (!TextUtils.isEmpty(extra)) {
                requestParams.addParam(BarcodeHelper.decode(""), extra);
            }
            // The client adds its own extra parameters to the same RequestParams before the query
            // text is built.
            requestClient.addExtraParams("", requestParams);
            String host = campaignEx.getHost() + BarcodeHelper.decode("");
            String paramString = requestParams.toParamString().trim();
            String url;
            if (!TextUtils.isEmpty(paramString)) {
                // 按需补上连接符再拼接参数
                if (!host.endsWith(BarcodeHelper.decode("")) && !host.endsWith(BarcodeHelper.decode(""))) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(host);
                    sb.append(host.contains(BarcodeHelper.decode("")) ? BarcodeHelper.decode("") : BarcodeHelper.decode(""));
                    host = sb.toString();
                }
                url = host + paramString;
            } else {
                // With no parameter text the URL is "", and it is still passed to fireTrackingUrl
                // below.
                url = "";
            }
            LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + url);
            ClickHandler.fireTrackingUrl(AppInfoManager.getInstance().getContext(), campaignEx, campaignEx.getCampaignUnitId(), url, false, false);
        } catch (Throwable th) {
            LogUtils.error(BarcodeHelper.decode(""), th.getMessage(), th);
        }
    }

    /**
     * Any Throwable, including one from a null campaign or tracking object, is caught and only a
     * debug line is logged. Each progress URL gets its own copy with the progress value added.
     */
    public static void sendPlayProgress(Context context, CampaignEx campaignEx, int progress, int flag) {
        try {
            String[] urls = campaignEx.getNativeVideoTracking().getPlayProgressUrls();
            if (campaignEx.getNativeVideoTracking() == null || urls == null) {
                return;
            }
            String[] trackingUrls = new String[urls.length];
            for (int index = 0; index < urls.length; index++) {
                String url = urls[index];
                // The progress goes into a one-key JSON object, which is encoded by StringEncoder,
                // URL-encoded and appended after a decoded piece.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(BarcodeHelper.decode(""), progress);
                String data = jsonObject.toString();
                if (!TextUtils.isEmpty(data)) {
                    data = StringEncoder.encode(data);
                }
                if (!TextUtils.isEmpty(data)) {
                    url = url + BarcodeHelper.decode("") + URLEncoder.encode(data);
                }
                // The spare offer flag chooses between two suffix patterns, each built from
                // decoded pieces, getCbt and flag.
                trackingUrls[index] = campaignEx.getSpareOfferFlag() == 1
                        ? url + BarcodeHelper.decode("") + campaignEx.getCbt() + BarcodeHelper.decode("") + flag
                        : url + BarcodeHelper.decode("") + campaignEx.getCbt() + BarcodeHelper.decode("") + flag;
            }
            ClickHandler.fireTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), trackingUrls, false, true);
        } catch (Throwable th) {
            LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
    }

    /**
     * A duration of 0 returns early, which keeps the division below from throwing.
     */
    public static void fireProgressTracking(Context context, CampaignEx campaignEx, int position, int duration, int flag) {
        if (duration == 0 || context == null || campaignEx == null) {
            return;
        }
        try {
            List<Map<Integer, String>> percentageUrls = campaignEx.getNativeVideoTracking().getPlayPercentageUrls();
            // Integer division of the 1-based position: position 4 with duration 10 gives 50, and
            // position 9 gives 100. position and duration must use the same unit. (position + 1) *
            // 100 stays within int range only while position is below 21,474,836.
            int percent = ((position + 1) * 100) / duration;
            if (percentageUrls == null) {
                return;
            }
            for (int index = 0; index < percentageUrls.size(); index++) {
                Map<Integer, String> map = percentageUrls.get(index);
                if (map != null && map.size() > 0) {
                    Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, String> next = it.next();
                        int threshold = next.getKey().intValue();
                        String value = next.getValue();
                        String url;
                        if (campaignEx.getSpareOfferFlag() == 1) {
                            url = value + BarcodeHelper.decode("") + campaignEx.getCbt() + BarcodeHelper.decode("") + flag;
                        } else {
                            url = value + BarcodeHelper.decode("") + campaignEx.getCbt() + BarcodeHelper.decode("") + flag;
                        }
                        // 达到进度的上报后即移除，避免重复上报
                        if (threshold <= percent && !TextUtils.isEmpty(url)) {
                            String[] urls = {url};
                            ClickHandler.fireTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), urls, false, true);
                            it.remove();
                            if (map.isEmpty()) {
                                percentageUrls.remove(index);
                                index--;
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
    }

    /**
     * Fires every entry of the caller's map whose key equals key and whose URL is non-empty, then
     * removes it, so calling again with the same key fires nothing. A null key throws on intValue;
     * the stack trace is printed and the remaining entries are skipped.
     */
    public static void fireTrackingByKey(CampaignEx campaignEx, Map<Integer, String> map, String unitId, int key) {
        if (campaignEx != null) {
            try {
                if (map != null && map.size() > 0) {
                    Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, String> next = it.next();
                        Integer num = next.getKey();
                        String url = next.getValue();
                        if (key == num.intValue() && !TextUtils.isEmpty(url)) {
                            ClickHandler.fireTrackingUrl(AppInfoManager.getInstance().getContext(), campaignEx, unitId, url, false, false);
                            it.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The campaign's URL list is not changed, so calling this again fires every non-empty URL
     * again.
     */
    public static void fireAdUrls(CampaignEx campaignEx, String unitId) {
        if (campaignEx != null) {
            try {
                if (campaignEx.getAdUrlList() != null && campaignEx.getAdUrlList().size() > 0) {
                    for (String url : campaignEx.getAdUrlList()) {
                        if (!TextUtils.isEmpty(url)) {
                            ClickHandler.fireTrackingUrl(AppInfoManager.getInstance().getContext(), campaignEx, unitId, url, false, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike ReportSender, this never checks batching and always posts at once. It needs an app
     * context, a non-empty report and a non-empty unitId. The settings id is added under a decoded
     * key before posting.
     */
    public static void sendReportWithLog(String report, String unitId) {
        try {
            if (AppInfoManager.getInstance().getContext() == null || TextUtils.isEmpty(report) || TextUtils.isEmpty(unitId)) {
                return;
            }
            RequestSender reportHttpClient = new ReportHttpClient(AppInfoManager.getInstance().getContext());
            RequestParams params = ReportRequestFactory.createParams(report, AppInfoManager.getInstance().getContext(), unitId);
            String settingsId = VideoSettingsManager.getInstance().loadSettings().getSettingsId();
            params.addParam(BarcodeHelper.decode(""), settingsId);
            // Both callbacks log the response message at debug level, and neither retries.
            reportHttpClient.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                @Override
                public final void onFailed(String msg) {
                    LogUtils.debug(BarcodeHelper.decode(""), msg);
                }

                @Override
                public final void onSuccess(String msg) {
                    LogUtils.debug(BarcodeHelper.decode(""), msg);
                }
            });
        } catch (Exception e) {
            // Any exception is both printed and logged at debug level, and the report is dropped.
            e.printStackTrace();
            LogUtils.debug(BarcodeHelper.decode(""), e.getMessage());
        }
    }
}
