/*
 * Drives the visibility of the reward video's controls (skip and close buttons, bottom bar, sound
 * and full-screen toggles) from the shared state held in a RewardVideoContext. The constructor
 * copies the ad, video size and helper objects out of that context. bindVideoController must run
 * before scheduleDelayedCheck, which posts through the bound handler. canShowRewardBar and
 * updateBottomBar read the context's closed, skipped and replaying flags, so their results follow
 * whatever state other components last set there. updateBottomBar relies on isSpecialAd to choose
 * between the default and the plain bottom bar.
 */
package com.bytedance.sdk.openadsdk.component.reward.controls;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.utils.MessageHandler;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.component.reward.controller.PlayableManager;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardPlayHandler;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardTimer;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardVideoContext;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardWebController;
import com.bytedance.sdk.openadsdk.component.reward.view.FullRewardExpressView;
import com.bytedance.sdk.openadsdk.component.reward.view.FullScreenViewHolder;
import com.bytedance.sdk.openadsdk.core.model.AdTypeChecker;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.core.video.player.VideoContext;

public class RewardBarController {

    public AdModel ad;
    public int videoWidth;
    public int videoHeight;
    public String title;

    public final RewardTimer adInfo;
    public final FullScreenViewHolder bottomBar;
    public final RewardWebController countdown;

    public final RewardPlayHandler rewardState;

    public RewardVideoContext rewardContext;

    public VideoContext videoController;
    public MessageHandler handler;

    /**
     * The context fields are read once here, so a later change to the context's ad or video size
     * is not seen in ad, videoWidth or videoHeight; title is taken from the timer helper at
     * construction time.
     */
    public RewardBarController(RewardVideoContext rewardContext) {
        this.rewardContext = rewardContext;
        this.ad = rewardContext.ad;
        this.videoWidth = rewardContext.videoWidth;
        this.videoHeight = rewardContext.videoHeight;
        this.adInfo = rewardContext.rewardTimer;
        this.bottomBar = rewardContext.fullScreenView;
        this.title = adInfo.getTitle();
        this.countdown = rewardContext.interactionHelper;
        this.rewardState = rewardContext.playHandler;
    }

    /**
     * Stores the handler that scheduleDelayedCheck posts through; calling that method before this
     * one leaves handler null.
     */
    public void bindVideoController(VideoContext videoController, MessageHandler handler) {
        this.videoController = videoController;
        this.handler = handler;
    }

    /**
     * 判断是否展示视频播放控制条
     *
     * @return true: 展示，false: 不展示
     */
    public boolean canShowRewardBar() {
        // A replaying template ad has its content view toggled INVISIBLE then VISIBLE and gets
        // false, so the bar stays hidden during replay. Otherwise the bar shows only while the ad
        // is neither closed nor skipped and is not playable.
        if (AdTypeChecker.isTemplateAd(rewardContext.ad) && rewardContext.replaying.get()) {
            // Hide and show the view again
            View adInfo = rewardContext.fullScreenView.getContentView();
            adInfo.setVisibility(View.INVISIBLE);
            adInfo.setVisibility(View.VISIBLE);
            return false;
        } else if (!rewardContext.closed.get() && !rewardContext.skipped.get() && !AdUtils.isPlayable(rewardContext.ad)) {
            return true;
        }
        return false;
    }

    public String getButtonText() {
        // Starts from one resource string. Ad-supplied button text overrides it; when the ad has
        // none, a second resource string replaces the default unless the interaction type is 4.
        String btnText = ResourceUtils.getString(this.rewardContext.activity, StringDecoder.decode(""));
        if (TextUtils.isEmpty(rewardContext.ad.getButtonText())) {
            if (this.rewardContext.ad.getInteractionType() != 4) {
                btnText = ResourceUtils.getString(this.rewardContext.activity, StringDecoder.decode(""));
            }
        } else {
            btnText = this.rewardContext.ad.getButtonText();
        }
        return btnText;
    }

