/*
 * Reports the result of the page that RetryLoadTask opens through openBtPage. On success it asks
 * canShowFromList: if the offers can be shown, the pending offers go to handleCampaignList and
 * onSuccess fires; otherwise onError fires. Each report is gated by the controller's shared
 * finishedFlag or errorFlag. Errors are not reported when the campaign's load types include 3.
 */
package com.anythink.expressad.reward.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.expressad.foundation.campaign.CampaignInfo;

import java.util.List;

final class RetryLoadListener implements PageCache.PageCallback {

    /**
     * task.owner is the RewardLoadCallback, which supplies the controller, campaign, onlyVideo and
     * rewardMode.
     */
    public final RetryLoadTask task;

    @Override
    public final void onSuccess() {
        // Even after the page loads, success depends on the controller accepting the ready offers
        // for this onlyVideo and rewardMode.
        if (this.task.owner.controller.canShowFromList(RewardController.getReadyOffers(this.task.owner.controller), this.task.owner.onlyVideo, this.task.owner.rewardMode)) {
            String unit = RewardController.getUnitIdOf(this.task.owner.controller);
            List<CampaignInfo> filtered = RewardController.getPendingOffers(this.task.owner.controller);
            RewardController.isSoundEnabled(this.task.owner.controller);
            RewardController.handleCampaignList(unit, filtered);
            if (RewardController.getHandler(this.task.owner.controller) != null) {
                RewardController.getHandler(this.task.owner.controller).removeMessages(5);
            }
            // Only the first success reported for this controller is delivered, because
            // finishedFlag is set before the call.
            if (RewardController.applyAdResponse(this.task.owner.controller) != null && !this.task.owner.controller.finishedFlag) {
                this.task.owner.controller.finishedFlag = true;
                TextUtils.isEmpty(RewardController.getUnitIdOf(this.task.owner.controller));
                RewardController.applyAdResponse(this.task.owner.controller).onSuccess();
                return;
            }
            return;
        }
        RewardController.getCampaignList(this.task.owner.controller);
        RewardController.isSoundEnabled(this.task.owner.controller);
        if (RewardController.getHandler(this.task.owner.controller) != null) {
            RewardController.getHandler(this.task.owner.controller).removeMessages(5);
        }
        // This path runs when the page loaded but the offers cannot be shown, and it reports one
        // error at most.
        if (RewardController.applyAdResponse(this.task.owner.controller) != null && !this.task.owner.controller.errorFlag) {
            this.task.owner.controller.errorFlag = true;
            TextUtils.isEmpty(RewardController.getUnitIdOf(this.task.owner.controller));
            RewardController.applyAdResponse(this.task.owner.controller).onError(StringDecoder.decode(""));
        }
    }

    @Override
    public final void onError(String str) {
        // Empty or null load types fall through to reporting. For example, types [3] return
        // silently, while types [1] report.
        if (this.task.owner.campaign.getLoadTypes() != null && this.task.owner.campaign.getLoadTypes().size() > 0 && this.task.owner.campaign.getLoadTypes().contains(3)) {
            return;
        }
        RewardController.getCampaignList(this.task.owner.controller);
        RewardController.isSoundEnabled(this.task.owner.controller);
        if (RewardController.getHandler(this.task.owner.controller) != null) {
            RewardController.getHandler(this.task.owner.controller).removeMessages(5);
        }
        if (RewardController.applyAdResponse(this.task.owner.controller) != null && !this.task.owner.controller.errorFlag) {
            this.task.owner.controller.errorFlag = true;
            // A null str becomes the text "null" through String.valueOf, so the concatenation
            // never throws.
            RewardController.applyAdResponse(this.task.owner.controller).onError(StringDecoder.decode("").concat(String.valueOf(str)));
        }
    }

    public RetryLoadListener(RetryLoadTask retryLoadTask) {
        this.task = retryLoadTask;
    }
}
