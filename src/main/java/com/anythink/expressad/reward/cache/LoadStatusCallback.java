/*
 * Receives the load result for a campaign's page. Together with RewardLoadCallback it decides when
 * the page is opened. Success sets the controller's preparedFlag and posts a FallbackLoadTask only
 * if loadedFlag is already set and no load is pending. RewardLoadCallback makes the mirror check
 * on preparedFlag in its onlyVideo path, so whichever callback arrives second starts the load.
 * Failure clears preparedFlag and reports an error once, unless the campaign's load types say
 * another path handles it.
 */
package com.anythink.expressad.reward.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.foundation.campaign.CampaignInfo;

final class LoadStatusCallback implements PageCache.LoadListener {

    public final RewardController controller;
    public final CampaignInfo campaign;
    public final boolean onlyVideo;
    public final int rewardMode;

    @Override
    public final void onLoadSucceeded(final String unitId, final String requestId, final String key) {
        // preparedFlag is set before the check so that a later onResultFull can see the page is
        // ready even when this call posts nothing.
        controller.preparedFlag = true;
        // The unlocked check skips the lock in the common case. The re-check under pauseLock
        // ensures that only one thread claims pendingFlag, so at most one page-load task is posted
        // between this method and RewardLoadCallback.onResultFull.
        if (controller.loadedFlag && !controller.pendingFlag && RewardController.getHandler(controller) != null) {
            // Only one page load is started for this request
            synchronized (controller.pauseLock) {
                if (controller.pendingFlag) {
                    return;
                }
                controller.pendingFlag = true;
            }
            RewardController.getHandler(controller).post(new FallbackLoadTask(this, key, unitId, requestId));
            return;
        }
        // When nothing is posted, no load starts here and preparedFlag stays set for onResultFull
        // to act on.
        StringDecoder.decode("");
        boolean loaded = controller.loadedFlag;
        StringDecoder.decode("");
        boolean pending = controller.pendingFlag;
    }

    @Override
    public final void onLoadFailed(String str) {
        if (RewardController.getCampaignList(controller).get(0) != null) {
            RewardController.getCampaignList(controller).size();
        }
        // Failure reporting is suppressed when load types contain 3. It is also suppressed when
        // they contain 2 and the page URL equals the default page URL. For example, types [2] with
        // pageUrl equal to the default returns, but types [2] with a different pageUrl goes on to
        // report.
        if (campaign.getLoadTypes() != null && campaign.getLoadTypes().size() > 0) {
            if (campaign.getLoadTypes().contains(3)) {
                return;
            }
            if (campaign.getPageUrl().equals(campaign.getDefaultPageUrl()) && campaign.getLoadTypes().contains(2)) {
                return;
            }
        }
        // Clearing preparedFlag stops a later onResultFull from starting a page load for a
        // preparation that failed.
        controller.preparedFlag = false;
        RewardController.getCampaignList(controller);
        RewardController.isSoundEnabled(controller);
        if (RewardController.getHandler(controller) != null) {
            RewardController.getHandler(controller).removeMessages(5);
        }
        if (RewardController.applyAdResponse(controller) != null && !controller.errorFlag) {
            controller.errorFlag = true;
            // errorFlag is shared with the other callbacks, so this reports only if no error has
            // been reported yet.
            RewardController.applyAdResponse(controller).onError(StringDecoder.decode(""));
        }
    }

    public LoadStatusCallback(RewardController rewardController, CampaignInfo campaignInfo, boolean z, int i) {
        this.controller = rewardController;
        this.campaign = campaignInfo;
        this.onlyVideo = z;
        this.rewardMode = i;
    }
}
