/*
 * Receives the web-view load result for one campaign and passes it to the loader with the status
 * it was created with. Ready signals go to showIfH5Ready, which marks the H5 part ready only once
 * and then tries success; errors and non-success result codes go to forwardError.
 */
package com.anythink.expressad.splash.cache;

import app.datamatrix.BarcodeHelper;

import com.anythink.expressad.foundation.campaign.CampaignInfo;

final class SplashLoadCallback implements SplashWebViewHelper.Callback {
    public final SplashCacheLoader loader;
    public final CampaignInfo campaign;
    public final int assetType;

    public SplashLoadCallback(SplashCacheLoader loader, CampaignInfo campaign, int assetType) {
        this.loader = loader;
        this.campaign = campaign;
        this.assetType = assetType;
    }

    @Override
    public final void onReady() {
        // For deferred campaigns onReady is ignored, and only onResult with code 1 marks the H5
        // part ready.
        if (!campaign.isDeferred()) {
            SplashCacheLoader.showIfH5Ready(loader, campaign, assetType);
        }
    }

    @Override
    public final void onError(String errorMessage) {
        SplashCacheLoader.forwardError(loader, errorMessage);
    }

    @Override
    public final void onResult(int resultCode) {
        // Code 1 is treated as loaded; any other code is reported as a failure with a decoded
        // reason.
        if (resultCode == 1) {
            SplashCacheLoader.showIfH5Ready(loader, campaign, assetType);
        } else {
            SplashCacheLoader.forwardError(loader, BarcodeHelper.decode(""));
        }
    }
}
