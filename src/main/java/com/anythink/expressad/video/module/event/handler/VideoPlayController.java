/*
 * Routes player events for one video ad to its video view and container view, then always passes
 * the event to the base controller. The event type may be rewritten to 16 first, so that the base
 * class handles that case instead. The constructor decides whether the controller is valid. When
 * it is not, the switch is skipped but the event is still forwarded. Three fields carry state
 * across calls: reachedEnd is set once playback completes, closeOnEnd records that the close
 * control is already enabled, and endCardMode decides what an early stop does. Progress events
 * apply skip-time and close-delay rules to enable closing. Click events may schedule
 * countdownTask, which later hides the click view again.
 */
package com.anythink.expressad.video.module.event.handler;

import android.text.TextUtils;

import com.anythink.core.common.timer.HandlerScheduler;
import com.anythink.core.common.timer.ScheduledTask;
import com.anythink.core.common.timer.Scheduler;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.video.module.AnythinkContainerView;
import com.anythink.expressad.video.module.AnythinkVideoView;
import com.anythink.expressad.video.module.event.VideoEventListener;
import com.anythink.expressad.videocommon.cache.VideoDownloadTask;
import com.anythink.expressad.videocommon.data.ItemConfig;

/**
 * 播放控制器
 */
public final class VideoPlayController extends BaseVideoController {

    public static final long CLOSE_DELAY_MS = 3_000L;

    private AnythinkVideoView videoView;
    private AnythinkContainerView containerView;
    private int adType;
    private int interactiveThreshold;

    /**
     * Shared scheduler that runs countdownTask. Each scheduling first cancels any pending run of
     * the same task.
     */
    private final Scheduler taskScheduler = HandlerScheduler.getInstance();
    /**
     * Once true, events 14 and 15 stop calling closeVideoOperate. Event 15 overwrites it with
     * ProgressState.closed on every progress tick.
     */
    private boolean closeOnEnd = false;
    /**
     * Set only by event 10. It lets event 12 tell a natural completion from a stop before the end.
     */
    private boolean reachedEnd = false;
    /**
     * At 0, an event 12 that arrives before the end shows no end card and does no early-end work.
     * At 1, such a stop runs the prepare, notify and report steps. Event 12 sets it to 0 after
     * switching to the previous campaign.
     */
    private int endCardMode = 1;

    public VideoPlayController(
            AnythinkVideoView videoView,
            AnythinkContainerView containerView,
            CampaignInfo campaign,
            ItemConfig itemConfig,
            VideoDownloadTask downloadTask,
            String unitId,
            String placementId,
            int adType,
            int interactiveThreshold,
            VideoEventListener listener,
            int cacheType,
            boolean isPlayCacheFirst,
            int endCardMode) {
        super(campaign, itemConfig, downloadTask, unitId, placementId, listener, cacheType, isPlayCacheFirst);
        this.videoView = videoView;
        this.containerView = containerView;
        this.adType = adType;
        this.interactiveThreshold = interactiveThreshold;
        this.endCardMode = endCardMode;
        // Closing counts as already allowed when the view's skip time is exactly 0, so event 14
        // will not call closeVideoOperate(0, 1). A null view yields false.
        closeOnEnd = videoView != null && videoView.getVideoSkipTime() == 0;
        // With either view missing, onPlayerEvent does nothing locally but still forwards every
        // event to the base class.
        if (videoView == null || containerView == null) {
            valid = false;
        }
    }

