/*
 * Runnable that RewardLoadCallback.onResultFull posts in its onlyVideo path once both loadedFlag
 * and preparedFlag are set. It opens the campaign page through PageCache.openBtPage with the
 * controller settings and the cached URL. Unlike FallbackLoadTask, it takes the unit id from the
 * controller through getUnitIdValue rather than from the callback, and it reports to a
 * RetryLoadListener.
 */
package com.anythink.expressad.reward.cache;

import com.anythink.expressad.videocommon.cache.LoadCallbacks;

import java.util.concurrent.CopyOnWriteArrayList;

final class RetryLoadTask implements Runnable {

    /**
     * Supplies the controller settings and the campaign whose page URL is opened.
     */
    public final RewardLoadCallback owner;
    public final String pageKey;
    public final String requestId;
    /**
     * The result list from onResultFull, as passed in.
     */
    public final CopyOnWriteArrayList campaigns;

    @Override
    public final void run() {
        this.owner.campaign.getRequestId();
        // requestId fills two argument slots, and the page URL is used both directly and for the
        // cached-URL lookup.
        PageCache.InstanceHolder.getInstance().openBtPage(RewardController.isMuted(this.owner.controller), RewardController.getHandler(this.owner.controller), RewardController.isOnlyVideo(this.owner.controller), RewardController.isSoundEnabled(this.owner.controller), this.pageKey, RewardController.getUnitIdValue(this.owner.controller), this.requestId, this.owner.campaign.getPageUrl(), RewardController.getRewardModeOf(this.owner.controller), this.owner.campaign, RewardController.getReadyOffers(this.owner.controller), LoadCallbacks.getInstance().getCachedUrl(this.owner.campaign.getPageUrl()), this.requestId, RewardController.getRewardConfig(this.owner.controller), new RetryLoadListener(this));
    }

    public RetryLoadTask(RewardLoadCallback rewardLoadCallback, String str, String str2, CopyOnWriteArrayList copyOnWriteArrayList) {
        this.owner = rewardLoadCallback;
        this.pageKey = str;
        this.requestId = str2;
        this.campaigns = copyOnWriteArrayList;
    }
}
