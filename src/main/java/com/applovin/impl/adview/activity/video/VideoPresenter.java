/*
 * Plays a video ad with an optional clickable poster image, and sends each playback lifecycle step
 * both to the ad's tracking URLs and to its ad event tracker. The constructor builds the poster
 * view, holds back the progress-based video trackers in a pending set, and fires the impression
 * and start trackers. presentAd starts a one-second progress timer that removes pending trackers
 * as they come due and fires them, reports quartiles, and registers the on-screen controls as
 * friendly obstructions. Every tracking helper ends in fireTrackersWithSource, which stamps the
 * current playhead and video file URI onto the batch.
 */
package com.applovin.impl.adview.activity.video;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.ProgressTimer;
import com.applovin.impl.vast.AdErrorCode;
import com.applovin.impl.vast.AppLovinAd2;
import com.applovin.impl.vast.AppLovinAd2.EventType;
import com.applovin.impl.vast.AdDisplayState;
import com.applovin.impl.vast.CompanionAd;
import com.applovin.impl.vast.TrackingEventNames;
import com.applovin.impl.vast.VastTrackingEvent;
import com.applovin.impl.vast.VastUtils;
import com.applovin.impl.vast.VideoFile;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.ad.IncentivizedAd;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.viewability.FriendlyObstruction;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class VideoPresenter extends VideoAdPresenter2 {
    /**
     * Progress trackers not yet fired. The constructor fills this set, the timer tick in presentAd
     * drains it, and scheduleStart flushes what is left once playback is complete.
     */
    private final Set<VastTrackingEvent> pendingTrackers = new HashSet<>();
    private final AppLovinAd2 videoAd;

    public VideoPresenter(IncentivizedAd ad, Activity activity, @Nullable Map<String, Object> presenterProperties, SdkCore sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, presenterProperties, sdk, clickListener, displayListener, videoPlaybackListener);
        // The cast assumes every ad given to this presenter is an AppLovinAd2; any other
        // IncentivizedAd throws ClassCastException here.
        this.videoAd = (AppLovinAd2) ad;
        if (this.videoAd.hasPoster()) {
            // The inherited posterView is created only when the ad has a poster, so later uses are
            // guarded by syncWebViewVisibility.
            this.posterView = CompanionAd.createImageView(this.videoAd.getPoster().getImage(), activity, sdk);
            this.posterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri clickData = VideoPresenter.this.videoAd.getPoster().getClickUri();
                    // A poster without a click URI ignores taps, with no tracking and no
                    // navigation.
                    if (clickData != null) {
                        if (Logger2.isEnabled()) {
                            VideoPresenter.this.logger.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + clickData);
                        }
                        // Companion click trackers fire before the URI is opened, so they go out
                        // even if opening it takes the user away from the activity.
                        VideoPresenter.this.trackVideoEvent(EventType.COMPANION_CLICK);
                        Utils.openUri(activity, clickData, sdk);
                    }
                }
            });
        }
        EventType startEvent = EventType.VIDEO;
        // Video trackers matched against TrackingEventNames.EVENT_NAMES are kept for the progress
        // timer rather than fired now.
        this.pendingTrackers.addAll(this.videoAd.getTrackers(startEvent, TrackingEventNames.EVENT_NAMES));
        // The impression trackers fire first, then the start trackers, then the event tracker is
        // told the presenter exists.
        trackVideoEvent(EventType.IMPRESSION);
        trackVideoEventWithMessage(startEvent, BarcodeHelper.decode(""));
        this.videoAd.getAdEventTracker().onPresenterCreated();
    }

    private void scheduleStart() {
        // Once playback is complete, any trackers the timer never reached are fired at once. The
        // set is not cleared here.
        if (isPlaybackComplete() && !this.pendingTrackers.isEmpty()) {
            if (Logger2.isEnabled()) {
                this.logger.info(BarcodeHelper.decode(""), BarcodeHelper.decode("") + this.pendingTrackers.size() + BarcodeHelper.decode(""));
            }
            fireTrackers(this.pendingTrackers);
        }
    }

    @Override
    public void showEndCard() {
        scheduleStart();
        // With a companion ad, the end card is shown only while adFinished is false. Without one,
        // the presenter is destroyed instead.
        if (VastUtils.hasCompanionAd(this.videoAd)) {
            if (!this.adFinished) {
                trackVideoEventWithMessage(EventType.COMPANION, BarcodeHelper.decode(""));
                this.videoAd.getAdEventTracker().onCompanionShown();
                super.showEndCard();
                return;
            }
            return;
        }
        if (Logger2.isEnabled()) {
            this.logger.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        destroy();
    }

    @Override
    public void setVideoDuration(long seconds) {
        super.setVideoDuration(seconds);
        // The value is converted from milliseconds to seconds before it is handed on, together
        // with the initial mute state read from the SDK settings.
        this.videoAd.getAdEventTracker().onVideoLoaded(TimeUnit.MILLISECONDS.toSeconds(seconds), Utils.isVideoMutedInitially(this.sdk));
    }

    @Override
    public void onPause() {
        // Stopping every timer task before the base pause means no tick can fire trackers while
        // paused.
        this.progressTimer.stopAll();
        super.onPause();
    }

    @Override
    public void onPause3() {
        super.onPause3();
        // Pause trackers are picked by phase: companion once adFinished is set, otherwise video.
        // onResume uses the same rule.
        trackVideoEventWithMessage(this.adFinished ? EventType.COMPANION : EventType.VIDEO, BarcodeHelper.decode(""));
        this.videoAd.getAdEventTracker().onPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackVideoEventWithMessage(this.adFinished ? EventType.COMPANION : EventType.VIDEO, BarcodeHelper.decode(""));
        this.videoAd.getAdEventTracker().onResumed();
    }

    @Override
    public void destroy() {
        if (this.videoAd != null) {
            // Closing trackers for both the video and companion phases fire before the base
            // teardown.
            trackVideoEventWithMessage(EventType.VIDEO, BarcodeHelper.decode(""));
            trackVideoEventWithMessage(EventType.COMPANION, BarcodeHelper.decode(""));
        }
        super.destroy();
    }

    @Override
    public void scheduleVideoPercentTracking() {
        // A negative value means unset, and a fixed tracking time wins over a percentage. For
        // example, with no time, 50 percent, no display state duration, a videoDuration of 30000
        // ms and a 5 s countdown, the total is 35000 ms and 17500 ms goes to setAccumulatedTime.
        if (this.videoAd.getTrackingTimeMillis() >= 0 || this.videoAd.getTrackingPercent() >= 0) {
            long percentAsTime;
            if (this.videoAd.getTrackingTimeMillis() >= 0) {
                percentAsTime = (long) this.videoAd.getTrackingTimeMillis();
            } else {
                // Percentage is taken of the total length: video duration plus any countdown time
                long j = 0;
                AdDisplayState adDisplayState = this.videoAd.getDisplayState();
                // Without a positive display state duration, the base falls back to videoDuration
                // in milliseconds. If neither is set, the base stays 0 and any percentage yields
                // 0.
                if (adDisplayState == null || adDisplayState.getDurationSeconds() <= 0) {
                    if (this.videoDuration > 0) {
                        j = 0 + this.videoDuration;
                    }
                } else {
                    j = 0 + TimeUnit.SECONDS.toMillis((long) adDisplayState.getDurationSeconds());
                }
                if (this.videoAd.hasCountdown()) {
                    // The cast to int drops any fractional countdown seconds before they are
                    // converted to milliseconds.
                    long skipOffset = (long) ((int) this.videoAd.getCountdownSeconds());
                    if (skipOffset > 0) {
                        j += TimeUnit.SECONDS.toMillis(skipOffset);
                    }
                }
                percentAsTime = (long) ((this.videoAd.getTrackingPercent() / 100.0d) * ((double) j));
            }
            setAccumulatedTime(percentAsTime);
        }
    }

    @Override
    public void showLoadingSpinner() {
        super.showLoadingSpinner();
        // Buffering events go to the event tracker only after the base has shown or hidden the
        // spinner; hideLoadingSpinner does the same for the end.
        if (this.videoAd != null) {
            this.videoAd.getAdEventTracker().onBufferingStarted();
        }
    }

    @Override
    public void hideLoadingSpinner() {
        super.hideLoadingSpinner();
        if (this.videoAd != null) {
            this.videoAd.getAdEventTracker().onBufferingEnded();
        }
    }

    @Override
    public void toggleMute() {
        super.toggleMute();
        // The tracker is chosen by the mute state left by super.toggleMute, so it reflects the new
        // state.
        trackVideoEventWithMessage(EventType.VIDEO, this.muted ? BarcodeHelper.decode("") : BarcodeHelper.decode(""));
        this.videoAd.getAdEventTracker().onVolumeChanged(this.muted);
    }

    @Override
    public void onVideoComplete() {
        // Completion trackers and the event tracker fire before the base completion handling runs.
        trackVideoEventWithMessage(EventType.VIDEO, BarcodeHelper.decode(""));
        this.videoAd.getAdEventTracker().onVideoCompleted();
        super.onVideoComplete();
    }

    @Override
    public void presentAd(@Nullable ViewGroup parentView) {
        super.presentAd(parentView);
        // Creative-view trackers fire and the poster is made visible only when a poster view
        // exists.
        if (syncWebViewVisibility()) {
            trackVideoEvent(EventType.COMPANION_CREATIVE_VIEW);
            this.posterView.setVisibility(0);
        }
        // The task ticks every second for as long as shouldContinue returns true, which is until
        // adFinished is set.
        this.progressTimer.schedule(BarcodeHelper.decode(""), TimeUnit.SECONDS.toMillis(1), new ProgressTimer.Callback() {
            @Override
            public void onTick() {
                // Elapsed time is videoDuration minus the time left. For example, with
                // videoDuration 30000, duration 30000 and position 12500, 17500 ms remain, so
                // 12500 ms have passed, which becomes 12 s.
                long remaining = VideoPresenter.this.videoView.getDuration() - VideoPresenter.this.videoView.getCurrentPosition();
                long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(VideoPresenter.this.videoDuration - remaining);
                int percentViewed = VideoPresenter.this.getPlaybackPercent();
                Set<VastTrackingEvent> completedTrackers = new HashSet<>();
                // The loop runs over a copy so that removing trackers from pendingTrackers does
                // not throw ConcurrentModificationException. A tracker removed here is never
                // offered to a later tick.
                for (VastTrackingEvent tracker : new HashSet<>(VideoPresenter.this.pendingTrackers)) {
                    if (tracker.isDue(elapsedSeconds, percentViewed)) {
                        completedTrackers.add(tracker);
                        VideoPresenter.this.pendingTrackers.remove(tracker);
                    }
                }
                VideoPresenter.this.fireTrackers(completedTrackers);
                // Quartile callbacks repeat on every tick inside their band. At 60 percent, for
                // example, onMidpoint is called each second until 75 percent is reached.
                if (percentViewed >= 25 && percentViewed < 50) {
                    VideoPresenter.this.videoAd.getAdEventTracker().onFirstQuartile();
                } else if (percentViewed >= 50 && percentViewed < 75) {
                    VideoPresenter.this.videoAd.getAdEventTracker().onMidpoint();
                } else if (percentViewed >= 75) {
                    VideoPresenter.this.videoAd.getAdEventTracker().onThirdQuartile();
                }
            }

            @Override
            public boolean shouldContinue() {
                return !VideoPresenter.this.adFinished;
            }
        });
        // Only controls that exist are registered for viewability. The overlay is added only while
        // active, as NOT_VISIBLE, under its own identifier.
        ArrayList<FriendlyObstruction> obstructions = new ArrayList<>();
        if (this.loadingSpinner != null) {
            obstructions.add(new FriendlyObstruction(this.loadingSpinner, FriendlyObstructionPurpose.OTHER, BarcodeHelper.decode("")));
        }
        if (this.closeButton != null) {
            obstructions.add(new FriendlyObstruction(this.closeButton, FriendlyObstructionPurpose.CLOSE_AD, BarcodeHelper.decode("")));
        }
        if (this.progressBar != null) {
            obstructions.add(new FriendlyObstruction(this.progressBar, FriendlyObstructionPurpose.OTHER, BarcodeHelper.decode("")));
        }
        if (this.muteButton != null) {
            obstructions.add(new FriendlyObstruction(this.muteButton, FriendlyObstructionPurpose.VIDEO_CONTROLS, BarcodeHelper.decode("")));
        }
        if (this.webView != null) {
            obstructions.add(new FriendlyObstruction(this.webView, FriendlyObstructionPurpose.VIDEO_CONTROLS, BarcodeHelper.decode("")));
        }
        if (this.overlayView != null && this.overlayView.isActive()) {
            obstructions.add(new FriendlyObstruction(this.overlayView, FriendlyObstructionPurpose.NOT_VISIBLE, this.overlayView.getIdentifier()));
        }
        this.videoAd.getAdEventTracker().onAdViewReady(this.videoView, obstructions);
    }

    @Override
    public void reportDisplayError(String error) {
        // Error trackers carry the PLAYBACK_ERROR code. They fire before the event tracker and the
        // base report.
        trackVideoEventWithSource(EventType.ERROR, AdErrorCode.PLAYBACK_ERROR);
        this.videoAd.getAdEventTracker().onError(error);
        super.reportDisplayError(error);
    }

    @Override
    public void handleVideoClick(PointF clickCoordinates, boolean captureTouchPoints) {
        // Click trackers and the event tracker are notified before the base handles the click.
        trackVideoEvent(EventType.VIDEO_CLICK);
        this.videoAd.getAdEventTracker().onClicked();
        super.handleVideoClick(clickCoordinates, captureTouchPoints);
    }

    /**
     * All of these helpers lead to fireTrackersWithSource. Those without an explicit code use
     * AdErrorCode.UNSPECIFIED.
     */
    private void fireTrackers(Set<VastTrackingEvent> trackers) {
        fireTrackersWithSource(trackers, AdErrorCode.UNSPECIFIED);
    }

    private void trackVideoEvent(EventType state) {
        trackVideoEventWithSource(state, AdErrorCode.UNSPECIFIED);
    }

    private void trackVideoEventWithMessage(EventType videoEventState, String message) {
        trackVideoEventFull(videoEventState, message, AdErrorCode.UNSPECIFIED);
    }

    private void trackVideoEventWithSource(EventType videoEventState, AdErrorCode source) {
        trackVideoEventFull(videoEventState, "", source);
    }

    private void trackVideoEventFull(EventType videoEventState, String message, AdErrorCode source) {
        fireTrackersWithSource(this.videoAd.getTrackers(videoEventState, message), source);
    }

    private void fireTrackersWithSource(Set<VastTrackingEvent> trackers, AdErrorCode source) {
        // A null or empty set does nothing, so callers need not check the result of getTrackers.
        if (trackers != null && !trackers.isEmpty()) {
            // The playhead is sent in whole seconds, truncated from milliseconds.
            long playheadOffset = TimeUnit.MILLISECONDS.toSeconds((long) this.videoView.getCurrentPosition());
            VideoFile mezzanineVideoFile = this.videoAd.getVideoFile();
            // When the ad has no video file, a null URI is passed on.
            Uri mezzanineUrl = mezzanineVideoFile != null ? mezzanineVideoFile.getUri() : null;
            if (Logger2.isEnabled()) {
                this.logger.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + trackers.size() + BarcodeHelper.decode("") + trackers);
            }
            VastUtils.fireEvents(trackers, playheadOffset, mezzanineUrl, source, this.sdk);
        }
    }

    private boolean syncWebViewVisibility() {
        // Returns true only when the poster view was built and the ad still reports a poster.
        return this.posterView != null && this.videoAd.hasPoster();
    }

    @Override
    public void presentWithoutParent() {
        // Presenting without a parent passes a null ViewGroup straight to presentAd.
        presentAd((ViewGroup) null);
    }
}
