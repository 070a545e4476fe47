/*
 * Relays video cache results for one campaign to the loader's main-thread handler. The splash
 * view's video-ready flag is set first, then message 3 with the campaign (success) or message 2
 * with the error text (failure) is sent, so the listener is called on the main thread whatever
 * thread the video cache reports from.
 */
package com.anythink.expressad.splash.cache;

import android.os.Message;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.videocommon.listener.VideoLoadListener;

final class VideoLoadCallback implements VideoLoadListener {
    public final SplashCacheLoader loader;
    public final CampaignInfo campaign;

    public VideoLoadCallback(SplashCacheLoader loader, CampaignInfo campaign) {
        this.loader = loader;
        this.campaign = campaign;
    }

    @Override
    public final void onLoadSuccess(String unitId) {
        // The flag is set before the message is posted, so the readiness check that the handler
        // runs already counts the video.
        SplashCacheLoader.getSplashView(loader).setVideoReady(true);
        SplashCacheLoader.getTag();

        Message msg = Message.obtain();
        msg.obj = campaign;
        msg.what = 3;
        SplashCacheLoader.getHandler(loader).sendMessage(msg);
    }

    @Override
    public final void onLoadFailed(String errorMsg, String unitId) {
        SplashCacheLoader.getSplashView(loader).setVideoReady(false);
        SplashCacheLoader.getTag();

        Message msg = Message.obtain();
        msg.obj = errorMsg;
        // A video failure takes the error path and ends the load, even if the other resources have
        // already loaded.
        msg.what = 2;
        SplashCacheLoader.getHandler(loader).sendMessage(msg);
    }
}
