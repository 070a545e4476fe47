/*
 * Runnable that LoadStatusCallback.onLoadSucceeded posts on the controller handler to open the
 * campaign's page through PageCache.openBtPage. The call combines controller settings, the
 * campaign page URL and its cached form from LoadCallbacks, and a FallbackLoadListener that
 * reports the outcome.
 */
package com.anythink.expressad.reward.cache;

import com.anythink.expressad.videocommon.cache.LoadCallbacks;

final class FallbackLoadTask implements Runnable {

    /**
     * The callback that posted this task; run reads both the campaign and the controller from it.
     */
    public final LoadStatusCallback owner;
    public final String pageKey;
    public final String unitId;
    public final String requestId;

    @Override
    public final void run() {
        this.owner.campaign.getRequestId();
        // requestId is passed in two argument slots, and the cached-URL lookup uses the same page
        // URL that is passed directly.
        PageCache.InstanceHolder.getInstance().openBtPage(RewardController.isMuted(this.owner.controller), RewardController.getHandler(this.owner.controller), RewardController.isOnlyVideo(this.owner.controller), RewardController.isSoundEnabled(this.owner.controller), this.pageKey, this.unitId, this.requestId, this.owner.campaign.getPageUrl(), RewardController.getRewardModeOf(this.owner.controller), this.owner.campaign, RewardController.getReadyOffers(this.owner.controller), LoadCallbacks.getInstance().getCachedUrl(this.owner.campaign.getPageUrl()), this.requestId, RewardController.getRewardConfig(this.owner.controller), new FallbackLoadListener(this));
    }

    /**
     * Arguments arrive in the order key, unitId, requestId, matching the values that
     * onLoadSucceeded received.
     */
    public FallbackLoadTask(LoadStatusCallback loadStatusCallback, String str, String str2, String str3) {
        this.owner = loadStatusCallback;
        this.pageKey = str;
        this.unitId = str2;
        this.requestId = str3;
    }
}
