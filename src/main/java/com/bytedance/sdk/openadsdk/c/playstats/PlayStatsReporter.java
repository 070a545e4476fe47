/*
 * Records one play session per video player and turns each playback stage into an event request
 * sent through AdEventLogger. registerPlaySession must run first: it stores a PlaySession (start
 * time, session id, cache state, cache config, ad) in the shared weak map. The per-player report
 * methods look that session up and return silently when it is absent or lacks a cache config or
 * ad. Each of them builds the common JSON with buildReportJson, attaches a stage-specific stats
 * object and hands off to sendReportInternal, which the other send helpers only wrap.
 * reportPlayFinish sends a final progress report and then drops the binding, while the methods
 * that take a ready EventRequest never touch the map.
 */
package com.bytedance.sdk.openadsdk.c.playstats;

import app.datamatrix.BarcodeHelper;
import MapKeyResolver.Joiner;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.model.CacheConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.c.timestamp.ReportCallback;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.bytedance.sdk.openadsdk.device2.SessionIdUtils;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.event.VideoProgressTracker;
import com.bytedance.sdk.openadsdk.report.EventReporter;
import com.bytedance.sdk.openadsdk.report.RequestSupplier;
import com.bytedance.sdk.openadsdk.report.event.CountStats;
import com.bytedance.sdk.openadsdk.report.event.DurationStats;
import com.bytedance.sdk.openadsdk.report.event.EventRequest;
import com.bytedance.sdk.openadsdk.report.event.ExtendedStats;
import com.bytedance.sdk.openadsdk.report.event.NamedTimestamp;
import com.bytedance.sdk.openadsdk.report.event.NamedValueStats;
import com.bytedance.sdk.openadsdk.report.event.PlayProgressStats;
import com.bytedance.sdk.openadsdk.report.event.PlaySession;
import com.bytedance.sdk.openadsdk.report.event.PlaySnapshot;
import com.bytedance.sdk.openadsdk.report.event.PositionStats;
import com.bytedance.sdk.openadsdk.report.event.ProgressStats;
import com.bytedance.sdk.openadsdk.report.event.TimeStats;
import com.bytedance.sdk.openadsdk.report.event.TimedNamedStats;
import com.bytedance.sdk.openadsdk.report.event.VideoEventParams;
import com.bytedance.sdk.openadsdk.report.payload.EventPayloadBuilder;
import com.bytedance.sdk.openadsdk.report.payload.JsonPayload;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放事件上报封装。
 * <p>
 * 按播放器记录播放会话，并为各播放阶段构建并发送上报数据。
 */
public class PlayStatsReporter {

    // 使用弱引用 Map 记录 player <-> session 绑定，避免强引用导致泄漏。
    private static final Map<VideoPlayer, PlaySession> sessions = Collections.synchronizedMap(new WeakHashMap<VideoPlayer, PlaySession>());

    /**
     * Picks the primary video config when the cache config is preferred and the fallback
     * otherwise, then multiplies its duration by 1000 and truncates. For example, a duration of
     * 12.3456 becomes 12345. A null cache config, or a null chosen config, yields 0.
     */
    private static long calcDurationMs(CacheConfig cc) {
        if (cc == null) return 0;
        VideoConfig vc = cc.isPreferred()? cc.getPrimaryConfig() : cc.getFallbackConfig();
        return vc != null ? Double.valueOf(vc.getDuration() * 1000.0).longValue() : 0L;
    }

    /**
     * Joins the cache directory and file name into an absolute path; cc must be non-null because
     * it is dereferenced directly.
     */
    private static String resolveFilePath(CacheConfig cc) {
        return new File(cc.getDirectory(), cc.getFileName()).getAbsolutePath();
    }

    /**
     * Forwards a ready request with no extra JSON and no tracker; there is no session lookup, so
     * it does not depend on registerPlaySession.
     */
    public static void reportPlayBegin(EventRequest<ExtendedStats> extendedStats) {
        sendReport(extendedStats,BarcodeHelper.decode(""));
    }

