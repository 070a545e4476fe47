/*
 * Builds the full-interaction reward page and sets up its controls. attachLayout creates a
 * FullInteractionStyleView and adds its root to the container. onShow then sets the bottom bar and
 * video controller from the ad type and from AdModel.isFullStyle. Ad type 2 turns sound, skip and
 * close off whatever the style. Otherwise the full-style check decides skip, close, the countdown
 * and the sound button. The presenter from getPresenter passes mute toggles to the view, but only
 * after attachLayout has created it.
 */
package com.bytedance.sdk.openadsdk.component.reward.controls;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.controller.RewardVideoContext;
import com.bytedance.sdk.openadsdk.component.reward.view.FullInteractionStyleView;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class FullInteractionStyle extends RewardPageController {
    private FullInteractionStyleView fullView;

    /**
     * Static accessor so the anonymous listener in getPresenter can read the private field. It
     * returns null until attachLayout has run.
     */
    public static FullInteractionStyleView getFullView(FullInteractionStyle style) {
        return style.fullView;
    }

    /**
     * Returns null before attachLayout, so callers must handle a missing container.
     */
    public FrameLayout getVideoContainerView() {
        return fullView != null ? fullView.getVideoContainer() : null;
    }

    @Override
    public void onShow() {
        bottomBar.setCloseVisibility(8);
        bottomBar.setSkipVisibility(8);

        // For ad type 2, sound, skip and close are disabled and isFullStyle is never consulted.
        if (ad.getAdType() == 2) {
            videoController.setSoundEnabled(false);
            videoController.setSkipEnabled(false);
            videoController.setCloseEnabled(false);
            bottomBar.setSoundVisibility(8);
        } else {
            videoController.setSoundEnabled(ad.isSoundEnabled());
            videoController.setSkipEnabled(isFullStyle());
            videoController.setCloseEnabled(isFullStyle());

            // Only the non-full style calls showCountdown and passes 0 for the sound button. Full
            // style passes 8, the same value used for close and skip.
            if (isFullStyle()) {
                bottomBar.setSoundVisibility(8);
            } else {
                videoController.showCountdown();
                bottomBar.setSoundVisibility(0);
            }
        }
    }

    @Override
    public void attachLayout(FrameLayout container) {
        fullView = new FullInteractionStyleView(rewardContext.activity, pageTag);
        // The download listener is set before bind, so it is already in place when the view is
        // populated.
        fullView.setDownloadListener(touchListener);
        fullView.bind(ad, rewardContext.volumeLevel, rewardContext.displayMode, videoWidth, videoHeight);
        container.addView(fullView.getInteractionStyleRootView());
    }

    /**
     * Compares the float exactly. A custom-style ad is never incomplete, a percentage of 99.9f
     * gives true, and exactly 100.0f gives false.
     */
    public static boolean isIncompleteVideo(AdModel ad) {
        if (ad.isCustomStyle()) return false;
        return ad.getPercentage() != 100.0f;
    }

    public FullInteractionStyle(RewardVideoContext ctx) {
        super(ctx);
    }

    private boolean isFullStyle() {
        return AdModel.isFullStyle(ad);
    }

    @Override
    public OnVisibilityListener getPresenter() {
        return new OnVisibilityListener() {
            @Override
            public void onToggle(boolean v) {
                // Guards against a toggle that arrives before attachLayout has created the view.
                if (getFullView(FullInteractionStyle.this) != null) {
                    getFullView(FullInteractionStyle.this).setIsMute(v);
                }
            }
        };
    }

    @Override
    public boolean shouldShowCountdown() {
        return isFullStyle();
    }

    @Override
    public boolean canSkip() {
        return isFullStyle();
    }
}
