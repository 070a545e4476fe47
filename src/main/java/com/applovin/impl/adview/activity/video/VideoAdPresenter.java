/*
 * Runs a fullscreen video ad: the constructor builds each optional control (skip button, mute
 * button, companion web view, loading spinner, progress bar) from ad and SDK settings, then
 * creates the player and its view and prepares the media without starting it. a(ViewGroup) starts
 * playback and queues skip-button scheduling. PlayerEventListener then reacts to state 2 by
 * showing the spinner, to state 3 by storing the duration and starting timers, and to state 4 by
 * finishing or marking content shown. Pausing in e() and resuming in resumePlayback() share
 * pausedPositionMs. Clicks from the controls, the companion web view and the player view all lead
 * into ControlClickListener or handleVideoClick.
 */
package com.applovin.impl.adview.activity.video;

import text.TextBuilders;

import MapKeyResolver.NumberAppender;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.media.SXt7_2;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.exoplayer2.CJD_2;
import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.aw;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.l.ai;
import com.applovin.impl.adview.AppLovinTouchToClickListener;
import com.applovin.impl.adview.j_2;
import com.applovin.impl.adview.m_2;
import com.applovin.impl.adview.t_2;
import com.applovin.impl.adview.u_2;
import com.applovin.impl.adview.v_2;
import com.applovin.impl.adview.w_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.utils.k_2;
import com.applovin.impl.sdk.utils.r;
import com.applovin.impl.sdk.utils.s_2;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R_2;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers itself as a communicator subscriber only when isCommunicatorEnabled is true, and
 * unsubscribes in k(), so onMessageReceived can end display with a failure.
 */
