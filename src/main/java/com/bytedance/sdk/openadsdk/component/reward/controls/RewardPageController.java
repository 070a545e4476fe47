/*
 * Base controller for the reward or full-screen video page, working on the views and helpers held
 * in the shared RewardVideoContext. setupLayout wires the helpers and views, and setJsListener
 * then stores the JS listener, sends reward info, shows the close button and ends with the
 * subclass onShow hook. Lifecycle calls, back presses and timed handler messages stop playback,
 * resume it, restore the web view, log events and run a per-second countdown. Subclasses choose
 * which branches run through shouldStartVideo, shouldShowCountdown and canSkip, and may override
 * the text and minimum-duration getters.
 */
package com.bytedance.sdk.openadsdk.component.reward.controls;

import app.datamatrix.BarcodeHelper.StringDecoder;
import text.TextBuilders;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.VideoCallback;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.component.reward.controller.PlayableManager;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardPlayHandler;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardTimer;
import com.bytedance.sdk.openadsdk.component.reward.controller.RewardVideoContext;
import com.bytedance.sdk.openadsdk.component.reward.view.FullScreenView;
import com.bytedance.sdk.openadsdk.core.interaction.PlayClickListener;
import com.bytedance.sdk.openadsdk.core.model.AdTypeChecker;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.tracking.listener.EventListener;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoContext;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;

import java.util.HashMap;

public abstract class RewardPageController extends RewardBarController {
    /**
     * Null until setJsListener stores it; sendRewardInfo passes it to interactionHelper.init.
     */
    private com.bytedance.sdk.openadsdk.jslistener.DynamicJsListener jsListener;
    public com.bytedance.sdk.openadsdk.core.widget.RewardDialog dialog;
    public String pageTag;
    /**
     * Bottom-bar host that initBottomBar finds by resource id, hides, and fills with the bar view.
     */
    public LinearLayout container;
    /**
     * Filled by initPlayHelper from the shake helper's click listener when setJsListener runs.
     */
    public PlayClickListener videoController2;

    public RewardPageController(RewardVideoContext context) {
        super(context);
    }

    public String getPageTag() {
        return StringDecoder.decode("");
    }

    public boolean shouldStartVideo() {
        return true;
    }

    public abstract void attachLayout(FrameLayout container);

    public OnVisibilityListener getPresenter() {
        return null;
    }

    public abstract boolean shouldShowCountdown();

    /**
     * 该控制器是否可跳过
     *
     * @return {@code true} 可以跳过
     */
    public abstract boolean canSkip();

    public void onBackPressed() {
        // Skippable controllers, and any controller that is neither an image nor a
        // full-interaction style, try to close. A non-skippable image or full-interaction page
        // only tells the shake helper that the back press was blocked.
        if ((canSkip() || !(this instanceof ImageAdStyle || this instanceof FullInteractionStyle))) {
            // If the video controller intercepts the close at the current position, nothing else
            // happens. Otherwise a queued 300 message is dropped so it cannot run stopPlayback
            // again later. Playback then stops, and the play state is reported as 1 if the video
            // is not completed, else 0, together with 4.
            if (!videoController.interceptClose(adInfo.getCurrentPosition(), false)) {
                handler.removeMessages(300);
                stopPlayback();
                adInfo.reportPlayState(!adInfo.isCompleted() ? 1: 0, 4);
            }
        } else {
            rewardContext.shakeHelper.onBackBlocked();
        }
    }

    public void onBeforeClose() {

    }

    public void stopPlayback() {
        adInfo.syncState();
        // Close state is refreshed with isUserInteract set to true; full-screen videos also report
        // a stop with the value 10000.
        refreshState(false, true, false);
        if (rewardContext.isFullScreenVideo) {
            videoController.reportStop(10000);
        }
    }

    public final void sendRewardInfo() {
        // The steps run in order: prepare, then init with the reward-type flag, JS listener and
        // url, then load into the activity, then show. The url decoded for full-screen pages
        // differs from the one decoded for reward pages.
        rewardContext.interactionHelper.prepare();
        String url =  StringDecoder.decode(rewardContext.isFullScreenVideo ? "" : "");
        rewardContext.interactionHelper.init(rewardContext.activity.isRewardType(), jsListener, url);
        rewardContext.interactionHelper.load(url, rewardContext.activity);
        rewardContext.interactionHelper.show();
    }

    @Override
    public void bindVideoController(VideoContext videoController, VideoCallback callback) {
        super.bindVideoController(videoController, callback);
        // Hides the interaction view when the activity asks; interactive ads also notify the end
        // card helper that the video is bound.
        if (rewardContext.activity.shouldHideInteraction()) {
            rewardContext.interactionHelper.setVisible(false);
        }
        if (AdUtils.isInteractiveAd(rewardContext.adModel)) {
            rewardContext.endCardHelper.onVideoBound();
        }
    }

