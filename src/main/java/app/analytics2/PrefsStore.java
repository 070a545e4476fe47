/*
 * Owns the SharedPreferences file for the analytics core and builds typed wrappers for individual
 * keys: LongPref, BooleanPref, PersistedString and BundleStore. Each wrapper is given this store
 * and reads through getPrefs. The preferences object is opened in onComplete, which also records
 * first run and builds the ResetMarker. getPrefs runs onStop and checkInitialized and rejects a
 * null prefs, so every read or write depends on onComplete having run. The remaining methods read
 * and write opt-in, collection, sampling and stored-config keys directly, committing each change
 * with apply.
 */
package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

import app.datamatrix.BarcodeHelper;

/**
 * Data store that uses shared preferences for storage. Useful for storing primitives.
 */
public final class PrefsStore extends CompletableTask {
    /**
     * Null until onComplete opens the file.
     */
    public SharedPreferences prefs;
    public String clientId;
    /**
     * Holds the stored flag as read before onComplete sets it. It is false on the very first
     * launch and true on later ones.
     */
    public boolean firstRun;
    /**
     * Created in onComplete from the daily refresh setting.
     */
    public ResetMarker sampleState;
    public boolean monitoringEnabled;
    public final LongPref sessionTimeout;
    public long lastUpdateTime;
    public final BooleanPref adStorageEnabled;
    public final LongPref minIntervalMs;
    public final LongPref lastUploadTime;
    public final PersistedString idPref;
    public final BooleanPref analyticsEnabled;
    public final LongPref sessionStartTime;
    public final PersistedString sessionId;
    public final BooleanPref debugEnabled;
    public final BooleanPref initialized;
    public final LongPref lastReceiveTime;
    public final PersistedString userIdPref;
    public final PersistedString campaignPref;
    public final LongPref lastActiveTime;
    public final BundleStore userProps;
    public static final Pair emptyPair = new Pair("",0L);

    public PrefsStore(MeasurementCore measurementCore) {
        super(measurementCore);
        String sessionTimeoutKey = BarcodeHelper.decode("");
        // The default of 1800000 ms is 30 minutes.
        this.sessionTimeout = new LongPref(this, sessionTimeoutKey, 1800000L);
        String adStorageKey = BarcodeHelper.decode("");
        this.adStorageEnabled = new BooleanPref(this, adStorageKey, true);
        String minIntervalKey = BarcodeHelper.decode("");
        this.minIntervalMs = new LongPref(this, minIntervalKey, 0L);
        String lastUploadKey = BarcodeHelper.decode("");
        this.lastUploadTime = new LongPref(this, lastUploadKey, 0L);
        String idKey = BarcodeHelper.decode("");
        this.idPref = new PersistedString(this, idKey);
        String analyticsEnabledKey = BarcodeHelper.decode("");
        this.analyticsEnabled = new BooleanPref(this, analyticsEnabledKey, false);
        String sessionStartKey = BarcodeHelper.decode("");
        this.sessionStartTime = new LongPref(this, sessionStartKey, 0L);
        Validation.Preconditions.checkNotEmpty(BarcodeHelper.decode(""));
        String sessionIdKey = BarcodeHelper.decode("");
        this.sessionId = new PersistedString(this, sessionIdKey);
        String debugKey = BarcodeHelper.decode("");
        this.debugEnabled = new BooleanPref(this, debugKey, false);
        String initializedKey = BarcodeHelper.decode("");
        this.initialized = new BooleanPref(this, initializedKey, false);
        String lastReceiveKey = BarcodeHelper.decode("");
        this.lastReceiveTime = new LongPref(this, lastReceiveKey, 0L);
        String userIdKey = BarcodeHelper.decode("");
        this.userIdPref = new PersistedString(this, userIdKey);
        String campaignKey = BarcodeHelper.decode("");
        this.campaignPref = new PersistedString(this, campaignKey);
        String lastActiveKey = BarcodeHelper.decode("");
        this.lastActiveTime = new LongPref(this, lastActiveKey, 0L);
        BarcodeHelper.decode("");
        // LongPref and BundleStore only capture their keys here. Neither reads preferences during
        // construction, which matters because prefs is still null.
        this.userProps = new BundleStore(this);
    }

