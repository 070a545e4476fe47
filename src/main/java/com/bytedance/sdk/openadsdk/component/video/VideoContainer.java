/*
 * Wraps a VideoController for one ad inside a FrameLayout: bind creates the controller,
 * startPlayer builds a CacheConfig from the ad and the container size and starts it, and the other
 * methods forward to the controller. Methods that check for a null controller return 0, false or
 * do nothing before bind or after release, but startPlayer needs bind first.
 */
package com.bytedance.sdk.openadsdk.component.video;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.model.CacheConfig;
import com.bykv.vk.openvk.component.video.api.player.callback.VideoPlayCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.component.cache.CacheFileHelper;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.events.video.model.VideoEventModel.PlayEventInfo;

public class VideoContainer {

    private VideoController player;
    private AdModel model;
    private FrameLayout container;
    private Context context;

    public VideoContainer(Context context) {
        // Keeps the application context rather than the caller's, so a passed-in activity is not
        // retained.
        this.context = context.getApplicationContext();
    }

    public void bind(FrameLayout container, AdModel model) {
        this.container = container;
        this.model = model;
        player = new VideoController(context, container, model);
    }

    public void startPlayback() {
        try {
            if (canPlay()) {
                player.play();
            }
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode("") + th.getMessage());
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        // After release the controller is null, so a second call returns early.
        if (player == null) {
            return;
        }
        this.context = null;
        player.release();
        player = null;
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public long getPlaybackPosition() {
        if (player != null) {
            long currentPosition = player.getPlayedTime();
            // Adds played time to duration, e.g. 3000 played and 10000 duration give 13000; 0 when
            // no controller is bound.
            return currentPosition + player.getDuration();
        }
        return 0;
    }

    /**
     * @return 初始化成功为true; 失败为false
     */
    public boolean startPlayer() {
        String videoCachePath = "";
        // API 23 and later use the root of cache directory 0; older versions use the device cache
        // path, and if that throws videoCachePath keeps its initial value.
        if (Build.VERSION.SDK_INT >= 23) {
            videoCachePath = CacheDirFactory.getICacheDir(0).getRootDir();
        } else {
            // 防止发生意外 适配Android 6.0以下
            try {
                videoCachePath = CacheFileHelper.getCacheDirPath();
            } catch (Throwable ignored) {
            }
        }
        CacheConfig cacheConfig = AdModel.createVideoConfig(videoCachePath, model);
        cacheConfig.setVideoUrl(model.getVideoUrl());
        // Size is read at call time, so a container not yet laid out gives 0 width and height.
        cacheConfig.setWidth(container.getWidth());
        cacheConfig.setHeight(container.getHeight());
        cacheConfig.setCacheKey(model.getVideoCacheKey());
        // Playback always starts at position 0 and plays automatically.
        cacheConfig.setStartPosition(0L);
        cacheConfig.setAutoPlay(true);
        return player.start(cacheConfig);
    }

    public void setVideoListener(VideoPlayCallback videoListener) {
        if (player != null) {
            player.setListener(videoListener);
        }
    }

    public void reportProgress(int percent) {
        if (player != null) {
            // Snapshot of position, total play time and duration at call time plus the caller's
            // percent; nothing is sent before bind.
            PlayEventInfo eventInfo = new PlayEventInfo();
            eventInfo.setCurrentPosition(getCurrentPosition());
            eventInfo.setTotalPlayTime(getPlaybackPosition());
            eventInfo.setDuration(getDuration());
            eventInfo.setPercent(percent);
            eventInfo.setPlayState(player.getPlayState());
            player.sendPlayEvent(eventInfo);
        }
    }

    public VideoController getVideoPlayer() {
        return player;
    }

    public boolean canPlay() {
        // Needs a bound controller with a media player; otherwise false.
        return player != null && player.getMediaPlayer() != null && player.getMediaPlayer().canPlay();
    }

    public boolean canReplay() {
        return player != null && player.getMediaPlayer() != null && player.getMediaPlayer().canReplay();
    }

}
