/*
 * Wraps one video ad campaign with its unit and placement ids, a download task and a listener, and
 * fires the campaign's tracking and reporting as a video plays. The constructor marks the handler
 * valid only when the required inputs are present, and most methods below then check isValid and
 * the campaign before acting. Impression, only-impression and pv tracking each keep a private sent
 * flag, so repeated calls send once per handler. Events passed to handleEvent go first to the base
 * handler and then to the supplied listener. Several storage writes run on the default thread pool
 * when the SDK reports a first launch, and on the calling thread otherwise.
 */
package com.mbridge.msdk.video.module.handler;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.click.action.ClickManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.db.CampaignDeleter;
import com.mbridge.msdk.foundation.db.CampaignQuery;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.CampaignDao3;
import com.mbridge.msdk.foundation.db.ImpressionDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.entity.CampaignRecordFormatter;
import com.mbridge.msdk.foundation.entity.ImpressionRecord;
import com.mbridge.msdk.foundation.same.store.SettingStore;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.same.report.ReportSender;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.StateUtils;
import com.mbridge.msdk.video.module.listener.ModuleListener;
import com.mbridge.msdk.video.module.tracking.VideoTrackingHelper;
import com.mbridge.msdk.videocommon.a.CampaignCacheManager;
import com.mbridge.msdk.videocommon.download.DownloadTask;
import com.mbridge.msdk.videocommon.model.UnitSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于视频类型Campaign的handler
 */
public class CampaignVideoHandler extends DefaultEventHandler {
    public CampaignEx campaign;
    public String placementId;
    public String unitId;
    public DownloadTask downloader;
    public UnitSetting videoConfig;
    public List<CampaignEx> campaignList;
    /**
     * Set only by the constructor when its checks pass; it guards most tracking and record keeping
     * below.
     */
    public boolean isValid;

    /**
     * Defaults to a base handler so handleEvent still has a target when the constructor rejects
     * its inputs.
     */
    public ModuleListener moduleListener = new DefaultEventHandler();
    /**
     * Appended to impression URLs and sent with playback progress; it stays 1 when the constructor
     * rejects its inputs.
     */
    public int sessionType = 1;


    public boolean isDynamic = false;

    /**
     * A non-dynamic handler needs a download task, while a dynamic one may take a null downloader.
     * If neither branch's checks pass, no field is assigned, so campaign and unitId stay null and
     * isValid stays false.
     */
    public CampaignVideoHandler(CampaignEx campaign, DownloadTask downloader,
                                UnitSetting videoConfig, String placementId, String unitId, ModuleListener moduleListener, int sessionType, boolean isDynamic) {
        if (!isDynamic && campaign != null && StateUtils.isNotEmpty(unitId) && downloader != null && moduleListener != null) {
            this.campaign = campaign;
            this.placementId = placementId;
            this.unitId = unitId;
            this.downloader = downloader;
            this.videoConfig = videoConfig;
            this.moduleListener = moduleListener;
            this.isValid = true;
            this.sessionType = sessionType;
            this.isDynamic = false;
        } else if (isDynamic && campaign != null && StateUtils.isNotEmpty(unitId) && moduleListener != null) {
            this.campaign = campaign;
            this.placementId = placementId;
            this.unitId = unitId;
            this.downloader = downloader;
            this.videoConfig = videoConfig;
            this.moduleListener = moduleListener;
            this.isValid = true;
            this.sessionType = sessionType;
            this.isDynamic = true;
        }
    }


    public final void setCampaign(CampaignEx campaign) {
        this.campaign = campaign;
    }