    /**
     * Same direct forwarding as reportPlayBegin, for an error request.
     */
    public static void reportPlayError(EventRequest<NamedValueStats> errorCode) {
        sendReport(errorCode,BarcodeHelper.decode(""));
    }

    /**
     * Sends a progress count for a registered player. Nothing is sent when the count is zero or
     * negative, the session is missing or incomplete, or the duration is not positive.
     */
    public static void reportPlayProgress(VideoPlayer player, PlaySession.PlayEventInfo info) {
        if (player == null || info == null) {
            return;
        }
        if (info.getProgressCount() <= 0) {
            // A non-positive count is logged and dropped before any session lookup happens.
            Logger2.log(BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
            return;
        }

            // Lookup in the shared synchronized map; a player that was never registered, or whose
            // session was already removed by reportPlayFinish, finds nothing.
            PlaySession playSession = PlayStatsReporter.sessions.get(player);
            if (playSession == null) {
                return;
            }

            CacheConfig cacheConfig = playSession.getCacheConfig();
            AdModel ad = playSession.getAdModel();
            if (cacheConfig == null || ad == null) {
                return;
            }

            long duration = info.getDuration();
            if (duration <= 0) {
                return;
            }

            // Start holds the current position, end the total duration and count the progress
            // ticks. For example, position 4000, duration 15000 and 3 ticks give start 4000, end
            // 15000, count 3.
            CountStats countStats = new CountStats();
            countStats.setStartTime(info.getPosition());
            countStats.setEndTime(duration);
            countStats.setCount(info.getProgressCount());
            int cacheState = playSession.getCacheState();
            // The cache config's flag is passed as the firstNetType argument, so it lands in the
            // JSON only when the ad has a video config.
            JSONObject json = PlayStatsReporter.buildReportJson(ad,playSession.getSessionId(),  cacheState, cacheConfig.getFlag());
            // A positive start offset is added under an extra key; a JSONException here is
            // swallowed, so the report still goes out without it.
            if (cacheConfig.startPos > 0) {
                try {
                    json.put(BarcodeHelper.decode(""), cacheConfig.startPos);
                } catch (JSONException ignored) {
                }
            }
            String label = DeviceUtils.getAdValue(ad);
            EventRequest<CountStats> request = new EventRequest<>(ad, label, json, countStats);
            // The info's flag sets the requesting state, which sendReportInternal checks when
            // deciding whether to alter the report type.
            request.setRequesting(info.isFlagged());
            PlayStatsReporter.sendReport(request,BarcodeHelper.decode(""));
    }

    /**
     * Builds the shared payload field by field. The session id is written only when non-empty, and
     * the cache state only when positive; registerPlaySession passes 1 or 2, so it always
     * qualifies there. The video url, size, source url and firstNetType are written only when the
     * ad has a video config, and the log extra whenever the ad is non-null. A JSONException stops
     * filling but still returns what was written so far, never null.
     */
    public static JSONObject buildReportJson(AdModel ad, String sessionId, int cacheState, int firstNetType) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sessionId)) {
                json.put(BarcodeHelper.decode(""), sessionId);
            }
            if (cacheState > 0) {
                json.put(BarcodeHelper.decode(""), String.valueOf(cacheState));
            }
            if (ad != null) {
                VideoConfig video_cache_config = ad.getVideoConfig();
                if (video_cache_config != null) {
                    json.put(BarcodeHelper.decode(""), video_cache_config.getUrl());
                    json.put(BarcodeHelper.decode(""), video_cache_config.getSize());
                    json.put(BarcodeHelper.decode(""), video_cache_config.getSourceUrl());
                    json.put(BarcodeHelper.decode(""), firstNetType);
                }
                json.put(BarcodeHelper.decode(""), ad.getLogExtra());
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Direct forwarding like reportPlayBegin, for an exit request.
     */
    public static void reportPlayExit(EventRequest<TimedNamedStats> eventRequest) {
        sendReport(eventRequest,BarcodeHelper.decode(""));
    }

    /**
     * Reports that playback is over. Unlike pause and track, it sends even when the start time or
     * duration is zero or negative.
     */
    public static void reportPlayOver(VideoPlayer player, PlaySession.PlayEventInfo info) {
        if (player == null || info == null) {
            return;
        }
            PlaySession playSession = PlayStatsReporter.sessions.get(player);
            if (playSession == null) {
                return;
            }
            CacheConfig cacheConfig = playSession.getCacheConfig();
            AdModel ad = playSession.getAdModel();
            if (cacheConfig == null || ad == null) {
                return;
            }
            long startReportTime = info.getStartTime();
            long endProgress = info.getDuration();
            // Unlike the other stats types, VideoEventParams takes the info's label in its
            // constructor.
            VideoEventParams videoEventParams = new VideoEventParams(info.getLabel());
            videoEventParams.setStartTime(info.getPosition());
            videoEventParams.setEndTime(endProgress);
            int cacheState = playSession.getCacheState();
            JSONObject json = PlayStatsReporter.buildReportJson(ad,playSession.getSessionId(), cacheState, cacheConfig.getFlag());
            if (cacheConfig.startPos > 0){
                try {
                    json.put(BarcodeHelper.decode(""), cacheConfig.startPos);
                } catch (JSONException ignored) {
                }
            }
            String label = DeviceUtils.getAdValue(ad);
            EventRequest<VideoEventParams> request = new EventRequest<>(ad, label, json, videoEventParams);
            request.setRequesting(info.isFlagged());
            try {
                // The start time and the info's extra go into a separate JSON that is handed to
                // AdEventLogger, not into the event's own payload. If either put fails, the event
                // is not sent and only the stack trace is printed.
                JSONObject extraJson = new JSONObject();
                extraJson.put(BarcodeHelper.decode(""), startReportTime);
                    extraJson.put(BarcodeHelper.decode(""), info.getExtra());
                    PlayStatsReporter.sendReportWithExtra(request,BarcodeHelper.decode(""), extraJson);

            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Reports continued playback with position, duration, count and state. This report omits the
     * cache start offset key that the other session-based reports add.
     */
    public static void reportPlayContinue(VideoPlayer player, PlaySession.PlayEventInfo info) {
        if (player == null || info == null) {
            return;
        }
            PlaySession playSession = PlayStatsReporter.sessions.get(player);
            if (playSession == null) {
                return;
            }

            CacheConfig cacheConfig = playSession.getCacheConfig();
            AdModel ad = playSession.getAdModel();
            if (cacheConfig == null || ad == null) {
                return;
            }
            // The start time and duration are used without positivity checks here, unlike in the
            // pause and track reports.
            long startReportTime = info.getStartTime();
            long endProgress = info.getDuration();
            PlayProgressStats playProgressStats = new PlayProgressStats();
            playProgressStats.setStartTime(info.getPosition());
            playProgressStats.setEndTime(endProgress);
            playProgressStats.setCount(info.getCount());
            playProgressStats.setState(info.getState());
            int cacheState = playSession.getCacheState();
            JSONObject json = PlayStatsReporter.buildReportJson(ad,playSession.getSessionId(), cacheState, cacheConfig.getFlag());
            String label = DeviceUtils.getAdValue(ad);
            EventRequest<PlayProgressStats> request = new EventRequest<>(ad, label, json, playProgressStats);
            request.setRequesting(info.isFlagged());
            try {
                JSONObject extraJson = new JSONObject();
                extraJson.put(BarcodeHelper.decode(""), startReportTime);
                extraJson.put(BarcodeHelper.decode(""), info.getExtra());
                PlayStatsReporter.sendReportWithExtra(request,BarcodeHelper.decode(""), extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Reports a pause; both the start time and the duration must be positive, otherwise nothing is
     * sent.
     */
    public static void reportPlayPause(VideoPlayer player, PlaySession.PlayEventInfo info) {
        if (player == null || info == null) {
            return;
        }
            PlaySession playSession = PlayStatsReporter.sessions.get(player);
            if (playSession == null) {
                return;
            }

            CacheConfig cacheConfig = playSession.getCacheConfig();
            AdModel ad = playSession.getAdModel();
            if (cacheConfig == null || ad == null) {
                return;
            }
            long startReportTime = info.getStartTime();
            long endProgress = info.getDuration();
            if (endProgress <= 0 || startReportTime <= 0) {
                return;
            }
            TimeStats playDurationStats = new TimeStats();
            playDurationStats.setStartTime(info.getPosition());
            playDurationStats.setEndTime(endProgress);
            int cacheState = playSession.getCacheState();
            JSONObject json = PlayStatsReporter.buildReportJson(ad, playSession.getSessionId(), cacheState, cacheConfig.getFlag());
            if (cacheConfig.startPos > 0) {
                try {
                    json.put(BarcodeHelper.decode(""), cacheConfig.startPos);
                } catch (JSONException ignored) {
                }
            }

            String label = DeviceUtils.getAdValue(ad);
            EventRequest<TimeStats> request = new EventRequest<>(ad, label, json, playDurationStats);
            request.setRequesting(info.isFlagged());
            try {
                JSONObject extraJson = new JSONObject();
                extraJson.put(BarcodeHelper.decode(""), startReportTime);
                extraJson.put(BarcodeHelper.decode(""), info.getExtra());
                PlayStatsReporter.sendReportWithExtra(request,BarcodeHelper.decode(""), extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Direct forwarding like reportPlayBegin, for a prepare request.
     */
    public static void reportPlayPrepare(EventRequest<NamedTimestamp> namedTimestampEventRequest) {
        sendReport(namedTimestampEventRequest,BarcodeHelper.decode(""));
    }

    /**
     * Binds a new session to the player and sends a start report straight away; any earlier
     * session for the same player is replaced. If any argument is null, no binding is created, so
     * later per-player reports for that player are dropped.
     */
    public static void registerPlaySession(AdModel ad, VideoPlayer player, CacheConfig cacheConfig) {
        if (ad == null || player == null || cacheConfig == null) {
            return;
        }
        String sessionId = SessionIdUtils.getSessionId();
        // The cache state is 1 when the ad's cache directory already holds this config and 2
        // otherwise.
        boolean contains = CacheDirFactory.getICacheDir(ad.getCacheKey()).contains(cacheConfig);
        int cacheState = contains ? 1 : 2;
        // elapsedRealtime is stored as the session start so that reportPlayCached can measure
        // elapsed time on a clock that wall-clock changes do not shift.
        PlaySession playSession = new PlaySession(SystemClock.elapsedRealtime(), sessionId, cacheState, cacheConfig, ad);
        // The session is stored before the report is built, so per-player reports can find it from
        // this point on.
        PlayStatsReporter.sessions.put(player,playSession);
        JSONObject json = PlayStatsReporter.buildReportJson(ad,sessionId, cacheState, cacheConfig.getFlag());
        String label = DeviceUtils.getAdValue(ad);
        if (cacheConfig.startPos > 0 ){
            try {
                json.put(BarcodeHelper.decode(""), cacheConfig.startPos);
            } catch (JSONException ignored) {
            }
        }
        // This request carries no stats object, and its requesting flag comes from the cache
        // config's flag being -1 rather than from a PlayEventInfo.
        EventRequest<Object> request = new EventRequest<>(ad, label, json, null);
        request.setRequesting(cacheConfig.getFlag() == -1);
        PlayStatsReporter.sendReport(request,BarcodeHelper.decode(""));
    }

    /**
     * First sends a final progress report through reportPlayProgress, then a finish report with
     * position and loop count, and finally removes the player's session.
     */
    public static void reportPlayFinish(VideoPlayer player, PlaySession.PlayEventInfo info, VideoProgressTracker videoProgressTracker) {
        if (player == null || info == null ) {
            return;
        }
        //补一发信息
        PlayStatsReporter.reportPlayProgress(player,info);
            PlaySession playSession = PlayStatsReporter.sessions.get(player);
            if (playSession == null) {
                return;
            }
            CacheConfig cacheConfig = playSession.getCacheConfig();
            AdModel ad = playSession.getAdModel();
            if (cacheConfig == null || ad == null) {
                return;
            }
            long startReportTime = info.getStartTime();
            long endProgress = info.getDuration();
            if (endProgress <= 0){
                return;
            }
            // Here end holds the position and start holds the duration, the reverse of the
            // assignment in the progress, pause and track reports.
            PositionStats playPositionStats = new PositionStats();
            playPositionStats.setEndTime(info.getPosition());
            playPositionStats.setStartTime(endProgress);
            playPositionStats.setCount(info.getLoopCount());
            int cacheState = playSession.getCacheState();
            JSONObject json = PlayStatsReporter.buildReportJson(ad,playSession.getSessionId(), cacheState, cacheConfig.getFlag());
            if (cacheConfig.startPos > 0){
                try {
                    json.put(BarcodeHelper.decode(""), cacheConfig.startPos);
                } catch (JSONException ignored) {
                }
            }
            String label = DeviceUtils.getAdValue(ad);
            EventRequest<PositionStats> request = new EventRequest<>(ad, label, json, playPositionStats);
            request.setRequesting(info.isFlagged());
            try {
                JSONObject extraJson = new JSONObject();
                extraJson.put(BarcodeHelper.decode(""), startReportTime);
                extraJson.put(BarcodeHelper.decode(""), info.getExtra());
                // The tracker is forwarded so that sendReportInternal can let it fill the event
                // JSON when the report type matches one of its three tracked types.
                PlayStatsReporter.sendReportInternal(request,BarcodeHelper.decode(""), extraJson, videoProgressTracker);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Removal happens only when execution reaches this line, which it also does after a
            // caught JSONException. The early returns above leave the binding in place; once it is
            // removed, every per-player report for this player is dropped until the player is
            // registered again.
            PlayStatsReporter.sessions.remove(player);
    }

    /**
     * Reports how much of the video is cached; it requires a non-null context as well as a
     * non-null player and info.
     */
    public static void reportPlayCached(Context context, VideoPlayer player, PlaySession.PlayEventInfo info, VideoProgressTracker videoProgressTracker) {
        if (context == null || player == null || info == null) {
            return;
        }
            PlaySession playSession = PlayStatsReporter.sessions.get(player);
            if (playSession == null) {
                return;
            }
            CacheConfig cacheConfig = playSession.getCacheConfig();
            AdModel ad = playSession.getAdModel();
            if (cacheConfig == null || ad == null) {
                return;
            }
            // Only unflagged events queue the separate video info request through fetchVideoInfo.
            if (!info.isFlagged()) {
                PlayStatsReporter.fetchVideoInfo(ad, cacheConfig, info);
            }
            ProgressStats loadStateStats = new ProgressStats();
            // Count is 1 for full screen and 0 otherwise. End carries the cached size from the
            // ad's cache directory, and start the time since registration: a session registered at
            // 10000 and reported at 13500 gives 3500.
            loadStateStats.setCount(info.isFullScreen() ? 1 : 0);
            long size = CacheDirFactory.getICacheDir(ad.getCacheKey()).getSize(cacheConfig);
            loadStateStats.setEndTime(size);
            loadStateStats.setStartTime(SystemClock.elapsedRealtime() - playSession.getStartTime());
            int cacheState = playSession.getCacheState();
            JSONObject json = PlayStatsReporter.buildReportJson(ad,playSession.getSessionId(),  cacheState, cacheConfig.getFlag());
            if (cacheConfig.startPos > 0){
                try {
                    json.put(BarcodeHelper.decode(""), cacheConfig.startPos);
                } catch (JSONException ignored) {
                }
            }
            String label = DeviceUtils.getAdValue(ad);
            EventRequest<ProgressStats> request = new EventRequest<>(ad, label, json, loadStateStats);
            request.setRequesting(info.isFlagged());
            // Sent with the tracker but without any extra JSON.
            PlayStatsReporter.sendReportWithListener(request,BarcodeHelper.decode(""), videoProgressTracker);
    }

    /**
     * Uses the same guards as reportPlayPause, but the stats go into DurationStats.
     */
    public static void reportPlayTrack(VideoPlayer player, PlaySession.PlayEventInfo info) {
        if (player == null || info == null) {
            return;
        }
            PlaySession playSession = PlayStatsReporter.sessions.get(player);
            if (playSession == null) {
                return;
            }
            CacheConfig cacheConfig = playSession.getCacheConfig();
            AdModel ad = playSession.getAdModel();
            if (cacheConfig == null || ad == null) {
                return;
            }

            long startReportTime = info.getStartTime();
            long endProgress = info.getDuration();

            if (endProgress <= 0 || startReportTime <= 0) {
                return;
            }

            DurationStats playDurationStats = new DurationStats();
            playDurationStats.setStartTime(info.getPosition());
            playDurationStats.setEndTime(endProgress);
            int cacheState = playSession.getCacheState();
            JSONObject json = PlayStatsReporter.buildReportJson(ad,playSession.getSessionId(),  cacheState, cacheConfig.getFlag());
            if (cacheConfig.startPos > 0){
                try {
                    json.put(BarcodeHelper.decode(""), cacheConfig.startPos);
                } catch (JSONException ignored) {
                }
            }
            String label = DeviceUtils.getAdValue(ad);
            EventRequest<DurationStats> request = new EventRequest<>(ad, label, json, playDurationStats);
            request.setRequesting(info.isFlagged());
            try {
                JSONObject extraJson = new JSONObject();
                extraJson.put(BarcodeHelper.decode(""), startReportTime);
                extraJson.put(BarcodeHelper.decode(""), info.getExtra());
                PlayStatsReporter.sendReportWithExtra(request,BarcodeHelper.decode(""), extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Reports completion with the repeat count as count and the loop count as state. Like
     * reportPlayFinish, it stores position as end and duration as start, but it leaves the session
     * bound.
     */
    public static void reportPlayComplete(VideoPlayer player, PlaySession.PlayEventInfo info, VideoProgressTracker videoProgressTracker) {
        if (player == null || info == null ) {
            return;
        }
            PlaySession playSession = PlayStatsReporter.sessions.get(player);
            if (playSession == null) {
                return;
            }
            CacheConfig cacheConfig = playSession.getCacheConfig();
            AdModel ad = playSession.getAdModel();
            if (cacheConfig == null || ad == null) {
                return;
            }
            long startReportTime = info.getStartTime();
            long endProgress = info.getDuration();
            PlaySnapshot playSnapshot = new PlaySnapshot();
            playSnapshot.setEndTime(info.getPosition());
            playSnapshot.setStartTime(endProgress);
            playSnapshot.setCount(info.getRepeatCount());
            playSnapshot.setState(info.getLoopCount());
            int cacheState = playSession.getCacheState();
            JSONObject json = PlayStatsReporter.buildReportJson(ad,playSession.getSessionId(), cacheState, cacheConfig.getFlag());
            if (cacheConfig.startPos > 0){
                try {
                    json.put(BarcodeHelper.decode(""), cacheConfig.startPos);
                } catch (JSONException ignored) {
                }
            }
            String label = DeviceUtils.getAdValue(ad);
            EventRequest<PlaySnapshot> request = new EventRequest<>(ad, label, json, playSnapshot);
            request.setRequesting(info.isFlagged());
            try {
                    JSONObject extraJson = new JSONObject();
                    extraJson.put(BarcodeHelper.decode(""), startReportTime);
                    extraJson.put(BarcodeHelper.decode(""), info.getExtra());
                    PlayStatsReporter.sendReportInternal(request,BarcodeHelper.decode(""), extraJson, videoProgressTracker);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
    }

    /**
     * This and the next two helpers are shorthands that pass null for whichever of the extra JSON
     * and the tracker they do not take.
     */
    private static void sendReport(EventRequest<?> eventRequest,String reportType) {
        sendReportInternal(eventRequest,reportType, null, null);
    }

    private static void sendReportWithExtra(EventRequest<?> eventRequest,String reportType,JSONObject needExtra) {
        sendReportInternal(eventRequest,reportType, needExtra, null);
    }

    private static void sendReportWithListener(EventRequest<?> eventRequest,String reportType,VideoProgressTracker videoProgressTracker) {
        sendReportInternal(eventRequest,reportType, null, videoProgressTracker);
    }

    /**
     * Central send path. A null request is ignored, a missing extra JSON becomes an empty object,
     * and the report type may be altered. AdEventLogger then receives a callback that fills the
     * event JSON whenever it invokes it.
     */
    private static void sendReportInternal(final EventRequest<?> eventRequest,final String reportType, JSONObject needExtra, final VideoProgressTracker videoProgressTracker) {
        if (eventRequest == null) {
            return;
        }
        if (needExtra == null){
            needExtra = new JSONObject();
        }

        String reportTypeOut = reportType;
        // 请求状态下，特定标签的上报类型需要加前缀
        if (eventRequest.isRequesting() && !TextUtils.isEmpty(eventRequest.getTag())) {
            String tag = eventRequest.getTag();
            // Only two specific tags get the altered type, and only while the request is
            // requesting; every other combination keeps the original report type.
            if (BarcodeHelper.decode("").equals(tag) || BarcodeHelper.decode("").equals(tag)) {
                reportTypeOut = Joiner.join("", new StringBuilder(), reportTypeOut);
            }
        }
        // A final copy is needed because the anonymous callback captures it, and the comparisons
        // below run against this possibly altered type.
        final String reportTypeFinal = reportTypeOut;
        AdEventLogger.logEventWithListener(System.currentTimeMillis(), eventRequest.getAdModel(), eventRequest.getTag(), reportTypeOut,
                needExtra, videoProgressTracker, new ReportCallback() {
                    @Override
                    public void onReport(JSONObject target) throws JSONException {
                        // The request's own JSON object is filled in place, first by the request's
                        // listener and then, for three report types, by the tracker. The result is
                        // then serialized as a string into the target under a single key.
                        JSONObject data = eventRequest.getJson();
                        if (eventRequest.getListener() != null) {
                            eventRequest.getListener().fillJson(data);
                        }
                        // 部分播放事件额外写入进度跟踪数据
                        if (BarcodeHelper.decode("").equals(reportTypeFinal)) {
                            if (videoProgressTracker != null) {
                                videoProgressTracker.fillJson(data);
                            }
                        } else if (BarcodeHelper.decode("").equals(reportTypeFinal)) {
                            if (videoProgressTracker != null) {
                                videoProgressTracker.fillJson(data);
                            }
                        } else if (BarcodeHelper.decode("").equals(reportTypeFinal)) {
                            if (videoProgressTracker != null) {
                                videoProgressTracker.fillJson(data);
                            }
                        }
                        target.put(BarcodeHelper.decode(""), data.toString());
                    }
                });
    }

    /**
     * Queues a lazily built payload on the EventReporter singleton. The supplier reads the cache
     * config and info only when supply is called, so their state at that moment is what gets
     * reported.
     */
    private static void fetchVideoInfo(AdModel ad, CacheConfig cacheConfig, PlaySession.PlayEventInfo info) {
        EventReporter.getInstance().submit(new RequestSupplier() {
            @Override
            public JsonPayload supply() throws Exception {
                JSONObject extraObject = new JSONObject();
                long duration = getDuration(cacheConfig);
                extraObject.put(BarcodeHelper.decode(""), duration);
                extraObject.put(BarcodeHelper.decode(""), info.getDuration());
                extraObject.put(BarcodeHelper.decode(""), CacheDirFactory.getCacheType());
                extraObject.put(BarcodeHelper.decode(""), cacheConfig.getType());
                extraObject.put(BarcodeHelper.decode(""), getFilePath(cacheConfig));
                extraObject.put(BarcodeHelper.decode(""), cacheConfig.getFlag());
                // A null ad gives network type 0.
                return EventPayloadBuilder.create().setTag(BarcodeHelper.decode("")).setNetworkType(ad!=null ? ad.getNetworkType() : 0).setExtra(extraObject.toString());
            }
        });
    }

    /**
     * These public wrappers keep the helpers' null behaviour: 0 for a null config here, and a
     * direct dereference in getFilePath.
     */
    public static long getDuration(CacheConfig cc) { return calcDurationMs(cc); }

    public static String getFilePath(CacheConfig cc) { return resolveFilePath(cc); }
}
