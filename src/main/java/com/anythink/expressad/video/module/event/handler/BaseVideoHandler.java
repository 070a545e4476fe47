/*
 * Adds progress and tracking reactions on top of the base handler. It calls super first, so the
 * outer listener receives each event even when the handler is invalid; the switch below runs only
 * for valid handlers.
 */
package com.anythink.expressad.video.module.event.handler;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.video.module.event.VideoEventListener;
import com.anythink.expressad.videocommon.cache.VideoDownloadTask;
import com.anythink.expressad.videocommon.data.ItemConfig;

public class BaseVideoHandler extends AbstractVideoHandler {

    @Override
    public void handleEvent(int id, Object extra) {
        super.handleEvent(id, extra);
        if (!isValid) {
            return;
        }
        switch (id) {
            case EVENT_PLAY_REPORT:
                reportVideoEvent(1);
                break;
            // The tracking params are switched to type 2 before the progress report, so that
            // report sees the updated params.
            case EVENT_SHOW_END_CARD:
                updateTrackingUrl(2);
                reportVideoEvent(2);
                break;
            case EVENT_CLOSE:
                reportPageEvent();
                break;
            // The campaign is replaced from the JSON in extra only when the campaign type is 5.
            // The tracking update and progress report that follow then apply to whichever campaign
            // is current.
            case EVENT_SWITCH_CAMPAIGN:
                if (campaign != null && campaign.getCampaignType() == 5) {
                    switchCampaignByJson(extra.toString());
                }
                updateTrackingUrl(1);
                reportVideoEvent(1);
                break;
        }
    }

    public BaseVideoHandler(CampaignInfo campaign,
                            VideoDownloadTask rewardListener,
                            ItemConfig videoParams,
                            String requestId,
                            String unitId,
                            VideoEventListener eventListener, int renderType, boolean templateMode) {
        super(campaign, rewardListener, videoParams, requestId, unitId, eventListener, renderType, templateMode);
    }
}