    /**
     * Only types 1 and 2 change the notice URL. If the URL already holds the first marker, a
     * matching segment is swapped in place depending on the type; otherwise the type is appended
     * after one of two separators, chosen by what the URL already contains. The result is written
     * back to the campaign.
     */
    public final void updateNoticeUrl(int type) {
        if (campaign != null) {
            String str = campaign.getNoticeUrl();
            if (!TextUtils.isEmpty(str) && (type == 1 || type == 2)) {
                StringBuilder sb = new StringBuilder();
                if (str.contains(StringDecoder.decode(""))) {
                    if (type == 2) {
                        if (str.contains(StringDecoder.decode(""))) {
                            str = str.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        if (str.contains(StringDecoder.decode(""))) {
                            str = str.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    }
                } else {
                    // On this path the URL is copied first, so the separator and the type number
                    // end up after it, e.g. the URL, a separator, then 2.
                    sb.append(str);
                    if (str.contains(StringDecoder.decode(""))) {
                        sb.append(StringDecoder.decode(""));
                        sb.append(type);
                    } else {
                        sb.append(StringDecoder.decode(""));
                        sb.append(type);
                    }
                    str = sb.toString();
                }
                campaign.setNoticeUrl(str);
            }
        }
    }

    /**
     * Records that the campaign was used for this unit, then tells the cache manager about expired
     * campaigns for the placement and ad type. The two steps sit in separate try blocks, so a
     * failure in the first does not stop the second.
     */
    public final void reportCampaignEvents() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (CampaignVideoHandler.this.isValid && CampaignVideoHandler.this.campaign != null && StateUtils.isNotEmpty(CampaignVideoHandler.this.unitId)) {

                            CampaignCacheManager.getInstance().recordCampaignUsage(CampaignVideoHandler.this.campaign, CampaignVideoHandler.this.unitId);
                        }
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }

                    try {

                        // Unlike the first step, this one runs without the isValid check.
                        CampaignCacheManager.getInstance().notifyExpiredCampaigns(CampaignVideoHandler.this.placementId, CampaignVideoHandler.this.campaign.getAdType());
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    } catch (Throwable th) {
                        LogUtils.info(StringDecoder.decode(""), th.getMessage());
                    }
                }
            };

            // On first launch the work goes to the default thread pool; otherwise it runs on the
            // calling thread before this method returns.
            if (SdkInitializer.getInstance().isFirstLaunch()) {
                ThreadPools.getDefaultPool().execute(runnable);
            } else {
                runnable.run();
            }
        } catch (Throwable e) {
            LogUtils.error(StringDecoder.decode(""), e.getMessage(), e);
        }
    }

    /**
     * Only flags the task as canceled; a null downloader, which dynamic handlers allow, is
     * skipped.
     */
    public final void cancelDownload() {
        if (downloader != null) {
            downloader.setCanceled(true);
        }
    }

    /**
     * Sends the only-impression URL at most once. A dynamic-view campaign on a dynamic handler
     * that is not filtered is only marked as sent. Otherwise the URL goes out only if it is not
     * yet a key in the shared impressionTimes map, so the same URL is not sent twice across
     * handlers while the map holds it.
     */
    public final void trackOnlyImpression() {
        try {
            if (this.campaign != null && this.campaign.isDynamicView() && this.isDynamic) {
                if (!this.campaign.isCampaignIsFiltered()) {
                    onlyImpressionSent = true;
                    return;
                }
            }

            if (isValid && !TextUtils.isEmpty(campaign.getOnlyImpressionURL())) {
                if (SettingStore.impressionTimes != null) {
                    if (!SettingStore.impressionTimes.containsKey(campaign.getOnlyImpressionURL()) && !onlyImpressionSent) {
                        // The URL is stored with the current time before anything is sent, so
                        // another handler sees it as already used.
                        SettingStore.impressionTimes.put(campaign.getOnlyImpressionURL(), System.currentTimeMillis());
                        String url = campaign.getOnlyImpressionURL();
                        if (campaign.getSpareOfferFlag() == 1) {
                            // The campaign's cbt value and the session type are appended to the
                            // URL after separators.
                            url = url + StringDecoder.decode("") + campaign.getCbt() + StringDecoder.decode("") + sessionType;
                        } else { //对于非备用信息campaign，增加cbt参数和S参数
                            url = url + StringDecoder.decode("") + campaign.getCbt() + StringDecoder.decode("") + sessionType;
                        }
                        // A dynamic handler with an unfiltered campaign records the URL and sets
                        // the flag, but no request or campaign event goes out.
                        if (!isDynamic || campaign.isCampaignIsFiltered()) {
                            ClickHandler.handleClick(AppInfoManager.getInstance().getContext(), campaign, unitId, url, false, true, ClickManager.TYPE_IMPRESSION);
                            reportCampaignEvents();
                        }
                        onlyImpressionSent = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once the only-impression step has run or been skipped for a dynamic view; later calls
     * then do nothing.
     */
    private boolean onlyImpressionSent = false;

    /**
     * Set before any request, so a second trackImpression call returns at once even if the first
     * stopped partway.
     */
    private boolean impressionSent = false;

    /**
     * Sends the impression URL once, fires video impression tracking, deletes the campaign's
     * stored row on a new thread and saves a campaign record through SettingStore. Bid campaigns
     * first look up the stored record for their unit and request id; when its flag is 1, two
     * placeholders in both the impression and only-impression URLs are replaced, one with the
     * record's value and one with 1.
     */
    public final void trackImpression() {
        try {
            //过滤异常数据
            if (isValid && !impressionSent && !TextUtils.isEmpty(campaign.getImpressionURL())) {
                impressionSent = true;
                String finaUrl;
                if (campaign.isBidCampaign()) {
                    String apk = StringDecoder.decode("");
                    String res = StringDecoder.decode("");
                    if (campaign != null) {
                        try {
                            Map<String, String> datas = new HashMap<>();
                            List<CampaignRecord> records = CampaignQuery.getInstance(AppInfoManager.getInstance().getContext()).queryByRequest(campaign.getCampaignUnitId(), campaign.getRequestId());
                            if (records != null && records.size() > 0 && records.get(0) != null) {
                                if (records.get(0).getFlag() == 1) {
                                    datas.put(apk, apk + records.get(0).getValue());
                                    datas.put(res, res + "1");
                                    for (Map.Entry<String, String> entry : datas.entrySet()) {
                                        String key = entry.getKey();
                                        String value = entry.getValue();
                                        // replaceAll reads the key as a regular expression, so any
                                        // regex characters in it are not matched literally.
                                        campaign.setImpressionURL(campaign.getImpressionURL().replaceAll(key, value));
                                        campaign.setOnlyImpressionURL(campaign.getOnlyImpressionURL().replaceAll(key, value));
                                    }
                                }
                                // The number of stored records for this request id is only logged.
                                int num = CampaignQuery.getInstance(AppInfoManager.getInstance().getContext()).countByRequestId(campaign.getRequestId());
                                LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + num);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Read after the bid substitution above so that the replaced values are the ones
                // sent.
                String url1 = campaign.getImpressionURL();
                if (campaign.getSpareOfferFlag() == 1) {
                    finaUrl = url1 + StringDecoder.decode("") + campaign.getCbt() + StringDecoder.decode("") + sessionType;
                } else { //对于非备用信息campaign，增加cbt参数和S参数
                    finaUrl = url1 + StringDecoder.decode("") + campaign.getCbt() + StringDecoder.decode("") + sessionType;
                }


                ClickHandler.handleClick(AppInfoManager.getInstance().getContext(), campaign, unitId, finaUrl, false, true, ClickManager.TYPE_CLICK);
                VideoTrackingHelper.fireImpressionTracking(AppInfoManager.getInstance().getContext(), campaign);
                // The stored campaign is deleted on its own thread so the database work stays off
                // the caller; failures are only logged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CampaignDeleter.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext())).deleteById(campaign.getId());
                        } catch (Throwable th) {
                            LogUtils.error(StringDecoder.decode(""), th.getMessage(), th);
                        }
                    }
                }).start();
                if (isValid && SettingStore.context != null && !TextUtils.isEmpty(campaign.getId())) {
                    SettingStore.saveCampaignRecord(unitId, campaign, StringDecoder.decode(""));
                }
            }
        } catch (Throwable e) {
            LogUtils.error(StringDecoder.decode(""), e.getMessage(), e);
        }
    }

    /**
     * Set before the dynamic-view check, so a skipped dynamic campaign is not retried on later
     * calls.
     */
    private boolean pvSent = false;

    /**
     * Sends each pv URL of the campaign through ClickHandler once per handler; a null or empty
     * list sends nothing.
     */
    public final void trackPvUrls() {
        try {
            if (isValid && !pvSent && campaign != null) {
                pvSent = true;

                if (this.campaign != null && this.campaign.isDynamicView() && this.isDynamic) {
                    if (!this.campaign.isCampaignIsFiltered()) {
                        return;
                    }
                }

                List<String> urls = campaign.getPv_urls();
                if (urls != null) {
                    if (urls.size() > 0) {
                        for (String url : urls) {
                            ClickHandler.handleClick(AppInfoManager.getInstance().getContext(), campaign, unitId, url, false, true);
                        }
                    }
                }
            }
        } catch (Throwable e) {// 此处不需要对数据进行错误上报
            LogUtils.debug(StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * Uses the campaign's own unit id rather than this handler's unitId, and runs without the
     * isValid check.
     */
    public final void trackNativeVideo() {
        if (campaign != null && !TextUtils.isEmpty(campaign.getCampaignUnitId()) && campaign.getNativeVideoTracking() != null && campaign.getNativeVideoTracking().getTrackingUrls() != null) {
            ClickHandler.handleClick(AppInfoManager.getInstance().getContext(), campaign, campaign.getCampaignUnitId(), campaign.getNativeVideoTracking().getTrackingUrls(), false, false);
        }
    }


    public final void setCampaignList(List<CampaignEx> campaignList) {
        this.campaignList = campaignList;
    }


    /**
     * The base handler sees each event before the supplied listener.
     */
    @Override
    public void handleEvent(int actionId, Object param) {
        super.handleEvent(actionId, param);
        moduleListener.handleEvent(actionId, param);
    }

    /**
     * Only values 1 and 2 are forwarded, together with the session type.
     */
    public final void reportPlayback(int how) {
        if (campaign != null && (how == 1 || how == 2)) {
            VideoTrackingHelper.sendPlayProgress(AppInfoManager.getInstance().getContext(), campaign, how, sessionType);
        }
    }

    /**
     * Builds a report from the campaign's ids, this unit and the current network type, marks it as
     * MRAID or normal, and sends it.
     */
    public final void reportVideoEvent() {
        if (isValid) {
            if (campaign != null) {
                int netType = DeviceUtils.getNetworkType(AppInfoManager.getInstance().getContext());
                CampaignRecordFormatter formatter = new CampaignRecordFormatter(StringDecoder.decode(""),
                        campaign.getId(), campaign.getRequestId(), campaign.getRequestIdNotice(), unitId, netType);

                formatter.setType(campaign.isMraid() ? CampaignRecordFormatter.TYPE_MRAID : CampaignRecordFormatter.TYPE_NORMAL);
                ReportSender.sendReport(formatter, AppInfoManager.getInstance().getContext(), unitId);
            }
        }
    }


    /**
     * Unlike reportVideoEvent, this runs without the isValid check and adds the error code and
     * message to the report.
     */
    public final void reportVideoError(int code, String msg) {
        if (campaign != null) {
            int netType = DeviceUtils.getNetworkType(AppInfoManager.getInstance().getContext());
            CampaignRecordFormatter formatter = new CampaignRecordFormatter(StringDecoder.decode(""),
                    campaign.getId(), campaign.getRequestId(), campaign.getRequestIdNotice(), unitId, netType, code, msg);

            ReportSender.sendErrorReport(formatter, AppInfoManager.getInstance().getContext(), unitId);
        }
    }


    /**
     * Inserts a timestamped impression row with the unit and campaign id; nothing is written when
     * the handler is invalid or no context is available.
     */
    public final void saveImpressionRecord() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (isValid && campaign != null && StateUtils.isNotEmpty(unitId) && AppInfoManager.getInstance().getContext() != null) {
                        ImpressionDao impressionDao = ImpressionDao.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance()
                                .getContext()));
                        ImpressionRecord impressionRecord = new ImpressionRecord();
                        impressionRecord.setTimestamp(System.currentTimeMillis());
                        impressionRecord.setUnitId(unitId);
                        impressionRecord.setCampaignId(campaign.getId());
                        impressionDao.insert(impressionRecord);
                    }
                } catch (Throwable th) {
                    LogUtils.error(StringDecoder.decode(""), th.getMessage(), th);
                }
            }
        };

        // Same threading rule as in reportCampaignEvents.
        if (SdkInitializer.getInstance().isFirstLaunch()) {
            ThreadPools.getDefaultPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Stores a click record built from the notice URL when it is set, else from the click URL;
     * with neither, nothing is inserted. The suffix goes to the constructor and is set again,
     * along with the campaign id, request ids and this unit.
     */
    public final void saveClickRecord(String suffix) {
        try {
            if (isValid) {
                CampaignDao3 campaignDao3 = CampaignDao3.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext()));
                CampaignRecordFormatter formatter = null;
                int networkTypeClick = -1;
                if (!TextUtils.isEmpty(campaign.getNoticeUrl())) {
                    networkTypeClick = DeviceUtils.getNetworkType(AppInfoManager.getInstance().getContext());
                    formatter = new CampaignRecordFormatter(StringDecoder.decode(""), networkTypeClick,
                            campaign.getNoticeUrl(), suffix, DeviceUtils.getNetworkInfo(AppInfoManager.getInstance().getContext(), networkTypeClick));
                } else if (!TextUtils.isEmpty(campaign.getClickURL())) {
                    networkTypeClick = DeviceUtils.getNetworkType(AppInfoManager.getInstance().getContext());
                    formatter = new CampaignRecordFormatter(StringDecoder.decode(""), networkTypeClick,
                            campaign.getClickURL(), suffix, DeviceUtils.getNetworkInfo(AppInfoManager.getInstance().getContext(), networkTypeClick));
                }
                if (formatter != null) {
                    formatter.setCampaignId(campaign.getId());
                    formatter.setVideoUrlEncode(campaign.getVideoUrlEncode());
                    formatter.setSuffix(suffix);
                    formatter.setRequestId(campaign.getRequestId());
                    formatter.setRequestIdNotice(campaign.getRequestIdNotice());
                    formatter.setUnitId(unitId);
                    campaignDao3.insert(formatter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the argument as a JSON object and, if it has the index key, replaces the current
     * campaign with that entry of campaignList. For example, index 2 with three campaigns selects
     * the third. The index must lie within the list's bounds, and malformed JSON is only printed.
     */
    public final void selectCampaign(String id) {
        if (campaign == null) {
            return;
        }

        if (campaignList == null) {
            return;
        }
        // Nothing changes without a current campaign or a non-empty list.
        if (campaignList.size() == 0) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(id);
            if (jsonObject.has(StringDecoder.decode(""))) {
                int index = jsonObject.getInt(StringDecoder.decode(""));
                campaign = campaignList.get(index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
