/*
 * Runs the full report sequence when end-card events arrive and records page events and messages,
 * then passes every id to the base handler.
 */
package com.anythink.expressad.video.module.event.handler;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.video.module.event.VideoEventListener;
import com.anythink.expressad.videocommon.cache.VideoDownloadTask;
import com.anythink.expressad.videocommon.data.ItemConfig;

public final class PlayableVideoHandler extends AbstractVideoHandler {

    @Override
    public final void handleEvent(int id, Object extra) {
        switch (id) {
            // Sends tracking links, video start and impression in that order, each guarded by its
            // one-shot flag, then progress event 2, which is not guarded.
            case EVENT_INIT_END_CARD:
                sendTrackingLinks();
                reportVideoStart();
                reportImpression();
                reportVideoEvent(2);
                break;
            case EVENT_CLOSE:
                reportPageEvent();
                break;
            case EVENT_REPORT_A:
                // A non-String extra is sent as an empty message.
                reportPageEventWithMessage(3, extra instanceof String ? (String) extra : "");
                break;
            case EVENT_REPORT_B:
                reportPageEventWithMessage(4, extra instanceof String ? (String) extra : "");
                break;
            // Runs the same sequence as end-card init, but only for template type 2 and with
            // progress event 1.
            case EVENT_FINISH_SETUP: {
                if (campaign != null && campaign.getTemplateType() == 2) {
                    sendTrackingLinks();
                    reportVideoStart();
                    reportImpression();
                    reportVideoEvent(1);
                }
            }
            break;
            case EVENT_SHOW_END_CARD: {
                updateTrackingUrl(2);
            }
            break;
        }
        // Runs after the reports, so the outer listener sees the event once they are done.
        super.handleEvent(id, extra);
    }

    public PlayableVideoHandler(CampaignInfo campaign,
                                VideoDownloadTask rewardListener,
                                ItemConfig videoParams,
                                String requestId,
                                String unitId,
                                VideoEventListener eventListener, int renderType, boolean templateMode) {
        super(campaign, rewardListener, videoParams, requestId, unitId, eventListener, renderType, templateMode);
    }
}
