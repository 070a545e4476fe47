/*
 * Drives a reward page whose content is a playable web ad rather than a video, so it never starts
 * video, always shows the countdown and allows skipping. Before any reward, and while the end page
 * is not showing, a back press does not close the page; it only registers this controller as the
 * playable listener on the web view's JS object. The JS side then calls onPlayableReward, which
 * marks the page as rewarded and records the duration minus one. On the main thread it then closes
 * playback, sends reward info and shows the close button. The countdown text uses the show-ad
 * texts for show-ad special models.
 */
package com.bytedance.sdk.openadsdk.component.reward.controls;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.AdSizeInfo;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardVideoContext;
import com.bytedance.sdk.openadsdk.core.model.AdGroupData;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.report.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * playable 激励视频逻辑控制
 */
public class PlayableRewardController extends RewardPageController implements com.bytedance.sdk.openadsdk.jslistener.PlayableListener {

    /**
     * 是否已奖励
     */
    private boolean rewarded;

    /**
     * The same object as rewardContext.adModel, cast once in the constructor; the factory builds
     * this class only after an instanceof AdGroupData check, so the cast holds on that path.
     */
    private final AdGroupData adGroup;

    public PlayableRewardController(RewardVideoContext rvContext) {
        super(rvContext);
        this.adGroup = (AdGroupData) rewardContext.adModel;
    }

    @Override
    public boolean shouldStartVideo() {
        return false;
    }

    @Override
    public boolean shouldShowCountdown() {
        return true;
    }

    @Override
    public boolean canSkip() {
        return true;
    }

    @Override
    public void onShow() {
    }

    @Override
    public String getRewardText() {
        // show_ad 相关的特殊控制
        if (ShowAdController.isRewardSpecial(adGroup)) {
            return ShowAdController.getTypeText(adGroup);
        }
        return super.getRewardText();
    }

    @Override
    public void attachLayout(FrameLayout container) {
    }

    @Override
    public void onBackPressed() {
        // Before a reward and off the end page, nothing is closed here: the controller hooks
        // itself to the web view's JS object so the later reward callback arrives in
        // onPlayableReward.
        if (!rewardContext.sizeHelper.isEndPage() && !rewarded) {
            rewardContext.sizeHelper.getPlayableWebView().getJsObject().setPlayableListener(this);
        } else {
            super.onBackPressed();
            // Reward info and the close button follow only on the end page; otherwise only the
            // base back handling runs.
            if (rewardContext.sizeHelper.isEndPage()) {
                sendRewardInfo();
                rewardContext.closeHelper.setButtonText(getButtonText());
                rewardContext.closeHelper.show();
            }
        }
    }

    public static void sendPlayableEvent(AdModel adModel) {
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.put( StringDecoder.decode(""), adModel.getEventExtra());
        } catch (JSONException e) {
            // ignore
        }
        EventReporter.getInstance().reportJsonObject( StringDecoder.decode(""), extraObject);
    }

    @Override
    public void onPlayableReward(int duration, long code) {
        rewarded = true;
        // Stored and recorded as one less than the reported value, e.g. a duration of 30 gives 29.
        adGroup.setRewardDuration(duration - 1);
        AdEventLogger.logTimedEvent(rewardContext.appContext, adGroup, rewardContext.codeId, duration, code);
        com.bytedance.sdk.openadsdk.component.reward.RewardRecorder.record(adGroup.getAdId(), duration - 1);
        // The UI steps are posted to the main thread. Because rewarded is now true, onBackPressed
        // takes its else branch and runs the base back handling.
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
                sendRewardInfo();
                rewardContext.closeHelper.setButtonText(getButtonText());
                rewardContext.closeHelper.show();
            }
        });
    }

    @Override
    public void onRenderSize(AdSizeInfo interactionData) {
        // Passes the size reported from the JS side straight to the playable web view.
        rewardContext.sizeHelper.getPlayableWebView().updateSize(interactionData);
    }

    @Override
    public boolean isRewarded() {
        return rewarded;
    }

}
