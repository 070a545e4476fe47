/*
 * Runs a per-app measurement pipeline on one executor thread. Events and user properties arrive
 * with AppMetadata and are checked against identifiers, consent, filters and daily quotas. They
 * are then written to DatabaseStore2 inside transactions that markSuccessful commits and
 * endTransaction2 or endTransaction closes. uploadEvents later reads one app's stored gzip
 * bundles, strips fields by consent and remote configuration, and posts them through
 * NetworkHelper, while sendHit fetches remote configuration and handleResponse stores the answer.
 * scheduleNext turns stored timestamps, consentStore prefs and lastUploadTime into a job, an alarm
 * or a connectivity wait, and every component must pass requireInitialized before use.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import app.analytics.Protos;
import com.google.android.gms.measurement.internal.zzah;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import app.datamatrix.BarcodeHelper;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PersistableBundle;
import app.util4.StreamCloser;
import java.util.Map;
import android.content.ContentValues;
import android.os.Parcelable;
import java.nio.channels.FileChannel;
import java.util.Locale;
import app.analytics2.EventListener;
import proto.BundleFields;
import app.analytics.EventBuilder;
import app.analytics.MeasurementEvent;
import proto.RequestBuilder;
import timing.ElapsedClock;
import util.InstrumentedContentProvider;
import validation.Preconditions;
import java.math.BigInteger;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import androidx.annotation.NonNull;
import app.ads.CallbackAdapter;
import handlers.TaskRunnable;
import app.analytics.EventListMessage;
import app.analytics.ItemProto;
import app.analytics.MessageBuilder;
import app.analytics.ParamsBuilder;
import timing.Clock;
import app.util4.DefaultClock;
import util.Equality;
import app.analytics2.Checks;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.OverlappingFileLockException;

public final class AppManager implements AppComponents, AppService {
    /**
     * Shared core that supplies the executor, logger, config registrar, storage, name formatting
     * and the application Context used by almost every method here.
     */
    public final MeasurementCore context;
    /**
     * Remote configuration per app. applyRequestFlags reads its eventSets, handleResponse stores
     * fetched configs in it and clears appIds entries on failure, and sendHit reads its appIds and
     * instanceIds to build request headers.
     */
    public final RemoteConfigStore cache;
    /**
     * Converter used for identity checks, gzip decoding of stored bundles, hashing, checksums and
     * log strings; each caller runs requireInitialized on it before use.
     */
    public final BundleConverter codec;
    /**
     * Network helper whose isNetworkConnected result decides between uploading and rescheduling;
     * sendHit posts config requests through it.
     */
    public final NetworkHelper clock;
    /**
     * TimestampedKey per app id. applyRequestFlags reuses the stored key while it is still fresh
     * and replaces it once it has aged out. createOrUpdateRecord puts a new entry whenever the
     * metadata carries a non-empty filters list.
     */
    public final HashMap pendingRaw;
    public VersionChecker callback;
    public DatabaseStore2 database;
    /**
     * Together with lockChannel, holds the lock file opened by lockAndCheckVersion; the channel
     * also stores a four-byte version number at position zero.
     */
    public FileLock fileLock;
    public int retryCount;
    /**
     * Session token paired with appId. setSession writes both together, and uploadEvent only uses
     * the token when appId names the event's own app.
     */
    public TimedToken cachedSession;
    /**
     * A nonzero value marks a recent upload on the elapsedRealtime clock. While it is set,
     * uploadEvents stops early, scheduleNext holds off for one hour and then clears it, and a
     * successful event insert in processEvent2 resets it to zero.
     */
    public long lastUploadTime;
    public AudienceFilterEvaluator callback2;
    public String appId;
    public EventListener consentStore;
    public ArrayList pendingBatches;
    public boolean enabled;
    public FlagBook settings;
    public final ComponentWrapper components;
    public final NetworkHelper nh;
    /**
     * Set to true just before uploadEvents hands a batch to the network executor.
     */
    public boolean closing;
    /**
     * True only while uploadEvents runs; its finally block clears it and then calls
     * flushCallbacks.
     */
    public boolean connected;
    /**
     * Cached result of a single-value query, with -1 meaning not yet read. uploadEvents resets it
     * to -1 when no app has queued bundles and loads it again the next time one does.
     */
    public long baseTimestamp;
    public int failureCount;
    public AudienceFilterEvaluator audienceEvaluator;
    public VersionChecker versionChecker;
    /**
     * Row ids of the batch that uploadEvents sent and has not yet seen answered. While this is
     * non-null, no second batch is started.
     */
    public ArrayList pendingIds;
    public final ComponentWrapper metadataStore;
    /**
     * Scheduler that scheduleNext resets and then arms with a job, an alarm or an in-process
     * delayed runner.
     */
    public JobAlarmScheduler config;
    public EmptyCallback cache2;
    public ArrayList extraParams;
    public ArrayList queue;
    /**
     * Set to true when sendHit posts a config request and back to false at the end of
     * handleResponse.
     */
    public boolean isClosed;
    public int counter;
    public FileChannel lockChannel;
    public int retryCount2;
    /**
     * ConsentSettings per app, read by getPropertyType before it falls back to a database query.
     */
    public final HashMap bundleCache;
    /**
     * Callback passed to getTracker().dispatchCallback whenever an event or property is rejected
     * with an error code.
     */
    public final Handlers.CallbackAdapter errorCallback = new Handlers.CallbackAdapter(this, 2);
    /**
     * Receiver returned by getHandle, which throws IllegalStateException while this is null.
     */
    public ConnectivityReceiver handle;
    /**
     * checkEnabled throws IllegalStateException until this becomes true.
     */
    public boolean enabled2 = false;
    public final BundleConverter dependencies;
    public final ComponentRegistry componentsWrapper;
    public int callbackCount;
    public final RemoteConfigStore configStore;
    /**
     * Singleton created once under the class lock in getInstance; volatile so that a thread
     * skipping the lock sees a fully built object.
     */
    public static volatile AppManager instance;
    /**
     * Makes lockAndCheckVersion perform its file lock and version check only once per instance.
     */
    public boolean checked;
    public NetworkChangeReceiver networkReceiver;
    public EmptyCallback emptyCallback;
    public final ComponentWrapper componentWrapper;
    public final BundleConverter bundleConverter;
    public final NetworkHelper networkHelper;
    public final RemoteConfigStore remoteConfigStore;
    /**
     * Map that storeValue fills with each ConsentSettings it also writes to the database.
     */
    public final HashMap consentCache;

    /**
     * Stores a conditional user property for the app described by metadata. If an active copy with
     * the same names exists, the new property inherits that copy's origin, timestamps, trigger
     * fields and value timestamp, but keeps its own value, and stays active. If there is no
     * trigger event name, it becomes active at once and its trigger event is processed. Otherwise
     * it is saved inactive to wait for a trigger. It runs on the executor thread after
     * acquireFileLock.
     */
    public final void updateUserProperty(UserPropertyParcel property, AppMetadata metadata) {
        Validation.Preconditions.checkNotNull(property);
        Validation.Preconditions.checkNotEmpty(property.name);
        Validation.Preconditions.checkNotNull(property.origin);
        Validation.Preconditions.checkNotNull(property.value);
        Validation.Preconditions.checkNotEmpty(property.value.name);
        this.getExecutor().assertThread();
        acquireFileLock();
        // hasIdentifiers needs a non-empty appInstanceId or installerPackage; metadata with
        // neither is ignored without any write.
        if (!AppManager.hasIdentifiers(metadata)) {
            return;
        }
        // With analytics disabled, only the session record is refreshed; the property itself is
        // not stored.
        if (!metadata.analyticsEnabled) {
            this.createOrUpdateRecord(metadata);
            return;
        }
        UserPropertyParcel newPropParcel = new UserPropertyParcel(property);
        // set when the property becomes active right away and its trigger event has to be sent
        boolean triggered = false;
        // The property starts inactive, and only one of the two branches below can activate it.
        newPropParcel.active = false;
        DatabaseStore2 databaseStore2 = this.database;
        AppManager.requireInitialized(databaseStore2);
        // Every write below shares one transaction. markSuccessful is reached only after all steps
        // finish, and endTransaction2 in the finally block closes the transaction whether or not
        // that happened.
        databaseStore2.beginTransaction2();
        try {
            DatabaseStore2 databaseStore2Var = this.database;
            AppManager.requireInitialized(databaseStore2Var);
            String propName = newPropParcel.name;
            Validation.Preconditions.checkNotNull(propName);
            UserPropertyParcel oldPropParcel = databaseStore2Var.findItem(propName, newPropParcel.value.name);
            // A differing origin is only logged. When the stored copy is active, the stored origin
            // replaces the new one in the next branch anyway.
            if (oldPropParcel != null && !oldPropParcel.origin.equals(newPropParcel.origin)) {
                this.getLogger().warnLogger.log(StringTable.BarcodeHelper.getString(""),
                        this.context.scheduler.formatName(newPropParcel.value.name), newPropParcel.origin, oldPropParcel.origin);
            }
            // Updating an already active property keeps its trigger and timing state. The value is
            // rebuilt with the new payload but with the stored value's timestamp and origin, so
            // its original activation time is kept.
            if (oldPropParcel != null && oldPropParcel.active) {
                newPropParcel.origin = oldPropParcel.origin;
                newPropParcel.creationTimestamp = oldPropParcel.creationTimestamp;
                newPropParcel.triggerTimeout = oldPropParcel.triggerTimeout;
                newPropParcel.triggerEventName = oldPropParcel.triggerEventName;
                newPropParcel.triggerEvent = oldPropParcel.triggerEvent;
                newPropParcel.active = true;
                Object creator = UserAttribute.CREATOR;
                UserAttribute value = newPropParcel.value;
                String valueName = value.name;
                long timestamp = oldPropParcel.value.timestamp;
                Object object = value.getValue();
                String origin = oldPropParcel.value.origin;
                newPropParcel.value = new UserAttribute(valueName, timestamp, object, origin);
            } else if (TextUtils.isEmpty(newPropParcel.triggerEventName)) {
                Object creator = UserAttribute.CREATOR;
                UserAttribute value = newPropParcel.value;
                String valueName = value.name;
                long timestamp = newPropParcel.creationTimestamp;
                Object object = value.getValue();
                String origin = newPropParcel.value.origin;
                newPropParcel.value = new UserAttribute(valueName, timestamp, object, origin);
                newPropParcel.active = true;
                triggered = true;
            }
            // An active property is also written as a plain user attribute through insertLimited.
            // A false result means the insert was refused, which is logged as an error without
            // stopping the transaction.
            if (newPropParcel.active) {
                UserAttribute value = newPropParcel.value;
                String name = newPropParcel.name;
                Validation.Preconditions.checkNotNull(name);
                String origin = newPropParcel.origin;
                String valueName = value.name;
                long timestamp = value.timestamp;
                Object object = value.getValue();
                Validation.Preconditions.checkNotNull(object);
                RawAttribute rawAttribute = new RawAttribute(name, origin, valueName, timestamp, object);
                DatabaseStore2 store = this.database;
                AppManager.requireInitialized(store);
                if (store.insertLimited(rawAttribute)) {
                    this.getLogger().debugLogger.log(StringTable.BarcodeHelper.getString(""), newPropParcel.name,
                            this.context.scheduler.formatName(rawAttribute.tag), rawAttribute.value);
                } else {
                    this.getLogger().errorLogger.log(StringTable.BarcodeHelper.getString(""),
                            Logger2.wrapSensitive(newPropParcel.name), this.context.scheduler.formatName(rawAttribute.tag), rawAttribute.value);
                }
                // triggered is set only on immediate activation, so updating a property that was
                // already active does not send its trigger event again. The event is replayed at
                // creationTimestamp.
                if (triggered) {
                    EventParcel triggerEvent = newPropParcel.triggerEvent;
                    if (triggerEvent != null) {
                        Object creator = EventParcel.CREATOR;
                        long creationTimestamp = newPropParcel.creationTimestamp;
                        this.processEvent2(new EventParcel(triggerEvent, creationTimestamp), metadata);
                    }
                }
            }
            DatabaseStore2 store = this.database;
            AppManager.requireInitialized(store);
            // The conditional property record itself is saved whether or not it is active, so an
            // inactive one stays queued for a later trigger.
            if (store.putItem(newPropParcel)) {
                this.getLogger().debugLogger.log(StringTable.BarcodeHelper.getString(""), newPropParcel.name,
                        this.context.scheduler.formatName(newPropParcel.value.name), newPropParcel.value.getValue());
            } else {
                this.getLogger().errorLogger.log(StringTable.BarcodeHelper.getString(""), Logger2.wrapSensitive(newPropParcel.name),
                        this.context.scheduler.formatName(newPropParcel.value.name), newPropParcel.value.getValue());
            }
            DatabaseStore2 successStore = this.database;
            AppManager.requireInitialized(successStore);
            successStore.markSuccessful();
        } finally {
            DatabaseStore2 endStore = this.database;
            AppManager.requireInitialized(endStore);
            endStore.endTransaction2();
        }
    }

    /**
     * Entry point for a logged event. It attaches session info and applies the app's event
     * allow-list. Then, in one transaction, it settles conditional properties for the event's
     * timestamp in a fixed order: timed-out ones send their timeout events, expired ones are
     * removed and their events sent, and properties triggered by this event are activated. The
     * event itself goes through processEvent2 before the trigger events, so the triggering event
     * is stored first.
     */
    public final void uploadEvent(EventParcel event, AppMetadata metadata) {
        Validation.Preconditions.checkNotNull(metadata);
        Validation.Preconditions.checkNotEmpty(metadata.appId);
        this.getExecutor().assertThread();
        acquireFileLock();
        String appId = metadata.appId;
        long timestamp = event.timestamp;
        EventWrapper eventWrapper = EventWrapper.fromEvent(event);
        this.getExecutor().assertThread();
        TimedToken timedToken = null;
        // the cached session only applies to the app it was created for
        if (this.cachedSession != null && this.appId != null && this.appId.equals(appId)) {
            timedToken = this.cachedSession;
        }
        // Passes a null token when there is no cached session for this app, so only the session
        // info that putSessionInfo derives without a token is added.
        EventParamValidator.putSessionInfo(timedToken, eventWrapper.params, false);
        EventParcel eventParcel = eventWrapper.toEvent();
        AppManager.requireInitialized(this.codec);
        // Events that fail the identity check against metadata are dropped before any database
        // work.
        if (!BundleConverter.isValidIdentity(eventParcel, metadata)) {
            return;
        }
        if (!metadata.analyticsEnabled) {
            this.createOrUpdateRecord(metadata);
            return;
        }
        // A non-null eventFilters list acts as an allow-list. Events not in it are logged and
        // dropped, and allowed events get a long flag of 1 added to a copy of their params before
        // processing.
        List<String> list = metadata.eventFilters;
        if (list != null) {
            if (!list.contains(eventParcel.name)) {
                this.getLogger().debugLogger.log(StringTable.BarcodeHelper.getString(""),
                        appId, eventParcel.name, eventParcel.origin);
                return;
            }
            Bundle bundle = eventParcel.params.copyBundle();
            bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
            eventParcel = new EventParcel(eventParcel.name, new EventParams(bundle), eventParcel.origin, eventParcel.timestamp);
        }
        DatabaseStore2 databaseStore2 = this.database;
        AppManager.requireInitialized(databaseStore2);
        databaseStore2.beginTransaction2();
        try {
            // properties whose trigger timed out
            DatabaseStore2 timedOutStore = this.database;
            AppManager.requireInitialized(timedOutStore);
            Validation.Preconditions.checkNotEmpty(appId);
            timedOutStore.assertThread();
            timedOutStore.checkInitialized();
            List timedOutProps;
            // A negative timestamp skips the query and treats the result as empty, with a warning.
            // The same guard comes before each of the three property queries below.
            if (timestamp < 0L) {
                timedOutStore.core.getLogger().warnLogger
                        .logPair(StringTable.BarcodeHelper.getString(""),
                        Logger2.wrapSensitive(appId), timestamp);
                timedOutProps = Collections.emptyList();
            } else {
                // The query arguments are the app id and the event timestamp as a decimal string,
                // for example {"app", "1700"} for a timestamp of 1700.
                String[] args = {appId, String.valueOf(timestamp)};
                timedOutProps = timedOutStore.queryProperties(StringTable.BarcodeHelper.getString(""),
                        args);
            }
            for (UserPropertyParcel userPropertyParcel : (List<UserPropertyParcel>) timedOutProps) {
                if (userPropertyParcel != null) {
                    this.getLogger().verboseLogger
                            .log(StringTable.BarcodeHelper.getString(""), userPropertyParcel.name,
                            this.context.scheduler.formatName(userPropertyParcel.value.name), userPropertyParcel.value.getValue());
                    // Each timed-out property's timeout event is processed with the current
                    // event's timestamp, and then its conditional record is removed with
                    // deleteRow.
                    EventParcel timedOutEvent = userPropertyParcel.timedOutEvent;
                    if (timedOutEvent != null) {
                        this.processEvent2(new EventParcel(timedOutEvent, timestamp), metadata);
                    }
                    DatabaseStore2 store = this.database;
                    AppManager.requireInitialized(store);
                    store.deleteRow(appId, userPropertyParcel.value.name);
                }
            }
            // properties that expired
            DatabaseStore2 expiredStore = this.database;
            AppManager.requireInitialized(expiredStore);
            Validation.Preconditions.checkNotEmpty(appId);
            expiredStore.assertThread();
            expiredStore.checkInitialized();
            List expiredProps;
            if (timestamp < 0L) {
                expiredStore.core.getLogger().warnLogger
                        .logPair(StringTable.BarcodeHelper.getString(""),
                        Logger2.wrapSensitive(appId), timestamp);
                expiredProps = Collections.emptyList();
            } else {
                String[] args = {appId, String.valueOf(timestamp)};
                expiredProps = expiredStore.queryProperties(StringTable.BarcodeHelper.getString(""),
                        args);
            }
            // For expired properties, the user attribute is removed with deleteEntry and the
            // conditional record with deleteRow. Their events are collected and processed only
            // after the loop, so every deletion is done before any of those events runs through
            // processEvent2.
            ArrayList<EventParcel> expiredEvents = new ArrayList<>(expiredProps.size());
            for (UserPropertyParcel userPropertyParcel : (List<UserPropertyParcel>) expiredProps) {
                if (userPropertyParcel != null) {
                    this.getLogger().verboseLogger
                            .log(StringTable.BarcodeHelper.getString(""), userPropertyParcel.name,
                            this.context.scheduler.formatName(userPropertyParcel.value.name), userPropertyParcel.value.getValue());
                    DatabaseStore2 store = this.database;
                    AppManager.requireInitialized(store);
                    store.deleteEntry(appId, userPropertyParcel.value.name);
                    EventParcel triggeredEvent = userPropertyParcel.triggeredEvent;
                    if (triggeredEvent != null) {
                        expiredEvents.add(triggeredEvent);
                    }
                    DatabaseStore2 deleteStore = this.database;
                    AppManager.requireInitialized(deleteStore);
                    deleteStore.deleteRow(appId, userPropertyParcel.value.name);
                }
            }
            for (EventParcel expiredEvent : expiredEvents) {
                this.processEvent2(new EventParcel(expiredEvent, timestamp), metadata);
            }
            // properties triggered by this event
            DatabaseStore2 triggerStore = this.database;
            AppManager.requireInitialized(triggerStore);
            String eventName = eventParcel.name;
            Validation.Preconditions.checkNotEmpty(appId);
            Validation.Preconditions.checkNotEmpty(eventName);
            triggerStore.assertThread();
            triggerStore.checkInitialized();
            List triggeredProps;
            if (timestamp < 0L) {
                triggerStore.core.getLogger().warnLogger
                        .log(StringTable.BarcodeHelper.getString(""),
                        Logger2.wrapSensitive(appId), triggerStore.core.scheduler.formatEventName(eventName), timestamp);
                triggeredProps = Collections.emptyList();
            } else {
                String[] args = {appId, eventName, String.valueOf(timestamp)};
                triggeredProps = triggerStore.queryProperties(StringTable.BarcodeHelper.getString(""),
                        args);
            }
            // Properties triggered by this event name get their value written as a user attribute
            // stamped with the event's timestamp, are marked active and saved. Their trigger
            // events are held back until the main event has been processed.
            ArrayList<EventParcel> triggerEvents = new ArrayList<>(triggeredProps.size());
            for (UserPropertyParcel userPropertyParcel : (List<UserPropertyParcel>) triggeredProps) {
                if (userPropertyParcel != null) {
                    UserAttribute value = userPropertyParcel.value;
                    String name = userPropertyParcel.name;
                    Validation.Preconditions.checkNotNull(name);
                    String origin = userPropertyParcel.origin;
                    String valueName = value.name;
                    Object object = value.getValue();
                    Validation.Preconditions.checkNotNull(object);
                    RawAttribute rawAttribute = new RawAttribute(name, origin, valueName, timestamp, object);
                    DatabaseStore2 store = this.database;
                    AppManager.requireInitialized(store);
                    if (store.insertLimited(rawAttribute)) {
                        this.getLogger().verboseLogger
                                .log(StringTable.BarcodeHelper.getString(""), userPropertyParcel.name,
                                this.context.scheduler.formatName(rawAttribute.tag), rawAttribute.value);
                    } else {
                        this.getLogger().errorLogger.log(StringTable.BarcodeHelper.getString(""),
                                Logger2.wrapSensitive(userPropertyParcel.name), this.context.scheduler.formatName(rawAttribute.tag),
                                rawAttribute.value);
                    }
                    EventParcel triggerEvent = userPropertyParcel.triggerEvent;
                    if (triggerEvent != null) {
                        triggerEvents.add(triggerEvent);
                    }
                    // The stored value is rebuilt from rawAttribute, so the saved conditional
                    // property carries the activation timestamp instead of its old one.
                    userPropertyParcel.value = new UserAttribute(rawAttribute);
                    userPropertyParcel.active = true;
                    DatabaseStore2 putStore = this.database;
                    AppManager.requireInitialized(putStore);
                    putStore.putItem(userPropertyParcel);
                }
            }
            // The event itself is processed before the trigger events it caused, and all of them
            // commit or fail together with the property changes above.
            this.processEvent2(eventParcel, metadata);
            for (EventParcel triggerEvent : triggerEvents) {
                this.processEvent2(new EventParcel(triggerEvent, timestamp), metadata);
            }
            DatabaseStore2 successStore = this.database;
            AppManager.requireInitialized(successStore);
            successStore.markSuccessful();
        } finally {
            DatabaseStore2 endStore = this.database;
            AppManager.requireInitialized(endStore);
            endStore.endTransaction2();
        }
    }

    /**
     * Reports whether anything is waiting to be uploaded: true when a count query returns non-zero
     * or the store's first string is non-empty. scheduleNext and handleResponse use it to choose
     * between uploading, scheduling and cancelling.
     */
    public final boolean hasStoredData() {
        this.getExecutor().assertThread();
        this.acquireFileLock();
        DatabaseStore2 databaseStore2 = this.database;
        AppManager.requireInitialized(databaseStore2);
        if (databaseStore2.findCount(StringTable.BarcodeHelper.getString(""), null) == 0L) {
            DatabaseStore2 store = this.database;
            AppManager.requireInitialized(store);
            if (TextUtils.isEmpty(store.getFirstString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Strips or rewrites fields of an outgoing bundle according to the remote configuration's set
     * of names for this app. Each block reloads the configuration, checks whether one or two names
     * from StringTable are in the set, and if so clears or changes one field. The fields involved
     * are extras, device model, app version, one indexed entry, region, subtitle with a rotating
     * key, and category. When the app has no set, every block is skipped.
     */
    public final void applyRequestFlags(String appId, Proto.RequestBuilder requestBuilder) {
        RemoteConfigStore remoteSettingsLoader = this.cache;
        AppManager.requireInitialized(remoteSettingsLoader);
        remoteSettingsLoader.ensureLoaded();
        remoteSettingsLoader.loadFromDatabase(appId);
        Set extras = (Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null);
        // When a set exists at all, every name in it is added to the bundle's extras before the
        // individual checks below.
        if (extras != null) {
            requestBuilder.ensureBuilder();
            Proto.BundleFields.addAllExtras((Proto.BundleFields) requestBuilder.message, extras);
        }
        remoteSettingsLoader = this.cache;
        AppManager.requireInitialized(remoteSettingsLoader);
        remoteSettingsLoader.ensureLoaded();
        remoteSettingsLoader.loadFromDatabase(appId);
        Object flags = remoteSettingsLoader.eventSets.getOrDefault(appId, null);
        if (flags != null && (((Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null)).contains(StringTable.BarcodeHelper.getString(""))
                || ((Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null)).contains(StringTable.BarcodeHelper.getString("")))) {
            requestBuilder.ensureBuilder();
            Proto.BundleFields.clearDeviceModel((Proto.BundleFields) requestBuilder.message);
        }
        remoteSettingsLoader = this.cache;
        AppManager.requireInitialized(remoteSettingsLoader);
        remoteSettingsLoader.ensureLoaded();
        remoteSettingsLoader.loadFromDatabase(appId);
        if (remoteSettingsLoader.eventSets.getOrDefault(appId, null) != null
                && (((Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null)).contains(StringTable.BarcodeHelper.getString(""))
                || ((Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null)).contains(StringTable.BarcodeHelper.getString("")))) {
            // With enabledFlagSettingOS on, the app version is shortened instead of cleared.
            // Otherwise it is removed entirely.
            if (this.getConfig().isEnabled(appId, SettingsRegistry.enabledFlagSettingOS)) {
                // keep only the part of the version before the separator
                String appVersion = ((Proto.BundleFields) requestBuilder.message).getAppVersion();
                if (!TextUtils.isEmpty(appVersion)) {
                    // Cuts the version at the first separator. If the separator first appears at
                    // index 3, only the first three characters are kept. When indexOf returns -1,
                    // the version is left unchanged.
                    int indexOf = appVersion.indexOf(StringTable.BarcodeHelper.getString(""));
                    if (indexOf != -1) {
                        requestBuilder.setAppVersion(appVersion.substring(0, indexOf));
                    }
                }
            } else {
                requestBuilder.ensureBuilder();
                Proto.BundleFields.clearAppVersion((Proto.BundleFields) requestBuilder.message);
            }
        }
        remoteSettingsLoader = this.cache;
        AppManager.requireInitialized(remoteSettingsLoader);
        remoteSettingsLoader.ensureLoaded();
        remoteSettingsLoader.loadFromDatabase(appId);
        if (remoteSettingsLoader.eventSets.getOrDefault(appId, null) != null
                && ((Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null)).contains(StringTable.BarcodeHelper.getString(""))) {
            // findEntryIndex returns -1 when no entry has that name, in which case nothing is
            // removed.
            int index = BundleConverter.findEntryIndex(requestBuilder, StringTable.BarcodeHelper.getString(""));
            if (index != -1) {
                requestBuilder.ensureBuilder();
                Proto.BundleFields.removeEntries((Proto.BundleFields) requestBuilder.message, index);
            }
        }
        remoteSettingsLoader = this.cache;
        AppManager.requireInitialized(remoteSettingsLoader);
        remoteSettingsLoader.ensureLoaded();
        remoteSettingsLoader.loadFromDatabase(appId);
        if (remoteSettingsLoader.eventSets.getOrDefault(appId, null) != null
                && ((Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null)).contains(StringTable.BarcodeHelper.getString(""))) {
            requestBuilder.ensureBuilder();
            Proto.BundleFields.clearRegion((Proto.BundleFields) requestBuilder.message);
        }
        remoteSettingsLoader = this.cache;
        AppManager.requireInitialized(remoteSettingsLoader);
        remoteSettingsLoader.ensureLoaded();
        remoteSettingsLoader.loadFromDatabase(appId);
        if (remoteSettingsLoader.eventSets.getOrDefault(appId, null) != null
                && ((Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null)).contains(StringTable.BarcodeHelper.getString(""))) {
            requestBuilder.ensureBuilder();
            Proto.BundleFields.clearSubtitle((Proto.BundleFields) requestBuilder.message);
            // The replacement value for the cleared subtitle is a per-app random key cached in
            // pendingRaw. The key stays in use while startTime plus twoHourSetting is not yet
            // before SystemClock.elapsedRealtime().
            TimestampedKey timestampedKey = (TimestampedKey) this.pendingRaw.get(appId);
            // reuse the stored key while it is still fresh, otherwise create a new one
            reuse: {
                if (timestampedKey != null) {
                    long startTime = timestampedKey.startTime;
                    // Example: with startTime 1,000,000 and a setting of 7,200,000, the expiry is
                    // 8,200,000. The key is reused until elapsedRealtime passes that value, and
                    // then a new random hex key is generated and stored.
                    long expiry = this.getConfig().getLong(appId, SettingsRegistry.twoHourSetting) + startTime;
                    Objects.requireNonNull((Timing.ElapsedClock) this.getPackageVerifier());
                    if (expiry >= SystemClock.elapsedRealtime()) {
                        break reuse;
                    }
                }
                timestampedKey = new TimestampedKey(this, this.getTracker().generateRandomHexId());
                this.pendingRaw.put(appId, timestampedKey);
            }
            String key = timestampedKey.key;
            requestBuilder.ensureBuilder();
            Proto.BundleFields.setExtra((Proto.BundleFields) requestBuilder.message, key);
        }
        remoteSettingsLoader = this.cache;
        AppManager.requireInitialized(remoteSettingsLoader);
        remoteSettingsLoader.ensureLoaded();
        remoteSettingsLoader.loadFromDatabase(appId);
        if (remoteSettingsLoader.eventSets.getOrDefault(appId, null) != null
                && ((Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null)).contains(StringTable.BarcodeHelper.getString(""))) {
            requestBuilder.ensureBuilder();
            Proto.BundleFields.clearCategory((Proto.BundleFields) requestBuilder.message);
        }
    }

    @Override
    public final Context getContext() {
        return this.context.context;
    }

    // Uploads the next batch of stored bundles, or sends a pending record when no app is queued.
    public final void uploadEvents() {
        // Must run on the worker thread after ensureStarted. The flag set next tells other code an
        // upload pass is running until the finally block clears it.
        getExecutor().checkOnWorkerThread();
        ensureStarted();
        connected = true;
        try {
            Objects.requireNonNull( context );
            Boolean usesService = context.getServiceClient().usesService();
            // A null answer means it is not known whether uploads go through the service client,
            // and a true answer means they do. In both cases this pass logs and stops without
            // touching the database.
            if ( usesService == null ) {
                getLogger().warn().log( StringTable.BarcodeHelper.decode( "" ) );
                return;
            }
            if ( usesService ) {
                getLogger().error().log( StringTable.BarcodeHelper.decode( "" ) );
                return;
            }
            // A positive lastUploadTime means an upload happened recently. scheduleNext decides
            // when the next attempt may run.
            long j = lastUploadTime;
            if ( j > 0 ) {
                scheduleNext();
                return;
            }
            getExecutor().checkOnWorkerThread();
            // A batch is already in flight. Starting another before its response arrives would
            // send the same rows twice.
            if ( pendingIds != null ) {
                getLogger().verbose().log( StringTable.BarcodeHelper.decode( "" ) );
                return;
            }
            requireInitialized( nh );
            // Offline passes only reschedule. scheduleNext then either arms a job or waits for
            // connectivity.
            if ( !nh.isNetworkConnected() ) {
                getLogger().verbose().log( StringTable.BarcodeHelper.decode( "" ) );
                scheduleNext();
                return;
            }
            long wallTimeMillis = ( (Timing.ElapsedClock) getPackageVerifier() ).wallTimeMillis();
            // performSync runs up to hundredCountSetting times with the cutoff wallTimeMillis
            // minus the manifest's minimum delay, stopping at the first call that returns false.
            int intFlag = getConfig()
                    .getIntFlag( null, SettingsRegistry.hundredCountSetting );
            getConfig();
            long minDelayMs = wallTimeMillis - ManifestConfig.getMinDelayMs();
            for ( int i = 0; i < intFlag; i++ ) {
                if ( !performSync( minDelayMs ) ) {
                    break;
                }
            }
            // A stored previous upload time is only used for a debug log of the absolute time
            // since then.
            long j2 = consentStore.previousUploadTime.get();
            if ( j2 != 0 ) {
                getLogger().debug()
                        .log( StringTable.BarcodeHelper.decode( "" ),
                                Math.abs( wallTimeMillis - j2 ) );
            }
            DatabaseStore2 store = database;
            requireInitialized( store );
            // getNextUploadAppId picks the app whose bundles go next. An empty result means no
            // bundles are queued, and the pass then looks for a session record whose config fetch
            // is due.
            String appId = store.getNextUploadAppId();
            if ( TextUtils.isEmpty( appId ) ) {
                baseTimestamp = -1;
                DatabaseStore2 databaseStore2 = database;
                requireInitialized( databaseStore2 );
                getConfig();
                long minDelayMs2 = wallTimeMillis - ManifestConfig.getMinDelayMs();
                databaseStore2.checkOnWorkerThread();
                databaseStore2.checkInitialized();
                // The query takes the cutoff as its only argument and yields a record key in the
                // first column of the first row. No row, or a SQLiteException, leaves recordKey
                // null, so no config request is sent.
                String recordKey = null;
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = databaseStore2.getDatabase();
                    cursor = db.rawQuery(
                            StringTable.BarcodeHelper.decode( "" ),
                            new String[] { String.valueOf( minDelayMs2 ) } );
                    if ( cursor.moveToFirst() ) {
                        recordKey = cursor.getString( 0 );
                    } else {
                        databaseStore2.core.getLogger().verbose()
                                .log( StringTable.BarcodeHelper.decode( "" ) );
                    }
                } catch ( SQLiteException e ) {
                    databaseStore2.core.getLogger().error().log( StringTable.BarcodeHelper.decode( "" ),
                            e );
                } finally {
                    if ( cursor != null ) {
                        cursor.close();
                    }
                }
                if ( !TextUtils.isEmpty( recordKey ) ) {
                    DatabaseStore2 store2 = database;
                    requireInitialized( store2 );
                    SessionRecord record = store2.loadRecord( recordKey );
                    // A key that loads a SessionRecord starts a config request through sendHit.
                    // The response later comes back through handleResponse.
                    if ( record != null ) {
                        sendHit( record );
                    }
                }
            } else {
                // The value is read once and kept for later passes until the no-app branch resets
                // it to -1. A missing row or a query error stores -1 again.
                if ( baseTimestamp == -1 ) {
                    DatabaseStore2 timestampStore = database;
                    requireInitialized( timestampStore );
                    long j3 = -1;
                    Cursor cursor4 = null;
                    try {
                        cursor4 = timestampStore.getDatabase()
                                .rawQuery( StringTable.BarcodeHelper.decode( "" ),
                                        null );
                        if ( cursor4.moveToFirst() ) {
                            j3 = cursor4.getLong( 0 );
                        }
                    } catch ( SQLiteException e3 ) {
                        timestampStore.core.getLogger().error()
                                .log( StringTable.BarcodeHelper.decode( "" ),
                                        e3 );
                    } finally {
                        if ( cursor4 != null ) {
                            cursor4.close();
                        }
                    }
                    baseTimestamp = j3;
                }
                // batchCount caps the number of rows and max caps the total decompressed bytes;
                // max is clamped to zero or more. Both must be positive, or checkArgumentFlag
                // rejects the call.
                int batchCount = getConfig().getIntFlag( appId, SettingsRegistry.batchCountSetting );
                int max = Math.max( 0, getConfig().getIntFlag( appId, SettingsRegistry.batchSizeSetting ) );
                DatabaseStore2 store3 = database;
                requireInitialized( store3 );
                store3.checkOnWorkerThread();
                store3.checkInitialized();
                Validation.Preconditions.checkArgumentFlag( batchCount > 0 );
                Validation.Preconditions.checkArgumentFlag( max > 0 );
                Validation.Preconditions.checkNotEmpty( appId );
                Cursor cursor = null;
                List list;
                try {
                    SQLiteDatabase z3 = store3.getDatabase();
                    // The projection gives column 0 the row id, column 1 the compressed blob and
                    // column 2 a nullable attempt count. Rows come in the order from StringTable,
                    // limited to batchCount.
                    cursor = z3.query( StringTable.BarcodeHelper.decode( "" ),
                            new String[] { StringTable.BarcodeHelper.decode( "" ),
                                    StringTable.BarcodeHelper.decode( "" ),
                                    StringTable.BarcodeHelper.decode( "" ) },
                            StringTable.BarcodeHelper.decode( "" ), new String[] { appId },
                            null, null, StringTable.BarcodeHelper.decode( "" ),
                            String.valueOf( batchCount ) );
                    if ( cursor.moveToFirst() ) {
                        ArrayList entries = new ArrayList();
                        list = entries;
                        int i3 = 0;
                        // Rows are added until the byte budget is used. The first row is always
                        // taken even if it alone exceeds max, because the size check only applies
                        // once entries is non-empty.
                        do {
                            long rowId = cursor.getLong( 0 );
                            try {
                                byte[] blob = cursor.getBlob( 1 );
                                BundleConverter bundleConverter = store3.appManager.codec;
                                requireInitialized( bundleConverter );
                                byte[] byteArray;
                                // Stored bundles are gzip-compressed.
                                try {
                                    ByteArrayInputStream byteArrayInputStream =
                                            new ByteArrayInputStream( blob );
                                    GZIPInputStream gZIPInputStream =
                                            new GZIPInputStream( byteArrayInputStream );
                                    ByteArrayOutputStream byteArrayOutputStream =
                                            new ByteArrayOutputStream();
                                    // Copies in 1024-byte chunks until read returns zero or less,
                                    // then closes both streams. An IOException is logged and
                                    // rethrown to the outer catch, which logs it again and skips
                                    // the row.
                                    byte[] bArr = new byte[ 1024 ];
                                    while ( true ) {
                                        int read = gZIPInputStream.read( bArr );
                                        if ( read <= 0 ) {
                                            break;
                                        }
                                        byteArrayOutputStream.write( bArr, 0, read );
                                    }
                                    gZIPInputStream.close();
                                    byteArrayInputStream.close();
                                    byteArray = byteArrayOutputStream.toByteArray();
                                } catch ( IOException e ) {
                                    bundleConverter.core.getLogger().error()
                                            .log( StringTable.BarcodeHelper.decode( "" ), e );
                                    throw e;
                                }
                                // Example with max 1000 and decompressed sizes 400, 500 and 300:
                                // 400 is taken, 900 fits and is taken, and 1200 exceeds the
                                // budget, so the loop ends with two rows.
                                if ( !entries.isEmpty() && byteArray.length + i3 > max ) {
                                    break;
                                }
                                try {
                                    Protos.Builder builder =
                                            (Protos.Builder) BundleConverter.parseFrom(
                                                    Protos.ClientConfig.newBuilder(),
                                                    byteArray );
                                    // A stored attempt count is copied into the parsed bundle, and
                                    // a NULL column leaves the builder's value as parsed.
                                    if ( !cursor.isNull( 2 ) ) {
                                        builder.setAttemptCount( cursor.getInt( 2 ) );
                                    }
                                    i3 += byteArray.length;
                                    entries.add( Pair.create(
                                            (Protos.ClientConfig) builder.build(),
                                            Long.valueOf( rowId ) ) );
                                } catch ( IOException e4 ) {
                                    store3.core.getLogger().error()
                                            .log( StringTable.BarcodeHelper.decode( "" ),
                                                    Logger2.wrapSensitive( appId ), e4 );
                                }
                            } catch ( IOException e5 ) {
                                store3.core.getLogger().error().log( StringTable.BarcodeHelper.decode( "" ),
                                        Logger2.wrapSensitive( appId ),
                                        e5 );
                            }
                        } while ( cursor.moveToNext() && i3 <= max );
                    } else {
                        list = Collections.emptyList();
                    }
                } catch ( SQLiteException e6 ) {
                    store3.core.getLogger().error()
                            .log( StringTable.BarcodeHelper.decode( "" ),
                                    Logger2.wrapSensitive( appId ),
                                    e6 );
                    // A query error yields an empty batch, so nothing is sent in this pass.
                    list = Collections.emptyList();
                } finally {
                    if ( cursor != null ) {
                        cursor.close();
                    }
                }
                if ( !list.isEmpty() ) {
                    // Keep only the leading entries that share the first non-empty group key.
                    if ( getPropertyType( appId ).isAllowed( zzah.B ) ) {
                        Iterator it = list.iterator();
                        String groupKey;
                        while ( true ) {
                            if ( it.hasNext() ) {
                                Protos.ClientConfig clientConfig =
                                        (Protos.ClientConfig) ( (Pair) it
                                                .next() ).first;
                                if ( !clientConfig.getGroupKey().isEmpty() ) {
                                    groupKey = clientConfig.getGroupKey();
                                    break;
                                }
                            } else {
                                groupKey = null;
                                break;
                            }
                        }
                        if ( groupKey != null ) {
                            for ( int i4 = 0; i4 < list.size(); i4++ ) {
                                Protos.ClientConfig clientConfig2 =
                                        (Protos.ClientConfig) ( (Pair) list.get( i4 ) ).first;
                                if ( !clientConfig2.getGroupKey().isEmpty()
                                        && !clientConfig2.getGroupKey().equals( groupKey ) ) {
                                    list = list.subList( 0, i4 );
                                    break;
                                }
                            }
                        }
                    }
                    Protos.ItemBuilder itemBuilder =
                            Protos.ItemListBuilder.newBuilderInstance();
                    int size = list.size();
                    ArrayList arrayList = new ArrayList( list.size() );
                    // Each of these decisions is made once per batch. Session fields need both
                    // isTrueValueFlag and zzah.B, extra fields need the global and the per-app
                    // flag, and the two consent checks decide which identifier groups are cleared.
                    boolean sendSessionFields = getConfig().isTrueValueFlag( appId )
                            && getPropertyType( appId )
                            .isAllowed( zzah.B );
                    boolean primaryConsent = getPropertyType( appId )
                            .isAllowed( zzah.B );
                    boolean secondaryConsent = getPropertyType( appId )
                            .isAllowed( zzah.W );
                    com.google.android.gms.internal.measurement.LNgb1_2.A();
                    boolean globalExtraFields = getConfig()
                            .getBooleanFlag( null,
                                    SettingsRegistry.extraFieldGlobalSetting );
                    boolean extraFieldsEnabled = globalExtraFields && getConfig()
                            .getBooleanFlag( appId,
                                    SettingsRegistry.extraFieldAppSetting );
                    // Every entry is rebuilt before sending. Its row id is kept for pendingIds,
                    // upload fields are reset and stamped with wallTimeMillis, client fields are
                    // cleared, groups are removed by consent, and then applyRequestFlags applies
                    // remote configuration.
                    for ( int i5 = 0; i5 < size; i5++ ) {
                        Protos.Builder entryBuilder = (Protos.Builder) ( (Protos.ClientConfig) ( (Pair) list
                                .get( i5 ) ).first )
                                .toBuilder();
                        arrayList.add( (Long) ( (Pair) list.get( i5 ) ).second );
                        getConfig().ensureLoaded();
                        entryBuilder.resetUploadFields();
                        entryBuilder.setUploadTimestamp( wallTimeMillis );
                        Objects.requireNonNull( context );
                        entryBuilder.clearClientFields();
                        if ( !sendSessionFields ) {
                            entryBuilder.clearSessionFields();
                        }
                        if ( !primaryConsent ) {
                            entryBuilder.clearStorageIdentifiers();
                            entryBuilder.clearStorageFlags();
                        }
                        if ( !secondaryConsent ) {
                            entryBuilder.clearAnalyticsFields();
                        }
                        applyRequestFlags( appId, entryBuilder );
                        if ( !extraFieldsEnabled ) {
                            entryBuilder.clearExtraFields();
                        }
                        if ( getConfig()
                                .getBooleanFlag( appId,
                                        SettingsRegistry.bundleChecksumSetting ) ) {
                            // The checksum is computed over the entry after all clearing and
                            // before the checksum field is set, so it covers exactly the fields
                            // that are sent.
                            byte[] ciphertext = ( (Protos.ClientConfig) entryBuilder
                                    .build() ).toByteArray();
                            BundleConverter bundleConverter2 = codec;
                            requireInitialized( bundleConverter2 );
                            entryBuilder.setChecksum( bundleConverter2.checksum( ciphertext ) );
                        }
                        itemBuilder.addEntry( entryBuilder );
                    }
                    String str;
                    // The readable form of the batch is built only when verbose logging is enabled
                    // for the logger's tag, because toLogString walks the whole message.
                    if ( Log.isLoggable( getLogger().getLogTag(), 2 ) ) {
                        BundleConverter bundleConverter3 = codec;
                        requireInitialized( bundleConverter3 );
                        str = bundleConverter3.toLogString(
                                (Protos.ItemListBuilder) itemBuilder.build() );
                    } else {
                        str = null;
                    }
                    requireInitialized( codec );
                    byte[] bm = ( (Protos.ItemListBuilder) itemBuilder.build() ).toByteArray();
                    RemoteConfigStore orNull = components.manager.cache;
                    requireInitialized( orNull );
                    // A non-empty authority prefix rewrites the host of the upload URL. For a URL
                    // whose authority is host, the new authority is prefix, then a separator from
                    // StringTable, then host; path and query stay the same.
                    String hostPrefix = orNull.getAuthorityPrefix( appId );
                    String build;
                    if ( !TextUtils.isEmpty( hostPrefix ) ) {
                        Uri withAppendedPath = Uri.parse(
                                (String) SettingsRegistry.uploadUrlSetting.getValue( null ) );
                        Uri.Builder buildUpon = withAppendedPath.buildUpon();
                        String authority = withAppendedPath.getAuthority();
                        buildUpon
                                .authority( hostPrefix + StringTable.BarcodeHelper.decode( "" ) + authority );
                        build = buildUpon.build().toString();
                    } else {
                        build = (String) SettingsRegistry.uploadUrlSetting.getValue( null );
                    }
                    try {
                        // The URL is parsed before pendingIds is set. A malformed URL therefore
                        // leaves no batch marked as in flight, and the rows stay stored for a
                        // later pass.
                        URL url = new URL( build );
                        Validation.Preconditions.checkArgumentFlag( !arrayList.isEmpty() );
                        // pendingIds should be null here because of the earlier check. If it is
                        // not, the old ids are kept and only an error is logged.
                        if ( pendingIds != null ) {
                            getLogger().error().log( StringTable.BarcodeHelper.decode( "" ) );
                        } else {
                            pendingIds = new ArrayList( arrayList );
                        }
                        // Stores the attempt time in consentStore and logs the first entry's
                        // label, the payload size and the optional readable dump.
                        consentStore.uploadAttemptTime.set( wallTimeMillis );
                        String str3 = StringTable.BarcodeHelper.decode( "" );
                        if ( size > 0 ) {
                            str3 = itemBuilder.getFirstEntry().getLabel();
                        }
                        getLogger().verbose().log( StringTable.BarcodeHelper.decode( "" ),
                                str3, bm.length, str );
                        // The request runs on the network core's executor. UploadCallback is bound
                        // to appId, so the response can be matched to this app.
                        closing = true;
                        NetworkHelper network = nh;
                        requireInitialized( network );
                        UploadCallback callbackUpload = new UploadCallback( this, appId );
                        network.checkOnWorkerThread();
                        network.checkInitialized();
                        network.core.getExecutor()
                                .execute(
                                        new UploadTask( network, appId, url, bm, null, callbackUpload ) );
                    } catch ( MalformedURLException e7 ) {
                        getLogger().error().log( StringTable.BarcodeHelper.decode( "" ),
                                Logger2.wrapSensitive( appId ),
                                build );
                    }
                }
            }
        } finally {
            // Runs whether the pass returned early, sent a batch or failed, so connected never
            // stays true and pending callbacks are flushed each time.
            connected = false;
            flushCallbacks();
        }
    }

    /**
     * Returns the day number shifted by a per-device random offset, so day boundaries differ
     * between devices. The offset comes from nextInt(86400000) + 1, which is between 1 and
     * 86,400,000 and never zero, so a stored zero can only mean no offset has been created yet.
     */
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
        // Example: now = 172,800,000 ms and offset 43,200,000 give 216,000,000. Dividing by 1000,
        // 60, 60 and 24 gives day 2. The sum divided by 86,400,000 gives the same result for
        // non-negative values.
        return (currentTimeMillis + j) / 1000 / 60 / 60 / 24;
    }

    /**
     * Finishes a remote configuration request for key. 200, 204 and 304 with no exception count as
     * success, and 404 is treated as an answer rather than a failure. Other results record the
     * failure time, drop the cached appIds value and reschedule. Answers store the config body and
     * the header values, stamp the record's end time, and then upload or reschedule. All database
     * work shares one transaction, and the final block clears isClosed and flushes callbacks.
     */
    public final void handleResponse(String key, int responseCode, Throwable e, byte[] body, Map headers) {
        this.getExecutor().assertOnThread();
        this.ensureReady();
        Validation.Preconditions.checkNotEmpty(key);

        try {
            // A missing body becomes an empty array, so the size log and the config store always
            // get a value.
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

                // An answer for an app with no stored record is only logged; no config is stored
                // for it.
                if (record == null) {
                    this.getLogger().warnLogger.logValue(BarcodeHelper.getString(""), Logger2.wrapSensitive(key));
                } else if (!success && responseCode != 404) {
                    StreamCloser.Clock clock = this.getPackageVerifier();
                    Objects.requireNonNull((StreamCloser.DefaultClock) clock);
                    // The failure time goes into the record through setRetryCount, and
                    // processEvent2 later compares it with the current time to decide whether a
                    // new fetch is due.
                    record.setRetryCount(System.currentTimeMillis());
                    requireInitialized(this.database);
                    this.database.putEntity(record);
                    this.getLogger().verboseLogger.logTwoValues(BarcodeHelper.getString(""), responseCode, e);
                    requireInitialized(this.cache);
                    this.cache.ensureLoaded();
                    // Putting null for the key removes the cached value, so the next sendHit
                    // builds its header map without it.
                    this.cache.appIds.put(key, null);
                    LongPref lastUpload = this.consentStore.lastUpload;
                    StreamCloser.Clock clock2 = this.getPackageVerifier();
                    Objects.requireNonNull((StreamCloser.DefaultClock) clock2);
                    long now = System.currentTimeMillis();
                    lastUpload.setValue(now);
                    // HTTP 503 and 429 also stamp lastRetry. scheduleNext keeps the next run at
                    // least twelveHourSetting after that stamp.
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
                        // Only the first value of each header is used. A missing header map, a
                        // missing name or an empty list all leave the value null.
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

                    // A 404 or 304 keeps any config already cached. An empty entry is stored only
                    // when none exists yet, so the app is not treated as never fetched.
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
                    // The end time marks when the config was last fetched successfully.
                    // processEvent2 compares the later of the retry and end times with
                    // weeklySetting to decide on a refetch.
                    record.setEndTime(System.currentTimeMillis());
                    requireInitialized(this.database);
                    this.database.putEntity(record);
                    if (responseCode == 404) {
                        this.getLogger().warnSecureLogger.logValue(BarcodeHelper.getString(""), key);
                    } else {
                        this.getLogger().verboseLogger.logTwoValues(BarcodeHelper.getString(""), responseCode, body.length);
                    }

                    requireInitialized(this.clock);
                    // With the network up and data stored, the upload starts right away inside
                    // this transaction. Otherwise scheduleNext picks a later time.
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

    /**
     * Removes an app's stored data. extraParams is first copied into a new queue list. Rows for
     * the app id are then deleted from ten tables named in StringTable, the counts are summed for
     * one verbose log, and a SQLiteException is logged rather than thrown. If analytics is still
     * enabled, meta is handed on to processEvent.
     */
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
            // Each delete returns its row count. Example: 3, 0 and 5 deleted rows in three tables
            // give 8 in the log; a total of zero is not logged.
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

    /**
     * Returns the core's eventRegistrar, which holds every setting and flag read in this class.
     */
    public final ManifestConfig getConfig() {
        MeasurementCore core = this.context;
        Validation.Preconditions.checkNotNull(core);
        return core.eventRegistrar;
    }

    /**
     * Compares a stored record with the package installed for its key. It returns TRUE on a match,
     * FALSE on a mismatch, and null when the package manager does not know the package.
     */
    public final Boolean isVersionMatch(SessionRecord record) {
        try {
            // -2147483648L is Integer.MIN_VALUE. A start time other than that is compared with the
            // installed versionCode, and otherwise the stored path is compared with versionName.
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

    /**
     * Chooses when the next upload or config check may run, and arms it. It cancels everything
     * during the one-hour hold after a recent upload, and when data collection is off or nothing
     * is stored. Otherwise it derives a wake-up time from stored timestamps, settings and backoff.
     * It then schedules a job, an alarm or a short in-process run when online, and registers a
     * connectivity receiver when offline.
     */
    public final void scheduleNext() {
        this.getExecutor().assertOnThread();
        this.ensureReady();

        if (this.lastUploadTime > 0L) {
            StreamCloser.Clock clo = this.getPackageVerifier();
            Objects.requireNonNull((StreamCloser.DefaultClock) clo);
            // Example: lastUploadTime 10,000,000 and elapsedRealtime 11,000,000 leave 2,600,000 ms
            // of the hour, so any pending schedule is cancelled and the method returns. Once the
            // hour is over the result is zero or less, and lastUploadTime is cleared.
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
            // Every setting read here is clamped to zero or more, so a negative configured value
            // cannot move the run time backwards.
            long baseDelay = Math.max(0L, (SettingsRegistry.fifteenSecondSetting.get(null)).longValue());
            requireInitialized(this.database);
            // The second count query runs only when the first finds nothing. Either one being
            // non-zero selects the shorter delays below.
            boolean hasPendingRows = this.database.rawLongQuery(BarcodeHelper.getString(""), null) != 0L;
            if (!hasPendingRows) {
                requireInitialized(this.database);
                hasPendingRows = this.database.rawLongQuery(BarcodeHelper.getString(""), null) != 0L;
            }

            long minEventTime;
            if (hasPendingRows) {
                ManifestConfig manifestConfig = this.getConfig();
                Objects.requireNonNull(manifestConfig);
                // With rows waiting, a system property read by reflection chooses the delay. An
                // empty value, or one equal to a name from StringTable, selects tenSecondSetting,
                // and any other value selects oneSecondSetting. Without rows waiting, hourSetting
                // is used.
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
            // lastTimeStamp is the later of two stored times and defaults to 0. A zero means there
            // is nothing to base a run on, so nextRunTime stays 0 and the schedule is cancelled.
            long lastTimeStamp = this.database.rawLongOrDefault(BarcodeHelper.getString(""), null, 0L);
            requireInitialized(this.database);
            lastTimeStamp = Math.max(lastTimeStamp, this.database.rawLongOrDefault(BarcodeHelper.getString(""), null, 0L));
            long nextRunTime = 0L;
            if (lastTimeStamp != 0L) {
                // now minus the absolute difference moves a stored time that lies in the future to
                // the same distance in the past. With now 1000 and a stored 1200, eventTime is
                // 800. This keeps clock changes from pushing the run far ahead.
                long eventTime = now - Math.abs(lastTimeStamp - now);
                long sendDelta = Math.abs(lastEventTime - now);
                long uploadTime = now - Math.abs(lastUpload - now);
                // timeSinceUpload is the later of the folded last send and last upload times,
                // although its name suggests a duration.
                long timeSinceUpload = Math.max(now - sendDelta, uploadTime);
                // The default run is baseDelay after the newest stored time. With rows waiting and
                // a positive timeSinceUpload, it becomes minEventTime after the earlier of the two
                // times. If codec.isExpired reports that minEventTime has not passed since
                // timeSinceUpload, it becomes minEventTime after that time.
                nextRunTime = baseDelay + eventTime;
                if (hasPendingRows && timeSinceUpload > 0L) {
                    nextRunTime = Math.min(eventTime, timeSinceUpload) + minEventTime;
                }

                requireInitialized(this.codec);
                if (!this.codec.isExpired(timeSinceUpload, minEventTime)) {
                    nextRunTime = timeSinceUpload + minEventTime;
                }

                // When the last upload is at or after the newest stored time, halfHourSetting
                // times 2^i is added step by step until the run passes uploadTime. The step count
                // is capped at min(20, sixCountSetting), which also keeps the shift small. Running
                // out of steps cancels scheduling.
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
                        // Example: halfHourSetting 1,800,000, nextRunTime 100 and uploadTime
                        // 3,000,000. Step 0 gives 1,800,100, which is not past the upload. Step 1
                        // adds 3,600,000 for 5,400,100, which is, so the loop stops.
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
                    // After a 503 or 429 the run cannot come earlier than lastRetry plus
                    // twelveHourSetting until codec.isExpired reports that interval as passed.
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
                    // A run time already past is replaced by halfSecondSetting. lastSend is
                    // stamped now, so the next calculation sees a recent send instead of the same
                    // past time.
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
                    // A missing receiver or service declaration is only logged; scheduling still
                    // goes ahead.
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
                    // Delays below alarmThresholdSetting also arm the in-process delayed runner,
                    // but only when it has no run pending (scheduledAt 0), so an earlier run is
                    // not pushed back.
                    if (delay < Math.max(0L, (SettingsRegistry.alarmThresholdSetting.get(null)).longValue())
                            && scheduler.getDelayedRunner().scheduledAt == 0L) {
                        scheduler.getDelayedRunner().scheduleIn(delay);
                    }
                    Objects.requireNonNull(scheduler.owner);
                    // On API 24 and later a JobInfo runs after delay and no later than twice
                    // delay, for example at 60,000 and 120,000 ms. Older releases use an inexact
                    // repeating ELAPSED_REALTIME_WAKEUP alarm whose interval is at least delay.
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

                // Offline with a run due: the connectivity receiver is registered once, its first
                // state is recorded from the network helper, and any job or alarm is reset so that
                // nothing fires until the network returns.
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
            // Data collection is off or nothing is stored: the receiver is unregistered and the
            // scheduler reset, so no wake-up remains.
            this.getLogger().verboseLogger.logMessage(BarcodeHelper.getString(""));
            this.getHandle().unregister();
            requireInitialized(this.config);
            this.config.resetAll();
            return;
        }

        // Reached when nextRunTime is 0: no run time could be derived, so every pending wake-up is
        // cancelled.
        this.getLogger().verboseLogger.logMessage(BarcodeHelper.getString(""));
        this.getHandle().unregister();
        requireInitialized(this.config);
        this.config.resetAll();
    }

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
    public final void processEvent2(EventParcel event, AppMetadata metadata) {
        Validation.Preconditions.checkNotNull(metadata);
        Validation.Preconditions.checkNotEmpty(metadata.appId);
        // The start time is used only in the final log, which rounds to the nearest millisecond:
        // 2,600,000 ns plus 500,000 gives 3 ms after integer division.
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
        // An event blocked by remote configuration is never stored. If neither matching-value
        // check passes, an error callback with code 11 is sent, except for one event name from
        // StringTable. Otherwise the method checks whether the app's config is stale and refetches
        // it.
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
                // Staleness uses the later of the failure time and the success time stored by
                // handleResponse. Example: with weeklySetting at 604,800,000 ms, a fetch eight
                // days ago leads to sendHit, and one six days ago does not.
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
        // Parameters are truncated on a copy, limited by the app's clamped default, before the
        // event is logged or stored.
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
            // Updating the session record inside the transaction means it commits or rolls back
            // together with the event rows written below.
            this.createOrUpdateRecord(metadata);
            boolean isAmountEvent = StringTable.BarcodeHelper.lookup("").equals(event.name)
                    || StringTable.BarcodeHelper.lookup("").equals(event.name)
                    || StringTable.BarcodeHelper.lookup("").equals(event.name);

            // Three event names carry a monetary amount and one more carries a plain long value.
            // All four can add to a running total kept per origin currency key.
            if (StringTable.BarcodeHelper.lookup("").equals(event.name) || isAmountEvent) {
                String origin = event.params.getString(StringTable.BarcodeHelper.lookup(""));

                long numericValue = 0L;
                if (isAmountEvent) {
                    StringTable.BarcodeHelper.lookup("");
                    // Amounts are stored in millionths: 12.5 becomes 12,500,000. When the double
                    // value is 0, the long value is scaled instead, and one of the three names
                    // stores a negated total.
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

                // The origin parameter is upper-cased with Locale.US and must match a pattern from
                // StringTable. The stored key is a fixed prefix followed by that code, and an
                // existing Long total gets numericValue added.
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
                            // Before a new key is created, a SQL statement from StringTable runs
                            // with the app id twice and fourCountSetting minus one, for example
                            // "24" when the setting is 25. A SQLiteException is logged and
                            // creation goes on.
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
                        // A refused insert sends error callback 9 but does not stop the event from
                        // being processed.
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
            // Each element of a Parcelable[] value counts as one more bundle. Params with arrays
            // of 3 and 2 elements give paramCount 6, and params without arrays give 1.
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
            // Adds to today's counters, with the day from getDayIndex. The returned TimingStats is
            // used as counts: firstSeenMillis for all events, minDuration for public events and
            // lastSeenMillis for screen views.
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
            // Past the overall limit the event is dropped, but the transaction commits so the
            // counters keep growing. The error is logged only when the overflow is 1, 1001, 2001
            // and so on, keeping the log small.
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
                    // The public-event limit logs on the same 1-in-1000 pattern, sends error
                    // callback 16 and returns. The finally block ends the transaction, but
                    // scheduleNext and the timing log are skipped.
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
                    // The screen view limit is clamped to 0 to 1,000,000. Only the first excess
                    // view is logged, and later ones are dropped without a log.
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

                // The stored params are a copy with the event's origin added. Apps matching the
                // configured app id also get two flags set to 1.
                Bundle params = event.params.copyBundle();
                this.getTracker().putTypedValue(params, StringTable.BarcodeHelper.lookup(""), event.origin);
                if (this.getTracker().matchesConfiguredAppId(appId)) {
                    this.getTracker().putTypedValue(params, StringTable.BarcodeHelper.lookup(""), 1L);
                    this.getTracker().putTypedValue(params, StringTable.BarcodeHelper.lookup(""), 1L);
                }

                // For one event name, a stored Long user property is copied into the params. A
                // missing property, or one of another type, is left out.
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
                    // The delete takes the app id and hundredThousandSetting clamped to 0 to
                    // 1,000,000. A positive number of removed rows is reported as a warning.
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
                // The first event for this app and record.origin is refused while the app already
                // holds getBatchLimit entries and the event is public. Error callback 8 is sent,
                // and the method returns before markSuccessful is reached.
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
                    // For a known key, the event takes its timestamp from the stored snapshot, and
                    // the snapshot's window start moves to that timestamp before it is saved.
                    record = record.withTimestamp(this.context, snapshot.timestamp);
                    snapshot = snapshot.withWindowStart(record.timestamp);
                }

                this.requireInitialized(this.database);
                this.database.putRecord(snapshot);
                this.getExecutor().assertBackground();
                this.checkOpen();
                Validation.Preconditions.checkNotEmpty(record.name);
                // The bundle is built only for events whose record.name equals metadata.appId;
                // anything else fails checkArgumentFlag.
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
                // Device language is sent only when the global flag and the per-app flag are both
                // on.
                if (this.getConfig()
                        .getBooleanFlag(null, SettingsRegistry.enabledFlagSetting)
                        && this.getConfig().getBooleanFlag(metadata.appId,
                        SettingsRegistry.disabledFlagSetting)
                        && !TextUtils.isEmpty(metadata.deviceLanguage)) {
                    protoBuilder.setLanguage(metadata.deviceLanguage);
                }

                // Integer.MIN_VALUE marks an install time that is not set, so it is left out of
                // the bundle. Other values are cast to int.
                if (metadata.installTime != -2147483648L) {
                    protoBuilder.setInstallTime((int) metadata.installTime);
                }

                protoBuilder.setFirstOpenTime(metadata.firstOpenTime);
                if (!TextUtils.isEmpty(metadata.appInstanceId)) {
                    protoBuilder.setAppInstanceId(metadata.appInstanceId);
                }

                String consentKey = metadata.appId;
                Validation.Preconditions.checkNotNull(consentKey);

                // The consent that applies is the stored per-app setting combined through and with
                // the one parsed from metadata.osVersion, so either side can withhold it.
                ConsentState consentState = this.getPropertyType(consentKey).and(ConsentState.parse(metadata.osVersion));
                protoBuilder.setConsentSettings(consentState.toSettingsString());

                // The installer package is set only while the flags list is still empty, and it is
                // left out whenever any flag is present.
                if (protoBuilder.getFlagsList().isEmpty() && !TextUtils.isEmpty(metadata.installerPackage)) {
                    protoBuilder.setInstallerPackage(metadata.installerPackage);
                }

                if (metadata.lastUpdateTime != 0L) {
                    protoBuilder.setLastUpdateTime(metadata.lastUpdateTime);
                }

                protoBuilder.setLastEventTime(metadata.lastEventTime);

                List<Integer> flagList;
                this.requireInitialized(this.codec);
                // Upload flags come from settings whose keys start with a prefix from StringTable.
                // Non-numeric values are warned about and skipped, and zeros are skipped. Example
                // with limit 2 and values "5", "x", "0", "7", "9": the list becomes [5, 7] and a
                // warning notes the limit.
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
                // The ad id is sent only with zzah.B granted and debugMode on, and the limit flag
                // only when the consent pair carries one.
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
                // Uptime is cast to int, so only the low 32 bits of a larger value are sent.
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
                // A first event for the app creates and saves its session record. The referrer
                // comes from generateAppInstanceId, the device id needs zzah.B, and the sequence,
                // delay and duration start at zero.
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
                // The stored referrer is sent only with zzah.W granted, and the category is sent
                // whenever it is non-empty.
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
                // Every stored user property of the app is sent as an event entry with its tag,
                // time and converted value.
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
                        // The finished bundle is serialized and hashed to a long, and the event
                        // row below refers to it by that hash. With CONFLICT_IGNORE an insert that
                        // breaks a constraint is skipped without error. A SQLiteException is
                        // logged and rethrown, ending the method after the finally block.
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

                    // The outer loop inserts at most one event row. Before that, it decides the
                    // row's flag: it is set if any param key matches a name from StringTable.
                    while (true) {
                        boolean stopHere;
                        if (paramIter.hasNext()) {
                            if (!StringTable.BarcodeHelper.lookup("").equals(paramIter.next())) {
                                continue;
                            }
                            stopHere = true;
                        } else {
                            // Without that param, the flag is set when the cache flag for this app
                            // and event is on and today's counter from touchCounter is below
                            // tenCountSetting.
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
                        // The event row stores app id, origin, timestamp, the bundle hash, the
                        // serialized event and the flag as 1 or 0.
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
                            // A failed insert returns -1 and is logged. lastUploadTime then keeps
                            // its value, so the hold in scheduleNext still applies.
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

                        // A stored event clears the recent-upload mark, so scheduleNext can plan a
                        // new upload without the one-hour hold.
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

        // Rescheduling happens after the transaction ends, so the stored rows are visible to the
        // counts scheduleNext reads.
        this.scheduleNext();
        this.getLogger().getVerboseLogger().log(
                StringTable.BarcodeHelper.lookup(""),
                (System.nanoTime() - dispatchStart + 500000L) / 1000000L);
    }

    /**
     * True when the metadata has a non-empty appInstanceId or installerPackage. Writers skip
     * metadata with neither.
     */
    public static final boolean hasIdentifiers(AppMetadata appMetadata) {
        return !TextUtils.isEmpty(appMetadata.appInstanceId)
               || !TextUtils.isEmpty(appMetadata.installerPackage);
    }

    /**
     * Rebuilds AppMetadata for packageName from its stored session record. It returns null when
     * there is no record or the record has no version path, and also when isVersionMatch reports a
     * different installed version. An unknown result, null, is accepted. Fields that the record
     * does not hold are passed as false, 0, null or an empty string, and consent settings come
     * from getPropertyType.
     */
    public final AppMetadata buildRecord(String packageName) {
        ConfigDatabaseHelper configDatabaseHelper = this.database;
        requireInitialized(configDatabaseHelper);
        SessionRecord sessionRecord = configDatabaseHelper.findEntity(packageName);
        if (sessionRecord == null || TextUtils.isEmpty(sessionRecord.getPath())) {
            getLogger().warningLogger.log(StringTable.BarcodeHelper.format(""), packageName);
            return null;
        }
        Boolean applicationInstalledFromAppStore = isVersionMatch(sessionRecord);
        if (applicationInstalledFromAppStore != null && !applicationInstalledFromAppStore.booleanValue()) {
            getLogger().errorLogger.log(StringTable.BarcodeHelper.format(""), Logger2.wrapSensitive(packageName));
            return null;
        }
        // Reading CREATOR makes sure the class is initialized before it is built.
        Object creator = AppMetadata.CREATOR;
        String packageName2 = sessionRecord.getName();
        String appVersionName = sessionRecord.getPath();
        long installVersion = sessionRecord.getStartTime();
        String gmpAppId = sessionRecord.getToken();
        long lastTimeActivityLogged = sessionRecord.getExpiry();
        long appStoreVersion = sessionRecord.getBytes();
        boolean isMeasurementEnabledAtInstall = sessionRecord.isAdsEnabled();
        String firebaseInstanceId = sessionRecord.getCategory();
        sessionRecord.assertOwner();
        boolean adIdCollectionEnabledAtInstall = sessionRecord.isPaused();
        String userProperties = sessionRecord.getCampaign();
        sessionRecord.host.getScheduler().checkOnThread();
        Boolean success = sessionRecord.enabled;
        long logEvent = sessionRecord.getTimestamp();
        List sub = sessionRecord.getItems();
        String conditionalUserProperty = getPropertyType(packageName).toSettingsString();
        return new AppMetadata(packageName, packageName2, appVersionName, installVersion, gmpAppId, lastTimeActivityLogged, appStoreVersion, null, isMeasurementEnabledAtInstall, false, firebaseInstanceId, 0L, 0, adIdCollectionEnabledAtInstall, false, userProperties, success, logEvent, sub, conditionalUserProperty, "", null);
    }

    @Override
    public final Logger2 getLogger() {
        Validation.Preconditions.checkNotNull(this.context);
        return this.context.getLogger();
    }

    public final void checkEnabled() {
        // Throws with a message from StringTable until enabled2 has been set.
        if (!this.enabled2) {
            throw new IllegalStateException(StringTable.BarcodeHelper.format(""));
        }
    }

    @Override
    public final Flags.Settings getDelegate() {
        throw null;
    }

    @Override
    public final TaskDispatcher getExecutor() {
        // Checks the core before returning its executor; the thread checks on that executor guard
        // the database paths.
        Validation.Preconditions.checkNotNull(this.context);
        return this.context.getExecutor();
    }

    public final ConfigDatabaseHelper getSource() {
        ConfigDatabaseHelper configDatabaseHelper = this.database;
        requireInitialized(configDatabaseHelper);
        return configDatabaseHelper;
    }

    public final BundleConverter getPolicy() {
        BundleConverter bundleConverter = this.codec;
        requireInitialized(bundleConverter);
        return bundleConverter;
    }

    public final ConnectivityReceiver getHandle() {
        // Throws IllegalStateException instead of returning null, so callers can use the result
        // directly.
        if (this.handle != null) {
            return this.handle;
        }
        throw new IllegalStateException(StringTable.BarcodeHelper.format(""));
    }

    /**
     * Returns the core's measurement helper, used for validation, truncation, random ids and error
     * callbacks.
     */
    public final EventParamValidator getTracker() {
        Validation.Preconditions.checkNotNull(this.context);
        return this.context.getMeasurementHelper();
    }

    // Builds the upload URL for the record and queues the request; records without a name or campaign are answered with 204.
    public final void sendHit(SessionRecord screenScript) {
        RemoteConfigStore manager;
        Map<String, String> map;
        getExecutor().verify();
        // A record without name and campaign cannot form a request path. It is answered locally
        // with 204, so handleResponse stamps it as fetched without a network call.
        if (TextUtils.isEmpty(screenScript.getName()) && TextUtils.isEmpty(screenScript.getCampaign())) {
            String key2 = screenScript.getKey();
            Validation.Preconditions.checkNotNull(key2);
            handleResponse(key2, 204, null, null, null);
            return;
        }

        ComponentWrapper componentProvider = componentsWrapper;
        Uri.Builder levelString = new Uri.Builder();
        String levelString2 = screenScript.getName();

        // The request path uses the record's name, or the campaign when the name is empty, after a
        // prefix from StringTable.
        if (TextUtils.isEmpty(levelString2)) {
            levelString2 = screenScript.getCampaign();
        }

        Uri.Builder path2 = levelString.scheme((String) SettingsRegistry.uploadSchemeSetting.resolve(null))
                .encodedAuthority((String) SettingsRegistry.authoritySetting.resolve(null))
                .path(StringTable.BarcodeHelper.decode("").concat(String.valueOf(levelString2)))
                .appendQueryParameter(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));

        componentProvider.delegate.tracker.flush();

        path2.appendQueryParameter(StringTable.BarcodeHelper.decode(""), String.valueOf(74029L))
                .appendQueryParameter(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));

        String string = levelString.build().toString();
        try {
            String i = screenScript.getKey();
            Validation.Preconditions.checkNotNull(i);
            URL levelJson = new URL(string);
            Proto.ItemsMessage levelData;
            getLogger().verboseLogger.debug(StringTable.BarcodeHelper.decode(""), i);
            manager = cache;
            requireInitialized(manager);
            levelData = manager.getConfig(i);
            manager = cache;
            requireInitialized(manager);
            manager.verify();
            String str = (String) manager.appIds.getOrDefault(i, null);
            // Without a cached config the request has no headers. With one, the cached appIds
            // value becomes one header, and with instanceIdFlag on, a cached instance id becomes
            // another.
            if (levelData == null) {
                map = null;
                // isClosed marks a config request as outstanding until handleResponse clears it.
                isClosed = true;
                NetworkHelper networkClient = clock;
                requireInitialized(networkClient);
                Callbacks.ResponseCallback callback = new Callbacks.ResponseCallback(this);
                networkClient.verify();
                networkClient.checkActive();
                networkClient.service.getExecutor().post(new UploadTask(networkClient, i, levelJson, null, map, callback));
                return;
            }
            if (TextUtils.isEmpty(str)) {
                map = null;
            } else {
                map = new Maps.ParamMap<>();
                map.put(StringTable.BarcodeHelper.decode(""), str);
            }
            com.google.android.gms.internal.measurement.Vg_2.B.zza().zza();
            if (getConfig().getBooleanFlag(null, SettingsRegistry.instanceIdFlag)) {
                manager = cache;
                requireInitialized(manager);
                manager.verify();
                String str2 = (String) manager.instanceIds.getOrDefault(i, null);
                if (!TextUtils.isEmpty(str2)) {
                    if (map == null) {
                        map = new Maps.ParamMap<>();
                    }
                    map.put(StringTable.BarcodeHelper.decode(""), str2);
                }
            }
            isClosed = true;
            NetworkHelper networkClient = clock;
            requireInitialized(networkClient);
            Callbacks.ResponseCallback callback = new Callbacks.ResponseCallback(this);
            networkClient.verify();
            networkClient.checkActive();
            networkClient.service.getExecutor().post(new UploadTask(networkClient, i, levelJson, null, map, callback));
        } catch (MalformedURLException e) {
            // A malformed URL is logged with the record key and the URL, and no request is posted.
            getLogger().errorLogger.error(StringTable.BarcodeHelper.decode(""), Logger2.wrapSensitive(screenScript.getKey()), string);
        }
    }

    // When both events carry the same value, moves the first event's count onto the second and resets the first to 1.
    public final boolean mergeCounts(Proto.MessageBuilder builder, Proto.MessageBuilder builder2) {
        // Requires builder to carry one specific event name. The second argument is not checked.
        Validation.Preconditions.checkArgumentFlag(StringTable.BarcodeHelper.decode("").equals(builder.getNameValue()));
        requireInitialized(dependencies);
        Proto.ItemProto eventParamProto = BundleConverter.findParam((Proto.EventListMessage) builder.getEvent(), StringTable.BarcodeHelper.decode(""));
        String stringValue = eventParamProto == null ? null : eventParamProto.getValue();
        requireInitialized(dependencies);
        Proto.ItemProto eventParamProto2 = BundleConverter.findParam((Proto.EventListMessage) builder2.getEvent(), StringTable.BarcodeHelper.decode(""));
        String stringValue2 = eventParamProto2 == null ? null : eventParamProto2.getValue();
        // A null value in the second event never matches, so the method returns false without
        // changing anything.
        if (stringValue2 != null && stringValue2.equals(stringValue)) {
            Validation.Preconditions.checkArgumentFlag(StringTable.BarcodeHelper.decode("").equals(builder.getNameValue()));
            requireInitialized(dependencies);
            Proto.ItemProto eventParamProto3 = BundleConverter.findParam((Proto.EventListMessage) builder.getEvent(), StringTable.BarcodeHelper.decode(""));
            if (eventParamProto3 != null && eventParamProto3.hasValue()) {
                long longValue = eventParamProto3.getCount();
                if (longValue > 0) {
                    requireInitialized(dependencies);
                    Proto.ItemProto eventParamProto4 = BundleConverter.findParam((Proto.EventListMessage) builder2.getEvent(), StringTable.BarcodeHelper.decode(""));
                    // Example: counts 3 on builder and 4 on builder2 leave builder2 with 7 and
                    // builder with 1. A missing or non-positive count on builder2 makes it take 3.
                    // The method returns true whenever the values match, even if no count moved.
                    long longValue2 = eventParamProto4 == null || eventParamProto4.getCount() <= 0 ? longValue : longValue + eventParamProto4.getCount();
                    requireInitialized(dependencies);
                    BundleConverter.putParam(builder2, StringTable.BarcodeHelper.decode(""), longValue2);
                    requireInitialized(dependencies);
                    BundleConverter.putParam(builder, StringTable.BarcodeHelper.decode(""), 1L);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Adds delta to a stored long counter, choosing one of two names by alternate, and writes the
     * total into the request. An existing entry with that name is replaced in place, and otherwise
     * one is appended. The database is updated only when delta is positive.
     */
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
            // Example: stored 5 with delta 2 gives 7 in both the request and the database. With
            // delta 0 the request gets 5 and nothing is written.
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

    /**
     * Validates and stores a plain user property. Name and value are checked first, and either
     * failure sends its error code with the name cut to 24 characters. A value that normalizes to
     * null is dropped. For one property name, a related counter property is first set to its old
     * count plus one. The property is then written in a transaction, and a refused insert sends
     * error callback 9.
     */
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
            // Only String or CharSequence values report their length with the error; other values
            // report 0.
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
            // The count comes from the stored Long, or from the snapshot's duration when there is
            // none, or from 0. A stored value of another type is logged and then ignored.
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
            // Example: a stored count of 4 is written as 5, with the attribute's own timestamp and
            // origin, before this property is stored.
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
            // For one property name, a related entry is deleted when its stored value differs from
            // the new one, so stale derived data does not stay.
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
            // The transaction commits even when insertLimited refused the row. The refusal is only
            // reported after the commit is marked.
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

    /**
     * Returns the consent settings of an app, reading bundleCache first. On a miss it queries the
     * database, using the first column of the first row or a default string when there is no row.
     * It then resolves the string and writes the result through storeValue. A SQLiteException is
     * logged and rethrown.
     */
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
        // The pair is replaced when no app is cached yet, when the same app is given, or when a
        // session is supplied. A null session for a different app is ignored, and the other app's
        // token stays.
        if (instanceId == null || instanceId.equals(startTime) || session != null) {
            this.appId = startTime;
            this.cachedSession = session;
        }
    }

    /**
     * Removes a conditional property. It deletes the stored item and, if that item was active, the
     * user attribute of the same name, then processes the removal event with the stored item's
     * origin. A property that is not stored is only logged. Every change runs inside one
     * transaction, after the session record is refreshed.
     */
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
                    // Event params may be null, in which case the removal event is created with a
                    // null bundle.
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

    /**
     * Returns a fresh id only when zzah.W is granted, and null otherwise. Sixteen secure random
     * bytes form a non-negative BigInteger, which a format from StringTable turns into text with
     * Locale.US, so the digits never depend on the device locale.
     */
    public final String generateAppInstanceId(ConsentSettings flags) {
        if (flags.isGranted(zzah.W)) {
            byte[] bArr = new byte[16];
            EventParamValidator tracker = getTracker();
            tracker.getSecureRandom().nextBytes(bArr);
            return String.format(Locale.US, InstrumentedContentProvider.decode(""), new BigInteger(1, bArr));
        }
        return null;
    }

    /**
     * Clears a user property. For one name, when the metadata carries consentFlag, the property is
     * instead set through setUserProperty to 1 or 0 at the current time. Otherwise the stored
     * entry of that name, plus a related entry for one special name, is deleted in a transaction
     * after the session record is refreshed.
     */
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

    /**
     * Handles an app open. It fixes up the stored record and consent property, removes all data
     * when the identifiers changed, and sends an update event when the app version changed. When
     * the matching first-run record is missing, it writes an hour marker property and sends a
     * first-run event with install details. Everything after the sdkVersion check runs in one
     * transaction.
     */
    public final void logEvent(AppMetadata appMetadata) {
        getExecutor().checkOnThread();
        flushPending();
        app.analytics2.Checks.checkNotNull(appMetadata);
        app.analytics2.Checks.checkNotEmpty(appMetadata.appId);
        if (hasIdentifiers(appMetadata)) {
            DatabaseStore2 store = this.database;
            requireInitialized(store);
            SessionRecord record = store.findEntity(appMetadata.appId);
            // A record without a name while the metadata now has an instance id gets its end time
            // cleared and its cached config removed, so the app's config is fetched again.
            if (record != null && TextUtils.isEmpty(record.getName()) && !TextUtils.isEmpty(appMetadata.appInstanceId)) {
                record.setEndTime(0L);
                DatabaseStore2 updateStore = this.database;
                requireInitialized(updateStore);
                updateStore.putEntity(record);
                RemoteConfigStore remoteConfigStore = this.configStore;
                requireInitialized(remoteConfigStore);
                remoteConfigStore.removeConfig(appMetadata.appId);
            }
            if (!appMetadata.analyticsEnabled) {
                createOrUpdateRecord(appMetadata);
                return;
            }
            // A zero sessionTimeoutMs falls back to the current wall time, which then stamps every
            // property and event written below.
            long timestamp = appMetadata.sessionTimeoutMs;
            if (timestamp == 0L) {
                timestamp = ((Timing.ElapsedClock) getPackageVerifier()).wallTimeMillis();
            }
            this.context.getStorage().resetCounters();
            int sdkVersion = appMetadata.sdkVersion;
            // Only sdkVersion 0 and 1 are known. Any other value is logged and handled as 0.
            if (sdkVersion != 0 && sdkVersion != 1) {
                getLogger().getWarnLogger().logTwoValues(StringTable.BarcodeHelper.getString(""), Logger2.wrapSensitive(appMetadata.appId), sdkVersion);
                sdkVersion = 0;
            }
            DatabaseStore2 txStore = this.database;
            requireInitialized(txStore);
            txStore.beginTransaction2();
            try {
                DatabaseStore2 entryStore = this.database;
                requireInitialized(entryStore);
                EventParam findEntry = entryStore.findEntry(appMetadata.appId, StringTable.BarcodeHelper.getString(""));
                // The consent property is handled only when it is missing or its category equals a
                // name from StringTable. With consentFlag present it is written as 1 or 0, and
                // otherwise an existing one is cleared through setConsentProperty.
                if (findEntry == null || StringTable.BarcodeHelper.getString("").equals(findEntry.category)) {
                    if (appMetadata.consentFlag != null) {
                        Object attributeCreator = UserAttribute.CREATOR;
                        String name = StringTable.BarcodeHelper.getString("");
                        Long consentValue = true != appMetadata.consentFlag.booleanValue() ? 0L : 1L;
                        String origin = StringTable.BarcodeHelper.getString("");
                        UserAttribute consentAttribute = new UserAttribute(name, timestamp, consentValue, origin);
                        if (findEntry == null || !findEntry.value.equals(consentAttribute.origin)) {
                            writeUserProperty(consentAttribute, appMetadata);
                        }
                    } else if (findEntry != null) {
                        Object attributeCreator = UserAttribute.CREATOR;
                        String name = StringTable.BarcodeHelper.getString("");
                        String origin = StringTable.BarcodeHelper.getString("");
                        setConsentProperty(new UserAttribute(name, timestamp, null, origin), appMetadata);
                    }
                }
                DatabaseStore2 recordStore = this.database;
                requireInitialized(recordStore);
                String appId = appMetadata.appId;
                app.analytics2.Checks.checkNotNull(appId);
                SessionRecord storedRecord = recordStore.findEntity(appId);
                // A change of instance id or installer package deletes the record's rows from
                // every table, plus one more table when clearExtraTableFlag is on. Setting
                // storedRecord to null skips the version-change event for the removed data.
                if (storedRecord != null && getTracker().hasValueChanged(appMetadata.appInstanceId, storedRecord.getName(), appMetadata.installerPackage, storedRecord.getCampaign())) {
                    getLogger().getWarnLogger().logValue(StringTable.BarcodeHelper.getString(""), Logger2.wrapSensitive(storedRecord.getKey()));
                    DatabaseStore2 deleteStore = this.database;
                    requireInitialized(deleteStore);
                    String key = storedRecord.getKey();
                    deleteStore.ensureOpen();
                    deleteStore.checkWritable();
                    app.analytics2.Checks.checkNotEmpty(key);
                    try {
                        SQLiteDatabase openDatabase = deleteStore.openDatabase();
                        String[] whereArgs = {key};
                        int deleted = openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs) + openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs) + openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs) + openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs) + openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs) + openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs) + openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs) + openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs) + openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs) + openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs);
                        com.google.android.gms.internal.measurement.NKzC3_2.A();
                        if (deleteStore.manager.getFlags().getBooleanFlag(null, SettingsRegistry.clearExtraTableFlag)) {
                            deleted += openDatabase.delete(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString(""), whereArgs);
                        }
                        if (deleted > 0) {
                            deleteStore.manager.getLogger().getVerboseLogger().logTwoValues(StringTable.BarcodeHelper.getString(""), key, deleted);
                        }
                    } catch (SQLiteException e) {
                        deleteStore.manager.getLogger().getErrorLogger().logTwoValues(StringTable.BarcodeHelper.getString(""), Logger2.wrapSensitive(key), e);
                    }
                    storedRecord = null;
                }
                if (storedRecord != null) {
                    // A version change is detected by install time when one is stored, and
                    // otherwise, when the start time is Integer.MIN_VALUE, by comparing the stored
                    // path with appVersion. The event carries the old path.
                    boolean startTimeChanged = storedRecord.getStartTime() != -2147483648L && storedRecord.getStartTime() != appMetadata.installTime;
                    String path = storedRecord.getPath();
                    boolean versionChanged = storedRecord.getStartTime() == -2147483648L && path != null && !path.equals(appMetadata.appVersion);
                    if (versionChanged | startTimeChanged) {
                        Bundle updateBundle = new Bundle();
                        updateBundle.putString(StringTable.BarcodeHelper.getString(""), path);
                        Object eventCreator = EventParcel.CREATOR;
                        EventParams params = new EventParams(updateBundle);
                        String eventName = StringTable.BarcodeHelper.getString("");
                        String eventOrigin = StringTable.BarcodeHelper.getString("");
                        dispatchEvent(new EventParcel(eventName, params, eventOrigin, timestamp), appMetadata);
                    }
                }
                createOrUpdateRecord(appMetadata);
                PropertyRecord propertyRecord;
                boolean versionSet;
                // sdkVersion picks which snapshot name marks the first run, and versionSet
                // remembers which path to take when the snapshot is missing.
                if (sdkVersion == 0) {
                    DatabaseStore2 lookupStore = this.database;
                    requireInitialized(lookupStore);
                    propertyRecord = lookupStore.findRecord(appMetadata.appId, StringTable.BarcodeHelper.getString(""));
                    versionSet = false;
                } else {
                    DatabaseStore2 lookupStore = this.database;
                    requireInitialized(lookupStore);
                    propertyRecord = lookupStore.findRecord(appMetadata.appId, StringTable.BarcodeHelper.getString(""));
                    versionSet = true;
                }
                if (propertyRecord == null) {
                    // rounds up to the next full hour
                    long nextHour = (timestamp / 3600000L + 1L) * 3600000L;
                    if (!versionSet) {
                        Object attributeCreator = UserAttribute.CREATOR;
                        String name = StringTable.BarcodeHelper.getString("");
                        Long hourValue = nextHour;
                        String origin = StringTable.BarcodeHelper.getString("");
                        writeUserProperty(new UserAttribute(name, timestamp, hourValue, origin), appMetadata);
                        getExecutor().checkOnThread();
                        VersionChecker checker = this.callback;
                        app.analytics2.Checks.checkNotNull(checker);
                        String targetAppId = appMetadata.appId;
                        // The version checker binds a service only for a non-empty app id and when
                        // isPlayStoreCompatible allows it. The service must be the first one
                        // resolved for the intent and must come from the package named in
                        // StringTable. The bind result and any RuntimeException are only logged.
                        if (targetAppId != null && !targetAppId.isEmpty()) {
                            checker.app.getExecutor().checkOnThread();
                            if (!checker.isPlayStoreCompatible()) {
                                checker.app.getLogger().getInfoLogger().logMessage(StringTable.BarcodeHelper.getString(""));
                            } else {
                                ServiceBinderConnection connection = new ServiceBinderConnection(checker, targetAppId);
                                checker.app.getExecutor().checkOnThread();
                                Intent intent = new Intent(StringTable.BarcodeHelper.getString(""));
                                intent.setComponent(new ComponentName(StringTable.BarcodeHelper.getString(""), StringTable.BarcodeHelper.getString("")));
                                PackageManager packageManager = checker.app.getContext().getPackageManager();
                                if (packageManager == null) {
                                    checker.app.getLogger().getWarnRawLogger().logMessage(StringTable.BarcodeHelper.getString(""));
                                } else {
                                    List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
                                    if (services != null && !services.isEmpty()) {
                                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                                        if (serviceInfo != null) {
                                            String packageName = serviceInfo.packageName;
                                            if (serviceInfo.name != null && StringTable.BarcodeHelper.getString("").equals(packageName) && checker.isPlayStoreCompatible()) {
                                                Intent serviceIntent = new Intent(intent);
                                                try {
                                                    boolean bound = binding.ServiceConnector.getInstance().bindService(checker.app.getContext(), serviceIntent, connection, 1);
                                                    LogDispatcher verboseLogger = checker.app.getLogger().getVerboseLogger();
                                                    String message = StringTable.BarcodeHelper.getString("");
                                                    String boundText = StringTable.BarcodeHelper.getString("");
                                                    String unboundText = StringTable.BarcodeHelper.getString("");
                                                    verboseLogger.logValue(message, true != bound ? unboundText : boundText);
                                                } catch (RuntimeException e) {
                                                    checker.app.getLogger().getErrorLogger().logValue(StringTable.BarcodeHelper.getString(""), e.getMessage());
                                                }
                                            } else {
                                                checker.app.getLogger().getWarnLogger().logMessage(StringTable.BarcodeHelper.getString(""));
                                            }
                                        }
                                    } else {
                                        checker.app.getLogger().getInfoLogger().logMessage(StringTable.BarcodeHelper.getString(""));
                                    }
                                }
                            }
                        } else {
                            checker.app.getLogger().getWarnRawLogger().logMessage(StringTable.BarcodeHelper.getString(""));
                        }
                        getExecutor().checkOnThread();
                        flushPending();
                        Bundle bundle = new Bundle();
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 0L);
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 0L);
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 0L);
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 0L);
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                        if (appMetadata.reportExtra) {
                            bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                        }
                        String appPackage = appMetadata.appId;
                        app.analytics2.Checks.checkNotNull(appPackage);
                        DatabaseStore2 counterStore = this.database;
                        requireInitialized(counterStore);
                        app.analytics2.Checks.checkNotEmpty(appPackage);
                        counterStore.checkWritable();
                        counterStore.ensureOpen();
                        StringTable.BarcodeHelper.getString("");
                        // readCounter gives a count that is added to the event when it is zero or
                        // more. A missing package manager skips the install checks below.
                        long count = counterStore.readCounter(appPackage);
                        if (this.context.getContext().getPackageManager() == null) {
                            getLogger().getErrorLogger().logValue(StringTable.BarcodeHelper.getString(""), Logger2.wrapSensitive(appPackage));
                        } else {
                            PackageInfo packageInfo;
                            try {
                                packageInfo = pkg.PackageAccess.of(this.context.getContext()).getPackageInfo(appPackage, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                getLogger().getErrorLogger().logTwoValues(StringTable.BarcodeHelper.getString(""), Logger2.wrapSensitive(appPackage), e);
                                packageInfo = null;
                            }
                            if (packageInfo != null) {
                                long firstInstallTime = packageInfo.firstInstallTime;
                                if (firstInstallTime != 0L) {
                                    boolean neverUpdated;
                                    // Different first install and last update times mean the app
                                    // was updated since install. With firstOpenAfterUpdateFlag on,
                                    // the update flag is set only when the count is zero, and
                                    // otherwise it is always set.
                                    if (firstInstallTime != packageInfo.lastUpdateTime) {
                                        if (getConfig().getBooleanFlag(null, SettingsRegistry.firstOpenAfterUpdateFlag)) {
                                            if (count == 0L) {
                                                bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                                                count = 0L;
                                            }
                                        } else {
                                            bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                                        }
                                        neverUpdated = false;
                                    } else {
                                        neverUpdated = true;
                                    }
                                    String installName = StringTable.BarcodeHelper.getString("");
                                    // The property records 1 when the app was never updated and 0
                                    // otherwise. It is written only when firstInstallTime is
                                    // non-zero.
                                    Long installValue = !neverUpdated ? 0L : 1L;
                                    String installOrigin = StringTable.BarcodeHelper.getString("");
                                    writeUserProperty(new UserAttribute(installName, timestamp, installValue, installOrigin), appMetadata);
                                }
                            }
                            ApplicationInfo applicationInfo;
                            try {
                                applicationInfo = pkg.PackageAccess.of(this.context.getContext()).getApplicationInfo(appPackage, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                getLogger().getErrorLogger().logTwoValues(StringTable.BarcodeHelper.getString(""), Logger2.wrapSensitive(appPackage), e);
                                applicationInfo = null;
                            }
                            if (applicationInfo != null) {
                                // System apps and updated system apps each get their own flag from
                                // the application flags.
                                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                    bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                                }
                                if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                                    bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                                }
                            }
                        }
                        if (count >= 0L) {
                            bundle.putLong(StringTable.BarcodeHelper.getString(""), count);
                        }
                        Object eventCreator = EventParcel.CREATOR;
                        EventParams params = new EventParams(bundle);
                        String eventName = StringTable.BarcodeHelper.getString("");
                        String eventOrigin = StringTable.BarcodeHelper.getString("");
                        handleEvent(new EventParcel(eventName, params, eventOrigin, timestamp), appMetadata);
                    } else {
                        Object attributeCreator = UserAttribute.CREATOR;
                        String name = StringTable.BarcodeHelper.getString("");
                        Long hourValue = nextHour;
                        String origin = StringTable.BarcodeHelper.getString("");
                        writeUserProperty(new UserAttribute(name, timestamp, hourValue, origin), appMetadata);
                        getExecutor().checkOnThread();
                        flushPending();
                        Bundle bundle = new Bundle();
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                        bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                        if (appMetadata.reportExtra) {
                            bundle.putLong(StringTable.BarcodeHelper.getString(""), 1L);
                        }
                        Object eventCreator = EventParcel.CREATOR;
                        EventParams params = new EventParams(bundle);
                        String eventName = StringTable.BarcodeHelper.getString("");
                        String eventOrigin = StringTable.BarcodeHelper.getString("");
                        handleEvent(new EventParcel(eventName, params, eventOrigin, timestamp), appMetadata);
                    }
                } else if (appMetadata.forceEvent) {
                    Bundle bundle = new Bundle();
                    Object eventCreator = EventParcel.CREATOR;
                    EventParams params = new EventParams(bundle);
                    String eventName = StringTable.BarcodeHelper.getString("");
                    String eventOrigin = StringTable.BarcodeHelper.getString("");
                    handleEvent(new EventParcel(eventName, params, eventOrigin, timestamp), appMetadata);
                }
                DatabaseStore2 successStore = this.database;
                requireInitialized(successStore);
                successStore.markSuccessful();
            } finally {
                DatabaseStore2 endStore = this.database;
                requireInitialized(endStore);
                endStore.endTransaction2();
            }
        }
    }

    public AppManager(ContextHolder ic_) {
        // The core is shared, and the components are created and initialized here. The rest of
        // startup runs later on the executor through TaskRunnable, given this, ic_ and 8.
        this.context = MeasurementCore.getOrCreate(ic_.appContext, null, null);
        this.baseTimestamp = -1L;
        this.componentWrapper = new ComponentWrapper(this);
        BundleConverter pg_ = new BundleConverter(this);
        pg_.init();
        this.bundleConverter = pg_;
        NetworkHelper w_ = new NetworkHelper(this);
        w_.init();
        this.networkHelper = w_;
        RemoteConfigStore dp_ = new RemoteConfigStore(this);
        dp_.init();
        this.remoteConfigStore = dp_;
        this.consentCache = new HashMap<>();
        this.pendingRaw = new HashMap<>();
        this.getExecutor().post(new TaskRunnable(this, ic_, 8));
    }

    public static AppManager getInstance(Context context) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(context.getApplicationContext());
        // Double-checked locking: the second null check inside the lock stops two threads from
        // each building an instance.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    ContextHolder ic_ = new ContextHolder(context);
                    instance = new AppManager(ic_);
                }
            }
        }

        return instance;
    }

    /**
     * Removes only the first item whose key equals s; a list without such an item is left
     * unchanged.
     */
    public static final void removeMatchingEntry(MessageBuilder d_, @NonNull String s) {
        List list = d_.getItemsView();

        for (int i = 0; i < list.size(); ++i) {
            if (s.equals(((ItemProto) list.get(i)).getKey())) {
                d_.removeItem(i);
                return;
            }
        }
    }

    // Throws unless the component exists and has been initialized.
    public static final BaseComponent requireInitialized(BaseComponent uc_) {
        if (uc_ == null) {
            throw new IllegalStateException(StringTable.decode(""));
        }
        // A component that exists but has not finished init is rejected, with its class named in
        // the message.
        if (!uc_.initialized) {
            throw new IllegalStateException(StringTable.decode("")
                    .concat(String.valueOf(uc_.getClass())));
        }
        return uc_;
    }

    /**
     * Appends a pair of items, a long i and a string s, unless an item with a specific key is
     * already present. This keeps repeated calls from adding the pair twice.
     */
    public static final void addEntryIfAbsent(MessageBuilder d_, int i, String s) {
        List list = d_.getItemsView();

        for (int i2 = 0; i2 < list.size(); ++i2) {
            if (StringTable.decode("").equals(((ItemProto) list.get(i2)).getKey())) {
                return;
            }
        }

        ParamsBuilder hw_ = ItemProto.newBuilder();
        hw_.setName(StringTable.decode(""));
        hw_.setLongValue(Long.valueOf(i));
        ItemProto vf_ = (ItemProto) hw_.build();
        ParamsBuilder hw_3 = ItemProto.newBuilder();
        hw_3.setName(StringTable.decode(""));
        hw_3.setStringValue(s);
        ItemProto vf_2 = (ItemProto) hw_3.build();
        d_.ensureMutable();
        EventListMessage.addItem((EventListMessage) d_.builder, vf_);
        d_.ensureMutable();
        EventListMessage.addItem((EventListMessage) d_.builder, vf_2);
    }

    @Override
    public final Clock getClock() {
        MeasurementCore z_ = this.context;
        Checks.checkNotNull(z_);
        return z_.clock;
    }

    /**
     * Processes an event for app s using metadata rebuilt from its stored record. An installed
     * version that cannot be found is only warned about, except for one event name, and a version
     * mismatch drops the event. A missing record or a missing path is logged and the event
     * dropped.
     */
    public final void prepareAndSend(EventParcel e_, String s) {
        DatabaseStore2 rf_ = this.database;
        requireInitialized(rf_);
        SessionRecord nj = rf_.findEntity(s);
        if (nj != null && !TextUtils.isEmpty(nj.getPath())) {
            Boolean b = this.isVersionMatch(nj);
            if (b == null) {
                if (!StringTable.decode("").equals(e_.name)) {
                    this.getLogger().warnLogger.log(StringTable.decode(""), AppLogger.wrapSensitive(s));
                }
            } else if (!b) {
                this.getLogger().errorLogger.log(StringTable.decode(""), AppLogger.wrapSensitive(s));
                return;
            }

            Object creator = AppMetadata.CREATOR;
            String name = nj.getName();
            String path = nj.getPath();
            long startTime = nj.getStartTime();
            String token = nj.getToken();
            long expiry = nj.getExpiry();
            long bytes = nj.getBytes();
            boolean active = nj.isActive();
            String category = nj.getCategory();
            nj.getDataVersion();
            boolean paused = nj.isPaused();
            String campaign = nj.getCampaign();
            nj.host.getExecutor().assertOnExecutor();
            Boolean enabled = nj.enabled;
            long timestamp = nj.getTimestamp();
            List items = nj.getItems();
            String settings = this.getConsentSettings(s).getSettingsString();
            AppMetadata mz2eo_ = new AppMetadata(s, name, path, startTime, token, expiry, bytes, null, active, false,
                    category, 0L, 0, paused, false, campaign, enabled, timestamp, items, settings, "", null);
            this.processEvent(e_, mz2eo_);
            return;
        }
        this.getLogger().noRecordLogger.log(StringTable.decode(""), s);
    }

    /**
     * Caches the settings and writes them to the database. Conflict algorithm 5 is
     * SQLiteDatabase.CONFLICT_REPLACE, so an existing row for the app is replaced. A -1 result or
     * a SQLiteException is logged and not thrown.
     */
    public final void storeValue(String s, ConsentSettings j4fluk_) {
        this.getExecutor().assertOnExecutor();
        this.checkInitialized();
        this.consentCache.put(s, j4fluk_);
        DatabaseStore2 rf_ = this.database;
        requireInitialized(rf_);
        Checks.checkNotNull(s);
        rf_.assertOnExecutor();
        rf_.checkReady();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringTable.decode(""), s);
        contentValues.put(StringTable.decode(""), j4fluk_.getSettingsString());

        try {
            SQLiteDatabase sQLiteDatabase = rf_.openDatabase();
            long j = sQLiteDatabase.insertWithOnConflict(StringTable.decode(""), (String) null, contentValues, 5);
            if (j == -1L) {
                rf_.appManager.getLogger().errorLogger.log(StringTable.decode(""), AppLogger.wrapSensitive(s));
            }
        } catch (SQLiteException sQLiteException) {
            rf_.appManager.getLogger().errorLogger.log(StringTable.decode(""), AppLogger.wrapSensitive(s), sQLiteException);
        }
    }

    /**
     * Fills missing params from the app's stored bundle and truncates them. Then, for one event
     * name with a matching param value, it writes another param as a user property. The event then
     * goes to uploadEvent.
     */
    public final void processEvent(EventParcel e_, AppMetadata mz2eo_) {
        Checks.checkNotEmpty(mz2eo_.appId);
        EventRecord2 o_ = EventRecord2.fromEvent(e_);
        EventParamValidator hs5w_ = this.getTracker();
        Bundle bundle = o_.params;
        DatabaseStore2 rf_ = this.database;
        requireInitialized(rf_);
        hs5w_.putMissingValues(bundle, rf_.loadBundle(mz2eo_.appId));
        this.getTracker().truncateParams(o_, this.getConfig().getClampedDefault(mz2eo_.appId));
        EventParcel e_1 = o_.toEvent();
        if (StringTable.decode("").equals(e_1.name)
                && StringTable.decode("").equals(e_1.params.getString(StringTable.decode("")))) {
            String s = e_1.params.getString(StringTable.decode(""));
            if (!TextUtils.isEmpty(s)) {
                UserAttribute v_ = new UserAttribute(StringTable.decode(""), e_1.timestamp, s, StringTable.decode(""));
                this.writeUserProperty(v_, mz2eo_);
            }
        }

        this.uploadEvent(e_1, mz2eo_);
    }

    /**
     * Runs at most once per instance. It locks a file in the app's files directory and compares
     * the four-byte version stored there with the helper's version. A newer stored version stops
     * with an error. An older one is overwritten with the current version, forced to disk, and its
     * size checked to be exactly 4 bytes.
     */
    public final void lockAndCheckVersion() {
        this.getExecutor().assertOnExecutor();
        this.checkInitialized();
        if (this.checked) {
            return;
        }
        this.checked = true;
        this.getExecutor().assertOnExecutor();
        int i = 0;
        boolean locked = false;
        FileLock fileLock = this.fileLock;
        if (fileLock != null && fileLock.isValid()) {
            this.getLogger().verboseLogger.log(StringTable.decode(""));
            locked = true;
        } else {
            Objects.requireNonNull(this.database.appManager);
            File filesDir = this.context.appContext.getFilesDir();
            File file = new File(filesDir, StringTable.decode(""));
            try {
                this.lockChannel = new RandomAccessFile(file, StringTable.decode("")).getChannel();
                // tryLock returns null when another process holds the lock, and throws
                // OverlappingFileLockException when this process already does. Both leave locked
                // false, so the version is not checked.
                this.fileLock = this.lockChannel.tryLock();
                if (this.fileLock == null) {
                    this.getLogger().errorLogger.log(StringTable.decode(""));
                } else {
                    this.getLogger().verboseLogger.log(StringTable.decode(""));
                    locked = true;
                }
            } catch (FileNotFoundException filenotfoundexception) {
                this.getLogger().errorLogger.log(StringTable.decode(""), filenotfoundexception);
            } catch (IOException ioexception) {
                this.getLogger().errorLogger.log(StringTable.decode(""), ioexception);
            } catch (OverlappingFileLockException overlappingfilelockexception) {
                this.getLogger().warnLogger.log(StringTable.decode(""), overlappingfilelockexception);
            }
        }

        if (locked) {
            FileChannel lockChannel = this.lockChannel;
            this.getExecutor().assertOnExecutor();
            if (lockChannel != null && lockChannel.isOpen()) {
                ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                try {
                    lockChannel.position(0L);
                    int read = lockChannel.read(byteBuffer);
                    // A full 4-byte read gives the stored version. An empty file returns -1 and
                    // leaves i at 0 without a warning, and a short read is warned about and also
                    // leaves 0.
                    if (read != 4) {
                        if (read != -1) {
                            this.getLogger().warnLogger.log(StringTable.decode(""), read);
                        }
                    } else {
                        ((Buffer) byteBuffer).flip();
                        i = byteBuffer.getInt();
                    }
                } catch (IOException ioexception2) {
                    this.getLogger().errorLogger.log(StringTable.decode(""), ioexception2);
                }
            } else {
                this.getLogger().errorLogger.log(StringTable.decode(""));
            }

            MeasurementHelper j_ = this.context.getMeasurementHelper();
            j_.checkReady();
            int i2 = j_.version;
            this.getExecutor().assertOnExecutor();
            if (i > i2) {
                this.getLogger().errorLogger.log(StringTable.decode(""), i, i2);
                return;
            }

            // Example: a stored 0 with current version 3 truncates the file, writes 3 and returns.
            // A failed write is logged, and the final error reports both versions.
            if (i < i2) {
                FileChannel lockChannel2 = this.lockChannel;
                this.getExecutor().assertOnExecutor();
                if (lockChannel2 != null && lockChannel2.isOpen()) {
                    ByteBuffer byteBuffer2 = ByteBuffer.allocate(4);
                    byteBuffer2.putInt(i2);
                    ((Buffer) byteBuffer2).flip();

                    try {
                        lockChannel2.truncate(0L);
                        lockChannel2.write(byteBuffer2);
                        lockChannel2.force(true);
                        if (lockChannel2.size() != 4L) {
                            this.getLogger().errorLogger.log(StringTable.decode(""), lockChannel2.size());
                        }
                        this.getLogger().verboseLogger.log(StringTable.decode(""), i, i2);
                        return;
                    } catch (IOException ioexception3) {
                        this.getLogger().errorLogger.log(StringTable.decode(""), ioexception3);
                    }
                } else {
                    this.getLogger().errorLogger.log(StringTable.decode(""));
                }

                this.getLogger().errorLogger.log(StringTable.decode(""), i, i2);
            }
        }
    }

    /**
     * Brings the stored session record in line with the metadata and returns it. Consent is the
     * stored setting combined with one parsed from consentSource, and it gates the device id and
     * the instance id. A new record gets both ids when granted. An existing one gets a new device
     * id when it changed, and an instance id when missing. The record is written only when marked
     * dirty.
     */
    public final SessionRecord createOrUpdateRecord(AppMetadata mz2eo_) {
        this.getExecutor().assertOnExecutor();
        this.checkInitialized();
        Checks.checkNotNull(mz2eo_);
        Checks.checkNotEmpty(mz2eo_.appId);
        // Non-empty filters replace the app's key in pendingRaw, which applyRequestFlags then uses
        // until it ages out.
        if (!mz2eo_.filters.isEmpty()) {
            this.pendingRaw.put(mz2eo_.appId, new TimestampedKey(this, mz2eo_.filters));
        }

        DatabaseStore2 rf_ = this.database;
        requireInitialized(rf_);
        SessionRecord nj = rf_.findEntity(mz2eo_.appId);
        ConsentSettings j4fluk_ = this.getConsentSettings(mz2eo_.appId).and(ConsentSettings.parse(mz2eo_.consentSource));
        zzah zzah1 = zzah.B;
        String s2;
        if (j4fluk_.isGranted(zzah1)) {
            s2 = this.consentStore.getConsent(mz2eo_.appId, mz2eo_.consentValue);
        } else {
            s2 = "";
        }

        if (nj == null) {
            nj = new SessionRecord(this.context, mz2eo_.appId);
            if (j4fluk_.isGranted(zzah.W)) {
                nj.setAppInstanceId(this.generateAppInstanceId(j4fluk_));
            }

            if (j4fluk_.isGranted(zzah1)) {
                nj.setDeviceId(s2);
            }
        } else {
            boolean deviceIdChanged = false;
            if (j4fluk_.isGranted(zzah1) && s2 != null) {
                nj.host.getExecutor().assertOnExecutor();
                // A changed device id is stored. When consentValue is set and the resolved pair
                // differs from a name from StringTable, a new instance id is also created, and a
                // counter entry of 1 is inserted when one related entry exists and another is
                // missing.
                if (!s2.equals(nj.deviceId)) {
                    nj.setDeviceId(s2);
                    if (mz2eo_.consentValue && !StringTable.decode("")
                            .equals(this.consentStore.resolvePair(mz2eo_.appId, j4fluk_).first)) {
                        nj.setAppInstanceId(this.generateAppInstanceId(j4fluk_));
                        DatabaseStore2 rf_2 = this.database;
                        requireInitialized(rf_2);
                        if (rf_2.findEntry(mz2eo_.appId, StringTable.decode("")) != null) {
                            DatabaseStore2 rf_3 = this.database;
                            requireInitialized(rf_3);
                            if (rf_3.findEntry(mz2eo_.appId, StringTable.decode("")) == null) {
                                Objects.requireNonNull((DefaultClock) this.getClock());
                                long j = System.currentTimeMillis();
                                EventParam ej_ = new EventParam(mz2eo_.appId, StringTable.decode(""), StringTable.decode(""),
                                        j, 1L);
                                DatabaseStore2 rf_4 = this.database;
                                requireInitialized(rf_4);
                                rf_4.insertLimited(ej_);
                            }
                        }
                    }
                    deviceIdChanged = true;
                }
            }

            // A record lacking an instance id gets one only when the device id did not change in
            // this call and zzah.W is granted.
            if (!deviceIdChanged && TextUtils.isEmpty(nj.getAppInstanceId()) && j4fluk_.isGranted(zzah.W)) {
                nj.setAppInstanceId(this.generateAppInstanceId(j4fluk_));
            }
        }

        nj.setName(mz2eo_.appName);
        nj.setCampaign(mz2eo_.installerPackage);
        if (!TextUtils.isEmpty(mz2eo_.locale)) {
            nj.setCategory(mz2eo_.locale);
        }

        long l = mz2eo_.firstOpenTime;
        if (l != 0L) {
            nj.setExpiry(l);
        }

        if (!TextUtils.isEmpty(mz2eo_.appVersion)) {
            nj.setPath(mz2eo_.appVersion);
        }

        nj.setStartTime(mz2eo_.installTime);
        String s7 = mz2eo_.sessionToken;
        if (s7 != null) {
            nj.setSessionId(s7);
        }

        nj.setBytes(mz2eo_.consentFlag);
        nj.setActive(mz2eo_.analyticsEnabled);
        if (!TextUtils.isEmpty(mz2eo_.deviceLanguage)) {
            nj.setPendingTag(mz2eo_.deviceLanguage);
        }

        nj.setPaused(mz2eo_.consentValue);
        Boolean eventFilters = mz2eo_.eventFilters;
        nj.host.getExecutor().assertOnExecutor();
        // dirty becomes true when enabled changes; Equality.areEqual compares the two Boolean
        // values. The write at the end of the method happens only when dirty is set.
        nj.dirty |= !Equality.areEqual(nj.enabled, eventFilters);
        nj.enabled = eventFilters;
        nj.setTimestamp(mz2eo_.lastEventTime);
        com.google.android.gms.internal.measurement.LNgb1_2.A();
        // The SDK version is stored only when the global flag and the per-app flag are both on.
        // Items are stored with itemsEnabled, or cleared with itemsClearEnabled, and otherwise
        // left unchanged.
        if (this.getConfig().getBooleanFlag(null, ConfigKeys.sdkVersionEnabled)
                && this.getConfig().getBooleanFlag(mz2eo_.appId, ConfigKeys.sdkVersionAppEnabled)) {
            nj.setSdkVersion(mz2eo_.sdkVersion);
        }

        com.google.android.gms.internal.measurement.olw_2.A();
        if (this.getConfig().getBooleanFlag(null, ConfigKeys.itemsEnabled)) {
            nj.setItems(mz2eo_.metadataItems);
        } else {
            com.google.android.gms.internal.measurement.olw_2.A();
            if (this.getConfig().getBooleanFlag(null, ConfigKeys.itemsClearEnabled)) {
                nj.setItems(null);
            }
        }

        nj.host.getExecutor().assertOnExecutor();
        if (nj.dirty) {
            DatabaseStore2 rf_1 = this.database;
            requireInitialized(rf_1);
            rf_1.putEntity(nj);
        }

        return nj;
    }
}
