/*
 * Extends the campaign handler for rewarded video, mapping player event ids to tracking, download
 * and cleanup steps before forwarding each event to the module listener. Progress events drive
 * impression, pv and progress tracking and decide when the video counts as complete; at that point
 * the event is forwarded with id 17 instead of 15. Per-handler flags limit play start, close, mute
 * and unmute tracking to one firing each. A click event saves the click record, cancels the
 * download, records the impression and deletes the cached video unless a setting turns that off.
 */
package com.mbridge.msdk.video.module.handler;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.VideoCacheDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SdkSettings;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.module.listener.ModuleListener;
import com.mbridge.msdk.video.module.tracking.VideoTrackingHelper;
import com.mbridge.msdk.videocommon.download.DownloadManager2;
import com.mbridge.msdk.videocommon.download.DownloadTask;
import com.mbridge.msdk.videocommon.model.UnitSetting;

import java.io.File;
import java.util.Map;

public class RewardVideoHandler extends CampaignVideoHandler {
    private boolean playStartTracked; // 记录是否已经触发了视频开始播放上报事件
    private boolean closeTracked; // 是否已经触发了视频关闭事件
    private boolean muteTracked;//静音事件
    private boolean unmuteTracked;//取消静音事件
    /**
     * Once true, later progress events are never switched to the completion id again.
     */
    private boolean completeReached = false; //记录视频播放是否完成
    /**
     * Progress tracking entries from the campaign, keyed by integer; set only for a valid handler.
     */
    private Map<Integer, String> advImpList;
    /**
     * Playback position at which the video counts as complete, where 0 means the full duration is
     * used. Event 130 can override it.
     */
    public int videoCompleteTime = 0;

    /**
     * Starts at -1 and then holds the position from the latest progress event.
     */
    private int lastPlayedPosition;

    /**
     * Parameter order differs from the parent: videoConfig comes before downloader here.
     */
    public RewardVideoHandler(CampaignEx campaign, UnitSetting videoConfig, DownloadTask downloader,
                              String placementId, String unitId, ModuleListener moduleListener, int sessionType, boolean isDynamic) {
        super(campaign, downloader, videoConfig, placementId, unitId, moduleListener, sessionType, isDynamic);
        this.lastPlayedPosition = -1;
        if (isValid) {
            this.advImpList = campaign.getAdvImpList();
        }

        this.videoCompleteTime = campaign.getVideoCompleteTime();

    }

    @Override
    public void handleEvent(int actionId, Object param) {
        try {
            // After each case, the possibly changed actionId is forwarded to moduleListener at the
            // end.
            switch (actionId) {
                // Progress event. The three impression calls each guard themselves, so calling
                // them on every progress tick still sends each at most once.
                case 15:
                    trackPvUrls();
                    trackImpression();
                    trackOnlyImpression();
                    int position = 0;
                    int duration = 0;
                    if (param != null && param instanceof MBridgeVideoView.ProgressInfo) {
                        position = ((MBridgeVideoView.ProgressInfo) param).position;
                        duration = ((MBridgeVideoView.ProgressInfo) param).duration;
                    }
                    // A missing or zero duration falls back to the campaign's video length.
                    if (duration == 0 && this.campaign != null) {
                        duration = this.campaign.getVideoLength();
                    }
                    VideoTrackingHelper.sendPlayProgress(AppInfoManager.getInstance().getContext(), campaign, position, duration, sessionType);
                    VideoTrackingHelper.fireProgressTracking(campaign, advImpList, unitId, position);
                    if (!playStartTracked) {
                        playStartTracked = true;
                        VideoTrackingHelper.fireAdUrls(campaign, unitId);
                    }
                    // Example: with videoCompleteTime 15, position 15 marks completion and
                    // forwards 17; with videoCompleteTime 0 and duration 30, position 29 changes
                    // nothing until the position reaches 30.
                    if (!completeReached) {
                        if (videoCompleteTime != 0) {
                            if (position >= videoCompleteTime) { //如果小于设置 结束时间则不处理。
                                completeReached = true;
                                actionId = 17;
                            }
                        } else if (position >= duration) {
                            completeReached = true;
                            actionId = 17;
                        }
                    }
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + position);
                    lastPlayedPosition = position;
                    break;
                // Overrides the completion position; ignored unless the parameter is an Integer.
                case 130:
                    if (param instanceof Integer) {
                        this.videoCompleteTime = (Integer) param;
                    }

                    break;
                // Unpauses the shared download manager and cancels this handler's task.
                case 11:
                    DownloadManager2.getInstance().setPaused(false);
                    cancelDownload();
                    break;
                case 13:
                    saveImpressionRecord();
                    reportCampaignEvents();
                    break;
                // Events 2, 6 and 16 share one close path, and the flag keeps close tracking to a
                // single firing.
                case 2: // 关闭
                case 6:
                case 16:
                    if (isValid && !closeTracked) {
                        closeTracked = true;
                        cancelDownload();
                        VideoTrackingHelper.fireCloseTracking(AppInfoManager.getInstance().getContext(), campaign);
                    }
                    break;
                // A click record is saved only for a String parameter, which becomes the record's
                // suffix.
                case 12:
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (param != null && param instanceof String) {
                                saveClickRecord((String) param);
                            }
                        }
                    };
                    if (SdkInitializer.getInstance().isFirstLaunch()) {
                        ThreadPools.getDefaultPool().execute(runnable);
                    } else {
                        runnable.run();
                    }
                    cancelDownload();
                    saveImpressionRecord();
                    reportCampaignEvents();


