package app.analytics2;

import app.datamatrix.BarcodeHelper;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.TextUtils;
import app.util4.StreamCloser;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppManager implements AppComponents {

    public final MeasurementCore context;
    public final NetworkHelper clock;
    public final RemoteConfigStore cache;
    public final ComponentWrapper metadataStore;
    public final BundleConverter codec;
    public DatabaseStore2 database;
    public EventListener consentStore;
    public JobAlarmScheduler config;
    public AudienceFilterEvaluator callback2;
    public EmptyCallback cache2;
    public ArrayList extraParams;
    public ArrayList queue;
    public boolean isClosed;
    public int counter;
    public long lastUploadTime;

    public final long getDayIndex() {
        StreamCloser.Clock clock = this.getPackageVerifier();
        Objects.requireNonNull((StreamCloser.DefaultClock) clock);
        long currentTimeMillis = System.currentTimeMillis();
        EventListener consentStore = this.consentStore;
        consentStore.prepare();
        consentStore.load();
        long j = consentStore.timeOffset.getValue();
        if (j == 0) {
            // Random per-device offset within one day, created on first use
            j = consentStore.components.getRandomSource().getRandom().nextInt(86400000) + 1;
            consentStore.timeOffset.setValue(j);
        }
        return (currentTimeMillis + j) / 1000 / 60 / 60 / 24;
    }

    public final void handleResponse(String key, int responseCode, Throwable e, byte[] body, Map headers) {
        this.getExecutor().assertOnThread();
        this.ensureReady();
        Validation.Preconditions.checkNotEmpty(key);

        try {
            if (body == null) {
                body = new byte[0];
            }
            this.getLogger().verboseLogger.logValue(BarcodeHelper.getString(""), body.length);
            requireInitialized(this.database);
            this.database.beginTransaction2();

            try {
                requireInitialized(this.database);
                SessionRecord record = this.database.findEntity(key);
                boolean success = (responseCode == 200 || responseCode == 204 || responseCode == 304) && e == null;

                if (record == null) {
                    this.getLogger().warnLogger.logValue(BarcodeHelper.getString(""), Logger2.wrapSensitive(key));
                } else if (!success && responseCode != 404) {
                    StreamCloser.Clock clock = this.getPackageVerifier();
                    Objects.requireNonNull((StreamCloser.DefaultClock) clock);
                    record.setRetryCount(System.currentTimeMillis());
                    requireInitialized(this.database);
                    this.database.putEntity(record);
                    this.getLogger().verboseLogger.logTwoValues(BarcodeHelper.getString(""), responseCode, e);
                    requireInitialized(this.cache);
                    this.cache.ensureLoaded();
                    this.cache.appIds.put(key, null);
                    LongPref lastUpload = this.consentStore.lastUpload;
                    StreamCloser.Clock clock2 = this.getPackageVerifier();
                    Objects.requireNonNull((StreamCloser.DefaultClock) clock2);
                    long now = System.currentTimeMillis();
                    lastUpload.setValue(now);
                    if (responseCode == 503 || responseCode == 429) {
                        LongPref lastRetry = this.consentStore.lastRetry;
                        Objects.requireNonNull((StreamCloser.DefaultClock) this.getPackageVerifier());
                        long retryTime = System.currentTimeMillis();
                        lastRetry.setValue(retryTime);
                    }

                    this.scheduleNext();
                } else {
                    List headerValues = null;
                    if (headers != null) {
                        headerValues = (List) headers.get(BarcodeHelper.getString(""));
                    }

                    String headerValue = null;
                    if (headerValues != null && !headerValues.isEmpty()) {
                        headerValue = (String) headerValues.get(0);
                    }
                    com.google.android.gms.internal.measurement.Vg_2.B.zza().zza();
                    String extraHeaderValue = null;
                    if (this.getConfig().getBooleanFlag(null, SettingsRegistry.extraHeaderFlag)) {
                        List extraHeaderValues;
                        if (headers != null) {
                            extraHeaderValues = (List) headers.get(BarcodeHelper.getString(""));
                        } else {
                            extraHeaderValues = null;
                        }
                        if (extraHeaderValues != null && !extraHeaderValues.isEmpty()) {
                            extraHeaderValue = (String) extraHeaderValues.get(0);
                        } else {
                            extraHeaderValue = null;
                        }
                    }

                    if (responseCode != 404 && responseCode != 304) {
                        requireInitialized(this.cache);
                        this.cache.storeConfig(key, body, headerValue, extraHeaderValue);
                    } else {
                        RemoteConfigStore configStore = this.cache;
                        requireInitialized(configStore);
                        if (configStore.getConfig(key) == null) {
                            requireInitialized(this.cache);
                            this.cache.storeConfig(key, null, null, null);
                        }
                    }

                    StreamCloser.Clock clock = this.getPackageVerifier();
                    Objects.requireNonNull((StreamCloser.DefaultClock) clock);
                    record.setEndTime(System.currentTimeMillis());
                    requireInitialized(this.database);
                    this.database.putEntity(record);
                    if (responseCode == 404) {
                        this.getLogger().warnSecureLogger.logValue(BarcodeHelper.getString(""), key);
                    } else {
                        this.getLogger().verboseLogger.logTwoValues(BarcodeHelper.getString(""), responseCode, body.length);
                    }

                    requireInitialized(this.clock);
                    if (this.clock.isNetworkConnected() && this.hasStoredData()) {
                        this.uploadEvents();
                    } else {
                        this.scheduleNext();
                    }
                }

                requireInitialized(this.database);
                this.database.markSuccessful();
            } finally {
                requireInitialized(this.database);
                this.database.endTransaction2();
            }

        } finally {
            this.isClosed = false;
            this.flushCallbacks();
        }
    }

    public final void clearEntry(AppMetadata meta) {
        if (this.extraParams != null) {
            this.queue = new ArrayList();
            queue.addAll(this.extraParams);
        }

        DatabaseStore2 store = this.database;
        requireInitialized(store);
        String appId = meta.appId;

        Validation.Preconditions.checkNotNull(appId);
        Validation.Preconditions.checkNotEmpty(appId);
        store.assertOpen();
        store.beginWrite();

        try {
            SQLiteDatabase db = store.openDatabase();
            String[] data = new String[]{appId};
            int rowsAffected = db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data) + db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data) + db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data) + db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data) + db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data) + db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data) + db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data);
            rowsAffected += db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data) + db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data) + db.delete(BarcodeHelper.getString(""), BarcodeHelper.getString(""), data);
            if (rowsAffected > 0) {
                store.owner.getLogger().verboseLogger.logTwoValues(BarcodeHelper.getString(""), appId, rowsAffected);
            }
        } catch (SQLiteException e) {
            store.owner.getLogger().errorLogger.logTwoValues(BarcodeHelper.getString(""), Logger2.wrapSensitive(appId), e);
        }

        if (meta.analyticsEnabled) {
            this.processEvent(meta);
        }
    }

    public final ManifestConfig getConfig() {
        MeasurementCore core = this.context;
        Validation.Preconditions.checkNotNull(core);
        return core.eventRegistrar;
    }

    public final Boolean isVersionMatch(SessionRecord record) {
        try {
            if (record.getStartTime() != -2147483648L) {
                int versionInDB = PackageHelpers.PackageManagers.forContext(context.appContext).getPackageInfo(record.getKey(), 0).versionCode;
                if (record.getStartTime() == versionInDB) {
                    return Boolean.TRUE;
                }
            } else {
                String versionInDB = PackageHelpers.PackageManagers.forContext(context.appContext).getPackageInfo(record.getKey(), 0).versionName;
                String path = record.getPath();
                if (path != null && path.equals(versionInDB)) {
                    return Boolean.TRUE;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        return Boolean.FALSE;
    }

    public final void scheduleNext() {
        this.getExecutor().assertOnThread();
        this.ensureReady();

        if (this.lastUploadTime > 0L) {
            StreamCloser.Clock clo = this.getPackageVerifier();
            Objects.requireNonNull((StreamCloser.DefaultClock) clo);
            long capLong = 3600000L - Math.abs(SystemClock.elapsedRealtime() - lastUploadTime);
            if (capLong > 0L) {
                getLogger().verboseLogger.logValue(BarcodeHelper.getString(""), capLong);
                getHandle().unregister();
                requireInitialized(this.config);
                this.config.resetAll();
                return;
            }
            lastUploadTime = 0L;
        }

        if (context.isDataCollectionEnabled() && this.hasStoredData()) {
            StreamCloser.Clock clo = this.getPackageVerifier();
            Objects.requireNonNull((StreamCloser.DefaultClock) clo);
            long now = System.currentTimeMillis();
            this.getConfig();
            long baseDelay = Math.max(0L, (SettingsRegistry.fifteenSecondSetting.get(null)).longValue());
            requireInitialized(this.database);
            boolean hasPendingRows = this.database.rawLongQuery(BarcodeHelper.getString(""), null) != 0L;
            if (!hasPendingRows) {
                requireInitialized(this.database);
                hasPendingRows = this.database.rawLongQuery(BarcodeHelper.getString(""), null) != 0L;
            }

            long minEventTime;
            if (hasPendingRows) {
                ManifestConfig manifestConfig = this.getConfig();
                Objects.requireNonNull(manifestConfig);
                String propValue = manifestConfig.getStringViaReflection(BarcodeHelper.getString(""));
                if (TextUtils.isEmpty(propValue) || BarcodeHelper.getString("").equals(propValue)) {
                    this.getConfig();
                    minEventTime = Math.max(0L, (SettingsRegistry.tenSecondSetting.get(null)).longValue());
                } else {
                    this.getConfig();
                    minEventTime = Math.max(0L, (SettingsRegistry.oneSecondSetting.get(null)).longValue());
                }
            } else {
                this.getConfig();
                minEventTime = Math.max(0L, (SettingsRegistry.hourSetting.get(null)).longValue());
            }

            long lastEventTime = consentStore.lastSend.getValue();
            long lastUpload = consentStore.lastUpload.getValue();
            requireInitialized(this.database);
            long lastTimeStamp = this.database.rawLongOrDefault(BarcodeHelper.getString(""), null, 0L);
            requireInitialized(this.database);
            lastTimeStamp = Math.max(lastTimeStamp, this.database.rawLongOrDefault(BarcodeHelper.getString(""), null, 0L));
            long nextRunTime = 0L;
            if (lastTimeStamp != 0L) {
                long eventTime = now - Math.abs(lastTimeStamp - now);
                long sendDelta = Math.abs(lastEventTime - now);
                long uploadTime = now - Math.abs(lastUpload - now);
                long timeSinceUpload = Math.max(now - sendDelta, uploadTime);
                nextRunTime = baseDelay + eventTime;
                if (hasPendingRows && timeSinceUpload > 0L) {
                    nextRunTime = Math.min(eventTime, timeSinceUpload) + minEventTime;
                }

                requireInitialized(this.codec);
                if (!this.codec.isExpired(timeSinceUpload, minEventTime)) {
                    nextRunTime = timeSinceUpload + minEventTime;
                }

                if (uploadTime != 0L && uploadTime >= eventTime) {
                    int i = 0;

                    while (true) {
                        this.getConfig();
                        if (i >= Math.min(20, Math.max(0, (SettingsRegistry.sixCountSetting.get(null)).intValue()))) {
                            // Backoff steps used up without passing the last upload: nothing to schedule
                            nextRunTime = 0L;
                            break;
                        }

                        this.getConfig();
                        nextRunTime += Math.max(0L, (SettingsRegistry.halfHourSetting.get(null)).longValue()) * (1L << i);
                        if (nextRunTime > uploadTime) {
                            break;
                        }

                        ++i;
                    }
                }
            }

            if (nextRunTime != 0L) {
                requireInitialized(this.clock);
                if (this.clock.isNetworkConnected()) {
                    long lastRetry = this.consentStore.lastRetry.getValue();
                    this.getConfig();
                    long retryDelay = Math.max(0L, (SettingsRegistry.twelveHourSetting.get(null)).longValue());
                    requireInitialized(this.codec);
                    boolean retryExpired = this.codec.isExpired(lastRetry, retryDelay);
                    long runTime = retryExpired ? nextRunTime : Math.max(nextRunTime, lastRetry + retryDelay);
                    this.getHandle().unregister();
                    StreamCloser.Clock clo2 = this.getPackageVerifier();
                    Objects.requireNonNull((StreamCloser.DefaultClock) clo2);
                    long currentTime = System.currentTimeMillis();
                    long delay = runTime - currentTime;
                    if (delay <= 0L) {
                        this.getConfig();
                        delay = Math.max(0L, (SettingsRegistry.halfSecondSetting.get(null)).longValue());
                        LongPref lastSend = this.consentStore.lastSend;
                        StreamCloser.Clock clo3 = this.getPackageVerifier();
                        Objects.requireNonNull((StreamCloser.DefaultClock) clo3);
                        long sendTime = System.currentTimeMillis();
                        lastSend.setValue(sendTime);
                    }

                    this.getLogger().verboseLogger.logValue(BarcodeHelper.getString(""), delay);
                    JobAlarmScheduler scheduler = this.config;
                    requireInitialized(scheduler);
                    scheduler.checkInitialized();
                    Objects.requireNonNull(scheduler.owner);
                    Context appContext = scheduler.owner.appContext;
                    if (!ManifestChecks.isReceiverDeclared(appContext)) {
                        scheduler.owner.getLogger().systemLogger.logMessage(BarcodeHelper.getString(""));
                    }
                    if (!ManifestChecks.isServiceDeclared(appContext)) {
                        scheduler.owner.getLogger().systemLogger.logMessage(BarcodeHelper.getString(""));
                    }
                    scheduler.resetAll();
                    scheduler.owner.getLogger().verboseLogger.logValue(BarcodeHelper.getString(""), delay);
                    Objects.requireNonNull(scheduler.owner.clock);
                    long triggerAt = SystemClock.elapsedRealtime() + delay;
                    Objects.requireNonNull(scheduler.owner);
                    if (delay < Math.max(0L, (SettingsRegistry.alarmThresholdSetting.get(null)).longValue())
                            && scheduler.getDelayedRunner().scheduledAt == 0L) {
                        scheduler.getDelayedRunner().scheduleIn(delay);
                    }
                    Objects.requireNonNull(scheduler.owner);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Context jobContext = scheduler.owner.appContext;
                        ComponentName name = new ComponentName(jobContext, BarcodeHelper.getString(""));
                        int jobId = scheduler.getJobId();
                        PersistableBundle bundle = new PersistableBundle();
                        bundle.putString(BarcodeHelper.getString(""), BarcodeHelper.getString(""));
                        JobInfo info = new JobInfo.Builder(jobId, name).setMinimumLatency(delay).setOverrideDeadline(delay + delay)
                                .setExtras(bundle).build();
                        BarcodeHelper.getString("");
                        BarcodeHelper.getString("");
                        JobScheduling.JobSchedulerCompat.schedule(jobContext, info);
                    } else {
                        AlarmManager manager = scheduler.alarmManager;
                        if (manager != null) {
                            Objects.requireNonNull(scheduler.owner);
                            manager.setInexactRepeating(2, triggerAt,
                                    Math.max((SettingsRegistry.alarmIntervalSetting.get(null)).longValue(), delay), scheduler.getPendingIntent());
                        }
                    }
                    return;
                }

                this.getLogger().verboseLogger.logMessage(BarcodeHelper.getString(""));
                NetworkChangeReceiver receiver = this.getHandle();
                receiver.manager.ensureReady();
                receiver.manager.getExecutor().assertOnThread();
                if (!receiver.registered) {
                    receiver.manager.context.appContext.registerReceiver(receiver,
                            new IntentFilter(BarcodeHelper.getString("")));
                    NetworkHelper networkHelper = receiver.manager.clock;
                    requireInitialized(networkHelper);
                    receiver.connected = networkHelper.isNetworkConnected();
                    receiver.manager.getLogger().verboseLogger.logValue(BarcodeHelper.getString(""), receiver.connected);
                    receiver.registered = true;
                }
                requireInitialized(this.config);
                this.config.resetAll();
                return;
            }
        } else {
            this.getLogger().verboseLogger.logMessage(BarcodeHelper.getString(""));
            this.getHandle().unregister();
            requireInitialized(this.config);
            this.config.resetAll();
            return;
        }

        this.getLogger().verboseLogger.logMessage(BarcodeHelper.getString(""));
        this.getHandle().unregister();
        requireInitialized(this.config);
        this.config.resetAll();
    }

}
