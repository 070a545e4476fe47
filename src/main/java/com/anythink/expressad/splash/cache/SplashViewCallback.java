/*
 * Receives the outcome of building a dynamic native splash view for one campaign. A created view
 * is attached to the loader's splash view, which is flagged dynamic before success is tried with
 * the stored status; an error message is reported as a load failure through the loader.
 */
package com.anythink.expressad.splash.cache;

import android.view.View;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.splash.listener.DynamicViewListener;
import com.anythink.expressad.splash.view.ATSplashView;

final class SplashViewCallback implements DynamicViewListener {
    public final SplashCacheLoader loader;
    public final CampaignInfo campaign;
    public final int status;

    public SplashViewCallback(SplashCacheLoader loader, CampaignInfo campaign, int status) {
        this.loader = loader;
        this.campaign = campaign;
        this.status = status;
    }

    @Override
    public final void onViewCreated(View nativeView) {
        ATSplashView splashView = SplashCacheLoader.getSplashView(loader);
        // If the loader has no splash view, the created view is dropped and nothing is reported,
        // so the load is settled by the other sources.
        if (splashView != null) {
            splashView.setDynamicView(true);
            // The view is flagged dynamic and holds the native view before showSplash runs, so the
            // readiness check can see both.
            SplashCacheLoader.getSplashView(loader).setSplashNativeView(nativeView);
            SplashCacheLoader.showSplash(loader, campaign, status);
        }
    }

    @Override
    public final void onError(String message) {
        SplashCacheLoader.getErrorMessage(loader);
        SplashCacheLoader.reportFailure(loader, message);
    }
}