    /**
     * 播放过程中的事件分发
     */
    @Override
    public void onPlayerEvent(int eventType, Object args) {
        if (valid) {
            switch (eventType) {
                // The video is stopped and alerts are dismissed. The view is then hidden (8 is
                // View.GONE) unless the end card type is 3 or the video end type is 2.
                case 11:
                    videoView.videoOperate(3);
                    videoView.dismissAllAlert();
                    if (currentCampaign.getEndCardType() != 3) {
                        if (currentCampaign.getVideoEndType() != 2) {
                            videoView.setVisibility(8);
                        }
                    } else {
                        videoView.setVisibility(0);
                    }

                    // For show type 5, reaching the last item (current play number equals campaign
                    // size) grants the reward and shows the order view instead of any end card.
                    if (currentCampaign != null && currentCampaign.getShowType() == 5) {
                        if (videoView.mCurrPlayNum == videoView.mCampaignSize) {
                            if (containerView != null) {
                                containerView.setRewardStatus(true);
                                containerView.showOrderCampView();
                            }
                        } else {
                            if (currentCampaign.getVideoEndType() == 2) {
                                containerView.showVideoEndCover();
                            } else {
                                containerView.showEndcard(currentCampaign.getEndCardType());
                            }
                        }
                    } else {
                        if (currentCampaign.getVideoEndType() == 2) {
                            containerView.showVideoEndCover();
                        } else {
                            containerView.showEndcard(currentCampaign.getEndCardType());
                        }
                    }
                    break;
                // prepareEndCard runs before the video is stopped. Only end card type 3 keeps the
                // video visible (0 is View.VISIBLE).
                case 12:
                    prepareEndCard();
                    videoView.videoOperate(3);
                    videoView.dismissAllAlert();
                    if (currentCampaign.getEndCardType() != 3) {
                        videoView.setVisibility(8);
                    } else {
                        videoView.setVisibility(0);
                    }
                    // A stop before event 10 with endCardMode 0 ends here. No end card is shown,
                    // but the base class still receives event 12.
                    if (!reachedEnd && endCardMode == 0) {
                        break;
                    }
                    // For an ordered show-type-5 campaign with an empty end card URL, the previous
                    // campaign in order is shown. Setting endCardMode to 0 makes the early-end
                    // block below skip, and makes any later early stop end at the check above.
                    if (currentCampaign.isOrderedPlay() && currentCampaign.getShowType() == 5
                            && TextUtils.isEmpty(currentCampaign.getEndCardUrl())) {
                        showPreviousCampaign();
                        endCardMode = 0;
                    }
                    // Example: reachedEnd false and endCardMode 1 runs all three early-end steps.
                    // With reachedEnd true they are skipped, and the end card or cover is still
                    // shown below.
                    if (!reachedEnd && endCardMode == 1) {
                        prepareEarlyEnd();
                        notifyEarlyEnd();
                        reportEarlyEnd();
                    }
                    if (currentCampaign.getVideoEndType() != 2) {
                        containerView.showEndcard(currentCampaign.getEndCardType());
                    } else {
                        containerView.showVideoEndCover();
                    }
                    break;
                // Playback finished. The flag makes later event 12 calls skip the early-stop
                // handling. Sound and progress are both switched with mode (0, 2).
                case 10:
                    reachedEnd = true;
                    videoView.soundOperate(0, 2);
                    videoView.progressOperate(0, 2);
                    break;
                case 1:
                    // Clicks are ignored while an end card is showing. Interactive type -1 toggles
                    // the click view. Type -2 shows mode 2, but only after the mini card has
                    // loaded.
                    if (!containerView.endCardShowing()) {
                        int type = containerView.getVideoInteractiveType();
                        if (type == -1) {
                            if (containerView.isLast()) {
                                containerView.showVideoClickView(1);
                                videoView.soundOperate(0, 1);
                                stopCountdown();
                                // On the last item, the click view appears with mode 1 and sound
                                // (0, 1). The restarted countdown later reverts both to -1 and (0,
                                // 2). On other items the revert happens at once and any pending
                                // countdown is cancelled.
                                taskScheduler.schedule(countdownTask);
                            } else {
                                containerView.showVideoClickView(-1);
                                videoView.soundOperate(0, 2);
                                stopCountdown();
                            }
                        } else if (type == -2) {
                            if (containerView.miniCardLoaded()) {
                                containerView.showVideoClickView(2);
                            }
                        }
                    }
                    break;
                case 2:
                // Events 2 and 6 share handling. Video is stopped, then exactly one outcome
                // follows: the order view, an end card, or forwarding as event 16.
                case 6:
                    videoView.dismissAllAlert();
                    videoView.videoOperate(3);
                    if (currentCampaign != null && currentCampaign.isOrderedPlay()
                            && currentCampaign.getShowType() == 5 && containerView != null
                            && videoView.mCurrPlayNum == videoView.mCampaignSize) {
                        // Reassigning eventType changes what the super call at the end of this
                        // method receives.
                        if (currentCampaign.getVideoEndType() == 2) {
                            // 交由父类按事件 16 处理
                            eventType = 16;
                        } else {
                            containerView.setRewardStatus(true);
                            containerView.showOrderCampView();
                        }
                    } else if (adType == 2 && !containerView.endCardShowing()
                            && currentCampaign.getVideoEndType() != 2) {
                        containerView.showEndcard(currentCampaign.getEndCardType());
                    } else {
                        eventType = 16;
                    }
                    break;
                case 13:
                    videoView.closeVideoOperate(0, 2);
                    break;
                case 14:
                    // Uses close mode 1 rather than the mode 2 used when progress rules enable
                    // closing. It is skipped once closing is already enabled.
                    if (!closeOnEnd) {
                        videoView.closeVideoOperate(0, 1);
                    }
                    break;
                case 15:
                    // Progress updates; any other args type is ignored for this event.
                    if (args != null && args instanceof AnythinkVideoView.ProgressState) {
                        AnythinkVideoView.ProgressState ps = (AnythinkVideoView.ProgressState) args;
                        // The interactive type doubles as a position threshold. Negative values
                        // such as -1 or -2 never reveal the click view here. Example: threshold 5
                        // and position 5 show mode 1 with sound (0, 1).
                        int interactiveTimePercent = containerView.getVideoInteractiveType();
                        if (currentCampaign.getVideoEndType() == 2) {
                            containerView.showVideoClickView(1);
                        } else if (interactiveTimePercent >= 0 && ps.currentPosition >= interactiveTimePercent) {
                            containerView.showVideoClickView(1);
                            videoView.soundOperate(0, 1);
                        }
                        closeOnEnd = ps.closed;
                        // Show type 5 has its own close rules and breaks out before the general
                        // rules below run.
                        if (currentCampaign.getShowType() == 5) {
                            int currentTime = ps.currentPosition;
                            int totalTime = ps.duration;
                            if (!closeOnEnd && videoView != null && currentCampaign != null) {
                                int videoSkipTime = interactiveThreshold;
                                int actionMode = 1;
                                // A negative threshold disables the skip-time rule. Mode 2 means
                                // enable closing.
                                if (videoSkipTime < 0 || currentTime < videoSkipTime) {
                                } else {
                                    actionMode = 2;
                                }
                                if (actionMode != 2) {
                                    // With close delay 0, any play number above 1 enables closing.
                                    // Otherwise the position must pass the delay strictly.
                                    // Example: delay 5 gives position 5 → no and position 6 → yes.
                                    if (currentCampaign.getCloseDelay() == 0) {
                                        if (videoView.mCurrPlayNum > 1) {
                                            actionMode = 2;
                                        }
                                    } else {
                                        if (currentTime > currentCampaign.getCloseDelay()) {
                                            actionMode = 2;
                                        }
                                    }
                                }
                                // After the first item, reaching the exact end also enables
                                // closing.
                                if ((actionMode == 2) || (videoView.mCurrPlayNum > 1 && currentTime == totalTime)) {
                                    actionMode = 2;
                                }
                                if (actionMode == 2) {
                                    videoView.closeVideoOperate(0, 2);
                                    closeOnEnd = true;
                                }
                            }
                            break;
                        }
                        // Example: threshold 5, close delay 0, duration 10. Position 3 keeps close
                        // hidden, while position 5 or 10 enables it.
                        int videoSkipTime = interactiveThreshold;
                        boolean allowClose = false;
                        if (videoSkipTime >= 0 && (ps.currentPosition >= videoSkipTime || ps.currentPosition == ps.duration)) {
                            allowClose = true;
                        }
                        // A positive delay adds a second route. Example: delay 8 enables closing
                        // at position 9, or at position equal to duration, even when the threshold
                        // is negative.
                        if (currentCampaign.getCloseDelay() > 0) {
                            if (ps.currentPosition <= currentCampaign.getCloseDelay()
                                    && ps.currentPosition != ps.duration) {
                            } else {
                                allowClose = true;
                            }
                        }
                        // The flag keeps closeVideoOperate from being called again on later ticks.
                        if (allowClose && !closeOnEnd) {
                            videoView.closeVideoOperate(0, 2);
                            closeOnEnd = true;
                        }
                    }
                    break;
                case 8:
                    // The container's web alert is tried first. If it reports not shown, the
                    // native alert on the video view is used. If it was shown, the video view is
                    // told so.
                    if (containerView != null) {
                        boolean isShow = containerView.showAlertWebView();
                        if (!isShow) {
                            if (videoView != null) {
                                videoView.showAlertView();
                            }
                        } else {
                            if (videoView != null) {
                                videoView.alertWebViewShowed();
                            }
                        }
                    } else {
                        if (videoView != null) {
                            videoView.showAlertView();
                        }
                    }
                    break;
                case 5:
                    // An Integer 1 maps to sound mode 2 and any other integer maps to 1. The -1
                    // second argument differs from the fixed modes used elsewhere.
                    if (args != null && args instanceof Integer) {
                        int intValue = ((Integer) args).intValue() == 1 ? 2 : 1;
                        videoView.soundOperate(intValue, -1);
                    }
                    break;
                default:
                    break;
            }
        }
        // Outside the valid check, so the base class sees every event, possibly rewritten to 16.
        super.onPlayerEvent(eventType, args);
    }

