/*
 * Holds what one reward or full-screen video screen shares: the activity and ad, settings-derived
 * flags, helper objects, lifecycle flags and mutable playback state. Each helper is constructed
 * with this context and reaches the others through these public fields. Because the helpers are
 * built in a fixed order in the constructor, a helper whose constructor reads a field assigned
 * after it would see null. Fields such as sessionId, extraInfo, rewardScore and isPaused are
 * filled by RewardIntentHelper from the launching Intent and a saved Bundle.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.RewardCallback;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.common.CommonInfo;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullScreenView;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardLegacyFullScreenView;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardSizeHelper;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeChecker;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoContext {

    public final Context appContext;
    public final AdModel adModel;
    public final TTBaseVideoActivity activity;
    public final RewardCallback callback;
    public final String codeId;
    public final boolean isPlayableAd;
    public final boolean isFullScreenVideo;
    public final int adType;

    // 是否有缓存设置
    public final boolean hasSettingCache;

    // 是否有缓存
    public boolean hasCache;
    public final RewardTrackHelper trackHelper;
    public final RewardFullScreenView fullScreenView;
    public final RewardFullBaseLayout fullLayout;
    public final RewardOverseasController videoHelper;
    public final PlayableManager endCardHelper;
    public final RewardSizeHelper sizeHelper;
    public final RewardWebController interactionHelper;
    public final RewardPlayHandler playHandler;
    public final PlayableSession closeHelper;
    public final RewardBarController shakeHelper;
    public final RewardAdapterHelper adapterHelper;
    public final RewardShopHelper shopHelper;
    public final WebViewHolder bannerHelper;
    @NonNull
    public final RewardTimer rewardStatus;
    /**
     * Each flag starts false and, being atomic, lets a one-time transition be claimed with
     * compareAndSet from any thread.
     */
    public final AtomicBoolean initFlag = new AtomicBoolean(false);
    public final AtomicBoolean loadFlag = new AtomicBoolean(false);
    public final AtomicBoolean showFlag = new AtomicBoolean(false);
    public final AtomicBoolean playFlag = new AtomicBoolean(false);
    public final AtomicBoolean pauseFlag = new AtomicBoolean(false);
    public final AtomicBoolean completeFlag = new AtomicBoolean(false);
    public final AtomicBoolean closeFlag = new AtomicBoolean(false);
    public final AtomicBoolean skipFlag = new AtomicBoolean(false);
    public final AtomicBoolean errorFlag = new AtomicBoolean(false);
    public final AtomicBoolean replayFlag = new AtomicBoolean(false);
    public final AtomicBoolean finishFlag = new AtomicBoolean(false);

    public int playCount;
    public int playMode;
    public long playedTime;
    /**
     * Null means no score was supplied; RewardIntentHelper saves null as an empty string.
     */
    public Double rewardScore = null;
    public boolean isFinished;
    public boolean isRewardAction;

    public boolean isEndCardShown = false;
    public CommonInfo commonInfo;
    public boolean isPaused;
    public int displayMode = 1;
    public int orientation;
    public float volumeLevel;
    public boolean isMuted;
    public String extraInfo;
    public String sessionId;

    public RewardVideoContext(@NonNull TTBaseVideoActivity activity,
                       RewardCallback callback, @NonNull AdModel model) {
        this.playedTime = 0;
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.adModel = model;
        this.codeId = activity.codeId;
        this.callback = callback;
        this.isFullScreenVideo = activity.isFullScreenVideo();
        this.isPlayableAd = AdTypeChecker.isPlayable(model);
        this.adType = model.getAdType();
        // hasCache comes from app settings but can be overwritten from a saved Bundle, while
        // hasSettingCache stays fixed; both lookups use the ad type as a string.
        this.hasCache = AppContext.getSettings().hasCache(String.valueOf(adType));
        this.hasSettingCache = AdSettings.getInstance().isCacheEnabled(String.valueOf(adType));

        this.trackHelper = new RewardTrackHelper(this);
        // The activity decides which full-screen view variant is used.
        this.fullScreenView = activity.useNewStyle() ? new RewardFullScreenView(this)
                : new RewardLegacyFullScreenView(this);
        this.fullLayout = new RewardFullBaseLayout(activity);
        // Created after trackHelper, fullScreenView and fullLayout, so their constructors would
        // find rewardStatus null if they read it.
        this.rewardStatus = new RewardTimer(this);
        this.videoHelper = new RewardOverseasController(this);
        this.endCardHelper = new PlayableManager(this);
        this.sizeHelper = new RewardSizeHelper(this);
        this.interactionHelper = new RewardWebController(this);
        this.playHandler = new RewardPlayHandler(this);
        this.closeHelper = new PlayableSession(this);
        this.shakeHelper = new RewardBarController(this);
        this.bannerHelper = new WebViewHolder(this);
        this.adapterHelper = new RewardAdapterHelper(this);
        this.shopHelper = new RewardShopHelper(this);
    }

    /**
     * Keeps isPaused and the play handler in step; assigning isPaused directly would skip the
     * handler.
     */
    public void setPaused(boolean paused) {
        isPaused = paused;
        this.playHandler.setPaused(paused);
    }
}
