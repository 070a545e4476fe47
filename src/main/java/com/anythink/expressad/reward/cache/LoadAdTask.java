/*
 * Runnable that RewardLoadCallback.onResultFull posts once for each campaign entry whose template
 * URL is usable. It opens that template URL as a web page through PageCache.openWebPage, along
 * with the controller settings and the cached form of the URL. A LoadAdListener receives the
 * outcome.
 */
package com.anythink.expressad.reward.cache;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.videocommon.cache.LoadCallbacks;

import java.util.concurrent.CopyOnWriteArrayList;

final class LoadAdTask implements Runnable {

    public final RewardLoadCallback owner;
    /**
     * The single entry this task loads; the owner's own campaign is a separate object.
     */
    public final CampaignInfo campaign;
    public final String unitId;
    public final String requestId;
    public final String pageKey;
    /**
     * The full result list from onResultFull, as passed in.
     */
    public final CopyOnWriteArrayList campaigns;

    @Override
    public final void run() {
        this.campaign.getRequestId();
        // The page URL and its cache lookup come from this entry's template, while the campaign
        // argument is the owner's campaign. A null is passed in the fifth argument position.
        PageCache.InstanceHolder.getInstance().openWebPage(RewardController.isMuted(this.owner.controller), RewardController.getHandler(this.owner.controller), RewardController.isOnlyVideo(this.owner.controller), RewardController.isSoundEnabled(this.owner.controller), null, this.campaign.getTemplate().getUrl(), RewardController.getRewardModeOf(this.owner.controller), this.owner.campaign, RewardController.getReadyOffers(this.owner.controller), LoadCallbacks.getInstance().getCachedUrl(this.campaign.getTemplate().getUrl()), this.unitId, this.requestId, this.pageKey, RewardController.getRewardConfig(this.owner.controller), new LoadAdListener(this));
    }

    public LoadAdTask(RewardLoadCallback rewardLoadCallback, CampaignInfo campaignInfo, String str, String str2, String str3, CopyOnWriteArrayList copyOnWriteArrayList) {
        this.owner = rewardLoadCallback;
        this.campaign = campaignInfo;
        this.unitId = str;
        this.requestId = str2;
        this.pageKey = str3;
        this.campaigns = copyOnWriteArrayList;
    }
}
