/*
 * Adds campaign reporting to CampaignVideoHandler's event handling, acting only while the
 * inherited isValid flag is set. Events 105, 106 and 113 fire the campaign's one-time tracking,
 * and 106 and 113 also report the notice URL with one query parameter forced to a fixed value.
 * Events 109 and 110 update the notice URL and report playback, 111 only reports playback, and 122
 * reports a video event; other codes are ignored here.
 */
package com.mbridge.msdk.video.module.handler;

import joining.PairJoiner;

import suffix.SuffixJoiner;

import prefix.PrefixBuilder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.click.action.ClickManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.video.module.listener.ModuleEventListener;
import com.mbridge.msdk.video.module.tracking.VideoTrackingHelper;
import com.mbridge.msdk.videocommon.download.DownloadTask;
import com.mbridge.msdk.videocommon.model.UnitSetting;

public class NoticeEventHandler extends CampaignVideoHandler {

    public NoticeEventHandler(CampaignEx campaignEx, DownloadTask downloadTask, UnitSetting unitSetting, String unitId, String placementId, ModuleEventListener listener, int i, boolean flag) {
        super(campaignEx, downloadTask, unitSetting, unitId, placementId, listener, i, flag);
    }

    @Override
    public void handleEvent(int i, Object obj) {
        // The superclass handling runs first for every code, before any reporting below.
        super.handleEvent(i, obj);
        if (this.isValid) {
            switch (i) {
                case 105:
                case 106:
                case 113:
                    VideoTrackingHelper.fireTrackingOnce(AppInfoManager.getInstance().getContext(), this.campaign);
                    // 105 stops after tracking; only 106 and 113 go on to send the notice URL.
                    if (i != 105) {
                        String noticeUrl = this.campaign.getNoticeUrl();
                        if (!TextUtils.isEmpty(noticeUrl)) {
                            // Add the query parameter, or replace its current value
                            if (!noticeUrl.contains(CommonConstants.QUERY_KEY)) {
                                // When the key is absent, a decoded string and the key with a
                                // fixed value are appended to the end of the URL.
                                noticeUrl = SuffixJoiner.appendPair(PrefixBuilder.startWith(noticeUrl).append(StringDecoder.decode("kA==")), CommonConstants.QUERY_KEY, "p5o=");
                            } else {
                                // When the key is present, the existing pair text is rebuilt from
                                // its parsed current value, and String.replace swaps every
                                // matching occurrence for the key plus the fixed value.
                                String queryParameter = Uri.parse(noticeUrl).getQueryParameter(CommonConstants.QUERY_KEY);
                                noticeUrl = noticeUrl.replace(PairJoiner.join(new StringBuilder(), CommonConstants.QUERY_KEY, "pw==", queryParameter), CommonConstants.QUERY_KEY + StringDecoder.decode("p5o="));
                            }
                        }
                        // Also runs when the notice URL is empty, passing it on unchanged.
                        ClickHandler.reportUrl(AppInfoManager.getInstance().getContext(), this.campaign, this.unitId, noticeUrl, true, false, ClickManager.NOTICE_TYPE);
                        return;
                    }
                    return;
                case 109:
                    updateNoticeUrl(2);
                    reportPlayback(2);
                    return;
                case 110:
                    // For a campaign whose dynamic template code is 5, the payload's string form
                    // selects a campaign before the URL update, so obj must be non-null for that
                    // case.
                    if (this.campaign != null && this.campaign.getDynamicTempCode() == 5) {
                        selectCampaign(obj.toString());
                    }
                    // Event 110 passes code 1 and 109 passes code 2 to both the notice URL update
                    // and the playback report.
                    updateNoticeUrl(1);
                    reportPlayback(1);
                    return;
                case 111:
                    reportPlayback(1);
                    return;
                case 122:
                    reportVideoEvent();
                    return;
                default:
                    return;
            }
        }
    }
}
