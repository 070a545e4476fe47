/*
 * Runnable that performs one of three jobs chosen by kind, casting receiver and argument to the
 * types that job needs. Kind 1 first checks it is on the measurement worker thread. It then
 * builds, prepares and registers the core's storage, identity, database and upload components and
 * initializes the identity once. After that it resolves consent settings, resets stored data when
 * the app ids changed, starts measurement and marks analytics enabled. Kind 2 starts a remote
 * service's handler and passes it app metadata. Any other kind reads a boolean flag for the app id
 * into an AtomicReference while holding its monitor, then notifies a waiting thread.
 */
package app.apimanager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzah;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.StartupParams;
import app.analytics2.AppEventProcessor;
import app.analytics2.AppInfo2;
import app.analytics2.AppMetadata;
import app.analytics2.AppMetadata2;
import app.analytics2.ConsentSettings;
import app.analytics2.CoreComponent;
import app.analytics2.DatabaseStore;
import app.analytics2.DeviceInfoCache;
import app.analytics2.EventParamValidator;
import app.analytics2.LogDispatcher;
import app.analytics2.LogEventTask;
import app.analytics2.ManifestConfig;
import app.analytics2.MeasurementCore;
import app.analytics2.PendingResetCheck;
import app.analytics2.PrefsStore;
import app.analytics2.RemoteServiceImpl;
import app.analytics2.SettingsRegistry;
import app.analytics2.UploadController;
import app.strings.StringTable;
import app.packages.PackageManagers;

public final class InitTask implements Runnable {

    /**
     * Selects the job in run: 1, 2, or any other value for the flag lookup.
     */
    public final int kind;

    /**
     * Object the job acts on; its runtime type follows from kind: MeasurementCore,
     * RemoteServiceImpl or AppEventProcessor.
     */
    public final Object receiver;

    /**
     * Job input: AppInfo2, AppMetadata, or an AtomicReference that serves both as result holder
     * and as lock.
     */
    public final Object argument;

