/*
 * Holds one campaign's reporting context and turns playback events into report calls: impression,
 * video start, tracking links, play progress and page records. The constructor sets isValid only
 * when the required inputs are present, and several report methods check that flag. handleEvent
 * forwards every event to the outer eventListener, and subclasses switch on the id to pick which
 * report methods run. Per-instance flags make the start, impression and tracking-link reports
 * one-shot. The static CacheStore map and cache are shared across instances.
 */
package com.anythink.expressad.video.module.event.handler;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.ReportRecord;
import com.anythink.expressad.foundation.cache.CacheStore;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.StringUtils2;
import com.anythink.expressad.net.AdReporter;
import com.anythink.expressad.cache.CacheManager;
import com.anythink.expressad.video.module.event.VideoEventListener;
import com.anythink.expressad.video.module.tracking.TrackingReporter;
import com.anythink.expressad.videocommon.cache.VideoCacheManager;
import com.anythink.expressad.videocommon.cache.VideoDownloadTask;
import com.anythink.expressad.videocommon.data.ItemConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AbstractVideoHandler extends NoOpVideoEventListener {

    /**
     * JSON field name that switchCampaignByJson reads as an index into campaignList.
     */
    private static final String CAMPAIGN_INDEX_KEY = BarcodeHelper.decode("");
    public CampaignInfo campaign;
    public String requestId;
    public String unitId;
    public ItemConfig videoParams;
    /**
     * Defaults to a no-op listener, so handleEvent can forward events without a null check even
     * after the constructor returns early.
     */
    public VideoEventListener eventListener = new NoOpVideoEventListener();
    public VideoDownloadTask rewardListener;
    /**
     * Stays false unless the constructor's checks pass. JsBridgeVideoHandler also clears it when
     * it has no factory.
     */
    public boolean isValid;
    /**
     * Appended to the impression and video-start report keys.
     */
    public int renderType = 1;

    public boolean isTemplateMode = false;

    public List<CampaignInfo> campaignList;

    /**
     * One-shot guards. Each flag is set when its report runs or is deliberately skipped, so later
     * calls on the same instance do nothing.
     */
    private boolean isVideoStartReported = false;

    private boolean isImpressionReported = false;

    private boolean isTrackingSent = false;

    public static final int MODE_DEFAULT = 1;
    public static final int STATE_READY = 2;

    public AbstractVideoHandler(CampaignInfo campaign,
                                VideoDownloadTask rewardListener,
                                ItemConfig videoParams,
                                String requestId,
                                String unitId,
                                VideoEventListener eventListener, int renderType, boolean templateMode) {
        // On an early return every field keeps its default. For example, with templateMode false
        // and a null rewardListener, isValid stays false; the same inputs with templateMode true
        // still pass.
        super();
        // Non-template handlers also need a download task; template handlers do not
        if (!templateMode && (campaign == null || !StringUtils2.isNotBlank(unitId) || rewardListener == null || eventListener == null)) {
            return;
        }
        if (templateMode && (campaign == null || !StringUtils2.isNotBlank(unitId) || eventListener == null)) {
            return;
        }

        this.campaign = campaign;
        this.requestId = requestId;
        this.unitId = unitId;
        this.rewardListener = rewardListener;
        this.videoParams = videoParams;
        this.eventListener = eventListener;
        this.isValid = true;
        this.renderType = renderType;
        isTemplateMode = templateMode;
    }

    /**
     * Applies the same conditions as the cache step at the end of reportVideoStart: the handler is
     * valid, the shared cache exists and the campaign has a position.
     */
    private void addToCacheStore() {
        if (isValid && CacheStore.typeTwoCache != null && !TextUtils.isEmpty(campaign.getPosition())) {
            CacheStore.addEntry(unitId, campaign, BarcodeHelper.decode(""));
        }
    }

    public final void setCampaign(CampaignInfo campaign) {
        this.campaign = campaign;
    }

    /**
     * Only types 1 and 2 change anything. The rewritten string is stored back on the campaign, so
     * later reports read the updated tracking params.
     */
    public final void updateTrackingUrl(int type) {
        if (campaign == null) {
            return;
        }
        String trackingParam = campaign.getTrackingParams();
        if (TextUtils.isEmpty(trackingParam)) {
            return;
        } else if (type != 1 && type != 2) {
            return;
        }
        // If a marker is already present, it is replaced with the variant for the given type
        // instead of being appended a second time.
        if (trackingParam.contains(BarcodeHelper.decode(""))) {
            if (type == 2) {
                if (trackingParam.contains(BarcodeHelper.decode(""))) {
                    trackingParam = trackingParam.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                }
            } else {
                if (trackingParam.contains(BarcodeHelper.decode(""))) {
                    trackingParam = trackingParam.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                }
            }
        } else {
            // Otherwise a separator and the numeric type are appended. Which separator is used
            // depends on whether the params already contain a certain substring.
            StringBuilder sb = new StringBuilder(trackingParam);
            if (trackingParam.contains(BarcodeHelper.decode(""))) {
                sb.append(BarcodeHelper.decode(""));
                sb.append(type);
            } else {
                sb.append(BarcodeHelper.decode(""));
                sb.append(type);
            }
            trackingParam = sb.toString();
        }
        campaign.setTrackingParams(trackingParam);
    }

    /**
     * 上报impression
     */
    public final void reportImpression() {
        try {
            // In template mode, a valid campaign that is not finished is marked as reported
            // without sending anything, so later calls on this instance skip it.
            if (campaign != null && campaign.isValidCampaign() && isTemplateMode && !campaign.isFinished()) {
                isImpressionReported = true;
                return;
            }
            // CacheStore.timestamps dedups across instances. The cache key is recorded before the
            // report is sent, so no other handler will report the same key again.
            if (isValid && !TextUtils.isEmpty(campaign.getCacheKey()) && CacheStore.timestamps != null && !CacheStore.timestamps.containsKey(campaign.getCacheKey()) && !isImpressionReported) {
                CacheStore.timestamps.put(campaign.getCacheKey(), System.currentTimeMillis());
                String impressionUrlKey = campaign.getCacheKey();
                // The final key is the cache key followed by the creative version and renderType.
                if (campaign.getLayoutType() == 1) {
                    impressionUrlKey = impressionUrlKey + BarcodeHelper.decode("") + campaign.getCreativeVersion() + BarcodeHelper.decode("") + renderType;
                } else {
                    impressionUrlKey = impressionUrlKey + BarcodeHelper.decode("") + campaign.getCreativeVersion() + BarcodeHelper.decode("") + renderType;
                }
                // Template mode reports only finished campaigns, using the delayed type.
                // Non-template mode reports immediately.
                if (isTemplateMode) {
                    if (campaign.isFinished()) {
                        AdReporter.reportUrl(SdkCore.getStatsReporter().getContext(), campaign, unitId, impressionUrlKey, false, true, CacheManager.TYPE_DELAYED);
                    }
                } else {
                    AdReporter.reportUrl(SdkCore.getStatsReporter().getContext(), campaign, unitId, impressionUrlKey, true);
                }
                isImpressionReported = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportVideoStart() {
        try {
            // The flag is set before the report is sent, so an exception partway through does not
            // cause a retry on the next call.
            if (isValid && !isVideoStartReported && !TextUtils.isEmpty(campaign.getStartKey())) {
                isVideoStartReported = true;
                campaign.markReported();
                String videoStartKey = campaign.getStartKey();
                if (campaign.getLayoutType() == 1) {
                    videoStartKey = videoStartKey + BarcodeHelper.decode("") + campaign.getCreativeVersion() + BarcodeHelper.decode("") + renderType;
                } else {
                    videoStartKey = videoStartKey + BarcodeHelper.decode("") + campaign.getCreativeVersion() + BarcodeHelper.decode("") + renderType;
                }
                AdReporter.reportUrl(SdkCore.getStatsReporter().getContext(), campaign, unitId, videoStartKey, false, true, CacheManager.TYPE_INSTANT);
                TrackingReporter.sendCampaignUrls(SdkCore.getStatsReporter().getContext(), campaign);
                if (isValid && CacheStore.typeTwoCache != null && !TextUtils.isEmpty(campaign.getPosition())) {
                    CacheStore.addEntry(unitId, campaign, BarcodeHelper.decode(""));
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * The flag is set before the template check, so a template send that is skipped still counts
     * as done.
     */
    public final void sendTrackingLinks() {
        try {
            if (isValid && !isTrackingSent && campaign != null) {
                isTrackingSent = true;
                if (campaign.isValidCampaign() && isTemplateMode && !campaign.isFinished()) {
                    return;
                }

                // Only non-template mode sends the campaign's link list, reporting each link
                // separately.
                if (!isTemplateMode) {
                    List<String> list = campaign.getLinkList();
                    if (list != null && list.size() > 0) {
                        for (String link : list) {
                            AdReporter.reportUrl(SdkCore.getStatsReporter().getContext(), campaign, unitId, link, true);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Requires both an app package and a landing URL. The package is passed where other reports
     * pass unitId.
     */
    public final void openLandingPage() {
        if (campaign == null) {
            return;
        }
        if (!TextUtils.isEmpty(campaign.getAppPackage()) && campaign.getLandingInfo() != null && campaign.getLandingInfo().getUrl() != null) {
            AdReporter.reportUrl(SdkCore.getStatsReporter().getContext(), campaign, campaign.getAppPackage(), campaign.getLandingInfo().getUrl(), false);
        }
    }

    public final void setCampaignList(List<CampaignInfo> campaignList) {
        this.campaignList = campaignList;
    }

    /**
     * The parent's no-op handler runs first, then the outer listener receives every id, including
     * those that subclasses also act on.
     */
    @Override
    public void handleEvent(int id, Object extra) {
        super.handleEvent(id, extra);
        eventListener.handleEvent(id, extra);
    }

    /**
     * Accepts only 1 or 2 and ignores any other value. Unlike the other reports, this one does not
     * check isValid.
     */
    public final void reportVideoEvent(int evt) {
        if (campaign == null) {
            return;
        } else if (evt != 1 && evt != 2) {
            return;
        }
        TrackingReporter.sendPlayProgressUrls(SdkCore.getStatsReporter().getContext(), campaign, evt, renderType);
    }

    /**
     * Builds a record from the campaign's position, campaign id and creative id, plus unitId and
     * the network type. The sub type depends on whether preview is enabled.
     */
    public final void reportPageEvent() {
        if (!isValid || campaign == null) {
            return;
        }
        Context context = SdkCore.getStatsReporter().getContext();
        int networkType = DeviceInfo2.reserved();
        ReportRecord record = new ReportRecord(BarcodeHelper.decode(""), campaign.getPosition(), campaign.getCampaignId(), campaign.getCreativeId(), unitId, networkType);
        record.setSubType(campaign.isPreviewEnabled() ?
                ReportRecord.defaultFlagOne : ReportRecord.defaultFlagZero);
    }

    /**
     * Builds the same kind of record as reportPageEvent, but carries the caller's type code and
     * message.
     */
    public final void reportPageEventWithMessage(int type, String message) {
        if (campaign == null) {
            return;
        }
        Context context = SdkCore.getStatsReporter().getContext();
        int networkType = DeviceInfo2.reserved();
        ReportRecord record = new ReportRecord(BarcodeHelper.decode(""), campaign.getPosition(), campaign.getCampaignId(), campaign.getCreativeId(), unitId, networkType, type, message);
    }

    /**
     * Marks the download task ready. When no task was supplied, which the constructor allows only
     * in template mode, this does nothing.
     */
    public final void notifyRewardClosed() {
        if (rewardListener != null) {
            rewardListener.setReady(true);
        }
    }

    /**
     * Replaces the current campaign with a list entry. For example, if the index field is 2,
     * campaignList.get(2) is selected; the index must lie within the list. If the JSON is
     * malformed, the error is logged and the campaign is left unchanged.
     */
    public final void switchCampaignByJson(String json) {
        if (campaign == null || campaignList == null || campaignList.size() == 0) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(CAMPAIGN_INDEX_KEY)) {
                int index = jsonObject.getInt(CAMPAIGN_INDEX_KEY);
                campaign = campaignList.get(index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void clearCache() {
    }

    private static void resetTracking() {
    }

    private static void releaseListeners() {
    }

    /**
     * Turns off the shared VideoCacheManager singleton.
     */
    private static void disableCacheUpdate() {
        VideoCacheManager.getInstance().setEnabled(false);
    }

    private static void releaseResources() {
    }

    private static void cancelTimers() {
    }

    private static void clearSession() {
    }
}
