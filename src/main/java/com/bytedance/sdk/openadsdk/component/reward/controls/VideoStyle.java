/*
 * Controls the video-only reward page. It adds no layout and does nothing on show, so its work is
 * driven by page lifecycle events through helpers on the shared RewardVideoContext. For shop ads,
 * onPageStart pauses audio and enables the shop helper once a cache is flagged. For end-card ads,
 * onPageStop posts message 900 with the remaining time, and onResume and onPause cancel messages
 * 900 and 600. Countdown and skip are always allowed.
 */
package com.bytedance.sdk.openadsdk.component.reward.controls;

import app.datamatrix.BarcodeHelper;

import android.os.Message;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.controller.RewardVideoContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;

public class VideoStyle extends RewardPageController {
    @Override
    public void onShow() {}

    @Override
    public void onPageStart() {
        if (AdUtils.isShopAd(rewardContext.adModel)) {
            // Shop state 0 sets hasCache. Nothing here clears it, so once set, every later page
            // start pauses audio and enables the shop helper.
            if (rewardContext.shopHelper.getState() == 0) {
                rewardContext.hasCache = true;
            }
            if (rewardContext.hasCache) {
                rewardContext.audioHelper.setPaused(true);
                rewardContext.shopHelper.setEnabled(true);
            }
        }
    }

    @Override
    public void onPageStop() {
        if (rewardContext.endCardHelper.isActive() && AdUtils.isEndCardAd(rewardContext.adModel)) {
            rewardContext.endCardHelper.setState(BarcodeHelper.decode(""));
            // Message 900 is sent only when no dialog is showing and the end-card helper reports a
            // positive remaining time, which it carries in arg1.
            if ((dialog == null || !dialog.isShowing()) && rewardContext.endCardHelper.getRemainingTime() > 0) {
                Message msg = Message.obtain();
                msg.what = 900;
                msg.arg1 = rewardContext.endCardHelper.getRemainingTime();
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs the parent's resume first. For end-card ads it then removes any pending 900 and 600
        // messages, so no queued message survives the resume.
        super.onResume();
        if (AdUtils.isEndCardAd(rewardContext.adModel)) {
            handler.removeMessages(900);
            handler.removeMessages(600);
            rewardContext.endCardHelper.setState(BarcodeHelper.decode(""));
        }
    }

    @Override
    public void onPause() {
        // Does the same cancellation as onResume after the parent's pause, so queued end-card
        // messages are not delivered while paused.
        super.onPause();
        if (AdUtils.isEndCardAd(rewardContext.adModel)) {
            handler.removeMessages(900);
            handler.removeMessages(600);
            rewardContext.endCardHelper.setState(BarcodeHelper.decode(""));
        }
    }

    public VideoStyle(RewardVideoContext ctx) {
        super(ctx);
    }

    public static boolean isVideoEligible(AdModel ad) {
        return AdUtils.isShopAd(ad) || AdUtils.isEndCardAd(ad);
    }

    @Override
    public void attachLayout(FrameLayout container) {}

    @Override
    public boolean shouldShowCountdown() {
        return true;
    }

    @Override
    public boolean canSkip() {
        return true;
    }
}