    public void scheduleDelayedCheck() {
        // Posts message 2 after 10000 ms, that is ten seconds, only when the end card helper is
        // enabled and the ad is both playable and ready.
        if (rewardContext.endCardHelper.isEnabled() && AdUtils.isPlayable(rewardContext.ad) && AdUtils.isPlayableReady(rewardContext.ad)) {
            handler.sendMessageDelayed(PlayableManager.createMessage(2), 10000L);
        }
    }

    public void updateRewardState() {
        // rewardEnabled is only ever set to true here, never cleared, so a true value set earlier
        // survives; the resulting value is always pushed to the play handler.
        if (AdUtils.isRewardAd(this.rewardContext.ad) && this.rewardContext.shopHelper.getState() == 0) {
            this.rewardContext.rewardEnabled = true;
        }
        this.rewardContext.playHandler.setRewardEnabled(this.rewardContext.rewardEnabled);
    }

    /**
     * Image-only ads and image modes 15, 5 and 50 count as special; updateBottomBar gives them a
     * close button and the plain bottom bar.
     */
    public boolean isSpecialAd() {
        return rewardContext.ad.isImageOnly() || rewardContext.ad.getImageMode() == 15 || rewardContext.ad.getImageMode() == 5 || rewardContext.ad.getImageMode() == 50;
    }

    public void updateBottomBar(boolean needShow) {
        // Once the ad is closed the controls are left exactly as they are.
        if (rewardContext.closed.get()) {
            return;
        }

        // Compact-style ads get only a skip button and no sound or full-screen toggles, whatever
        // needShow is. This check uses the copied ad field, which may be null, while later steps
        // use the context's ad.
        if (this.ad != null && this.ad.isCompactStyle()) {
            this.rewardState.showCloseButton(false);
            this.rewardState.showSkipButton(true);
            this.rewardContext.fullScreenView.setSoundVisibility(View.GONE);
            this.rewardContext.fullScreenView.setFullScreenVisibility(View.GONE);
            return;
        }

        if (!needShow) {
            // 隐藏底部栏
            this.rewardState.showCloseButton(false);
            this.rewardState.showSkipButton(false);
            this.rewardState.showBottomBar(false);
            this.rewardContext.fullScreenView.setBottomBarVisibility(View.GONE);
        } else {
            // 显示底部栏
            this.rewardState.showSkipButton(this.rewardContext.ad.isSkipEnabled());
            // For other ads the close button is left in its previous state.
            if (AdUtils.isPlayable(rewardContext.ad) || this.isSpecialAd()) {
                this.rewardState.showCloseButton(true);
            }

            // The default bottom bar is used unless the ad is special or this is an ImageAdStyle
            // shown in an image layout.
            if (!this.isSpecialAd() && !(this instanceof ImageAdStyle && this.rewardContext.activity.isImageLayout())) {
                this.rewardState.showBottomBarDefault();
                this.rewardContext.fullScreenView.setBottomBarVisibility(View.VISIBLE);
            } else {
                this.rewardState.showBottomBar(true);
            }
        }

        // With needShow true, both toggles are visible when control buttons are enabled, or when
        // express mode is full and the ad is special, and gone otherwise. With needShow false the
        // sound toggle is INVISIBLE, keeping its layout space, and the full-screen toggle is GONE.
        if (needShow && (this.rewardContext.showControlButtons || (this.rewardContext.expressMode == FullRewardExpressView.expressModeFull && isSpecialAd()))) {
            this.rewardContext.fullScreenView.setSoundVisibility(View.VISIBLE);
            this.rewardContext.fullScreenView.setFullScreenVisibility(View.VISIBLE);
        } else if (needShow) {
            this.rewardContext.fullScreenView.setSoundVisibility(View.GONE);
            this.rewardContext.fullScreenView.setFullScreenVisibility(View.GONE);
        } else {
            this.rewardContext.fullScreenView.setSoundVisibility(View.INVISIBLE);
            this.rewardContext.fullScreenView.setFullScreenVisibility(View.GONE);
        }
    }
}