    /**
     * 获取右上角倒计时的文案
     *
     * @return 文案
     */
    public String getRewardText() {
        String result =  StringDecoder.decode("");
        // The text is chosen by countdown style: styles 5 and 3 have their own texts, style 1 has
        // one only for non-interactive ads, and every other style keeps the starting text.
        int type = ad.getCountdownStyle();
        switch (type) {
            case 5:
                result =  StringDecoder.decode("");
                break;
            case 3:
                result =  StringDecoder.decode("");
                break;
            case 1:
                if (!AdUtils.isInteractiveAd(ad)) {
                    result =  StringDecoder.decode("");
                }
                break;

        }
        Logger2.debug( StringDecoder.decode(""), StringDecoder.decode("") + result +  StringDecoder.decode("") + type);
        return result;
    }

    public String getSkipText() {
        String result =  StringDecoder.decode("");
        Logger2.debug( StringDecoder.decode(""), StringDecoder.decode("") + result);
        return result;
    }

    public String getCloseText() {
        String result =  StringDecoder.decode("");
        int type = ad.getCountdownStyle();
        switch (type) {
            case 5:
                result = "";
                break;

        }
        Logger2.debug( StringDecoder.decode(""), StringDecoder.decode("") + result);
        return result;
    }

    public int getMinDuration() {
        // The result is in pixels: 100 dp by default, or 20 dp when the countdown style is 1 on a
        // non-interactive ad; dpToPx converts using the device density.
        float duration = 100;
        int ad_showad_transparent_close_min_duration = ad.getCountdownStyle();
        if (ad_showad_transparent_close_min_duration == 1 && !AdUtils.isInteractiveAd(ad)) {
            duration = 20;
        }
        return (int) ScreenUtils.dpToPx(rewardContext.appContext, duration);
    }

    public void setupLayout() {
        // The order is tracking, then binding the full-screen view and setting its minimum
        // duration, then the close helper. The bottom bar and interaction views follow only for
        // models without dynamic render, and last come the end card and play handler.
        rewardContext.trackHelper.init(rewardContext.isFullScreenVideo);

        rewardContext.fullScreenView.bind(ad, rewardContext.displayMode, rewardState);
        rewardContext.fullScreenView.setMinDuration(getMinDuration());
        rewardContext.closeHelper.init();

        if (!rewardContext.adModel.isDynamicRender()) {
            if (rewardContext.isPlayableAd) {
                initBottomBar();
            }
            rewardContext.interactionHelper.initViews();
        }
        rewardContext.endCardHelper.init();
        rewardContext.playHandler.init();

        // Resource ads get black web and overlay backgrounds and a dark play handler. If they are
        // also interactive, the bar is hidden, the web view is made invisible (4) and the overlay
        // visible (0).
        if (AdUtils.isResourceAd(rewardContext.adModel)) {
            rewardContext.interactionHelper.getWebView().setBackgroundColor(Color.BLACK);
            rewardContext.interactionHelper.getOverlayView().setBackgroundColor(Color.BLACK);
            rewardContext.playHandler.setDarkMode(true);
            if (AdUtils.isInteractiveAd(rewardContext.adModel)) {
                rewardContext.fullScreenView.hideBar();
                ScreenUtils.setVisibility(rewardContext.interactionHelper.getWebView(), 4);
                ScreenUtils.setVisibility(rewardContext.interactionHelper.getOverlayView(), 0);
            }
        }

        // Show-ad free and show-ad playable models stop here, so they skip sizing, the interaction
        // show and the video helper init.
        if (AdTypeChecker.isShowAdFree(rewardContext.adModel) || AdTypeChecker.isShowAdPlayable(rewardContext.adModel)) {
            return;
        }
        // playMode and orientation are converted from dp to pixels and used as the view's two size
        // values.
        rewardContext.fullScreenView.setSize((int) ScreenUtils.dpToPx(rewardContext.appContext, rewardContext.playMode),
                (int) ScreenUtils.dpToPx(rewardContext.appContext, rewardContext.orientation));
        // Interactive ads show the interaction page, refresh close state with all three flags
        // false, and return before the video helper is initialized.
        if (AdUtils.isInteractiveAd(rewardContext.adModel)) {
            rewardContext.interactionHelper.setVisible(true);
            rewardContext.interactionHelper.show();
            refreshState(false, false, false);
            return;
        }

        if (rewardContext.activity.shouldShowBar()) {
            rewardContext.fullScreenView.setBarVisibility(0);
        }

        // Reached only by models that are neither show-ad nor interactive.
        rewardContext.videoHelper.init();
    }


