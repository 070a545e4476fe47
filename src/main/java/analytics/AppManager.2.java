package analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzah;
import app.analytics2.EventListener;
import proto.BundleFields;
import app.analytics.EventBuilder;
import app.analytics.MeasurementEvent;
import proto.RequestBuilder;
import timing.ElapsedClock;
import util.InstrumentedContentProvider;
import validation.Preconditions;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public final class AppManager implements AppComponents {
    public NetworkChangeReceiver handle;
    public boolean enabled;
    public ArrayList pendingBatches;
    public DatabaseStore2 database;
    public int retryCount;
    public VersionChecker callback;
    public int retryCount2;
    public TimedToken cachedSession;
    public FileChannel lockChannel;
    public long lastUploadTime;
    public FileLock fileLock;
    public String appId;
    public AudienceFilterEvaluator callback2;
    public ConsentStore consentStore;
    public final EventListener errorCallback = new EventListener(this, 2);
    public final MeasurementCore context;
    public final NetworkHelper clock;
    public final RemoteConfigStore cache;
    public final HashMap bundleCache;

    public final void upsertEvent(RequestBuilder requestBuilder, long delta, boolean alternate) {
        Long valueOf;
        String str = alternate ? InstrumentedContentProvider.decode("") : InstrumentedContentProvider.decode("");
        DatabaseStore2 database = this.database;
        requireInitialized(database);
        EventParam event = database.findEntry(requestBuilder.getAppId(), str);
        if (event == null || event.value == null) {
            String appId = requestBuilder.getAppId();
            String origin = InstrumentedContentProvider.decode("");
            Objects.requireNonNull((ElapsedClock) getPackageVerifier());
            valueOf = delta;
            event = new EventParam(appId, origin, str, System.currentTimeMillis(), valueOf);
        } else {
            String appId2 = requestBuilder.getAppId();
            String origin2 = InstrumentedContentProvider.decode("");
            Objects.requireNonNull((ElapsedClock) getPackageVerifier());
            valueOf = Long.valueOf(((Long) event.value).longValue() + delta);
            event = new EventParam(appId2, origin2, str, System.currentTimeMillis(), valueOf);
        }
        EventBuilder builder = MeasurementEvent.newBuilder();
        builder.setName(str);
        Objects.requireNonNull((ElapsedClock) getPackageVerifier());
        builder.setTimestamp(System.currentTimeMillis());
        builder.setValue(((Long) event.value).longValue());
        MeasurementEvent measurementEvent = (MeasurementEvent) builder.build();
        int indexOfEvent = BundleConverter.indexOfEvent(requestBuilder, str);
        if (indexOfEvent >= 0) {
            requestBuilder.copyOnWrite();
            BundleFields.setEntries((BundleFields) requestBuilder.instance, indexOfEvent, measurementEvent);
        } else {
            requestBuilder.copyOnWrite();
            BundleFields.addEntries((BundleFields) requestBuilder.instance, measurementEvent);
        }
        if (delta > 0) {
            DatabaseStore2 database2 = this.database;
            requireInitialized(database2);
            database2.insertLimited(event);
            String label = true != alternate ? InstrumentedContentProvider.decode("") : InstrumentedContentProvider.decode("");
            getLogger().verboseLogger.logWithArgs(InstrumentedContentProvider.decode(""), label, event.value);
        }
    }

    public final void setUserProperty(UserAttribute attribute, AppMetadata appMetadata) {
        getExecutor().checkOnWorkerThread();
        checkCreated();
        if (!hasIdentifiers(appMetadata)) {
            return;
        }
        if (!appMetadata.analyticsEnabled) {
            createOrUpdateRecord(appMetadata);
            return;
        }
        int nameError = getTracker().recordEvents(attribute.name);
        if (nameError != 0) {
            EventParamValidator tracker = getTracker();
            String str = attribute.name;
            getConfig();
            String truncateString = tracker.truncateString(str, 24, true);
            String str2 = attribute.name;
            getTracker().dispatchCallback(this.errorCallback, appMetadata.appId, nameError, InstrumentedContentProvider.decode(""), truncateString, str2 != null ? str2.length() : 0);
            return;
        }
        int valueError = getTracker().validateUserId(attribute.name, attribute.getValue());
        if (valueError != 0) {
            EventParamValidator tracker2 = getTracker();
            String str3 = attribute.name;
            getConfig();
            String truncateString2 = tracker2.truncateString(str3, 24, true);
            Object value = attribute.getValue();
            int valueLength = value != null && (value instanceof String || value instanceof CharSequence) ? value.toString().length() : 0;
            getTracker().dispatchCallback(this.errorCallback, appMetadata.appId, valueError, InstrumentedContentProvider.decode(""), truncateString2, valueLength);
            return;
        }
        Object normalizeUserProperty = getTracker().normalizeUserProperty(attribute.name, attribute.getValue());
        if (normalizeUserProperty == null) {
            return;
        }
        if (InstrumentedContentProvider.decode("").equals(attribute.name)) {
            long timestamp = attribute.timestamp;
            String origin = attribute.origin;
            String appId = appMetadata.appId;
            Preconditions.checkNotNull(appId);
            DatabaseStore2 database = this.database;
            requireInitialized(database);
            EventParam event = database.findEntry(appId, InstrumentedContentProvider.decode(""));
            long count;
            if (event != null && event.value instanceof Long) {
                count = (Long) event.value;
            } else {
                if (event != null) {
                    getLogger().warnLogger.logWithArg(InstrumentedContentProvider.decode(""), event.value);
                }
                DatabaseStore2 database2 = this.database;
                requireInitialized(database2);
                RecordSnapshot record = database2.findRecord(appId, InstrumentedContentProvider.decode(""));
                if (record != null) {
                    count = record.duration;
                    getLogger().verboseLogger.logWithArg(InstrumentedContentProvider.decode(""), count);
                } else {
                    count = 0L;
                }
            }
            setUserProperty(new UserAttribute(InstrumentedContentProvider.decode(""), timestamp, Long.valueOf(count + 1L), origin), appMetadata);
        }
        String appId = appMetadata.appId;
        Preconditions.checkNotNull(appId);
        String origin = attribute.origin;
        Preconditions.checkNotNull(origin);
        EventParam userProperty = new EventParam(appId, origin, attribute.name, attribute.timestamp, normalizeUserProperty);
        getLogger().verboseLogger.logWithArgs(InstrumentedContentProvider.decode(""), this.context.nameFormatter.formatUserProperty(userProperty.name), normalizeUserProperty);
        DatabaseStore2 database3 = this.database;
        requireInitialized(database3);
        database3.beginTransaction();
        try {
            if (InstrumentedContentProvider.decode("").equals(userProperty.name)) {
                DatabaseStore2 database4 = this.database;
                requireInitialized(database4);
                EventParam existing = database4.findEntry(appMetadata.appId, InstrumentedContentProvider.decode(""));
                if (existing != null && !userProperty.value.equals(existing.value)) {
                    DatabaseStore2 database5 = this.database;
                    requireInitialized(database5);
                    database5.deleteEntry(appMetadata.appId, InstrumentedContentProvider.decode(""));
                }
            }
            createOrUpdateRecord(appMetadata);
            DatabaseStore2 database6 = this.database;
            requireInitialized(database6);
            boolean insertLimited = database6.insertLimited(userProperty);
            DatabaseStore2 database7 = this.database;
            requireInitialized(database7);
            database7.setTransactionSuccessful();
            if (!insertLimited) {
                getLogger().error.logWithArgs(InstrumentedContentProvider.decode(""), this.context.nameFormatter.formatUserProperty(userProperty.name), userProperty.value);
                getTracker().dispatchCallback(this.errorCallback, appMetadata.appId, 9, null, null, 0);
            }
        } finally {
            DatabaseStore2 database8 = this.database;
            requireInitialized(database8);
            database8.endTransaction();
        }
    }

    public final ConsentSettings getPropertyType(String str) {
        ConsentSettings defaultSettings = ConsentSettings.DEFAULT;
        getExecutor().checkOnWorkerThread();
        checkCreated();
        ConsentSettings obj = (ConsentSettings) this.bundleCache.get(str);
        if (obj == null) {
            DatabaseStore2 database = this.database;
            requireInitialized(database);
            Preconditions.checkNotNull(str);
            database.checkOnWorkerThread();
            database.checkInitialized();
            String[] selectionArgs = {str};
            SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
            String query = InstrumentedContentProvider.decode("");
            Cursor cursor = null;
            String string2;
            try {
                cursor = sqLiteDatabase.rawQuery(query, selectionArgs);
                if (cursor.moveToFirst()) {
                    string2 = cursor.getString(0);
                } else {
                    string2 = InstrumentedContentProvider.decode("");
                }
            } catch (SQLiteException e) {
                database.core.getLogger().error.logWithArgs(InstrumentedContentProvider.decode(""), query, e);
                throw e;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            obj = ConsentSettings.resolve(string2);
            storeValue(str, obj);
        }
        return obj;
    }

    public final void setSession(String startTime, TimedToken session) {
        getExecutor().checkOnWorkerThread();
        String instanceId = this.appId;
        if (instanceId == null || instanceId.equals(startTime) || session != null) {
            this.appId = startTime;
            this.cachedSession = session;
        }
    }

    public final void activateConditionalProperty(ConditionalProperty conditionProperty, AppMetadata appMetadata) {
        Preconditions.checkNotNull(conditionProperty);
        Preconditions.checkNotEmpty(conditionProperty.appId);
        Preconditions.checkNotNull(conditionProperty.userAttribute);
        Preconditions.checkNotEmpty(conditionProperty.userAttribute.name);
        getExecutor().checkOnWorkerThread();
        checkCreated();
        if (!hasIdentifiers(appMetadata)) {
            return;
        }
        if (!appMetadata.analyticsEnabled) {
            createOrUpdateRecord(appMetadata);
            return;
        }
        DatabaseStore2 database = this.database;
        requireInitialized(database);
        database.beginTransaction();
        try {
            createOrUpdateRecord(appMetadata);
            String str = conditionProperty.appId;
            Preconditions.checkNotNull(str);
            DatabaseStore2 database2 = this.database;
            requireInitialized(database2);
            ConditionalProperty item = database2.findItem(str, conditionProperty.userAttribute.name);
            if (item != null) {
                getLogger().debugLogger.logWithArgs(InstrumentedContentProvider.decode(""), conditionProperty.appId, this.context.nameFormatter.formatUserProperty(conditionProperty.userAttribute.name));
                DatabaseStore2 database3 = this.database;
                requireInitialized(database3);
                database3.deleteItem(str, conditionProperty.userAttribute.name);
                if (item.active) {
                    DatabaseStore2 database4 = this.database;
                    requireInitialized(database4);
                    database4.deleteEntry(str, conditionProperty.userAttribute.name);
                }
                EventParcel eventParcel = conditionProperty.removalEvent;
                if (eventParcel != null) {
                    EventParamValidator tracker = getTracker();
                    EventParams params = eventParcel.params;
                    Bundle bundle = params != null ? params.toBundle() : null;
                    EventParcel eventParcel2 = conditionProperty.removalEvent;
                    Preconditions.checkNotNull(eventParcel2);
                    EventParcel event = tracker.createEvent(str, eventParcel2.name, bundle, item.origin, conditionProperty.removalEvent.timestamp, true);
                    Preconditions.checkNotNull(event);
                    processEvent2(event, appMetadata);
                }
            } else {
                getLogger().warnLogger.logWithArgs(InstrumentedContentProvider.decode(""), Logger2.safeArg(conditionProperty.appId), this.context.nameFormatter.formatUserProperty(conditionProperty.userAttribute.name));
            }
            DatabaseStore2 database5 = this.database;
            requireInitialized(database5);
            database5.setTransactionSuccessful();
        } finally {
            DatabaseStore2 database6 = this.database;
            requireInitialized(database6);
            database6.endTransaction();
        }
    }

    public final String generateAppInstanceId(ConsentSettings flags) {
        if (flags.isGranted(zzah.W)) {
            byte[] bArr = new byte[16];
            EventParamValidator tracker = getTracker();
            tracker.getSecureRandom().nextBytes(bArr);
            return String.format(Locale.US, InstrumentedContentProvider.decode(""), new BigInteger(1, bArr));
        }
        return null;
    }

    public final void setConsentProperty(UserAttribute aUserAttr, AppMetadata appMetadata) {
        getExecutor().checkOnWorkerThread();
        checkCreated();
        if (!hasIdentifiers(appMetadata)) {
            return;
        }
        if (!appMetadata.analyticsEnabled) {
            createOrUpdateRecord(appMetadata);
            return;
        }
        if (InstrumentedContentProvider.decode("").equals(aUserAttr.name) && appMetadata.consentFlag != null) {
            getLogger().debugLogger.log(InstrumentedContentProvider.decode(""));
            Object creator = UserAttribute.CREATOR;
            Objects.requireNonNull((ElapsedClock) getPackageVerifier());
            long currentTimeMillis = System.currentTimeMillis();
            long flagValue = appMetadata.consentFlag.booleanValue() ? 1L : 0L;
            String name = InstrumentedContentProvider.decode("");
            Long value = flagValue;
            String origin = InstrumentedContentProvider.decode("");
            setUserProperty(new UserAttribute(name, currentTimeMillis, value, origin), appMetadata);
            return;
        }
        getLogger().debugLogger.logWithArg(InstrumentedContentProvider.decode(""), this.context.nameFormatter.formatUserProperty(aUserAttr.name));
        DatabaseStore2 database = this.database;
        requireInitialized(database);
        database.beginTransaction();
        try {
            createOrUpdateRecord(appMetadata);
            if (InstrumentedContentProvider.decode("").equals(aUserAttr.name)) {
                DatabaseStore2 database2 = this.database;
                requireInitialized(database2);
                String str = appMetadata.appId;
                Preconditions.checkNotNull(str);
                database2.deleteEntry(str, InstrumentedContentProvider.decode(""));
            }
            DatabaseStore2 database3 = this.database;
            requireInitialized(database3);
            String str2 = appMetadata.appId;
            Preconditions.checkNotNull(str2);
            database3.deleteEntry(str2, aUserAttr.name);
            DatabaseStore2 database4 = this.database;
            requireInitialized(database4);
            database4.setTransactionSuccessful();
            getLogger().debugLogger.logWithArg(InstrumentedContentProvider.decode(""), this.context.nameFormatter.formatUserProperty(aUserAttr.name));
        } finally {
            DatabaseStore2 database5 = this.database;
            requireInitialized(database5);
            database5.endTransaction();
        }
    }
}
