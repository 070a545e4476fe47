package com.anythink.expressad.mbbanner.request;

import com.anythink.expressad.foundation.campaign.CampaignInfo2;
import com.anythink.expressad.mbbanner.loader.BannerCacheManager;

/**
 * Background task run by {@link BannerAdLoader} for the campaign of a request.
 */
final class Preloader implements Runnable {

    // ── fields ────────────────────────────────────────────────────────────────
    public final BannerAdLoader owner;
    public final CampaignInfo2 campaign;

    // ── constructor ───────────────────────────────────────────────────────────

    /**
     * @param owner    the {@link BannerAdLoader} that starts this task
     * @param campaign the campaign data of the request
     */
    public Preloader(BannerAdLoader owner, CampaignInfo2 campaign) {
        this.owner = owner;
        this.campaign = campaign;
    }

    @Override
    public final void run() {
        BannerAdLoader.getEmptyKey();
        if (campaign != null
                && campaign.offers != null
                && campaign.offers.size() > 0) {
            BannerAdLoader.getContext(owner);
            BannerCacheManager.reset();
        }
        BannerAdLoader.getEmptyKey();
    }

}
