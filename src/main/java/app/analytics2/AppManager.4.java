package app.analytics2;

import app.strings.StringTable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.measurement.internal.zzah;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Event path of AppManager: validating an incoming event, updating its counters and limits,
// then building and storing the upload record.
// Members used here and declared in the rest of the class:
//   public static final FinishableTask requireInitialized(FinishableTask task)
//   public final Timing.Clock getPackageVerifier()
//   public final SessionRecord createOrUpdateRecord(AppMetadata metadata)
//   public final void sendHit(SessionRecord record)
//   public final long getDayIndex()
//   public final ManifestConfig getConfig()
//   public final void scheduleNext()
//   public final ConsentState getPropertyType(String name)
//   public final String generateAppInstanceId(ConsentState consent)
//   public final Logger2 getLogger()
//   public final void checkOpen()
//   public final TaskDispatcher getExecutor()
//   public final EventParamValidator getTracker()
public final class AppManager implements AppComponents {

    public final MeasurementCore context;
    public final ComponentWrapper callback;
    public final AudienceFilterEvaluator callback2;
    public DatabaseStore2 database;
    public final BundleConverter codec;
    public NetworkHelper clock;
    public final RemoteConfigStore cache;
    public ArrayList pendingBatches;
    public EventListener consentStore;
    public FileLock fileLock;
    public FileChannel lockChannel;
    public int retryCount;
    public int retryCount2;
    public long lastUploadTime;
    public final HashMap bundleCache;
    public final Handlers.CallbackAdapter errorCallback = new Handlers.CallbackAdapter(this, 2);