                    // Removes the cached video's database row by its encoded URL, then deletes the
                    // file at the task's path; a true value for the SdkSettings key skips both.
                    Runnable fileDeleteRun = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (SdkSettings.getInstance().getBoolean(StringDecoder.decode(""), false)) {
                                    return;
                                }

                                if (isValid && downloader != null) {

                                    if (downloader.getCampaign() != null && !TextUtils.isEmpty(downloader.getCampaign().getVideoUrlEncode())) {
                                        String deleteUrl = downloader.getCampaign().getVideoUrlEncode();
                                        VideoCacheDao.getInstance(DatabaseHelper.getInstance(
                                                AppInfoManager.getInstance().getContext()
                                        )).deleteByUrl(deleteUrl);
                                    }

                                    if (!TextUtils.isEmpty(downloader.getFilePath())) {
                                        String path = downloader.getFilePath();
                                        File file = new File(path);
                                        // Only an existing regular file is deleted, and a
                                        // successful delete is logged.
                                        if (file.exists() && file.isFile()) {
                                            if (file.delete()) {
                                                LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath());
                                            }
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    if (SdkInitializer.getInstance().isFirstLaunch()) {
                        ThreadPools.getDefaultPool().execute(fileDeleteRun);
                    } else {
                        fileDeleteRun.run();
                    }

                    // The shared download manager is unpaused after the cleanup.
                    DownloadManager2.getInstance().setPaused(false);
                    break;
                // Status 2 fires mute tracking and status 1 fires unmute tracking, each once per
                // handler.
                case 7://静音事件
                    if (isValid && param != null && param instanceof Integer) {
                        int status = (int) param;
                        if (status == 2 && !muteTracked) {
                            muteTracked = true;
                            VideoTrackingHelper.fireMuteTracking(AppInfoManager.getInstance().getContext(), campaign);
                        } else if (status == 1 && !unmuteTracked) {
                            unmuteTracked = true;
                            VideoTrackingHelper.fireUnmuteTracking(AppInfoManager.getInstance().getContext(), campaign);
                        }
                    }
                    break;
                default:
                    break;
            }

            // Events go to the listener directly, not through the parent's handleEvent, so the
            // base handler is not called here.
            moduleListener.handleEvent(actionId, param);
        } catch (Throwable e) {
            // Any exception, including one from the listener, is logged and not rethrown.
            LogUtils.error(StringDecoder.decode(""), e.getMessage(), e);
        }
    }


}