public class VideoAdPresenter
        extends com.applovin.impl.adview.activity.b.a_2
        implements AppLovinCommunicatorSubscriber {

    /**
     * Set only through setVideoDuration, from player.H(), when the player reports state 3. It is
     * the divisor in both the progress-bar update and getPercentWatched.
     */
    public long videoDurationMs;
    /**
     * Snapshot stored by pauseVideo. getPercentWatched falls back to it when the player position
     * is not positive.
     */
    public int lastPercentViewed;
    /**
     * Set as the last step of finishAd. After that the progress callback hides the bar,
     * resumePlayback returns early and the companion toggle does nothing.
     */
    public boolean hasCompleted;
    /**
     * Set when the player reaches state 4. It forces getPercentWatched to 100 and stops
     * communicator errors from counting as a failure.
     */
    public boolean skipped;
    private final com.applovin.impl.adview.activity.a.c impressionTracker = new com.applovin.impl.adview.activity.a.c(a, e, b);
    private final WebViewEventListener webViewListener = new WebViewEventListener();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gets the progress-bar callback in the constructor. It is called with no arguments: a() when
     * playback becomes ready or resumes, c() when e() pauses, and b() in h().
     */
    public final j_2 countdownTimer = new j_2(mainHandler, b);
    /**
     * Read once from the ad's f(). It decides whether the spinner is created, whether the
     * communicator subscription exists, and the flag preparePlayer passes to a(...).
     */
    private final boolean isCommunicatorEnabled;
    public boolean muted;
    /**
     * -1 means there is no pending resume. e() stores the player position here when it pauses a
     * running player. resumePlayback restarts only when the value is 0 or more, then resets it to
     * -1.
     */
    private long pausedPositionMs;
    /**
     * Its compareAndSet in handlePlaybackFailure makes the failure report and h() run once, even
     * if a player error and a communicator message both arrive.
     */
    private final AtomicBoolean displayFailed;
    /**
     * scheduleSkipButton is reached both from the task queued in a(ViewGroup) and from the state 3
     * handler. This flag lets only the first call schedule the button.
     */
    private final AtomicBoolean viewableCheckStarted;
    /**
     * Starts at -2 and becomes -1 when the skip-button runnable runs. onVideoEnded replaces it
     * with elapsed milliseconds, and m() passes it to super.a.
     */
    private long setWatchDuration;
    /**
     * Stamped with elapsedRealtime when the skip-button runnable runs. onVideoEnded subtracts it
     * to get setWatchDuration.
     */
    private long startTimeMs;
    /**
     * Null when the ad's r() is negative, so every use must tolerate null.
     */
    @Nullable
    public final m_2 skipButton;
    /**
     * Null when shouldShowMuteButton returns false. updateMuteButtonImage dereferences it without
     * a check, so it must only be called when the button exists.
     */
    @Nullable
    public final ImageView muteButton;
    /**
     * Null when the ad's C() is not a valid string. k() can also clear it when setting fR is on.
     */
    @Nullable
    public v_2 companionWebView;
    /**
     * Null when isCommunicatorEnabled is false. For that reason showLoadingSpinner and
     * hideLoadingSpinner check it before use.
     */
    public final com.applovin.impl.adview.a_2 loadingSpinner;
    /**
     * Created only when the ad's O() is true. Its range is 0 to 10000.
     */
    @Nullable
    public final ProgressBar progressBar;
    public final aw player;
    public final com.applovin.exoplayer2.ui.g playerView;

    public VideoAdPresenter(com.applovin.impl.sdk.ad.e_2 currentAd, Activity activity, @Nullable Map<String, Object> extraInfo,
            p_2 sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener,
            AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        // super must run first. The field initializers for impressionTracker and countdownTimer
        // read a, e and b, which the superclass sets.
        super(currentAd, activity, extraInfo, sdk, clickListener, displayListener, videoPlaybackListener);
        this.isCommunicatorEnabled = this.a.f();
        this.muted = Utils.isVideoMutedInitially(this.b);
        this.pausedPositionMs = -1L;
        this.displayFailed = new AtomicBoolean();
        this.viewableCheckStarted = new AtomicBoolean();
        this.setWatchDuration = -2L;
        this.startTimeMs = 0L;
        if (!currentAd.hasVideoUrl()) {
            // An ad without a video URL is rejected here with IllegalStateException, before any
            // view is built.
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
        final ControlClickListener clickListenerForControls = new ControlClickListener();
        // A non-negative r() enables the skip button. The button starts GONE and only appears once
        // scheduleSkipButton runs.
        if (currentAd.r() >= 0L) {
            skipButton = new m_2(currentAd.x(), activity);
            skipButton.setVisibility(View.GONE);
            skipButton.setOnClickListener(clickListenerForControls);
        } else {
            skipButton = null;
        }
        if (shouldShowMuteButton(this.muted, sdk)) {
            muteButton = new ImageView(activity);
            muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            muteButton.setClickable(true);
            muteButton.setOnClickListener(clickListenerForControls);
            // Runs only after muteButton is assigned, because updateMuteButtonImage writes to it
            // directly.
            updateMuteButtonImage(this.muted);
        } else {
            muteButton = null;
        }
        final String companionContent = currentAd.C();
        if (StringUtils.isValidString(companionContent)) {
            final w_2 webViewConfig = new w_2(sdk);
            // The web view config holds only a weak reference to webViewListener. The strong
            // reference stays in this presenter's final field.
            webViewConfig.a(new WeakReference<>(this.webViewListener));
            (this.companionWebView = new v_2(webViewConfig, activity)).a(companionContent);
        } else {
            this.companionWebView = null;
        }
        if (this.isCommunicatorEnabled) {
            this.loadingSpinner = new com.applovin.impl.adview.a_2(activity,
                    sdk.a(com.applovin.impl.sdk.c.b_2.cQ).intValue(), android.R.attr.progressBarStyleLarge);
            this.loadingSpinner.setColor(Color.parseColor(BarcodeHelper.decode("")));
            this.loadingSpinner.setBackgroundColor(Color.parseColor(BarcodeHelper.decode("")));
            this.loadingSpinner.setVisibility(View.GONE);
            // The subscription must be matched by the unsubscribe in k(). Otherwise the
            // communicator keeps delivering messages to a finished presenter.
            AppLovinCommunicator.getInstance(activity).subscribe(this, BarcodeHelper.decode(""));
        } else {
            this.loadingSpinner = null;
        }
        if (currentAd.O()) {
            this.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            // Progress is scaled to 0..10000 rather than 0..100 for finer steps.
            this.progressBar.setMax(10000);
            this.progressBar.setPadding(0, 0, 0, 0);
            if (h_2.d()) {
                this.progressBar.setProgressTintList(ColorStateList.valueOf(currentAd.P()));
            }
            // The interval for the progress callback comes from setting cN.
            final long longValue = sdk.a(com.applovin.impl.sdk.c.b_2.cN).longValue();
            this.countdownTimer.a(BarcodeHelper.decode(""), longValue, new j_2.a_2() {
                @Override
                public void a() {
                    // The callback reads player, which is assigned later in the constructor. It
                    // only runs after the timer is started from the state 3 handler or
                    // resumePlayback, so the field is set by then.
                    if (VideoAdPresenter.this.hasCompleted) {
                        VideoAdPresenter.this.progressBar.setVisibility(View.GONE);
                    } else {
                        final float position = VideoAdPresenter.this.player.I();
                        // Position over duration, times 10000, truncated. For example, 15000 ms
                        // played of 30000 ms gives 0.5 × 10000 = 5000.
                        final int progress = (int) (position / VideoAdPresenter.this.videoDurationMs * 10000.0F);
                        VideoAdPresenter.this.progressBar.setProgress(progress);
                    }
                }

                @Override
                public boolean b() {
                    // Answers true until finishAd sets hasCompleted.
                    return !VideoAdPresenter.this.hasCompleted;
                }
            });
        } else {
            this.progressBar = null;
        }
        // The player is built after all controls, since only the progress callback refers to it,
        // and that callback runs later.
        this.player = new aw.a_2(activity).a();
        final PlayerEventListener playerListener = new PlayerEventListener();
        this.player.a(playerListener);
        this.player.c(0);
        this.playerView = new com.applovin.exoplayer2.ui.g(activity);
        this.playerView.b();
        this.playerView.setControllerVisibilityListener(playerListener);
        this.playerView.setPlayer(this.player);
        // Touches on the player view reach PlayerEventListener.onClick, which calls
        // handleVideoClick with overlayClick false.
        this.playerView.setOnTouchListener(new AppLovinTouchToClickListener(sdk, com.applovin.impl.sdk.c.b_2.aZ, activity, playerListener));
        // Prepares the media now, but leaves the player paused until a(ViewGroup) calls
        // player.a(true).
        this.preparePlayer();
    }

    private void toggleCompanionVisibility() {
        final t_2 companionConfig = this.a.D();
        // Acts only when the ad's D() config exists, its e() is true and the ad has not completed.
        // Otherwise the click is ignored.
        if (companionConfig != null && companionConfig.e() && !this.hasCompleted) {
            final View companionView = this.companionWebView;
            if (companionView != null) {
                // The direction comes from the current visibility. INVISIBLE leads to r.a, and any
                // other state leads to r.b, both with duration f().
                final boolean show = companionView.getVisibility() == View.INVISIBLE;
                final long durationMs = companionConfig.f();
                // Posted to the UI thread because this runs from web view and player click
                // callbacks.
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (show) {
                            r.a(VideoAdPresenter.this.companionWebView, durationMs, null);
                        } else {
                            r.b(VideoAdPresenter.this.companionWebView, durationMs, null);
                        }
                    }
                });
            }
        }
    }

    private void markContentShown() {
        this.impressionTracker.a(this.i);
        // k holds the time at which content counted as shown. finishAd's close-button runnable
        // stamps it the same way.
        this.k = SystemClock.elapsedRealtime();
    }

    public void finishAd() {
        // Pausing first snapshots lastPercentViewed, so later percent queries still work once the
        // position stops.
        this.pauseVideo();
        this.impressionTracker.a(this.h, this.g_3, this.f);
        final StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        SXt7_2.G1F(builder, this.m, "");
        // Builds one string from a BarcodeHelper.decode prefix, m (video end count) and n
        // (launched click count), and passes it with the ad's S() to a(...).
        this.a(NumberAppender.appendAndBuild(builder, this.n, ""), this.a.S());
        if (this.h != null) {
            // A non-negative t() delays the close button h and stamps k when it shows. A negative
            // t() makes it visible at once.
            if (this.a.t() >= 0L) {
                this.a(this.h, this.a.t(), new Runnable() {
                    @Override
                    public void run() {
                        VideoAdPresenter.this.k = SystemClock.elapsedRealtime();
                    }
                });
            } else {
                this.h.setVisibility(View.VISIBLE);
            }
        }
        // Lists the views that overlay the ad: the close button with purpose CLOSE_AD, and g_3
        // with purpose NOT_VISIBLE when its b() is true. The list goes to o().a together with f.
        final ArrayList<com.applovin.impl.sdk.a.d> obstructions = new ArrayList<>();
        final m_2 closeButton = this.h;
        if (closeButton != null) {
            obstructions.add(new com.applovin.impl.sdk.a.d(closeButton, FriendlyObstructionPurpose.CLOSE_AD,
                    BarcodeHelper.decode("")));
        }
        final u_2 resourceView = this.g_3;
        if (resourceView != null && resourceView.b()) {
            obstructions.add(new com.applovin.impl.sdk.a.d(resourceView, FriendlyObstructionPurpose.NOT_VISIBLE,
                    resourceView.getIdentifier()));
        }
        this.a.o().a(this.f, obstructions);
        this.v();
        // Set last, so the steps above still see the ad as not completed.
        this.hasCompleted = true;
    }

    public void preparePlayer() {
        // Passes the inverse of isCommunicatorEnabled.
        this.a(!this.isCommunicatorEnabled);
        final com.applovin.exoplayer2.k.p_2 dataSourceFactory = new com.applovin.exoplayer2.k.p_2(this.e,
                ai.a(this.e, BarcodeHelper.decode("")));
        final com.applovin.exoplayer2.h.u_2 mediaSource = new com.applovin.exoplayer2.h.u_2.a_2(dataSourceFactory).a(ab.a(this.a.h()));
        // Volume is 0 when muted and 1 otherwise. toggleMute and the state 3 handler use the same
        // mapping, so muting stays in step.
        final int volume = !this.muted ? 1 : 0;
        this.player.a((float) volume);
        this.player.a(mediaSource);
        this.player.w();
        // The player is left paused, matching pauseVideo. Playback begins in a(ViewGroup) or
        // resumePlayback.
        this.player.a(false);
    }

    public void scheduleSkipButton() {
        if (this.viewableCheckStarted.compareAndSet(false, true)) {
            // Shows the skip button after the ad's r() delay, with the same a(view, delay,
            // runnable) helper finishAd uses for the close button. The runnable starts the
            // watch-duration clock.
            this.a(this.skipButton, this.a.r(), new Runnable() {
                @Override
                public void run() {
                    VideoAdPresenter.this.setWatchDuration = -1L;
                    VideoAdPresenter.this.startTimeMs = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    public void pauseVideo() {
        // The percentage is captured before pausing, so it reflects the last live position.
        this.lastPercentViewed = this.getPercentWatched();
        this.player.a(false);
    }

    public void resumePlayback() {
        // A completed ad or a paused application makes this return without touching the player.
        // Only a log line is written.
        if (this.hasCompleted) {
            if (y.a()) {
                this.c_3.d(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            return;
        }
        if (this.b.Y().isApplicationPaused()) {
            if (y.a()) {
                this.c_3.d(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            return;
        }
        final long pausedPosition = this.pausedPositionMs;
        // A position stored by e() is the only thing that triggers a restart. After restarting, it
        // is cleared to -1 so repeated calls do not restart twice.
        if (pausedPosition >= 0L) {
            if (y.a()) {
                this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + pausedPosition
                        + BarcodeHelper.decode("") + this.player);
            }
            this.player.a(true);
            this.countdownTimer.a();
            this.pausedPositionMs = -1L;
            // Checks player.a(), the same test e() uses before pausing. When it is false right
            // after starting, the spinner is shown until the player reports state 3.
            if (!this.player.a()) {
                this.showLoadingSpinner();
            }
        } else if (y.a()) {
            this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + this.player.a());
        }
    }

    public int getPercentWatched() {
        final aw currentPlayer = this.player;
        // A null player yields 0.
        if (currentPlayer == null) {
            return 0;
        }
        final long position = currentPlayer.I();
        // After the player reaches state 4, the result is always 100, whatever the position.
        if (this.skipped) {
            return 100;
        }
        // Truncated percentage of duration. For example, 12000 ms of 48000 ms gives 25.
        if (position > 0L) {
            return (int) ((float) position / this.videoDurationMs * 100.0F);
        }
        // When the position is 0 or less, the snapshot taken by pauseVideo is returned.
        return this.lastPercentViewed;
    }

    public void setVideoDuration(final long durationMs) {
        this.videoDurationMs = durationMs;
    }

    @Override
    public void d() {
        // Shows the ad with no container view.
        this.a((ViewGroup) null);
    }

    @Override
    public void e() {
        if (y.a()) {
            this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        if (this.player.a()) {
            // The position is stored only when the player.a() check passes. resumePlayback uses
            // the stored value as its signal to restart.
            this.pausedPositionMs = this.player.I();
            this.player.a(false);
            this.countdownTimer.c();
            if (y.a()) {
                this.c_3.b(BarcodeHelper.decode(""),
                        BarcodeHelper.decode("") + this.pausedPositionMs + BarcodeHelper.decode(""));
            }
        } else if (y.a()) {
            this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
    }

    @Override
    public void h() {
        this.countdownTimer.b();
        // Passing null removes every pending callback and message on the main handler, including
        // delayed resumes posted by a(long).
        this.mainHandler.removeCallbacksAndMessages(null);
        // m() reports watch statistics before super.h() runs, while the player and its state are
        // still available.
        this.m();
        super.h();
    }

    @Override
    public void k() {
        // Setting fR decides whether the companion web view is destroyed and the field cleared
        // here.
        if (this.b.a(com.applovin.impl.sdk.c.b_2.fR).booleanValue()) {
            s_2.a(this.companionWebView);
            this.companionWebView = null;
        }
        // The player is released before unsubscribing and before super.k().
        this.player.E();
        if (this.isCommunicatorEnabled) {
            AppLovinCommunicator.getInstance(this.e).unsubscribe(this, BarcodeHelper.decode(""));
        }
        super.k();
    }

    @Override
    public void onMessageReceived(final AppLovinCommunicatorMessage message) {
        // Acts only on the expected topic. The message must also match this ad's id, setting fz
        // must be on and isCommunicatorEnabled must be true.
        if (BarcodeHelper.decode("").equals(message.getTopic())) {
            final BaseBundle messageData = message.getMessageData();
            final long adId = messageData.getLong(BarcodeHelper.decode(""));
            if (this.b.a(com.applovin.impl.sdk.c.b_2.fz).booleanValue() && adId == this.a.getAdIdNumber()
                    && this.isCommunicatorEnabled) {
                final int statusCode = messageData.getInt(BarcodeHelper.decode(""));
                final String error = messageData.getString(BarcodeHelper.decode(""));
                // A non-null error, or a status outside 200..299, counts as a failure. For
                // example, 404 fails and 204 with a null error does not. The failure is ignored
                // once skipped is set or while player.a() is true.
                if ((error != null || statusCode < 200 || statusCode >= 300) && !this.skipped && !this.player.a()) {
                    this.handlePlaybackFailure(BarcodeHelper.decode("") + statusCode
                            + BarcodeHelper.decode("") + error);
                }
            }
        }
    }

    @Override
    public boolean r() {
        final com.applovin.impl.sdk.ad.e_2 currentAd = this.a;
        // True when the percent watched reaches the ad's Q() threshold. For example, 80 watched
        // against a Q() of 75 is true.
        return currentAd != null && this.getPercentWatched() >= this.a.Q();
    }

    @Override
    public void u() {
        // A non-negative ad() is used directly as the delay. Otherwise, when ae() is non-negative,
        // the delay is ae() percent of the video duration plus extra seconds.
        final long configuredDelay = this.a.ad();
        long totalDurationMs = 0L;
        if (configuredDelay >= 0L || this.a.ae() >= 0) {
            long delayMs;
            if (this.a.ad() >= 0L) {
                delayMs = this.a.ad();
            } else {
                // This branch casts the ad to com.applovin.impl.sdk.ad.a_2. Any other ad type
                // throws ClassCastException here.
                final com.applovin.impl.sdk.ad.e_2 fullscreenAd = (com.applovin.impl.sdk.ad.a_2) this.a;
                final long videoDuration = this.videoDurationMs;
                if (videoDuration > 0L) {
                    totalDurationMs += videoDuration;
                }
                // Extra time comes from l() seconds when that is positive, otherwise from t()
                // seconds when that is positive.
                if (fullscreenAd.af()) {
                    final int extraSeconds = (int) ((com.applovin.impl.sdk.ad.a_2) this.a).l();
                    if (extraSeconds > 0) {
                        totalDurationMs += TimeUnit.SECONDS.toMillis(extraSeconds);
                    } else {
                        final int fallbackSeconds = (int) fullscreenAd.t();
                        if (fallbackSeconds > 0) {
                            totalDurationMs += TimeUnit.SECONDS.toMillis(fallbackSeconds);
                        }
                    }
                }
                final double totalDuration = totalDurationMs;
                // For example, a duration of 30000 ms with af() true and l() = 5 gives 35000 ms.
                // With ae() = 50, the delay is 50 / 100 × 35000 = 17500 ms.
                delayMs = (long) (this.a.ae() / 100.0 * totalDuration);
            }
            // When both ad() and ae() are negative, b(...) is never called.
            this.b(delayMs);
        }
    }

    @Override
    public void w() {
        super.w();
        // Registers the companion web view and the skip button with the impression tracker after
        // the superclass has run its own w().
        this.impressionTracker.a(this.companionWebView);
        this.impressionTracker.a((View) this.skipButton);
        // Content counts as shown now when t() is false, or when the ad has already completed.
        if (!this.t() || this.hasCompleted) {
            this.markContentShown();
        }
    }

    public void toggleMute() {
        // Flips muted, applies the matching 0 or 1 volume, swaps the button image and reports the
        // new state through a(muted, 0L).
        this.muted = !this.muted;
        final int volume = !this.muted ? 1 : 0;
        this.player.a((float) volume);
        this.updateMuteButtonImage(this.muted);
        this.a(this.muted, 0L);
    }

    @Override
    public void b() {
        if (y.a()) {
            this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        // Treated as the end of the video, the same as the skip button or the web view's c
        // callback.
        this.onVideoEnded();
    }

    @Override
    public void c(final boolean visible) {
        super.c(visible);
        // Becoming visible schedules an immediate resume. Becoming hidden pauses, unless the ad
        // has already completed.
        if (visible) {
            this.a(0L);
        } else if (!this.hasCompleted) {
            this.e();
        }
    }

    public void updateMuteButtonImage(final boolean isMuted) {
        // On the h_2.d() path, an animated drawable matching the new state is loaded and started.
        // If it is null, the method falls through to the URI path.
        if (h_2.d()) {
            final AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) this.e.getDrawable(isMuted
                    ? R_2.drawable.applovin_ic_unmute_to_mute : R_2.drawable.applovin_ic_mute_to_unmute);
            if (animatedVectorDrawable != null) {
                this.muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
                this.muteButton.setImageDrawable(animatedVectorDrawable);
                animatedVectorDrawable.start();
                return;
            }
        }
        // The URI path uses the ad's aE() when muted and aF() otherwise.
        final Uri uri = isMuted ? this.a.aE() : this.a.aF();
        // setImageURI can read from disk on this thread. The StrictMode policy is relaxed only for
        // that call and then restored from the saved value.
        final StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
        this.muteButton.setImageURI(uri);
        StrictMode.setThreadPolicy(allowThreadDiskReads);
    }

    @Override
    public void a(@Nullable final ViewGroup viewGroup) {
        // Every control is handed to the impression tracker in one call, with null for the absent
        // ones, along with the optional container.
        this.impressionTracker.a(this.muteButton, this.skipButton, this.companionWebView, this.loadingSpinner,
                this.progressBar, this.playerView, this.f, this.g_3, null, viewGroup);
        final u_2 resourceView = this.g_3;
        if (resourceView != null) {
            resourceView.a();
        }
        // This is where playback first starts. preparePlayer left the player paused.
        this.player.a(true);
        // When am() is true, the runnable given to t.a resumes playback after 250 ms.
        if (this.a.am()) {
            this.t.a(this.a, new Runnable() {
                @Override
                public void run() {
                    VideoAdPresenter.this.a(250L);
                }
            });
        }
        if (this.isCommunicatorEnabled) {
            this.showLoadingSpinner();
        }
        this.f.renderAd(this.a);
        // Passes 1 to d_3.b when the communicator is enabled and 0 otherwise.
        this.d_3.b(this.isCommunicatorEnabled ? 1L : 0L);
        // Queues a task with the ad's s() that calls scheduleSkipButton. The state 3 handler may
        // also reach scheduleSkipButton first, and viewableCheckStarted keeps only one of them
        // effective.
        if (this.skipButton != null) {
            this.b.M().a(new z_2(this.b, new Runnable() {
                @Override
                public void run() {
                    VideoAdPresenter.this.scheduleSkipButton();
                }
            }), o_2.a_2.a, this.a.s(), true);
        }
        super.b(this.muted);
    }

    public void onVideoEnded() {
        // When startTimeMs is still 0, the difference equals the whole elapsedRealtime value.
        this.setWatchDuration = SystemClock.elapsedRealtime() - this.startTimeMs;
        if (y.a()) {
            this.c_3.b(BarcodeHelper.decode(""),
                    BarcodeHelper.decode("") + this.setWatchDuration + BarcodeHelper.decode(""));
        }
        this.d_3.f();
        // m counts video ends, and finishAd reports it.
        ++this.m;
        // When the ad's y() is true, the presenter goes straight to h(). Otherwise finishAd shows
        // the end state.
        if (this.a.y()) {
            this.h();
        } else {
            this.finishAd();
        }
    }

    public void handlePlaybackFailure(final String errorMessage) {
        if (y.a()) {
            final y logger = this.c_3;
            final String tag = BarcodeHelper.decode("");
            final StringBuilder builder = new StringBuilder();
            TextBuilders.appendBetween("", builder, errorMessage, "");
            logger.e(tag, builder.append(this.a).toString());
        }
        // Only the first failure notifies the listener and calls h(). Later calls only log.
        if (this.displayFailed.compareAndSet(false, true)) {
            final AppLovinAdDisplayListener displayListener = this.r_2;
            // Only listeners of type com.applovin.impl.sdk.ad.h_2 receive onAdDisplayFailed.
            if (displayListener instanceof com.applovin.impl.sdk.ad.h_2) {
                ((com.applovin.impl.sdk.ad.h_2) displayListener).onAdDisplayFailed(errorMessage);
            }
            this.h();
        }
    }

    public void handleVideoClick(final PointF clickLocation, final boolean overlayClick) {
        // When E() is true, a click launches the ad's k() URI. When E() is false, it only toggles
        // the companion view.
        if (this.a.E()) {
            if (y.a()) {
                this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            final Uri clickUri = this.a.k();
            if (clickUri != null) {
                final View adView = this.f;
                // Uses the context of the ad view f when it exists, and p_2.y() otherwise.
                final Context context = adView != null ? adView.getContext() : p_2.y();
                this.b.E().trackAndLaunchVideoClick(this.a, clickUri, clickLocation, overlayClick, this, context);
                k_2.a(this.q, this.a);
                this.d_3.b();
                // n is counted only when a click URI exists, and finishAd reports it.
                ++this.n;
            }
        } else {
            this.toggleCompanionVisibility();
        }
    }

    @Override
    public void a(final long delayMs) {
        // Posts resumePlayback after delayMs. h() cancels it through removeCallbacksAndMessages.
        this.a(new Runnable() {
            @Override
            public void run() {
                VideoAdPresenter.this.resumePlayback();
            }
        }, delayMs);
    }

    private static boolean shouldShowMuteButton(final boolean mutedInitially, final p_2 sdk) {
        // Setting cF off hides the button. If cF is on and cG is off, the button is shown. If both
        // are on, it is shown when the video starts muted, or when cI is on.
        if (!sdk.a(com.applovin.impl.sdk.c.b_2.cF).booleanValue()) {
            return false;
        }
        if (sdk.a(com.applovin.impl.sdk.c.b_2.cG).booleanValue()) {
            if (mutedInitially) {
                return true;
            }
            return sdk.a(com.applovin.impl.sdk.c.b_2.cI).booleanValue();
        }
        return true;
    }

    @Override
    public void a() {
        if (y.a()) {
            this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
    }

    @Override
    public String getCommunicatorId() {
        return BarcodeHelper.decode("");
    }

    @Override
    public void m() {
        // Reports percent watched, the communicator flag, whether the Q() threshold was met, and
        // setWatchDuration.
        super.a(this.getPercentWatched(), this.isCommunicatorEnabled, this.r(), this.setWatchDuration);
    }

    @Override
    public boolean s() {
        // True only when t() holds and the Q() threshold has not been reached yet.
        // ControlClickListener uses this to choose its skip path.
        return this.t() && !this.r();
    }

    public void showLoadingSpinner() {
        // Posted to the UI thread because player state callbacks and resumePlayback can call it.
        // The null check covers the case where the communicator is off.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final com.applovin.impl.adview.a_2 spinner = VideoAdPresenter.this.loadingSpinner;
                if (spinner != null) {
                    spinner.a();
                }
            }
        });
    }

    public void hideLoadingSpinner() {
        // The same UI-thread posting and null check as showLoadingSpinner.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final com.applovin.impl.adview.a_2 spinner = VideoAdPresenter.this.loadingSpinner;
                if (spinner != null) {
                    spinner.b();
                }
            }
        });
    }

    /**
     * Maps companion web view events to presenter actions: a is a normal click, b closes, c ends
     * the video and d is an overlay click.
     */
    public class WebViewEventListener implements w_2.a_2 {
        private WebViewEventListener() {}

        /**
         * Takes the stored click location from the web view and clears it, so each click point is
         * used only once.
         */
        @Override
        public void a(final v_2 webView) {
            if (y.a()) {
                VideoAdPresenter.this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            VideoAdPresenter.this.handleVideoClick(webView.getAndClearLastClickLocation(), false);
        }

        @Override
        public void b(final v_2 webView) {
            if (y.a()) {
                VideoAdPresenter.this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            VideoAdPresenter.this.h();
        }

        @Override
        public void c(final v_2 webView) {
            if (y.a()) {
                VideoAdPresenter.this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            VideoAdPresenter.this.onVideoEnded();
        }

        @Override
        public void d(final v_2 webView) {
            if (y.a()) {
                VideoAdPresenter.this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }
            VideoAdPresenter.this.handleVideoClick(webView.getAndClearLastClickLocation(), true);
        }
    }

    /**
     * One listener shared by the skip and mute buttons. It tells them apart by identity.
     */
    public class ControlClickListener implements View.OnClickListener {
        private ControlClickListener() {}

        @Override
        public void onClick(final View view) {
            if (view == VideoAdPresenter.this.skipButton) {
                // Skipping while s() is true pauses, calls p() and then t.b(). Otherwise skipping
                // ends the video as if it had played through.
                if (VideoAdPresenter.this.s()) {
                    VideoAdPresenter.this.e();
                    VideoAdPresenter.this.p();
                    VideoAdPresenter.this.t.b();
                } else {
                    VideoAdPresenter.this.onVideoEnded();
                }
            } else if (view == VideoAdPresenter.this.muteButton) {
                VideoAdPresenter.this.toggleMute();
            } else if (y.a()) {
                VideoAdPresenter.this.c_3.e(BarcodeHelper.decode(""), BarcodeHelper.decode("") + view);
            }
        }
    }

    /**
     * Receives player events, controller visibility changes and taps from the player view. Only a
     * few callbacks carry presenter logic.
     */
    public class PlayerEventListener implements an.b_2, com.applovin.exoplayer2.ui.f_2.d, AppLovinTouchToClickListener.OnClickListener {
        private PlayerEventListener() {}

        /**
         * Routes a player error into handlePlaybackFailure, then calls h().
         */
        @Override
        public void a(final ak error) {
            VideoAdPresenter.this.handlePlaybackFailure(BarcodeHelper.decode("") + error + BarcodeHelper.decode(""));
            VideoAdPresenter.this.h();
        }

        // Playback states: 2 buffering, 3 ready, 4 ended
        @Override
        public void b(final int state) {
            // Logs the new state together with player.x().
            if (y.a()) {
                final y logger = VideoAdPresenter.this.c_3;
                final String tag = BarcodeHelper.decode("");
                final StringBuilder builder = new StringBuilder();
                NumberAppender.appendBetween("", builder, state, "");
                logger.b(tag, builder.append(VideoAdPresenter.this.player.x()).toString());
            }
            // State 2 shows the spinner and notifies d_3.g().
            if (state == 2) {
                VideoAdPresenter.this.showLoadingSpinner();
                VideoAdPresenter.this.d_3.g();
            } else if (state == 3) {
                // The volume is set again when playback becomes ready, so the current muted value
                // applies.
                final int volume = !VideoAdPresenter.this.muted ? 1 : 0;
                VideoAdPresenter.this.player.a((float) volume);
                // The duration has to be stored before u(), which uses videoDurationMs for a
                // percentage-based delay.
                VideoAdPresenter.this.setVideoDuration(VideoAdPresenter.this.player.H());
                VideoAdPresenter.this.u();
                if (y.a()) {
                    VideoAdPresenter.this.c_3.b(BarcodeHelper.decode(""),
                            BarcodeHelper.decode("") + VideoAdPresenter.this.player);
                }
                VideoAdPresenter.this.countdownTimer.a();
                if (VideoAdPresenter.this.skipButton != null) {
                    VideoAdPresenter.this.scheduleSkipButton();
                }
                VideoAdPresenter.this.hideLoadingSpinner();
                // When t.c() is true, playback is paused right after becoming ready.
                if (VideoAdPresenter.this.t.c()) {
                    VideoAdPresenter.this.e();
                }
            } else if (state == 4) {
                if (y.a()) {
                    VideoAdPresenter.this.c_3.b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                }
                // Reaching state 4 sets skipped, so getPercentWatched reports 100 from then on.
                VideoAdPresenter.this.skipped = true;
                // When l is false, the ad finishes. When l is true, content is only marked shown,
                // and only if t() holds.
                if (!VideoAdPresenter.this.l) {
                    VideoAdPresenter.this.finishAd();
                } else if (VideoAdPresenter.this.t()) {
                    VideoAdPresenter.this.markContentShown();
                }
            }
        }

        @Override
        public void a(final int visibility) {
            // 0 is View.VISIBLE. Whenever the controller becomes visible, playerView.b() is
            // applied again, as in the constructor.
            if (visibility == 0) {
                VideoAdPresenter.this.playerView.b();
            }
        }

        /**
         * This override and the ones after it, up to onClick, forward each callback with this
         * listener to a static method of CJD_2 and add no presenter logic.
         */
        @Override
        public final void a(final ab item, final int reason) {
            CJD_2.SXt7(this, item, reason);
        }

        @Override
        public final void a(final ac metadata) {
            CJD_2.A(this, metadata);
        }

        @Override
        public final void a(final am parameters) {
            CJD_2.B(this, parameters);
        }

        @Override
        public final void a(final an.a_2 commands) {
            CJD_2.G1F(this, commands);
        }

        @Override
        public final void a(final an.e_2 oldPosition, final an.e_2 newPosition, final int reason) {
            CJD_2.J4fluk(this, oldPosition, newPosition, reason);
        }

        @Override
        public final void a(final an eventPlayer, final an.c events) {
            CJD_2.SQ(this, eventPlayer, events);
        }

        @Override
        public final void a(final ba timeline, final int reason) {
            CJD_2.Sbp8V(this, timeline, reason);
        }

        @Override
        public final void a(final ad trackGroups, final com.applovin.exoplayer2.j.h_2 selections) {
            CJD_2.ObtS3B(this, trackGroups, selections);
        }

        @Override
        public final void a(final boolean playWhenReady, final int state) {
            CJD_2.LwcRF(this, playWhenReady, state);
        }

        @Override
        public final void b() {
            CJD_2.CJD(this);
        }

        @Override
        public final void b(final ak error) {
            CJD_2.W(this, error);
        }

        @Override
        public final void b(final boolean playWhenReady, final int reason) {
            CJD_2.olw(this, playWhenReady, reason);
        }

        @Override
        public final void b_(final boolean flag) {
            CJD_2.hscMB(this, flag);
        }

        @Override
        public final void c(final int value) {
            CJD_2.o8Q(this, value);
        }

        @Override
        public final void c(final boolean flag) {
            CJD_2.W2(this, flag);
        }

        @Override
        public final void d(final int value) {
            CJD_2.h(this, value);
        }

        @Override
        public final void d(final boolean flag) {
            CJD_2.NKzC3(this, flag);
        }

        @Override
        public final void e(final int value) {
            CJD_2.E(this, value);
        }

        @Override
        public final void e(final boolean flag) {
            CJD_2.duSk(this, flag);
        }

        /**
         * Taps on the player view count as non-overlay clicks.
         */
        @Override
        public void onClick(final View view, final PointF pointF) {
            VideoAdPresenter.this.handleVideoClick(pointF, false);
        }
    }
}
