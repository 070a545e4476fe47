/*
 * Holds the tracking dispatchers for one video ad, grouped by player event, and fires them through
 * EventDispatcher.dispatch with the source's token. The lists are filled by the add methods,
 * fromJson or mergeFrom, and toJson writes them back out under the same twelve keys. Player
 * callbacks call the report methods; onProgress throttles updates, collects the percent and time
 * offsets that are due, reports at most one quartile per call to the event log and to an
 * OmidSessionManager, then dispatches. The first-play and complete groups are guarded by atomic
 * flags, so each fires at most once per tracker.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.datamatrix.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ThreadPool;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.listener.EventListener;
import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.offset.PercentOffset;
import com.bytedance.sdk.openadsdk.core.offset.TimeOffset;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoProgressTracker {
    /**
     * Set by the first reportComplete, so later completions dispatch nothing.
     */
    private final AtomicBoolean completeSent;
    /**
     * Guards onceEvents in reportFirstPlay; despite the name it does not affect startEvents.
     */
    private final AtomicBoolean startSent;
    /**
     * Quartile flags are plain booleans, unlike the two atomic flags, and are set only in
     * onProgress.
     */
    private boolean quartile25Reported;
    private boolean quartile50Reported;
    private boolean quartile75Reported;
    /**
     * Wall-clock time of the last accepted onProgress; starting at 0 lets the first call through.
     */
    private long lastProgressTime;
    /**
     * May be null, in which case events are dispatched with a null token.
     */
    private AdData source;
    /**
     * Null until setAdModel is called; it is passed into dispatch parameters and the nested event
     * log.
     */
    private AdModel adModel;
    private String logId;
    
    public List<EventDispatcher> startEvents;
    public List<EventDispatcher> onceEvents;
    public List<EventDispatcher> progressEvents;
    public List<EventDispatcher> pauseEvents;
    public List<EventDispatcher> resumeEvents;
    public List<EventDispatcher> completeEvents;
    public List<EventDispatcher> skipEvents;
    public List<EventDispatcher> muteEvents;
    public List<EventDispatcher> fullscreenEvents;
    public List<EventDispatcher> closeEvents;
    /**
     * Kept sorted because every add path goes through addPercentEvents, which re-sorts after
     * appending; timeEvents are handled the same way.
     */
    public List<PercentOffset> percentEvents;
    public List<TimeOffset> timeEvents;
    public VideoProgressTracker(AdData source) {
        this.startEvents = new ArrayList<>();
        this.onceEvents = new ArrayList<>();
        this.progressEvents = new ArrayList<>();
        this.pauseEvents = new ArrayList<>();
        this.resumeEvents = new ArrayList<>();
        this.completeEvents = new ArrayList<>();
        this.skipEvents = new ArrayList<>();
        this.muteEvents = new ArrayList<>();
        this.fullscreenEvents = new ArrayList<>();
        this.closeEvents = new ArrayList<>();
        this.percentEvents = new ArrayList<>();
        this.timeEvents = new ArrayList<>();
        this.startSent = new AtomicBoolean(false);
        this.completeSent = new AtomicBoolean(false);
        this.source = source;
    }
    /**
     * The only report method that forwards a listener, and it passes -1 as the position instead of
     * a playback time.
     */
    public void reportStart(EventListener listener) {
        sendEvents(-1L, startEvents, listener);
    }
    public void reportProgress(long absoluteTimeMs) {
        sendEvents(absoluteTimeMs, progressEvents, null);
    }
    public void reportPause(long absoluteTimeMs) {
        sendEvents(absoluteTimeMs, pauseEvents, null);
    }
    public void reportResume(long absoluteTimeMs) {
        // Resume dispatch carries a fixed value of 1.0f in its parameters.
        sendEventsWithParams(absoluteTimeMs, resumeEvents, null, new EventDispatcher.Params(StringDecoder.decode(""), adModel, 1.0f));
    }
    public void reportComplete(long absoluteTimeMs) {
        if (this.completeSent.compareAndSet(false, true)) {
            sendEvents(absoluteTimeMs, completeEvents, null);
        }
    }
    public void reportSkip(long absoluteTimeMs) {
        sendEvents(absoluteTimeMs, skipEvents, null);
    }
    public void reportMute(long absoluteTimeMs) {
        sendEventsWithParams(absoluteTimeMs, muteEvents, null, new EventDispatcher.Params(StringDecoder.decode(""), adModel));
    }
    public void reportFullscreen(long absoluteTimeMs) {
        sendEvents(absoluteTimeMs, fullscreenEvents, null);
    }
    public void reportClose(long absoluteTimeMs) {
        sendEvents(absoluteTimeMs, closeEvents, null);
    }
    /**
     * Wraps the message in a one-field JSON object and logs it as a nested event under logId; any
     * failure is swallowed.
     */
    private void reportLog(String str) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), str);
            AdEventLogger.logNestedEvent(AppContext.getContext(), this.adModel, logId, StringDecoder.decode(""), json);
        } catch (Throwable unused) {
        }
    }
    public void reportFirstPlay(long absoluteTimeMs) {
        if (this.startSent.compareAndSet(false, true)) {
            sendEventsWithParams(absoluteTimeMs, onceEvents, null, new EventDispatcher.Params(StringDecoder.decode(""), adModel));
        }
    }
    public void addPauseEvents(List<EventDispatcher> list) {
        this.pauseEvents.addAll(list);
    }
    public void addResumeEvents(List<EventDispatcher> list) {
        this.resumeEvents.addAll(list);
    }
    public void addSkipEvents(List<EventDispatcher> list) {
        this.skipEvents.addAll(list);
    }
    public void addMuteEvents(List<EventDispatcher> list) {
        this.muteEvents.addAll(list);
    }
    /**
     * The whole list is re-sorted on each call, so single adds cost a full sort.
     */
    public void addPercentEvents(List<PercentOffset> list) {
        this.percentEvents.addAll(list);
        Collections.sort(this.percentEvents);
    }
    public void addTimeEvents(List<TimeOffset> list) {
        this.timeEvents.addAll(list);
        Collections.sort(this.timeEvents);
    }
    private JSONArray timeEventsToJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (TimeOffset timeOffset : this.timeEvents) {
            array.put(timeOffset.toJson());
        }
        return array;
    }
    public void addCompleteEvents(List<EventDispatcher> list) {
        this.completeEvents.addAll(list);
    }
    public void onProgress(final long positionMs, long durationMs, final OmidSessionManager omidSessionManager) {
        // Throttled to at most one update per second
        if (System.currentTimeMillis() - this.lastProgressTime < 1000 || positionMs < 0 || durationMs <= 0) {
            return;
        }
        // The timestamp is updated before any dispatch, so a slow dispatch does not let a second
        // update through early.
        this.lastProgressTime = System.currentTimeMillis();
        // Example: position 15000 ms in a 60000 ms video gives progress 0.25.
        float progress = ((float) positionMs) / ((float) durationMs);
        // Offsets are collected with the raw progress, before the quartile clamp below changes it.
        List<EventDispatcher> collectEvents = collectEvents(positionMs, progress);
        // The else-if chain reports at most one quartile per call; a first accepted call at 0.6
        // reports only 25%, and 50% follows on a call at least a second later.
        if (progress >= 0.25f && !this.quartile25Reported) {
            reportLog(StringDecoder.decode(""));
            this.quartile25Reported = true;
            // The dispatched progress is snapped to the quartile value, e.g. a raw 0.27 is sent as
            // 0.25.
            progress = 0.25f;
            if (omidSessionManager != null) {
                notifyQuartile(omidSessionManager, 6);
            }
        } else if (progress >= 0.5f && !this.quartile50Reported) {
            reportLog(StringDecoder.decode(""));
            this.quartile50Reported = true;
            progress = 0.5f;
            if (omidSessionManager != null) {
                notifyQuartile(omidSessionManager, 7);
            }
        } else if (progress >= 0.75f && !this.quartile75Reported) {
            reportLog(StringDecoder.decode(""));
            this.quartile75Reported = true;
            progress = 0.75f;
            if (omidSessionManager != null) {
                notifyQuartile(omidSessionManager, 8);
            }
        }
        // Values under 3% are sent as zero, e.g. 1000 ms of 60000 ms (about 0.017) becomes 0.0.
        if (progress < 0.03f) {
            progress = 0.0f;
        }
        // Only the offsets collected above are sent here; progressEvents go out solely through
        // reportProgress.
        sendEventsWithParams(positionMs, collectEvents, null, new EventDispatcher.Params(StringDecoder.decode(""), adModel, progress));
    }
    public void addProgressEvents(List<EventDispatcher> list) {
        this.progressEvents.addAll(list);
    }
    private JSONArray percentEventsToJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (PercentOffset percentOffset : this.percentEvents) {
            array.put(percentOffset.toJson());
        }
        return array;
    }
    /**
     * Always posts, even on the main thread, so the quartile state reaches the manager after the
     * current call returns.
     */
    private void notifyQuartile(final OmidSessionManager omidSessionManager, final int state) {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                OmidSessionManager manager = omidSessionManager;
                if (manager != null) {
                    manager.updateVideoState(state);
                }
            }
        });
    }

    private void sendEvents(long positionMs, List<EventDispatcher> list, EventListener eventListener) {
        sendEventsWithParams(positionMs, list, eventListener, null);
    }
    /**
     * Every report path ends here; params is null for the plain groups.
     */
    private void sendEventsWithParams(long positionMs, List<EventDispatcher> list, EventListener eventListener, EventDispatcher.Params params) {
        AdData adData = this.source;
        EventDispatcher.dispatch(list, eventListener, positionMs, adData != null ? adData.getToken() : null, params);
    }
    /**
     * Percent offsets are checked against the progress fraction and time offsets against the
     * position in milliseconds; isDueAt alone decides what is due, with percent entries listed
     * before time entries.
     */
    public List<EventDispatcher> collectEvents(long positionMs, float progress) {
        ArrayList<EventDispatcher> result = new ArrayList<>();
        for (int i = 0; i < this.percentEvents.size(); i++) {
            PercentOffset percentOffset = this.percentEvents.get(i);
            if (percentOffset.isDueAt(progress)) {
                result.add(percentOffset);
            }
        }
        for (int j = 0; j < this.timeEvents.size(); j++) {
            TimeOffset timeOffset = this.timeEvents.get(j);
            if (timeOffset.isDueAt(positionMs)) {
                result.add(timeOffset);
            }
        }
        return result;
    }
    public void addOnceEvents(List<EventDispatcher> list) {
        this.onceEvents.addAll(list);
    }
    /**
     * Writes all twelve groups; percent and time offsets use their own helpers because they are
     * not plain dispatcher lists.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.startEvents));
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.onceEvents));
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.progressEvents));
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.pauseEvents));
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.resumeEvents));
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.completeEvents));
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.skipEvents));
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.muteEvents));
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.fullscreenEvents));
        json.put(StringDecoder.decode(""), EventDispatcher.toJsonArray(this.closeEvents));
        json.put(StringDecoder.decode(""), percentEventsToJson());
        json.put(StringDecoder.decode(""), timeEventsToJson());
        return json;
    }
    /**
     * Appends to the lists already held instead of replacing them; optJSONArray yields null for a
     * missing key, and parsing that is left to EventDispatcher.
     */
    public void fromJson(JSONObject json) {
        addStartEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode(""))));
        addOnceEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode(""))));
        addProgressEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode("")), true));
        addPauseEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode("")), true));
        addResumeEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode(""))));
        addCompleteEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode(""))));
        addSkipEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode(""))));
        addMuteEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode(""))));
        addFullscreenEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode("")), true));
        addCloseEvents(EventDispatcher.parseList(json.optJSONArray(StringDecoder.decode("")), true));
        addPercentEvents(EventDispatcher.parsePercentOffsets(json.optJSONArray(StringDecoder.decode(""))));
        addTimeEvents(EventDispatcher.parseTimeOffsets(json.optJSONArray(StringDecoder.decode(""))));
    }
    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setLogId(String str) {
        this.logId = str;
    }
    public void addStartEvents(List<EventDispatcher> list) {
        this.startEvents.addAll(list);
    }
    /**
     * Rejects an empty label or a negative offset without error; a valid entry is added through
     * addTimeEvents and so keeps the list sorted.
     */
    public void addTimeEvent(String label, long offsetMs) {
        if (TextUtils.isEmpty(label) || offsetMs < 0) return;
        TimeOffset offset = new TimeOffset.Builder(label, offsetMs).build();
        addTimeEvents(Collections.singletonList(offset));
    }
    public void addPercentEvent(String label, float percent) {
        // Same checks as addTimeEvent; there is no upper bound on percent here.
        if (TextUtils.isEmpty(label) || percent < 0) return;
        PercentOffset offset = new PercentOffset.Builder(label, percent).build();
        addPercentEvents(Collections.singletonList(offset));
    }
    /**
     * Appends every group of the other tracker, duplicates included; the sent flags, quartile
     * flags and throttle time are not copied.
     */
    public void mergeFrom(VideoProgressTracker other) {
        addStartEvents(other.startEvents);
        addOnceEvents(other.onceEvents);
        addProgressEvents(other.progressEvents);
        addPauseEvents(other.pauseEvents);
        addResumeEvents(other.resumeEvents);
        addCompleteEvents(other.completeEvents);
        addSkipEvents(other.skipEvents);
        addMuteEvents(other.muteEvents);
        addFullscreenEvents(other.fullscreenEvents);
        addCloseEvents(other.closeEvents);
        addPercentEvents(other.percentEvents);
        addTimeEvents(other.timeEvents);
    }
    public void addFullscreenEvents(List<EventDispatcher> list) {
        this.fullscreenEvents.addAll(list);
    }
    public void addCloseEvents(List<EventDispatcher> list) {
        this.closeEvents.addAll(list);
    }
}
