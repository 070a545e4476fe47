package app.analytics2;

import app.strings.StringTable;

import android.text.TextUtils;
import java.nio.channels.FileLock;
import java.util.List;

public final class AppManager implements AppComponents {

    public final RemoteConfigStore cache;
    public RateLimiter cache2;
    public final BundleConverter codec;
    public final MeasurementCore context;
    public ConfigDatabaseHelper database;
    public FileLock fileLock;
    public ServiceContext callback2;
    public long lastUploadTime;
    public boolean connected;
    public ConnectivityReceiver handle;
    public ServiceBridge callback;
    public boolean enabled2 = false;
    public boolean isClosed;
    public boolean enabled;
    public ConsentStore consentStore;
    public int retryCount2;

    public static final boolean hasIdentifiers(AppMetadata appMetadata) {
        return !TextUtils.isEmpty(appMetadata.appInstanceId)
               || !TextUtils.isEmpty(appMetadata.installerPackage);
    }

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
        if (this.handle != null) {
            return this.handle;
        }
        throw new IllegalStateException(StringTable.BarcodeHelper.format(""));
    }

    public final EventParamValidator getTracker() {
        Validation.Preconditions.checkNotNull(this.context);
        return this.context.getMeasurementHelper();
    }
}