    public void initPlayHelper() {
        videoController2 = rewardContext.shakeHelper.getClickListener();
    }

    public void initBottomBar() {
        TTBaseVideoActivity activity = rewardContext.activity;
        int resourceId = ResourceUtils.getId(activity.getApplicationContext(), StringDecoder.decode(""));
        container = activity.findViewById(resourceId);
        // The host stays hidden here; the bar view is added to it, and the interaction helper,
        // given the bar, manages it from then on.
        ScreenUtils.setVisibility(container, View.GONE);
        rewardContext.commonInfo = new com.bytedance.sdk.openadsdk.common.BottomBarView(rewardContext.activity, rewardContext.adModel,  StringDecoder.decode(""));
        // A tap on the bar clicks the skip button, so the bar acts exactly like skip.
        rewardContext.commonInfo.getClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardContext.fullScreenView.getSkipButton().performClick();
            }
        });
        // -1 for both width and height makes the bar fill the host.
        container.addView(rewardContext.commonInfo.getView(), new LinearLayout.LayoutParams(-1, -1));
        rewardContext.interactionHelper.setBottomBar(rewardContext.commonInfo);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void resumePlayback() {
        // Playable ads keep their page as it is; other ads show the end card and make the cover
        // visible.
        if (rewardContext.isPlayableAd) {
            return;
        }
        rewardContext.playHandler.showEndCard();
        rewardContext.fullScreenView.setCoverVisibility(View.VISIBLE);
    }

    public void onResume() {
        if (rewardContext == null) {
            return;
        }

        if (rewardContext.fullScreenView != null) {
            rewardContext.fullScreenView.onResume();
        }
        // This is reset before the log line, so the log prints the reset value, not the one held
        // before onResume.
        rewardContext.isEndCardShown = false;

        String tag = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        TextBuilders.append(builder, rewardContext.isEndCardShown, "");
        Logger2.debug(tag, builder.append(rewardContext.hasCache).toString());

        // The reward timer resumes only while loadFlag is unset.
        if (!rewardContext.loadFlag.get()) {
            rewardContext.rewardStatus.resume();
        }

        // Drops a queued 300 stop message so a stop posted before the pause does not fire after
        // resume.
        cancelMessages();

        rewardContext.interactionHelper.onResume();
    }

    public void cancelMessages() {
        handler.removeMessages(300);
    }

    public void onPause() {
        if (rewardContext == null) {
            return;
        }

        if (rewardContext.fullScreenView != null) {
            rewardContext.fullScreenView.onPause();
        }

        String tag = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        TextBuilders.append(builder, rewardContext.hasCache, "");
        Logger2.debug(tag, builder.append(rewardContext.shopHelper.getCount()).append(StringDecoder.decode("")).append(rewardContext.shopHelper.getState()).toString());

        rewardContext.interactionHelper.onPause();

        // With a cache present, the shop update is posted to the UI thread and runs only if the
        // shop count is above zero at that moment.
        if (rewardContext.hasCache) {
            rewardContext.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardContext.shopHelper.getCount() > 0) {
                        rewardContext.shopHelper.update(false);
                    }
                }
            });
        }
    }

    public void onDestroy() {
        StringDecoder.decode("");
        StringDecoder.decode("");

        // Release order: size helper and full-screen view, then the reward timer. The interaction
        // web view is destroyed only when no countdown is shown and initFlag is unset.
        // Interaction, shop and end card are torn down next, and finally the full-screen view and
        // close helper are released.
        if (rewardContext.sizeHelper != null) {
            rewardContext.sizeHelper.release();
        }
        if (rewardContext.fullScreenView != null) {
            rewardContext.fullScreenView.onDestroy();
        }

        rewardContext.rewardStatus.release(rewardContext.isFullScreenVideo);
        if (!shouldShowCountdown() && !rewardContext.initFlag.get()) {
            rewardContext.interactionHelper.destroyWebView();
        }
        rewardContext.interactionHelper.onDestroy();
        rewardContext.shopHelper.stop();
        rewardContext.endCardHelper.release(rewardContext.appContext);

        rewardContext.fullScreenView.release();
        rewardContext.closeHelper.release();
    }

    /**
     * 按配置在达到时长后自动跳过或关闭
     */
    public void checkAutoSkip() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Runs only when the auto-skip mode for this slot is 1. The skip time in seconds comes
        // from the interactive, full-screen or reward setting, chosen by the full-screen flag and
        // whether the ad is interactive.
        if (AppContext.getSettings().getAutoSkipMode(String.valueOf(rewardContext.slotId)) == 1) {
            int skipSeconds;
            if (rewardContext.isFullScreenVideo) {
                if (AdUtils.isInteractiveAd(rewardContext.adModel)) {
                    skipSeconds = AppContext.getSettings().getInteractiveSkipTime(String.valueOf(rewardContext.slotId), true);
                } else {
                    skipSeconds = AppContext.getSettings().getFullScreenSkipTime(String.valueOf(rewardContext.slotId));
                }
            } else if (AdUtils.isInteractiveAd(rewardContext.adModel)) {
                skipSeconds = AppContext.getSettings().getInteractiveSkipTime(String.valueOf(rewardContext.slotId), false);
            } else {
                skipSeconds = AppContext.getSettings().getRewardSkipTime(String.valueOf(rewardContext.slotId));
            }
            FullScreenView fullScreenView = rewardContext.fullScreenView;
            // A visible skip button is clicked at once, whatever skipSeconds is.
            if (fullScreenView != null && fullScreenView.isSkipVisible()) {
                FullScreenView skipView = rewardContext.fullScreenView;
                if (skipView != null) {
                    skipView.getSkipButton().performClick();
                }
            } else if ((!rewardContext.initFlag.get() || AdUtils.isInteractiveAd(rewardContext.adModel)) && skipSeconds != -1) {
                RewardTimer timer = rewardContext.rewardStatus;
                // Skips once the timer has run skipSeconds*1000 ms, or the end card has played
                // (total minus remaining) at least skipSeconds. E.g. with skipSeconds 5, 3000 ms
                // elapsed, total 30 and remaining 27, 3 < 5 returns, while 5000 ms elapsed skips.
                // A null timer counts as not reached, and a null end card helper returns.
                if (timer == null || timer.getElapsedMillis() < skipSeconds * 1000) {
                    PlayableManager manager = rewardContext.endCardHelper;
                    if (manager == null || manager.getTotalTime() - rewardContext.endCardHelper.getRemainTime() < skipSeconds) {
                        return;
                    }
                }
                RewardPlayHandler playHandler = rewardContext.playHandler;
                if (playHandler != null) {
                    playHandler.skip();
                }
            }
        }
    }

    public void handleMessage(Message message) {
        Logger2.debug( StringDecoder.decode(""), StringDecoder.decode("") + message.what);
        switch (message.what) {
            case 300:
                stopPlayback();
                // The play state is reported as 1,1 when not completed and 0,0 when completed; the
                // tracking listener, if any, then receives COMPLETE.
                rewardContext.rewardStatus.reportPlayState(!rewardContext.rewardStatus.isCompleted() ? 1: 0, !rewardContext.rewardStatus.isCompleted() ? 1: 0);
                if (rewardContext.adModel.getTrackingInfo() != null && rewardContext.adModel.getTrackingInfo().getEventListener() != null) {
                    rewardContext.adModel.getTrackingInfo().getEventListener().onEvent(EventListener.COMPLETE);
                }
                break;
            case 600:
                resumePlayback();
                break;
            case 500:
                // Non-resource ads leave dark mode. The web view and its timers resume, and both
                // progress bars are set full at 1.0.
                if (!AdUtils.isResourceAd(rewardContext.adModel)) {
                    rewardContext.playHandler.setDarkMode(false);
                }
                SSWebView webView = rewardContext.interactionHelper.getWebView();
                if (webView != null && webView.getWebView() != null) {
                    webView.resume();
                    webView.getWebView().resumeTimers();
                }
                if (rewardContext.interactionHelper.getWebView() != null) {
                    float videoDuration = 1.0f;
                    rewardContext.interactionHelper.updateProgress(videoDuration);
                    rewardContext.fullScreenView.updateProgress(videoDuration);
                }
                // The timer is synced only for non-reward pages that are paused with errorFlag
                // set.
                if (!rewardContext.activity.isRewardType() && rewardContext.rewardStatus.isPaused() && rewardContext.errorFlag.get()) {
                    rewardContext.rewardStatus.syncState();
                }
                break;
            case 400:
                rewardContext.rewardStatus.syncState();
                refreshState(false, true, false);
                break;
            case 800:
                HashMap<String, Object> v = new HashMap<>();
                // arg1 is logged together with the video duration when video info exists.
                v.put( StringDecoder.decode(""), message.arg1);
                if (rewardContext.adModel.getVideoInfo() != null) {
                    v.put( StringDecoder.decode(""),
                            rewardContext.adModel.getVideoInfo().getDuration());
                }
                AdEventLogger.logMapWithType(rewardContext.activity, rewardContext.adModel, rewardContext.activity.eventTag, StringDecoder.decode(""), v);
                // Removes any further queued 800 messages after this log.
                handler.removeMessages(800);
                rewardContext.endCardHelper.onLogged();
                break;
            case 900:
                if (!AdUtils.isInteractiveAd(rewardContext.adModel)) {
                    // Non-interactive ads return before refreshView and queue no further tick,
                    // which ends the countdown.
                    return;
                }
                // arg1 holds the seconds left. E.g. 3 shows 3 and queues 2 a second later, then 1,
                // then 0. At 0 the countdown is hidden, replayFlag is set, playback resumes and
                // onCountdownEnd gets 10001 for reward pages and 10002 otherwise.
                int shakeTime = message.arg1;
                if (shakeTime > 0) {
                    rewardContext.playHandler.setCountdownVisible(true);

                    // The tip depends on the end card helper's count for this second. A count
                    // equal to shakeTime shows only the number; a positive count is filled into
                    // the format string; zero or less shows the other tip and makes it visible.
                    int remaining = rewardContext.endCardHelper.getTipCount(shakeTime);
                    if (remaining == shakeTime) {
                        rewardContext.playHandler.setCountdownText(String.valueOf(shakeTime), null);
                    } else if (remaining > 0) {
                        String shakeTip = ResourceUtils.getString
                                (rewardContext.activity.getApplicationContext(), StringDecoder.decode(""));
                        shakeTip = String.format(shakeTip, remaining);
                        rewardContext.playHandler.setCountdownText(String.valueOf(shakeTime), shakeTip);
                    } else {
                        String shakeTip = ResourceUtils.getString
                                (rewardContext.activity.getApplicationContext(), StringDecoder.decode(""));
                        rewardContext.playHandler.setCountdownText(String.valueOf(shakeTime), shakeTip);
                        rewardContext.playHandler.setTipVisible(true);
                    }

                    // 每秒递减一次
                    Message msgTime = Message.obtain();
                    msgTime.what = 900;
                    msgTime.arg1 = shakeTime - 1;
                    handler.sendMessageDelayed(msgTime, 1000);

                    rewardContext.endCardHelper.onTick(shakeTime);
                } else {
                    rewardContext.playHandler.setCountdownVisible(false);
                    rewardContext.replayFlag.set(true);
                    resumePlayback();
                    rewardContext.activity.onCountdownEnd(
                            rewardContext.activity.isRewardType() ? 10001 : 10002);
                }

                // Runs after every tick of an interactive ad, including the final one.
                rewardContext.activity.refreshView();
                break;
        }
    }

    public void refreshState(boolean showCloseButton, boolean isUserInteract, boolean showEndCover) {
        // Passes this controller so the close helper can query it while refreshing.
        rewardContext.closeHelper.refresh(showCloseButton, isUserInteract, showEndCover, this);
    }

    public abstract void onShow();

    public void onPageStart() {
    }

    public void onPageStop() {
    }

    /**
     * 设置 jsListener 并初始化页面
     *
     * @param jsListener {@link com.bytedance.sdk.openadsdk.jslistener.DynamicJsListener}
     */
    public void setJsListener(com.bytedance.sdk.openadsdk.jslistener.DynamicJsListener jsListener) {
        // Stored first because sendRewardInfo, called below, hands it to interactionHelper.init.
        this.jsListener = jsListener;

        scheduleDelayedCheck();
        updateRewardState();

        // Reward info is sent only for models without dynamic render whose controller starts
        // video. The close button is shown for any controller that starts video, so the playable
        // controller skips both.
        if (!rewardContext.adModel.isDynamicRender() && shouldStartVideo()) {
            sendRewardInfo();
        }

        if (shouldStartVideo()) {
            rewardContext.closeHelper.setButtonText(getButtonText());
            rewardContext.closeHelper.show();
        }

        // Show-ad free models queue message 500 after 100 ms, which restores the web view and
        // fills the progress.
        if (AdTypeChecker.isShowAdFree(rewardContext.adModel)) {
            handler.sendEmptyMessageDelayed(500, 100);
        }

        // The second argument is true only when the volume level equals 100.
        rewardContext.fullScreenView.setButtonText(getButtonText(), rewardContext.volumeLevel == 100);
        initPlayHelper();

        // The subclass hook runs last, after every step above.
        onShow();
    }

    /**
     * Receives show or hide toggles; the base getPresenter returns null, so only subclasses can
     * supply one.
     */
    public interface OnVisibilityListener {
        void onToggle(boolean show);
    }
}