    /**
     * Parameters arrive as receiver, argument, kind, which differs from the field order.
     */
    public InitTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Holds the result of hasValueChanged and is read only inside the identity check.
        boolean goodAppId;
        switch (this.kind) {
            case 1:
                // Build and register the measurement components.
                MeasurementCore measurementCore = (MeasurementCore) this.receiver;
                AppInfo2 appInfo2 = (AppInfo2) this.argument;
                // The thread check runs before any component is built, so construction never
                // starts elsewhere.
                measurementCore.getExecutor().checkOnWorkerThread();
                Objects.requireNonNull(measurementCore.eventRegistrar.core);
                StringTable.decode("");
                // Each component is constructed, prepared, then stored on the core, so later steps
                // reach it through the core's fields.
                DeviceInfoCache deviceChargingStatus = new DeviceInfoCache(measurementCore);
                deviceChargingStatus.initialize();
                measurementCore.storage = deviceChargingStatus;
                AppMetadata2 clientIdentity = new AppMetadata2(measurementCore, appInfo2.clientConfig);
                clientIdentity.prepare();
                measurementCore.clientIdentity = clientIdentity;
                DatabaseStore databaseStore = new DatabaseStore(measurementCore);
                databaseStore.prepare();
                measurementCore.eventComponent = databaseStore;
                UploadController uploadController = new UploadController(measurementCore);
                uploadController.prepare();
                measurementCore.pendingComponent = uploadController;
                // The helper and activity tracker start only after the four new components are in
                // place.
                measurementCore.measurementHelper.start();
                measurementCore.activityTracker.start();
                AppMetadata2 identity = measurementCore.clientIdentity;
                // A second initialization throws IllegalStateException; the flag is set only after
                // the core has been told the component finished initializing.
                if (identity.initialized) {
                    throw new IllegalStateException(StringTable.decode(""));
                }
                identity.initialize();
                identity.core.onComponentInitialized();
                identity.initialized = true;
                LogDispatcher logDispatcher = measurementCore.getLogger().info;
                measurementCore.eventRegistrar.checkOwner();
                logDispatcher.logValue(StringTable.decode(""), 74029L);
                measurementCore.getLogger().info.logMessage(StringTable.decode(""));
                String appId = clientIdentity.getAppId();
                // When the core has no app id of its own, one of two info messages is logged
                // depending on whether the identity's app id matches the configured one; the
                // second appends the id, which prints as null when absent.
                if (TextUtils.isEmpty(measurementCore.appId)) {
                    if (measurementCore.getMeasurementHelper().matchesConfiguredAppId(appId)) {
                        measurementCore.getLogger().info.logMessage(StringTable.decode(""));
                    } else {
                        measurementCore.getLogger().info.logMessage(StringTable.decode("")
                                .concat(String.valueOf(appId)));
                    }
                }
                measurementCore.getLogger().debug.logMessage(StringTable.decode(""));
                // A warning reports both counts whenever retryCount differs from activeCount.
                if (measurementCore.retryCount != measurementCore.activeCount.get()) {
                    measurementCore.getLogger().warn.logValues(StringTable.decode(""), measurementCore.retryCount, measurementCore.activeCount.get());
                }
                // Component setup is marked complete before consent resolution begins below.
                measurementCore.initialized = true;

                // Apply consent settings and start measurement.
                MeasurementCore core = (MeasurementCore) this.receiver;
                StartupParams startupParams = ((AppInfo2) this.argument).startupParams;
                core.getExecutor().checkOnWorkerThread();
                ConsentSettings storedConfig = core.getActivityTracker().getStoredConfig();
                PrefsStore prefsStore = core.getActivityTracker();
                MeasurementCore prefsCore = prefsStore.core;
                prefsStore.checkOnWorkerThread();
                SharedPreferences preferences = prefsStore.getPrefs();
                String consentSourceKey = StringTable.decode("");
                // Source of the config to apply; 100 stays unless a manifest or bundle config is
                // chosen.
                int consentSource = 100;
                // Source of the currently stored consent, 100 when nothing is stored under the
                // key.
                int storedSource = preferences.getInt(consentSourceKey, 100);
                ManifestConfig manifestConfig = core.eventRegistrar;
                MeasurementCore manifestCore = manifestConfig.core;
                // Two optional manifest metadata booleans; either may be null.
                Boolean manifestFlag = manifestConfig.getBooleanMetaData(StringTable.decode(""));
                ManifestConfig manifestConfig2 = core.eventRegistrar;
                MeasurementCore manifestCore2 = manifestConfig2.core;
                Boolean manifestFlag2 = manifestConfig2.getBooleanMetaData(StringTable.decode(""));
                ConsentSettings newConfig;
                // Manifest values win when at least one is set and the tracker accepts source -10,
                // becoming the new config with source -10. Example: flags true and null with
                // isWithinSampleRate(-10) true gives new ConsentSettings(true, null) and
                // consentSource -10.
                if (manifestFlag == null && manifestFlag2 == null || !core.getActivityTracker().isWithinSampleRate(-10)) {
                    // Otherwise, with a GMP app id and a stored source of 0, 10, 30 or 40, the
                    // defaults are applied at once with source -10 and no other config is applied.
                    if (!TextUtils.isEmpty(core.getClientIdentity().getGmpAppId()) &&
                            (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
                        core.getLifecycleTracker().applyConsentSettings(ConsentSettings.DEFAULT,
                                -10, core.startTimeMs);
                        newConfig = null;
                    } else if (TextUtils.isEmpty(core.getClientIdentity().getGmpAppId()) &&
                            startupParams != null && startupParams.consentBundle != null
                            && core.getActivityTracker().isWithinSampleRate(30)) {
                        // Without a GMP app id, a startup consent bundle is used with source 30
                        // only when the tracker accepts 30 and the bundle differs from the
                        // defaults; a bundle equal to the defaults is dropped.
                        newConfig = ConsentSettings.fromBundle(startupParams.consentBundle);
                        if (!newConfig.equals(ConsentSettings.DEFAULT)) {
                            consentSource = 30;
                        } else {
                            newConfig = null;
                        }
                    } else {
                        newConfig = null;
                    }
                } else {
                    newConfig = new ConsentSettings(manifestFlag, manifestFlag2);
                    consentSource = -10;
                }
                // A chosen config is applied with its source and the core start time and replaces
                // the stored config for the data collection update.
                if (newConfig != null) {
                    core.getLifecycleTracker().applyConsentSettings(newConfig, consentSource,
                            core.startTimeMs);
                    storedConfig = newConfig;
                }
                core.getLifecycleTracker().updateDataCollectionState(storedConfig);
                // Session start is recorded once: it is set to the core start time only while it
                // still reads 0.
                if (core.getActivityTracker().sessionStartTime.get() == 0L) {
                    core.getLogger().verbose.logValue(StringTable.decode(""), core.startTimeMs);
                    core.getActivityTracker().sessionStartTime.set(core.startTimeMs);
                }
                PendingResetCheck resetCheck = core.getLifecycleTracker().measurementHelper;
                // A pending reset that is both active and due is cleared.
                if (resetCheck.isActive() && resetCheck.isDue()) {
                    resetCheck.core.getActivityTracker().pendingReset.set(null);
                }
                // With data collection off and the core enabled, only warnings follow: one per
                // missing permission, one each for a disabled receiver or measurement service
                // unless in limited mode or the check is skipped, then a last warning every time.
                if (!core.isDataCollectionEnabled()) {
                    if (core.isEnabled()) {
                        if (!core.getMeasurementHelper().hasPermission(StringTable.decode(""))) {
                            core.getLogger().warn.logMessage(StringTable.decode(""));
                        }
                        if (!core.getMeasurementHelper().hasPermission(StringTable.decode(""))) {
                            core.getLogger().warn.logMessage(StringTable.decode(""));
                        }
                        if (!PackageManagers.get(core.context).isLimitedMode()) {
                            if (!core.eventRegistrar.shouldSkipCheck()) {
                                if (!EventParamValidator.isReceiverEnabled(core.context)) {
                                    core.getLogger().warn.logMessage(StringTable.decode(""));
                                }
                                if (!EventParamValidator.isMeasurementServiceEnabled(core.context)) {
                                    core.getLogger().warn.logMessage(StringTable.decode(""));
                                }
                            }
                        }
                        core.getLogger().warn.logMessage(StringTable.decode(""));
                    }
                } else {
                    // Skipped when neither app id is known.
                    identityCheck:
                    {
                        if (TextUtils.isEmpty(core.getClientIdentity().getGmpAppId())) {
                            AppMetadata2 identityToCheck = core.getClientIdentity();
                            identityToCheck.checkInitialized();
                            if (TextUtils.isEmpty(identityToCheck.secondaryAppId)) {
                                break identityCheck;
                            }
                        }
                        EventParamValidator validator = core.getMeasurementHelper();
                        String gmpAppId = core.getClientIdentity().getGmpAppId();
                        PrefsStore storedPrefs = core.getActivityTracker();
                        storedPrefs.checkOnWorkerThread();
                        String storedGmpAppId = storedPrefs.getPrefs().getString(StringTable.decode(""), null);
                        AppMetadata2 currentIdentity = core.getClientIdentity();
                        currentIdentity.checkInitialized();
                        String secondaryAppId = currentIdentity.secondaryAppId;
                        PrefsStore secondaryPrefs = core.getActivityTracker();
                        secondaryPrefs.checkOnWorkerThread();
                        // Compares the current GMP and secondary app ids with those saved in
                        // preferences; a true result triggers the reset below.
                        goodAppId = validator.hasValueChanged(gmpAppId, storedGmpAppId, secondaryAppId,
                                secondaryPrefs.getPrefs().getString(StringTable.decode(""), null));
                        if (goodAppId) {
                            core.getLogger().info.logMessage(StringTable.decode(""));
                            PrefsStore resetPrefs = core.getActivityTracker();
                            resetPrefs.checkOnWorkerThread();
                            // The opt-in setting is read before all preferences are cleared and
                            // written back afterwards, so it is the only stored value kept across
                            // the reset.
                            Boolean optInSetting = resetPrefs.getOptInSetting();
                            SharedPreferences.Editor editor = resetPrefs.getPrefs().edit();
                            editor.clear();
                            editor.apply();
                            if (optInSetting != null) {
                                resetPrefs.setOptInSetting(optInSetting);
                            }
                            // Stored events are reset and the upload component reconnects, then
                            // session start and screen name restart as for a new install.
                            core.getEventComponent().reset();
                            core.pendingComponent.disconnect();
                            core.pendingComponent.connectToService();
                            core.getActivityTracker().sessionStartTime.set(core.startTimeMs);
                            core.getActivityTracker().screenName.set(null);
                        }
                        // The current ids are saved whether or not they changed, so the next run
                        // compares against them.
                        PrefsStore gmpPrefs = core.getActivityTracker();
                        String currentGmpAppId = core.getClientIdentity().getGmpAppId();
                        gmpPrefs.checkOnWorkerThread();
                        SharedPreferences.Editor edit = gmpPrefs.getPrefs().edit();
                        edit.putString(StringTable.decode(""), currentGmpAppId);
                        edit.apply();
                        PrefsStore secondaryStore = core.getActivityTracker();
                        AppMetadata2 latestIdentity = core.getClientIdentity();
                        latestIdentity.checkInitialized();
                        String latestSecondaryAppId = latestIdentity.secondaryAppId;
                        secondaryStore.checkOnWorkerThread();
                        SharedPreferences.Editor edit2 = secondaryStore.getPrefs().edit();
                        edit2.putString(StringTable.decode(""), latestSecondaryAppId);
                        edit2.apply();
                    }
                    // When the stored consent settings do not grant the checked setting, the saved
                    // screen name is cleared before it is handed to the lifecycle tracker.
                    if (!core.getActivityTracker().getStoredConfig().isGranted(zzah.W)) {
                        core.getActivityTracker().screenName.set(null);
                    }
                    core.getLifecycleTracker().setScreenName(core.getActivityTracker().screenName.get());
                    com.google.android.gms.internal.measurement.hscMB_2.A();
                    // With the enabled flag on, a class is loaded by name; if it is missing and a
                    // dependency marker is stored, an error is logged and the marker cleared.
                    if (core.eventRegistrar.getBooleanFlag(null,
                            SettingsRegistry.enabledFlagSetting)) {
                        CoreComponent component = core.getMeasurementHelper();
                        try {
                            component.core.context.getClassLoader()
                                    .loadClass(StringTable.decode(""));
                        } catch (ClassNotFoundException e) {
                            if (!TextUtils.isEmpty(core.getActivityTracker().dependencyMarker.get())) {
                                core.getLogger().error.logMessage(StringTable.decode(""));
                                core.getActivityTracker().dependencyMarker.set(null);
                            }
                        }
                    }
                    // With neither app id known, analytics is marked enabled and the method
                    // returns before any measurement starts.
                    if (TextUtils.isEmpty(core.getClientIdentity().getGmpAppId())) {
                        AppMetadata2 lastIdentity = core.getClientIdentity();
                        lastIdentity.checkInitialized();
                        if (TextUtils.isEmpty(lastIdentity.secondaryAppId)) {
                            core.getActivityTracker().analyticsEnabled.set(true);
                            return;
                        }
                    }
                    boolean enabled = core.isEnabled();
                    SharedPreferences storedPreferences = core.getActivityTracker().preferences;
                    // Collection enabled is written as the negation of isEnabled only when no
                    // preferences exist or the key is absent, and the manifest flag is not true.
                    if ((storedPreferences == null ? true
                            : !storedPreferences.contains(StringTable.decode("")))
                            && !core.eventRegistrar.isManifestFlagTrue()) {
                        core.getActivityTracker().setCollectionEnabled(!enabled);
                    }
                    // The app start callback runs only when the core is enabled.
                    if (enabled) {
                        core.getLifecycleTracker().onAppStart();
                    }
                    core.getSessionTracker().sessionTimeout.restart();
                    // A fresh AtomicReference is passed for the instance id and is not read here.
                    core.getPendingComponent().fetchAppInstanceId(new AtomicReference<>());
                    UploadController pendingComponent = core.getPendingComponent();
                    Bundle userProps = core.getActivityTracker().userProps.get();
                    pendingComponent.checkOnWorkerThread();
                    pendingComponent.checkInitialized();
                    // Metadata built with false is queued as a LogEventTask together with the
                    // saved user properties.
                    AppMetadata metadata = pendingComponent.buildMetadata(false);
                    pendingComponent.enqueueTask(new LogEventTask(pendingComponent, metadata, userProps));
                }
                // Reached after either data collection branch and after the identity block, so
                // analytics ends up enabled on every path that does not return early.
                core.getActivityTracker().analyticsEnabled.set(true);
                break;
            case 2:
                RemoteServiceImpl remoteService = (RemoteServiceImpl) this.receiver;
                // The handler is started before it receives the metadata.
                remoteService.handler.ensureStarted();
                remoteService.handler.handleMetadata((AppMetadata) this.argument);
                break;
            default:
                // Holding the reference's monitor makes the notify in finally legal and lets a
                // thread waiting on the same reference wake even when the flag lookup throws.
                synchronized ((AtomicReference) this.argument) {
                    try {
                        AtomicReference atomicReference = (AtomicReference) this.argument;
                        AppEventProcessor processor = (AppEventProcessor) this.receiver;
                        atomicReference.set(processor.core.eventRegistrar.getBooleanFlag(
                                processor.core.getClientIdentity().getAppId(),
                                SettingsRegistry.disabledFlagSetting));
                    } finally {
                        // Wake the thread waiting for the result.
                        ((AtomicReference) this.argument).notify();
                    }
                }
                break;
        }
    }
}