    public final void processEvent2(EventParcel event, AppMetadata metadata) {
        Validation.Preconditions.checkNotNull(metadata);
        Validation.Preconditions.checkNotEmpty(metadata.appId);
        long dispatchStart = System.nanoTime();
        this.getExecutor().assertBackground();
        this.checkOpen();
        String appId = metadata.appId;
        this.requireInitialized(this.codec);
        if (!BundleConverter.isValidIdentity(event, metadata)) {
            return;
        }
        if (!metadata.analyticsEnabled) {
            this.createOrUpdateRecord(metadata);
            return;
        }
        this.requireInitialized(this.cache);
        if (this.cache.isEventBlocked(appId, event.name)) {
            this.getLogger().getWarnLogger().log(
                    StringTable.BarcodeHelper.lookup(""),
                    Logger2.wrapSensitive(appId),
                    this.context.getScheduler().formatName(event.name));
            this.requireInitialized(this.cache);
            if (!this.cache.hasOtherMatchingValue(appId)) {
                this.requireInitialized(this.cache);
                if (!this.cache.hasMatchingValue(appId)) {
                    if (!StringTable.BarcodeHelper.lookup("")
                            .equals(event.name)) {
                        this.getTracker().dispatchCallback(this.errorCallback,
                                appId,
                                11,
                                StringTable.BarcodeHelper.lookup(""),
                                event.name,
                                0);
                    }
                    return;
                }
            }
            this.requireInitialized(this.database);
            SessionRecord session = this.database.findEntity(appId);
            if (session != null) {
                long lastUpdate = Math.max(session.getRetryCount(), session.getEndTime());
                long diff = Math.abs(((Timing.DefaultClock) this.getPackageVerifier()).wallTimeMillis() - lastUpdate);
                this.getConfig();
                long threshold = (Long) SettingsRegistry.weeklySetting.get(null);
                if (diff > threshold) {
                    this.getLogger().getDebugLogger().log(
                            StringTable.BarcodeHelper.lookup(""));
                    this.sendHit(session);
                }
            }
            return;
        }

        EventRecord2 eventCopy = EventRecord2.fromEvent(event);
        this.getTracker().truncateParams(eventCopy, this.getConfig().getClampedDefault(appId));
        event = eventCopy.toEvent();
        if (Log.isLoggable(this.getLogger().getLogTag(), 2)) {
            this.getLogger().getVerboseLogger().log(
                    StringTable.BarcodeHelper.lookup(""),
                    this.context.getScheduler().formatEvent(event));
        }
        this.requireInitialized(this.database);
        this.database.beginTransaction2();
        try {
            this.createOrUpdateRecord(metadata);
            boolean isAmountEvent = StringTable.BarcodeHelper.lookup("").equals(event.name)
                    || StringTable.BarcodeHelper.lookup("").equals(event.name)
                    || StringTable.BarcodeHelper.lookup("").equals(event.name);

            if (StringTable.BarcodeHelper.lookup("").equals(event.name) || isAmountEvent) {
                String origin = event.params.getString(StringTable.BarcodeHelper.lookup(""));

                long numericValue = 0L;
                if (isAmountEvent) {
                    StringTable.BarcodeHelper.lookup("");
                    double amount = event.params.getDoubleValue() * 1.0E6;
                    if (amount == 0.0) {
                        StringTable.BarcodeHelper.lookup("");
                        amount = (double) event.params.getLongValue().longValue() * 1.0E6;
                    }
                    // The scaled amount has to fit into a long.
                    if (!(amount <= 9.223372036854776E18) || !(amount >= -9.223372036854776E18)) {
                        this.getLogger().getWarnLogger().log(
                                StringTable.BarcodeHelper.lookup(""),
                                Logger2.wrapSensitive(appId),
                                amount);
                        this.requireInitialized(this.database);
                        this.database.markSuccessful();
                        return;
                    }

                    numericValue = Math.round(amount);
                    if (StringTable.BarcodeHelper.lookup("").equals(event.name)) {
                        numericValue = -numericValue;
                    }
                } else {
                    StringTable.BarcodeHelper.lookup("");
                    numericValue = event.params.getLongValue().longValue();
                }

                if (!TextUtils.isEmpty(origin)) {
                    String originKey = origin.toUpperCase(Locale.US);
                    String paramKeyName = StringTable.BarcodeHelper.lookup("");
                    if (originKey.matches(paramKeyName)) {
                        String paramKey = StringTable.BarcodeHelper.lookup("").concat(originKey);
                        this.requireInitialized(this.database);
                        EventParam existingParam = this.database.findEntry(appId, paramKey);
                        EventParam record;
                        if (existingParam != null && existingParam.value instanceof Long) {
                            long currentValue = ((Long) existingParam.value).longValue();
                            record = new EventParam(
                                    appId,
                                    event.origin,
                                    paramKey,
                                    ((Timing.DefaultClock) this.getPackageVerifier()).wallTimeMillis(),
                                    currentValue + numericValue);
                        } else {
                            this.requireInitialized(this.database);
                            int maxEntries = this.getConfig().getIntFlag(appId,
                                    SettingsRegistry.fourCountSetting) - 1;
                            Validation.Preconditions.checkNotEmpty(appId);
                            this.database.assertOpen();
                            this.database.checkWritable();
                            try {
                                SQLiteDatabase sqLiteDatabase = this.database.openDatabase();
                                String[] sqlArgs = new String[] {appId, appId, String.valueOf(maxEntries)};
                                String sql = StringTable.BarcodeHelper.lookup("");
                                sqLiteDatabase.execSQL(sql, sqlArgs);
                            } catch (SQLiteException sQLiteException) {
                                this.database.context.getLogger().getErrorLogger().log(
                                        StringTable.BarcodeHelper.lookup(""),
                                        Logger2.wrapSensitive(appId),
                                        sQLiteException);
                            }

                            record = new EventParam(
                                    appId,
                                    event.origin,
                                    paramKey,
                                    ((Timing.DefaultClock) this.getPackageVerifier()).wallTimeMillis(),
                                    numericValue);
                        }
                        this.requireInitialized(this.database);
                        if (!this.database.insertLimited(record)) {
                            this.getLogger().getErrorLogger().log(
                                    StringTable.BarcodeHelper.lookup(""),
                                    Logger2.wrapSensitive(appId),
                                    this.context.getScheduler().formatUserProperty(record.tag),
                                    record.value);
                            this.getTracker().dispatchCallback(this.errorCallback,
                                    appId, 9, null, null, 0);
                        }
                    }
                }
            }

            boolean isPublic = EventParamValidator.isNotPrivateName(event.name);
            boolean isScreenView = StringTable.BarcodeHelper.lookup("").equals(event.name);
            this.getTracker();
            // Every parcelable array entry counts as a bundle of its own, plus one for the event.
            EventParams eventParams = event.params;
            long nestedCount;
            if (eventParams == null) {
                nestedCount = 0L;
            } else {
                Iterator<String> keyIter = eventParams.bundle.keySet().iterator();
                nestedCount = 0L;
                while (keyIter.hasNext()) {
                    Object value = eventParams.getValue(keyIter.next());
                    if (value instanceof Parcelable[]) {
                        nestedCount += (long) ((Parcelable[]) value).length;
                    }
                }
            }
            long paramCount = nestedCount + 1L;
            this.requireInitialized(this.database);
            TimingStats counter = this.database.updateCounters(
                    this.getDayIndex(),
                    appId,
                    paramCount,
                    true,
                    isPublic,
                    false,
                    isScreenView,
                    false);
            long totalEvents = counter.firstSeenMillis;
            this.getConfig();
            long maxEvents = (long) ((Integer) SettingsRegistry.hundredThousandLimitSetting.get(null)).intValue();
            long overflow = totalEvents - maxEvents;
            if (overflow > 0L) {
                if (overflow % 1000L == 1L) {
                    this.getLogger().getErrorLogger().log(StringTable.BarcodeHelper.lookup(""),
                            Logger2.wrapSensitive(appId),
                            counter.firstSeenMillis);
                }

                this.requireInitialized(this.database);
                this.database.markSuccessful();
            } else {
                if (isPublic) {
                    long publicCount = counter.minDuration;
                    this.getConfig();
                    long totalLimit = (long) ((Integer) SettingsRegistry.fiftyThousandLimitSetting.get(null)).intValue();
                    long publicOverflow = publicCount - totalLimit;
                    if (publicOverflow > 0L) {
                        if (publicOverflow % 1000L == 1L) {
                            this.getLogger().getErrorLogger().log(
                                    StringTable.BarcodeHelper.lookup(""),
                                    Logger2.wrapSensitive(appId),
                                    counter.minDuration);
                        }

                        this.getTracker().dispatchCallback(this.errorCallback,
                                appId, 16, StringTable.BarcodeHelper.lookup(""),
                                event.name, 0);
                        this.requireInitialized(this.database);
                        this.database.markSuccessful();
                        return;
                    }
                }

                if (isScreenView) {
                    long viewCount = counter.lastSeenMillis;
                    long dayLimit = (long) Math.max(0,
                            Math.min(1000000, this.getConfig().getIntFlag(metadata.appId,
                                    SettingsRegistry.thousandLimitSetting)));
                    long dayOverflow = viewCount - dayLimit;
                    if (dayOverflow > 0L) {
                        if (dayOverflow == 1L) {
                            this.getLogger().getErrorLogger().log(StringTable.BarcodeHelper.lookup(""),
                                    Logger2.wrapSensitive(appId),
                                    counter.lastSeenMillis);
                        }

                        this.requireInitialized(this.database);
                        this.database.markSuccessful();
                        return;
                    }
                }

                Bundle params = event.params.copyBundle();
                this.getTracker().putTypedValue(params, StringTable.BarcodeHelper.lookup(""), event.origin);
                if (this.getTracker().matchesConfiguredAppId(appId)) {
                    this.getTracker().putTypedValue(params, StringTable.BarcodeHelper.lookup(""), 1L);
                    this.getTracker().putTypedValue(params, StringTable.BarcodeHelper.lookup(""), 1L);
                }

                if (StringTable.BarcodeHelper.lookup("").equals(event.name)) {
                    this.requireInitialized(this.database);
                    EventParam scoreParam = this.database.findEntry(metadata.appId,
                            StringTable.BarcodeHelper.lookup(""));
                    if (scoreParam != null && scoreParam.value instanceof Long) {
                        this.getTracker().putTypedValue(params, StringTable.BarcodeHelper.lookup(""),
                                scoreParam.value);
                    }
                }

                this.requireInitialized(this.database);
                Validation.Preconditions.checkNotEmpty(appId);
                this.database.assertOpen();
                this.database.checkWritable();
                long deletedRows = 0L;

                try {
                    SQLiteDatabase sqLiteDatabase = this.database.openDatabase();
                    String[] whereArgs = new String[] {
                            appId,
                            String.valueOf(
                                    Math.max(0, Math.min(1000000,
                                            this.database.context.getEventRegistrar().getIntFlag(appId,
                                                    SettingsRegistry.hundredThousandSetting))))
                    };
                    deletedRows = (long) sqLiteDatabase.delete(
                            StringTable.BarcodeHelper.lookup(""),
                            StringTable.BarcodeHelper.lookup(""),
                            whereArgs);
                } catch (SQLiteException sQLiteException) {
                    this.database.context.getLogger().getErrorLogger().log(
                            StringTable.BarcodeHelper.lookup(""),
                            Logger2.wrapSensitive(appId),
                            sQLiteException);
                }

                if (deletedRows > 0L) {
                    this.getLogger().getWarnLogger().log(
                            StringTable.BarcodeHelper.lookup(""),
                            Logger2.wrapSensitive(appId),
                            deletedRows);
                }

                EventRecord record = new EventRecord(
                        this.context,
                        event.origin,
                        appId,
                        event.name,
                        event.timestamp,
                        params);
                this.requireInitialized(this.database);
                RecordSnapshot snapshot = this.database.findRecord(appId, record.origin);
                if (snapshot == null) {
                    this.requireInitialized(this.database);
                    long existingRows = this.database.getLongByKey(appId);
                    if (existingRows >= (long) this.getConfig().getBatchLimit(appId) && isPublic) {
                        this.getLogger().getErrorLogger().log(
                                StringTable.BarcodeHelper.lookup(""),
                                Logger2.wrapSensitive(appId),
                                this.context.getScheduler().formatName(record.origin),
                                this.getConfig().getBatchLimit(appId));
                        this.getTracker().dispatchCallback(this.errorCallback,
                                appId, 8, null, null, 0);
                        return;
                    }

                    snapshot = new RecordSnapshot(appId, record.origin, 0L, 0L, 0L, record.timestamp, 0L, null, null, null, null);
                } else {
                    record = record.withTimestamp(this.context, snapshot.timestamp);
                    snapshot = snapshot.withWindowStart(record.timestamp);
                }

                this.requireInitialized(this.database);
                this.database.putRecord(snapshot);
                this.getExecutor().assertBackground();
                this.checkOpen();
                Validation.Preconditions.checkNotEmpty(record.name);
                Validation.Preconditions.checkArgumentFlag(record.name.equals(metadata.appId));
                Proto.RequestBuilder protoBuilder = Proto.BundleFields.newBuilder();
                protoBuilder.clearPid();
                StringTable.BarcodeHelper.lookup("");
                protoBuilder.clearTags();
                if (!TextUtils.isEmpty(metadata.appId)) {
                    protoBuilder.setAppId(metadata.appId);
                }
                if (!TextUtils.isEmpty(metadata.appName)) {
                    protoBuilder.setAppName(metadata.appName);
                }
                if (!TextUtils.isEmpty(metadata.appVersion)) {
                    protoBuilder.setAppVersion(metadata.appVersion);
                }

                com.google.android.gms.internal.measurement.LNgb1_2.A();
                if (this.getConfig()
                        .getBooleanFlag(null, SettingsRegistry.enabledFlagSetting)
                        && this.getConfig().getBooleanFlag(metadata.appId,
                        SettingsRegistry.disabledFlagSetting)
                        && !TextUtils.isEmpty(metadata.deviceLanguage)) {
                    protoBuilder.setLanguage(metadata.deviceLanguage);
                }

                if (metadata.installTime != -2147483648L) {
                    protoBuilder.setInstallTime((int) metadata.installTime);
                }

                protoBuilder.setFirstOpenTime(metadata.firstOpenTime);
                if (!TextUtils.isEmpty(metadata.appInstanceId)) {
                    protoBuilder.setAppInstanceId(metadata.appInstanceId);
                }

                String consentKey = metadata.appId;
                Validation.Preconditions.checkNotNull(consentKey);

                ConsentState consentState = this.getPropertyType(consentKey).and(ConsentState.parse(metadata.osVersion));
                protoBuilder.setConsentSettings(consentState.toSettingsString());

                if (protoBuilder.getFlagsList().isEmpty() && !TextUtils.isEmpty(metadata.installerPackage)) {
                    protoBuilder.setInstallerPackage(metadata.installerPackage);
                }

                if (metadata.lastUpdateTime != 0L) {
                    protoBuilder.setLastUpdateTime(metadata.lastUpdateTime);
                }

                protoBuilder.setLastEventTime(metadata.lastEventTime);

                List<Integer> flagList;
                this.requireInitialized(this.codec);
                Map<String, String> rawFlags = SettingsRegistry.loadSettings(this.codec.manager.context.getContext());
                if (rawFlags != null && !rawFlags.isEmpty()) {
                    flagList = new ArrayList();
                    int maxFlagsObj = (Integer) SettingsRegistry.fiftyCountSetting.get(null);
                    int maxFlags = maxFlagsObj;

                    for (Map.Entry<String, String> entry : rawFlags.entrySet()) {
                        if (!entry.getKey().startsWith(StringTable.BarcodeHelper.lookup(""))) {
                            continue;
                        }

                        int parsed;
                        try {
                            parsed = Integer.parseInt(entry.getValue());
                        } catch (NumberFormatException e) {
                            this.codec.context.getLogger().getWarnLogger().log(
                                    StringTable.BarcodeHelper.lookup(""),
                                    e);
                            continue;
                        }

                        if (parsed != 0) {
                            flagList.add(parsed);
                            if (flagList.size() >= maxFlags) {
                                MeasurementCore core = this.codec.context;
                                core.getLogger().getWarnLogger().log(
                                        StringTable.BarcodeHelper.lookup(""),
                                        flagList.size());
                                break;
                            }
                        }
                    }

                    if (flagList.isEmpty()) {
                        flagList = null;
                    }
                } else {
                    flagList = null;
                }

                if (flagList != null) {
                    protoBuilder.setUploadFlags(flagList);
                }

                consentKey = metadata.appId;
                Validation.Preconditions.checkNotNull(consentKey);

                consentState = this.getPropertyType(consentKey).and(ConsentState.parse(metadata.osVersion));
                zzah consentFlag = zzah.B;
                if (consentState.hasConsent(consentFlag) && metadata.debugMode) {
                    Pair<String, Boolean> adInfo = this.consentStore.getConsentPair(metadata.appId, consentState);
                    if (!TextUtils.isEmpty((CharSequence) adInfo.first) && metadata.debugMode) {
                        protoBuilder.setAdId((String) adInfo.first);
                        if (adInfo.second != null) {
                            protoBuilder.setLimitAdTracking((Boolean) adInfo.second);
                        }
                    }
                }

                this.context.getStorage().doFinish();
                String deviceModel = Build.MODEL;
                protoBuilder.clearDeviceModel();
                this.context.getStorage().doFinish();
                protoBuilder.setOsVersion(Build.VERSION.RELEASE);
                protoBuilder.setUptime((int) this.context.getStorage().getUptime());
                protoBuilder.setLocale(this.context.getStorage().getLocale());
                if (this.context.isEnabled()) {
                    protoBuilder.getAppId();
                    if (!TextUtils.isEmpty(null)) {
                        protoBuilder.clearSessionId();
                        throw null;
                    }
                }

                this.requireInitialized(this.database);
                SessionRecord storedSession = this.database.findEntity(metadata.appId);
                if (storedSession == null) {
                    storedSession = new SessionRecord(this.context, metadata.appId);
                    storedSession.setReferrer(this.generateAppInstanceId(consentState));
                    storedSession.setCategory(metadata.timeZone);
                    storedSession.setName(metadata.appInstanceId);
                    if (consentState.hasConsent(consentFlag)) {
                        storedSession.setDeviceId(this.consentStore.getDeviceId(metadata.appId,
                                metadata.debugMode));
                    }

                    storedSession.setSequenceNumber(0L);
                    storedSession.setSendDelay(0L);
                    storedSession.setDuration(0L);
                    storedSession.setPath(metadata.appVersion);
                    storedSession.setStartTime(metadata.installTime);
                    storedSession.setAppName(metadata.appName);
                    storedSession.setExpiry(metadata.firstOpenTime);
                    storedSession.setBytes(metadata.lastUpdateTime);
                    storedSession.setActive(metadata.analyticsEnabled);
                    storedSession.setTimestamp(metadata.lastEventTime);
                    this.requireInitialized(this.database);
                    this.database.putEntity(storedSession);
                }

                consentFlag = zzah.W;
                if (consentState.hasConsent(consentFlag) && !TextUtils.isEmpty(storedSession.getReferrer())) {
                    String referrer = storedSession.getReferrer();
                    Validation.Preconditions.checkNotNull(referrer);
                    protoBuilder.setReferrer(referrer);
                }

                if (!TextUtils.isEmpty(storedSession.getCategory())) {
                    String campaign = storedSession.getCategory();
                    Validation.Preconditions.checkNotNull(campaign);
                    protoBuilder.setCampaign(campaign);
                }

                this.requireInitialized(this.database);
                List<EventParam> storedParams = this.database.listByKey(metadata.appId);

                for (int i = 0; i < storedParams.size(); ++i) {
                    Proto.EventBuilder eventBuilder = Proto.MeasurementEvent.newBuilder();
                    eventBuilder.setOrigin(storedParams.get(i).tag);
                    eventBuilder.setDuration(storedParams.get(i).time);
                    this.requireInitialized(this.codec);
                    BundleConverter converter = this.codec;
                    converter.setUserPropertyValue(eventBuilder, storedParams.get(i).value);
                    protoBuilder.addEvents(eventBuilder);
                }

                storeEvent: {
                    long protoHash;
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        this.requireInitialized(this.database);
                        DatabaseStore2 storeRef = this.database;
                        Proto.BundleFields bundleFields = (Proto.BundleFields) protoBuilder.build();
                        storeRef.assertOpen();
                        storeRef.checkWritable();
                        Validation.Preconditions.checkNotEmpty(bundleFields.getUrl());
                        byte[] protoBytes = bundleFields.toByteArray();
                        BundleConverter hashConverter = storeRef.manager.codec;
                        this.requireInitialized(hashConverter);
                        protoHash = hashConverter.hashToLong(protoBytes);
                        ContentValues values = new ContentValues();
                        values.put(StringTable.BarcodeHelper.lookup(""), bundleFields.getUrl());
                        values.put(StringTable.BarcodeHelper.lookup(""), Long.valueOf(protoHash));
                        values.put(StringTable.BarcodeHelper.lookup(""), protoBytes);
                        String tableName = StringTable.BarcodeHelper.lookup("");
                        int conflictAlgorithm = 4; // SQLiteDatabase.CONFLICT_IGNORE

                        try {
                            SQLiteDatabase sqLiteDatabase = storeRef.openDatabase();
                            sqLiteDatabase.insertWithOnConflict(tableName, null, values, conflictAlgorithm);
                        } catch (SQLiteException sqliteException) {
                            storeRef.context.getLogger().getErrorLogger().log(
                                    StringTable.BarcodeHelper.lookup(""),
                                    Logger2.wrapSensitive(bundleFields.getUrl()),
                                    sqliteException);
                            throw sqliteException;
                        }
                    } catch (IOException iOException) {
                        this.getLogger().getErrorLogger().log(
                                StringTable.BarcodeHelper.lookup(""),
                                Logger2.wrapSensitive(protoBuilder.getAppId()),
                                iOException);
                        break storeEvent;
                    }

                    this.requireInitialized(this.database);
                    Iterator<String> paramIter = record.params.bundle.keySet().iterator();

                    while (true) {
                        boolean stopHere;
                        if (paramIter.hasNext()) {
                            if (!StringTable.BarcodeHelper.lookup("").equals(paramIter.next())) {
                                continue;
                            }
                            stopHere = true;
                        } else {
                            this.requireInitialized(this.cache);
                            boolean controlEnabled = this.cache.getBooleanFlag(record.name, record.origin);
                            this.requireInitialized(this.database);
                            TimingStats counters = this.database.touchCounter(this.getDayIndex(),
                                    record.name, false, false);
                            stopHere = controlEnabled
                                    && counters.totalDuration < (long) this.getConfig().getIntFlag(
                                    record.name, SettingsRegistry.tenCountSetting);
                        }

                        this.database.assertOpen();
                        this.database.checkWritable();
                        Validation.Preconditions.checkNotEmpty(record.name);
                        BundleConverter batchConverter = this.database.manager.codec;
                        this.requireInitialized(batchConverter);
                        byte[] batchBytes = batchConverter.toProto(record).toByteArray();
                        ContentValues eventValues = new ContentValues();
                        eventValues.put(StringTable.BarcodeHelper.lookup(""), record.name);
                        eventValues.put(StringTable.BarcodeHelper.lookup(""), record.origin);
                        eventValues.put(StringTable.BarcodeHelper.lookup(""), Long.valueOf(record.timestamp));
                        eventValues.put(StringTable.BarcodeHelper.lookup(""), Long.valueOf(protoHash));
                        eventValues.put(StringTable.BarcodeHelper.lookup(""), batchBytes);
                        eventValues.put(StringTable.BarcodeHelper.lookup(""),
                                Integer.valueOf(stopHere ? 1 : 0));

                        try {
                            SQLiteDatabase sqLiteDatabase = this.database.openDatabase();
                            long insertedRowId = sqLiteDatabase.insert(
                                    StringTable.BarcodeHelper.lookup(""), null, eventValues);
                            if (insertedRowId == -1L) {
                                this.database.context.getLogger().getErrorLogger().log(
                                        StringTable.BarcodeHelper.lookup(""),
                                        Logger2.wrapSensitive(record.name));
                                break;
                            }
                        } catch (SQLiteException sQLiteException) {
                            this.database.context.getLogger().getErrorLogger().log(
                                    StringTable.BarcodeHelper.lookup(""),
                                    Logger2.wrapSensitive(record.name),
                                    sQLiteException);
                            break;
                        }

                        this.lastUploadTime = 0L;
                        break;
                    }
                }

                this.requireInitialized(this.database);
                this.database.markSuccessful();
            }
        } finally {
            this.requireInitialized(this.database);
            this.database.endTransaction2();
        }

        this.scheduleNext();
        this.getLogger().getVerboseLogger().log(
                StringTable.BarcodeHelper.lookup(""),
                (System.nanoTime() - dispatchStart + 500000L) / 1000000L);
    }
}