    public final void setCollectionEnabled(boolean enabled) {
        this.onStop();
        MeasurementCore measurementCore = this.delegate;
        Analytics analytics = measurementCore.getAnalytics();
        PersistedStringMap persistedStringMap = analytics.stringMap;
        String logKey = BarcodeHelper.decode("");
        // The new value is logged before it is written.
        persistedStringMap.put(logKey, enabled);
        SharedPreferences.Editor editor = this.getPrefs().edit();
        String prefKey = BarcodeHelper.decode("");
        editor.putBoolean(prefKey, enabled);
        editor.apply();
    }

    public final Boolean getOptInSetting() {
        this.onStop();
        boolean contains = this.getPrefs().contains(BarcodeHelper.decode(""));
        // Returns null when the key is absent, so callers can tell "never set" apart from an
        // explicit false.
        return contains ? Boolean.valueOf(this.getPrefs().getBoolean(BarcodeHelper.decode(""), true)) : null;
    }

    public final boolean isIntervalElapsed(long elapsedTimeMs) {
        long timeout = this.sessionTimeout.getValue(); // session timeout
        long minInterval = this.minIntervalMs.getValue(); // min interval
        // With the default timeout of 1800000 and minInterval 0, an elapsedTimeMs of 1800001 gives
        // 1 > 0, which is true, while 1800000 gives 0 > 0, which is false.
        return elapsedTimeMs - timeout > minInterval;
    }

    public final boolean isWithinSampleRate(int i) {
        int storedLevel = this.getPrefs().getInt(BarcodeHelper.decode(""), 100);
        StoredConfig defaultConfig = StoredConfig.DEFAULT;
        // The stored level defaults to 100. With that level, 50 passes and 101 fails.
        return i <= storedLevel;
    }

    public final StoredConfig getStoredConfig() {
        this.onStop();
        // When nothing is stored, a decoded default string is parsed instead.
        return StoredConfig.parse(getPrefs().getString(BarcodeHelper.decode(""), BarcodeHelper.decode("")));
    }

    public final void setOptInSetting(Boolean b) {
        this.onStop();
        SharedPreferences.Editor editor = getPrefs().edit();
        // A null argument removes the key rather than storing false.
        if (b != null) {
            boolean v = b.booleanValue();
            String key = BarcodeHelper.decode("");
            editor.putBoolean(key, v);
        } else {
            String key = BarcodeHelper.decode("");
            editor.remove(key);
        }
        editor.apply();
    }

    public final SharedPreferences getPrefs() {
        this.onStop();
        this.checkInitialized();
        SharedPreferences sharedPreferences = this.prefs;
        // Rejects use before onComplete has assigned prefs.
        Validation.Preconditions.checkNotNull(sharedPreferences);
        return sharedPreferences;
    }

    @Override
    @EnsuresNonNull.List({@EnsuresNonNull("this.preferences"), @EnsuresNonNull("this.monitoringSample")})
    public final void onComplete() {
        Context application = delegate.context;
        String prefsFileKey = BarcodeHelper.decode("");
        this.prefs =
                application.getSharedPreferences(prefsFileKey, 0);
        SharedPreferences preferences = this.prefs;
        String firstRunKey = BarcodeHelper.decode("");
        boolean storedFirstRun = preferences.getBoolean(firstRunKey, false);
        this.firstRun = storedFirstRun;
        // The marker is written only on the first launch. firstRun keeps the value it had before
        // the write for the rest of this process.
        if (!firstRun) {
            SharedPreferences.Editor editor = preferences.edit();
            String firstRunKey1 = BarcodeHelper.decode("");
            editor.putBoolean(firstRunKey1, true);
            editor.apply();
        }
        Objects.requireNonNull(delegate);
        BarcodeHelper.decode("");
        Long dailyRefresh = (Long) SettingsRegistry.dailyRefreshSetting.get(null);
        // Negative values are clamped to 0 before reaching ResetMarker, whose constructor checks
        // that the interval is greater than 0.
        long l = Math.max(0L, dailyRefresh);
        this.sampleState = new ResetMarker(this, l);
    }

    @Override
    public final boolean isReady() {
        // Reports ready unconditionally.
        return true;
    }
}
