/*
 * Gathers ad-request signals into a map. collectBaseSignals takes a ConfigData from
 * networkCache.baseTask, falling back to ConfigHolder6.config. It records app, config and session
 * values, plus eight TouchTimer times when a timer exists. collectExtraSignals starts from that
 * map and adds values from a second task, a network transport code and activity timings. Because
 * it resets activityTracker.startTime to -1, a second call reports -1 unless startTime is set
 * again in between.
 */
package app.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.strings.StringTable;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Builds a map of base signals and extends it with extra signals.
 */
public final class SignalCollector4 {
    /**
     * The first four collaborators are always read. The last four are nullable, and each one's
     * signals are skipped when it is null.
     */
    public final Descriptor appInfo;
    public final SignalTaskCache networkCache;
    public final ViewReporter deviceInfo;
    public final FileStore sessionInfo;
    public final DeviceInfo networkCapabilities;
    public final ActivityTracker activityTracker;
    public final TouchTimer timestamps;
    public final ViewRef extraInfo;

    public SignalCollector4(
            @NonNull Descriptor appInfo,
            @NonNull SignalTaskCache networkCache,
            @NonNull ViewReporter deviceInfo,
            @NonNull FileStore sessionInfo,
            @Nullable DeviceInfo networkCapabilities,
            @Nullable ActivityTracker activityTracker,
            @Nullable TouchTimer timestamps,
            @Nullable ViewRef extraInfo) {
        this.appInfo = appInfo;
        this.networkCache = networkCache;
        this.deviceInfo = deviceInfo;
        this.sessionInfo = sessionInfo;
        this.networkCapabilities = networkCapabilities;
        this.activityTracker = activityTracker;
        this.timestamps = timestamps;
        this.extraInfo = extraInfo;
    }

    /**
     * Collects base signals including app info, configuration, and session data.
     */
    public Map collectBaseSignals() {
        HashMap result = new HashMap();
        // Task.isSuccessful is false for a task that has not finished or that failed. In that case
        // the fallback config is used instead of blocking, and getResult is only called on a
        // completed task.
        Task task = networkCache.baseTask;
        // Throws NullPointerException when baseDefaults is null, even if the task succeeded.
        Objects.requireNonNull(networkCache.baseDefaults);
        ConfigData configData;
        if (task.isSuccessful()) {
            configData = (ConfigData) task.getResult();
        } else {
            configData = ConfigHolder6.config;
        }
        result.put(StringTable.StringDecoder.decode(""), appInfo.getName());
        result.put(StringTable.StringDecoder.decode(""), appInfo.isFlagSet());
        result.put(StringTable.StringDecoder.decode(""), configData.getOwnerName());
        result.put(StringTable.StringDecoder.decode(""), sessionInfo.connected);
        // Stores a new Throwable, which captures the call stack at the moment of collection.
        result.put(StringTable.StringDecoder.decode(""), new Throwable());
        // Without a timer, the eight time keys are left out of the map, not filled with defaults.
        if (timestamps != null) {
            result.put(StringTable.StringDecoder.decode(""), timestamps.firstSeenTime);
            result.put(StringTable.StringDecoder.decode(""), timestamps.lastVisibleTime);
            result.put(StringTable.StringDecoder.decode(""), timestamps.currentTime);
            result.put(StringTable.StringDecoder.decode(""), timestamps.previousTime);
            result.put(StringTable.StringDecoder.decode(""), timestamps.visibleSince);
            result.put(StringTable.StringDecoder.decode(""), timestamps.lastSeen);
            result.put(StringTable.StringDecoder.decode(""), timestamps.hiddenSince);
            result.put(StringTable.StringDecoder.decode(""), timestamps.lastHiddenTime);
        }
        return result;
    }

    /**
     * Collects extra signals including network capabilities and activity data.
     */
    public Map collectExtraSignals() {
        // The extra map is the base map with more entries added, so it holds every base signal.
        Map baseSignals = collectBaseSignals();
        Task task = networkCache.extraTask;
        Objects.requireNonNull(networkCache.extraDefaults);
        ConfigData configData;
        if (task.isSuccessful()) {
            configData = (ConfigData) task.getResult();
        } else {
            // Falls back to DefaultProtoHolder.DEFAULT_PROTO, not the base fallback used above.
            configData = DefaultProtoHolder.DEFAULT_PROTO;
        }
        baseSignals.put(StringTable.StringDecoder.decode(""), appInfo.isValid());
        baseSignals.put(StringTable.StringDecoder.decode(""), configData.getPackageName());
        // The stored value is one less than the raw value. For example, a scale mode value of 3 is
        // stored as 2.
        baseSignals.put(StringTable.StringDecoder.decode(""), configData.getScaleModeValue() - 1);
        baseSignals.put(StringTable.StringDecoder.decode(""), configData.isEnabled());
        if (networkCapabilities != null) {
            Long transportType;
            DeviceInfo deviceInfo = networkCapabilities;
            // Locks on DeviceInfo.class, so reads through every DeviceInfo instance share one
            // lock.
            synchronized (DeviceInfo.class) {
                // Checks transports in a fixed order: 4 gives 2, then 1 gives 1, then 0 gives 0,
                // and null capabilities or no match give -1. For example, capabilities having
                // transports 1 and 0 give 1.
                if (deviceInfo.capabilities == null) {
                    transportType = -1L;
                } else if (deviceInfo.capabilities.hasTransport(4)) {
                    transportType = 2L;
                } else if (deviceInfo.capabilities.hasTransport(1)) {
                    transportType = 1L;
                } else if (deviceInfo.capabilities.hasTransport(0)) {
                    transportType = 0L;
                } else {
                    transportType = -1L;
                }
            }
            baseSignals.put(StringTable.StringDecoder.decode(""), transportType);
        }
        if (activityTracker != null) {
            long activeTime;
            // An inactive tracker reports -1. Otherwise the value is lastInactiveTime minus
            // lastActiveTime, so 5000 and 2000 give 3000.
            if (!activityTracker.active) {
                activeTime = -1L;
            } else {
                activeTime = activityTracker.lastInactiveTime - activityTracker.lastActiveTime;
            }
            baseSignals.put(StringTable.StringDecoder.decode(""), activeTime);
            // Reads startTime and then resets it to -1, so each recorded start time is reported
            // only once.
            long startTime = activityTracker.startTime;
            activityTracker.startTime = -1L;
            baseSignals.put(StringTable.StringDecoder.decode(""), startTime);
        }
        return baseSignals;
    }
}
