/*
 * Controls pages for show-ad special models, which are either playable or free. The countdown text
 * comes from getTypeText, and the minimum duration is a fixed 16 with no dp conversion.
 * onBeforeClose decides how closing goes: free show-ads cannot be skipped and refresh close state
 * to show the close button and end cover. Playable ones are skippable; when the view's type
 * checker is ready they close the show-ad and set closeFlag, otherwise they set skipFlag and
 * refresh the same way as free ones.
 */
package com.bytedance.sdk.openadsdk.component.reward.controls;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.controller.RewardVideoContext;
import com.bytedance.sdk.openadsdk.component.reward.view.FullScreenView;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeChecker;

public class ShowAdController extends RewardPageController {

    public ShowAdController(RewardVideoContext rvContext) {
        super(rvContext);
    }

    /**
     * Playable text wins when a model matches both checks; models matching neither keep the
     * starting text.
     */
    public static String getTypeText(AdModel model) {
        String reward = StringDecoder.decode("");
        if (AdTypeChecker.isShowAdPlayable(model)) {
            reward = StringDecoder.decode("");

        } else if (AdTypeChecker.isShowAdFree(model)) {
            reward = StringDecoder.decode("");
        }
        return reward;
    }

    /**
     * Also used by the factory and by PlayableRewardController for its countdown text.
     */
    public static boolean isRewardSpecial(AdModel model) {
        return AdTypeChecker.isShowAdPlayable(model) || AdTypeChecker.isShowAdFree(model);
    }

    @Override
    public boolean shouldShowCountdown() {
        return true;
    }

    @Override
    public boolean canSkip() {
        // Only free show-ads are not skippable; playable models and any other model are.
        if (AdTypeChecker.isShowAdPlayable(rewardContext.adModel)) {
            return true;
        } else if (AdTypeChecker.isShowAdFree(rewardContext.adModel)) {
            return false;
        }

        // 其他情况可跳过
        return true;
    }

    @Override
    public String getRewardText() {
        // show_ad 相关的特殊控制
        return getTypeText(ad);
    }

    @Override
    public String getSkipText() {
        return "";
    }

    @Override
    public void onShow() {
    }

    @Override
    public int getMinDuration() {
        // Returned as is, unlike the base version, which converts dp to pixels.
        return 16;
    }

    @Override
    public void attachLayout(FrameLayout container) {
    }

    @Override
    public void onBeforeClose() {
        // A missing full-screen view or type checker leaves both flags and the close state
        // untouched.
        if (AdTypeChecker.isShowAdPlayable(rewardContext.adModel)) {
            FullScreenView fullScreenView = rewardContext.fullScreenView;
            if (fullScreenView != null) {
                AdTypeChecker checker = fullScreenView.typeChecker;
                if (checker != null) {
                    if (checker.isReady()) {
                        fullScreenView.closeShowAd();
                        rewardContext.closeFlag.set(true);
                    } else {
                        rewardContext.skipFlag.set(true);
                        refreshState(true, false, true);
                    }
                }
            }
        }

        // Checked separately, so it does not depend on the playable branch above.
        if (AdTypeChecker.isShowAdFree(rewardContext.adModel)) {
            refreshState(true, false, true);
        }

    }
}