    /**
     * Applies the same rules as the show-type-5 branch of event 15 to a given position and
     * duration. It returns early once closing is enabled or when the view or campaign is missing.
     */
    private void checkCloseCondition(int currentTime, int totalTime) {
        if (closeOnEnd) {
            return;
        }
        if (videoView == null || currentCampaign == null) {
            return;
        }
        int action = 1;
        int timeLimit = interactiveThreshold;
        if (timeLimit >= 0 && currentTime >= timeLimit) {
            action = 2;
        }
        if (action != 2) {
            if (currentCampaign.getCloseDelay() == 0) {
                if (videoView.mCurrPlayNum > 1) {
                    action = 2;
                }
            } else {
                if (currentTime > currentCampaign.getCloseDelay()) {
                    action = 2;
                }
            }
        }
        if ((action == 2)
                || (videoView.mCurrPlayNum > 1 && currentTime == totalTime)) {
            action = 2;
        }
        if (action == 2) {
            videoView.closeVideoOperate(0, 2);
            closeOnEnd = true;
        }
    }

    /**
     * Runs on the shared scheduler. It undoes the last-item click state by hiding the click view
     * (-1) and setting sound (0, 2).
     */
    private final ScheduledTask countdownTask = new ScheduledTask() {
        @Override
        public final void run() {
            containerView.showVideoClickView(-1);
            videoView.soundOperate(0, 2);
        }
    };

