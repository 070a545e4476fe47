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

public final class AppManager implements AppComponents {
    public final MeasurementCore context;
    public final RemoteConfigStore cache;
    public final BundleConverter codec;
    public final NetworkHelper clock;
    public final HashMap pendingRaw;
    public VersionChecker callback;
    public DatabaseStore2 database;
    public FileLock fileLock;
    public int retryCount;
    public TimedToken cachedSession;
    public long lastUploadTime;
    public AudienceFilterEvaluator callback2;
    public String appId;
    public EventListener consentStore;
    public ArrayList pendingBatches;
    public boolean enabled;

    public final void updateUserProperty(UserPropertyParcel property, AppMetadata metadata) {
        Validation.Preconditions.checkNotNull(property);
        Validation.Preconditions.checkNotEmpty(property.name);
        Validation.Preconditions.checkNotNull(property.origin);
        Validation.Preconditions.checkNotNull(property.value);
        Validation.Preconditions.checkNotEmpty(property.value.name);
        this.getExecutor().assertThread();
        acquireFileLock();
        if (!AppManager.hasIdentifiers(metadata)) {
            return;
        }
        if (!metadata.analyticsEnabled) {
            this.createOrUpdateRecord(metadata);
            return;
        }
        UserPropertyParcel newPropParcel = new UserPropertyParcel(property);
        // set when the property becomes active right away and its trigger event has to be sent
        boolean triggered = false;
        newPropParcel.active = false;
        DatabaseStore2 databaseStore2 = this.database;
        AppManager.requireInitialized(databaseStore2);
        databaseStore2.beginTransaction2();
        try {
            DatabaseStore2 databaseStore2Var = this.database;
            AppManager.requireInitialized(databaseStore2Var);
            String propName = newPropParcel.name;
            Validation.Preconditions.checkNotNull(propName);
            UserPropertyParcel oldPropParcel = databaseStore2Var.findItem(propName, newPropParcel.value.name);
            if (oldPropParcel != null && !oldPropParcel.origin.equals(newPropParcel.origin)) {
                this.getLogger().warnLogger.log(StringTable.BarcodeHelper.getString(""),
                        this.context.scheduler.formatName(newPropParcel.value.name), newPropParcel.origin, oldPropParcel.origin);
            }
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
        EventParamValidator.putSessionInfo(timedToken, eventWrapper.params, false);
        EventParcel eventParcel = eventWrapper.toEvent();
        AppManager.requireInitialized(this.codec);
        if (!BundleConverter.isValidIdentity(eventParcel, metadata)) {
            return;
        }
        if (!metadata.analyticsEnabled) {
            this.createOrUpdateRecord(metadata);
            return;
        }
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
            if (timestamp < 0L) {
                timedOutStore.core.getLogger().warnLogger
                        .logPair(StringTable.BarcodeHelper.getString(""),
                        Logger2.wrapSensitive(appId), timestamp);
                timedOutProps = Collections.emptyList();
            } else {
                String[] args = {appId, String.valueOf(timestamp)};
                timedOutProps = timedOutStore.queryProperties(StringTable.BarcodeHelper.getString(""),
                        args);
            }
            for (UserPropertyParcel userPropertyParcel : (List<UserPropertyParcel>) timedOutProps) {
                if (userPropertyParcel != null) {
                    this.getLogger().verboseLogger
                            .log(StringTable.BarcodeHelper.getString(""), userPropertyParcel.name,
                            this.context.scheduler.formatName(userPropertyParcel.value.name), userPropertyParcel.value.getValue());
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
                    userPropertyParcel.value = new UserAttribute(rawAttribute);
                    userPropertyParcel.active = true;
                    DatabaseStore2 putStore = this.database;
                    AppManager.requireInitialized(putStore);
                    putStore.putItem(userPropertyParcel);
                }
            }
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

    public final void applyRequestFlags(String appId, Proto.RequestBuilder requestBuilder) {
        RemoteConfigStore remoteSettingsLoader = this.cache;
        AppManager.requireInitialized(remoteSettingsLoader);
        remoteSettingsLoader.ensureLoaded();
        remoteSettingsLoader.loadFromDatabase(appId);
        Set extras = (Set) remoteSettingsLoader.eventSets.getOrDefault(appId, null);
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
            if (this.getConfig().isEnabled(appId, SettingsRegistry.enabledFlagSettingOS)) {
                // keep only the part of the version before the separator
                String appVersion = ((Proto.BundleFields) requestBuilder.message).getAppVersion();
                if (!TextUtils.isEmpty(appVersion)) {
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
            TimestampedKey timestampedKey = (TimestampedKey) this.pendingRaw.get(appId);
            // reuse the stored key while it is still fresh, otherwise create a new one
            reuse: {
                if (timestampedKey != null) {
                    long startTime = timestampedKey.startTime;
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

}
