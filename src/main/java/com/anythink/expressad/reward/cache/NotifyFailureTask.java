/*
 * Runnable that RewardLoadCallback.onResultPartial posts to report a failed load. It clears queued
 * what=5 messages and then fires onError on the controller's response listener, at most once
 * because of the shared errorFlag.
 */
package com.anythink.expressad.reward.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

final class NotifyFailureTask implements Runnable {

    public final RewardLoadCallback owner;
    public final String unit;

    @Override
    public final void run() {
        RewardController.getCampaignList(this.owner.controller);
        RewardController.isSoundEnabled(this.owner.controller);
        if (RewardController.getHandler(this.owner.controller) != null) {
            RewardController.getHandler(this.owner.controller).removeMessages(5);
        }
        // Message removal above happens even when this early return is taken, for example when an
        // error was already reported.
        if (this.owner.controller.errorFlag || RewardController.applyAdResponse(this.owner.controller) == null) {
            return;
        }
        this.owner.controller.errorFlag = true;
        TextUtils.isEmpty(RewardController.getUnitIdOf(this.owner.controller));
        RewardController.applyAdResponse(this.owner.controller).onError(StringDecoder.decode(""));
    }

    public NotifyFailureTask(RewardLoadCallback rewardLoadCallback, String str) {
        this.owner = rewardLoadCallback;
        this.unit = str;
    }
}
