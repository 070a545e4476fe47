package analytics;

import app.strings.StringTable;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

public final class AppManager implements AppComponents {
    public boolean enabled;
    public ArrayList pendingBatches;
    public DatabaseStore2 database;
    public int callbackCount;
    public long lastUploadTime;
    public FileLock fileLock;
    public VersionChecker callback;
    public AudienceFilterEvaluator callback2;
    public final MeasurementCore context;
    public final NetworkHelper clock;
    public final RemoteConfigStore configStore;

    public final void logEvent(AppMetadata appMetadata) {
        getExecutor().checkOnThread();
        flushPending();
        app.analytics2.Checks.checkNotNull(appMetadata);
        app.analytics2.Checks.checkNotEmpty(appMetadata.appId);
        if (hasIdentifiers(appMetadata)) {
            DatabaseStore2 store = this.database;
            requireInitialized(store);
            SessionRecord record = store.findEntity(appMetadata.appId);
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
            long timestamp = appMetadata.sessionTimeoutMs;
            if (timestamp == 0L) {
                timestamp = ((Timing.ElapsedClock) getPackageVerifier()).wallTimeMillis();
            }
            this.context.getStorage().resetCounters();
            int sdkVersion = appMetadata.sdkVersion;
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
}