    private void stopCountdown() {
        taskScheduler.cancel(countdownTask);
    }

    /**
     * The cancel comes first so an earlier pending run is dropped before the new one is scheduled.
     */
    private void startCountdown() {
        stopCountdown();
        taskScheduler.schedule(countdownTask);
    }

    /**
     * Only acts for show type 5. The current campaign is located by getId() in the view's ordered
     * list, and the entry just before it is used.
     */
    private void showPreviousCampaign() {
        CampaignInfo previousCampaign = null;
        if (currentCampaign != null && currentCampaign.getShowType() == 5) {
            if (videoView != null && videoView.mCampOrderViewData != null) {
                int orderIdx = 0;
                // Example: a match at index 2 selects index 1, while a match at index 0 gives -1
                // and changes nothing. With no match, orderIdx stays 0 and the first entry is
                // used.
                for (int i = 0; i < videoView.mCampOrderViewData.size(); i++) {
                    if (videoView.mCampOrderViewData.get(i) != null && videoView.mCampOrderViewData.get(i).getId() == currentCampaign.getId()) {
                        orderIdx = i - 1;
                        break;
                    }
                }
                if (orderIdx >= 0 && videoView.mCampOrderViewData.get(orderIdx) != null) {
                    previousCampaign = videoView.mCampOrderViewData.get(orderIdx);
                }
            }
            // The chosen campaign is pushed to the video view, the container view and the base
            // controller through updateCampaign.
            if (previousCampaign != null) {
                if (videoView != null) {
                    videoView.setCampaign(previousCampaign);
                }
                if (containerView != null) {
                    containerView.setCampaign(previousCampaign);
                }
                updateCampaign(previousCampaign);
            }
        }
    }

}
