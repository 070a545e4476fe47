/*
 * Picks the page controller for a reward video context by testing the ad model against each
 * style's check in a fixed order and taking the first match. DefaultRewardController catches every
 * model that matches nothing, so the result is never null, as @NonNull declares.
 */
package com.bytedance.sdk.openadsdk.component.reward.controls;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.component.reward.controller.RewardVideoContext;
import com.bytedance.sdk.openadsdk.core.model.AdGroupData;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class RewardControllerFactory {

    /**
     * 选择合适的 controller
     */
    @NonNull
    public static RewardPageController create(final RewardVideoContext rvContext) {
        RewardPageController controller = null;

        final AdModel model = rvContext.adModel;

        // Playable group ads are tested first and win even when a later check would also match the
        // same model.
        if (model instanceof AdGroupData && ((AdGroupData) model).isPlayable()) {
            controller = new PlayableRewardController(rvContext);
        }

        if (controller == null && ImageAdStyle.isPlayCompleted(model)) {
            controller = new ImageAdStyle(rvContext);
        }

        if (controller == null && FullInteractionStyle.isIncompleteVideo(model)) {
            controller = new FullInteractionStyle(rvContext);
        }

        if (controller == null && VideoStyle.isVideoEligible(model)) {
            controller = new VideoStyle(rvContext);
        }

        // Show-ad special models get ShowAdController only when none of the image,
        // full-interaction or video checks matched first.
        if (controller == null && ShowAdController.isRewardSpecial(model)) {
            controller = new ShowAdController(rvContext);
        }

        // 默认
        if (controller == null) {
            controller = new DefaultRewardController(rvContext);
        }
        return controller;
    }

}
