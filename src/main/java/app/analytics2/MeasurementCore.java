/*
 * Builds one process-wide analytics core that owns the tracking, logging, storage and dispatch
 * components and decides whether data collection may run. getOrCreate creates the instance once
 * under a class lock. The constructor copies the start-up values, installs the shared ContextKey
 * config when none exists, builds the components in a fixed order, hooks activity lifecycle
 * callbacks and posts an InitTask to the dispatcher. Many getters go through checkReady or
 * checkComponent, so a component that is missing or not yet finished throws IllegalStateException
 * instead of being used half-built. getDisabledReason and isDataCollectionEnabled both call
 * getExecutor().checkThread() before reading any state.
 */
package app.analytics2;

import android.app.Application;
import android.content.Context;
import android.os.BaseBundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.checkerframework.dataflow.qual.Pure;

import app.analytics.AttributionIdProvider;
import app.analytics.CachedConfigValue;
import app.analytics.protos.ConfigReset;
import app.analytics.ContextKey;
import app.analytics.protos.InitParams;
import app.analytics.ObjectRegistry;
import app.analytics.Supplier;
import app.apimanager.InitTask;
import app.common.Preconditions;
import app.flags.FlagsHolder;
import app.providers.ContextSupplier;
import app.datamatrix.BarcodeHelper;
import app.util4.Clock;
import app.util4.DefaultClock;
import app.wrappers.PackageManagers;

public final class MeasurementCore implements AppComponents {

    /**
     * Read without the lock in getOrCreate; volatile makes the fully constructed instance visible
     * to threads that skip the synchronized block.
     */
    public static volatile MeasurementCore instance;

    /**
     * Set by the constructor only when the init extras hold a Boolean under its key, otherwise
     * null; getDisabledReason turns false into code 5 and ignores null.
     */
    public Boolean manifestFlag;
    /**
     * Same source as manifestFlag, but here true disables: getDisabledReason returns 2 for true,
     * ahead of the SDK and opt-in checks.
     */
    public Boolean bundleFlag;
    public int retryCount;

    /**
     * isDataCollectionEnabled throws IllegalStateException while this is false, and the
     * constructor leaves it false.
     */
    public boolean initialized = false;
    /**
     * AtomicInteger, so concurrent incrementActiveCount calls are not lost.
     */
    public final AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * Taken from initParams.sessionStart when given, else the wall-clock milliseconds at
     * construction.
     */
    public final long startTimeMs;
    public final AppEventProcessor lifecycleTracker;
    public final Logger2 eventLogger;
    public final BundleLogger scheduler;
    public final TaskDispatcher executor;
    public UploadController pendingComponent;
    public final TimerTracker sessionManager;
    public final ManifestConfig eventRegistrar;
    public DatabaseStore eventComponent;
    public DeviceInfoCache storage;
    public final FlagsHolder serviceContext;
    public final ScreenTracker uploader;
    public final PrefsStore activityTracker;
    public final DefaultClock clock;
    public final EventParamValidator measurementHelper;
    /**
     * Last result of isDataCollectionEnabled; null until its first full check.
     */
    public Boolean cachedEnabled;
    /**
     * SystemClock.elapsedRealtime() of the last full check, 0 before any; a cached false is reused
     * only within 1000 ms of it.
     */
    public long lastCheckTimeMs;
    public final ShouldThrottleHelper dbHelper;
    public final String appName;
    public final String gmpAppId;
    public final String appId;
    public final String appVersion;
    public final boolean collectionEnabled;
    public AppMetadata2 clientIdentity;
    /**
     * Volatile because getOrCreate can overwrite it from another caller's thread after
     * construction; null means no preference, which getDisabledReason lets through as enabled.
     */
    public volatile Boolean measurementEnabled;
    /**
     * True from construction; false makes getDisabledReason return 8.
     */
    public volatile boolean sdkEnabled;
    public final AppComponent sessionTracker;
    public final Context context;

    @Override
    @Pure
    public final TaskDispatcher getExecutor() {
        // Throws until the dispatcher exists and reports finished, so no caller reaches a
        // half-built dispatcher.
        checkReady(executor);
        return executor;
    }

    // Returns 0 when collection is enabled, otherwise a code for the setting that disabled it.
    public final int getDisabledReason() {
        // The checks run in priority order and the first match decides, so a stored false opt-in
        // returns 3 even when manifest metadata or the init flags say true. For example,
        // sdkEnabled true, no opt-in, no metadata and manifestFlag false gives 5, whatever
        // measurementEnabled holds.
        this.getExecutor().checkThread();

        // A true manifest flag from eventRegistrar disables collection outright with code 1.
        if (eventRegistrar.isManifestFlagTrue()) {
            return 1;
        }

        if (bundleFlag != null && bundleFlag.booleanValue()) {
            return 2;
        }

        this.getExecutor().checkThread();

        if (!sdkEnabled) {
            return 8;
        }

        // The stored opt-in from PrefsStore wins over every source checked after it.
        final Boolean optInSetting = this.getActivityTracker().getOptInSetting();

        if (optInSetting != null) {
            return optInSetting.booleanValue() ? 0 : 3;
        }

        FlagsHolder serviceContext = this.eventRegistrar.owner.serviceContext;

        // Boolean manifest metadata read through eventRegistrar; null falls through to the init
        // flags.
        final Boolean manifestMetadata = this.eventRegistrar.getBooleanMetaData(
                BarcodeHelper.decode(""));

        if (manifestMetadata != null) {
            return manifestMetadata.booleanValue() ? 0 : 4;
        }

        if (manifestFlag != null) {
            return manifestFlag.booleanValue() ? 0 : 5;
        }

        if (measurementEnabled != null) {
            return measurementEnabled.booleanValue() ? 0 : 7;
        }

        // With no setting anywhere, collection counts as enabled.
        return 0;
    }

    public final void incrementActiveCount() {
        this.activeCount.incrementAndGet();
    }

    /**
     * Unlike getDisabledReason, a null measurementEnabled reads as false here.
     */
    public final boolean isMeasurementEnabled() {
        return this.measurementEnabled != null && this.measurementEnabled.booleanValue();
    }

    @Override
    @Pure
    public final Logger2 getLogger() {
        checkReady(eventLogger);
        return eventLogger;
    }

    @Pure
    public final BundleLogger getScheduler() {
        return this.scheduler;
    }

    @Override
    @Pure
    public final FlagsHolder getDelegate() {
        return this.serviceContext;
    }

    /**
     * Also inherits the thread check that getDisabledReason performs.
     */
    public final boolean isEnabled() {
        return this.getDisabledReason() == 0;
    }

    @Override
    @Pure
    public final Clock getPackageVerifier() {
        return this.clock;
    }

    @Override
    @Pure
    public final Context getContext() {
        return context;
    }

    @Pure
    public final boolean isAppIdEmpty() {
        // True for both a null and an empty appId.
        return TextUtils.isEmpty(appId);
    }

    @Pure
    public final PrefsStore getActivityTracker() {
        // This getter and the other null-checking ones only reject null; unlike the checkComponent
        // getters, they do not test whether the component finished.
        PrefsStore prefs = activityTracker;
        if (prefs == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        } else {
            return prefs;
        }
    }

    @Pure
    public final EventParamValidator getMeasurementHelper() {
        EventParamValidator helper = measurementHelper;
        if (helper == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        } else {
            return helper;
        }
    }

    @Pure
    public final DatabaseStore getEventComponent() {
        // Throws until eventComponent has been assigned and marked finished.
        checkComponent(eventComponent);
        return eventComponent;
    }

    @Pure
    public final TimerTracker getSessionManager() {
        TimerTracker manager = sessionManager;
        if (manager == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        } else {
            return manager;
        }
    }

    @Pure
    public final UploadController getPendingComponent() {
        checkComponent(pendingComponent);
        return pendingComponent;
    }

    @Pure
    public final ManifestConfig getEventRegistrar() {
        return eventRegistrar;
    }

    // A positive result is cached; a negative one is rechecked after one second.
    public final boolean isDataCollectionEnabled() {
        // Requires initialized to be true and the thread check to pass before any cached or fresh
        // value is returned.
        if (!initialized) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
        getExecutor().checkThread();
        Boolean cached = this.cachedEnabled;
        // A lastCheckTimeMs of 0 means no check has been recorded, so the cache is skipped even if
        // cachedEnabled is already set.
        if (cached != null && this.lastCheckTimeMs != 0L) {
            if (cached) {
                return this.cachedEnabled;
            }
            Objects.requireNonNull(this.clock);
            // Math.abs turns the window into a distance: with the last check at 5000 and now at
            // 5800, the cached false is returned; at 6100 it is recomputed.
            if (Math.abs(SystemClock.elapsedRealtime() - this.lastCheckTimeMs) <= 1000L) {
                return this.cachedEnabled;
            }
        }
        // The clock field is only null-checked; the time itself is read straight from
        // SystemClock.elapsedRealtime.
        Objects.requireNonNull(this.clock);
        // Stamped before the checks, so a false result is held for the next second.
        this.lastCheckTimeMs = SystemClock.elapsedRealtime();
        boolean hasFirstPermission = this.getMeasurementHelper().hasPermission(BarcodeHelper.decode(""));
        boolean enabled = false;
        // Both permissions are required, then any one of three: package manager available,
        // shouldSkipCheck, or both receiver and measurement service enabled, since && binds
        // tighter than ||. A pass makes cachedEnabled true only provisionally; the identifier
        // check below can still turn it false.
        if (this.cachedEnabled = hasFirstPermission && this.getMeasurementHelper().hasPermission(BarcodeHelper.decode(""))
                && (PackageManagers.getInstance(this.context).isAvailable() || this.eventRegistrar.shouldSkipCheck()
                || EventParamValidator.isReceiverEnabled(this.context) && EventParamValidator.isMeasurementServiceEnabled(this.context))) {
            EventParamValidator helper = this.getMeasurementHelper();
            String metadataAppId = this.getClientIdentity().getGmpAppId();
            AppMetadata2 metadata = this.getClientIdentity();
            metadata.checkInitialized();
            // Enabled if validateIdentifiers accepts the GMP app id and app name, or failing that
            // if appName is not empty; rejected identifiers with an empty appName give false.
            if (!helper.validateIdentifiers(metadataAppId, metadata.appName)) {
                AppMetadata2 currentMetadata = this.getClientIdentity();
                currentMetadata.checkInitialized();
                if (!TextUtils.isEmpty(currentMetadata.appName)) {
                    enabled = true;
                }
            } else {
                enabled = true;
            }
            this.cachedEnabled = enabled;
        }
        return this.cachedEnabled;
    }

    @Pure
    public final AppEventProcessor getLifecycleTracker() {
        checkComponent(lifecycleTracker);
        return lifecycleTracker;
    }

    @Pure
    public final AppComponent getSessionTracker() {
        checkComponent(sessionTracker);
        return sessionTracker;
    }

    @Pure
    public final ScreenTracker getUploader() {
        checkComponent(uploader);
        return uploader;
    }

    @Pure
    public final DeviceInfoCache getStorage() {
        checkReady(storage);
        return storage;
    }

    @Pure
    public final AppMetadata2 getClientIdentity() {
        checkComponent(clientIdentity);
        return clientIdentity;
    }

    @Pure
    public final ShouldThrottleHelper getDbHelper() {
        checkReady(dbHelper);
        return dbHelper;
    }

    /**
     * Guard for CompletableTask fields. Null and unfinished tasks both throw
     * IllegalStateException, the second with the task's class name appended so the message names
     * the component.
     */
    public static final void checkReady(CompletableTask task) {
        if (task == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        } else if (!task.isFinished()) {
            throw new IllegalStateException(BarcodeHelper.decode("").concat(String.valueOf(task.getClass())));
        }
    }

    /**
     * Same guard for GuardedOperation, reading its finished field directly instead of calling
     * isFinished.
     */
    public static final void checkComponent(GuardedOperation component) {
        if (component == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        } else if (!component.finished) {
            throw new IllegalStateException(BarcodeHelper.decode("").concat(String.valueOf(component.getClass())));
        }
    }

    /**
     * Always throws IllegalStateException.
     */
    public static final void failIllegalState() {
        throw new IllegalStateException(BarcodeHelper.decode(""));
    }

    public MeasurementCore(AppInfo2 initParams) {

        this.initialized = false;

        Context context = initParams.appContext;
        // Stored in the static FlagsHolder.instance as well as in serviceContext, so each
        // construction replaces the static one.
        this.serviceContext = new FlagsHolder(context);
        FlagsHolder.instance = this.serviceContext;
        this.context = context;
        // Source and field names differ: appId comes from origin, appVersion from referrer,
        // gmpAppId from campaign, measurementEnabled from isMainScreen and appName from clientId.
        this.collectionEnabled = initParams.enabled;
        this.appId = initParams.origin;
        this.appVersion = initParams.referrer;
        this.gmpAppId = initParams.campaign;
        this.measurementEnabled = initParams.isMainScreen;
        this.appName = initParams.clientId;
        this.sdkEnabled = true;
        InitParams params = initParams.sourceData;
        // Only Boolean values under the two extras keys are kept; a missing key or another type
        // leaves the flag null.
        if (params != null) {
            final BaseBundle manifestBundle = params.extras;
            if (manifestBundle != null) {
                final Object manifestFlagValue = manifestBundle.get(BarcodeHelper.decode(""));
                if (manifestFlagValue instanceof Boolean) {
                    this.manifestFlag = (Boolean) manifestFlagValue;
                }
                final Object bundleFlagValue = params.extras.get(BarcodeHelper.decode(""));
                if (bundleFlagValue instanceof Boolean) {
                    this.bundleFlag = (Boolean) bundleFlagValue;
                }
            }
        }

        // Checked once without the lock and again under CachedConfigValue.configLock, so a single
        // thread builds the config.
        final ContextKey cached = CachedConfigValue.globalConfig;
        if (cached == null) {
            synchronized (CachedConfigValue.configLock) {
                if (CachedConfigValue.globalConfig == null) {
                    synchronized (CachedConfigValue.configLock) {
                        ContextKey existing = CachedConfigValue.globalConfig;

                        // getApplicationContext can return null; the given context is then used as
                        // the config key.
                        Context appContext = this.context.getApplicationContext();
                        if (appContext == null) {
                            appContext = this.context;
                        }

                        // Before a new config goes in, ConfigReset and ObjectRegistry are cleared
                        // and any AttributionIdProvider has its content observer unregistered and
                        // its instance dropped, so nothing tied to an earlier context remains.
                        if (existing == null || existing.context != appContext) {
                            ConfigReset.clear();
                            ObjectRegistry.clearAll();
                            synchronized (AttributionIdProvider.class) {
                                final AttributionIdProvider provider = AttributionIdProvider.instance;
                                if (provider != null) {
                                    if (provider.context != null && provider.observer != null) {
                                        provider.context.getContentResolver().unregisterContentObserver(AttributionIdProvider.instance.observer);
                                    }
                                }
                                AttributionIdProvider.instance = null;
                            }

                            Supplier supplier;
                            supplier = com.google.android.gms.internal.measurement.VRf_2.SXt7(new ContextSupplier(appContext));

                            // Pairs the app context with the supplier from VRf_2.SXt7, and
                            // generation goes up by one for each config installed.
                            CachedConfigValue.globalConfig = new ContextKey(appContext, supplier);
                            CachedConfigValue.generation.incrementAndGet();
                        }
                    }
                }
            }
        }

        this.clock = DefaultClock.INSTANCE;
        // For example, a null sessionStart gives System.currentTimeMillis() at this point.
        final long startTime = initParams.sessionStart != null ? initParams.sessionStart : System.currentTimeMillis();

        this.startTimeMs = startTime;

        this.eventRegistrar = new ManifestConfig(this);

        // Order matters from here on. Each component is completed or finished before it is stored,
        // and getLifecycleTracker and getLogger are called further down, so lifecycleTracker and
        // eventLogger must already pass their checks by then.
        PrefsStore profileStore = new PrefsStore(this);
        profileStore.completeIfReady();
        this.activityTracker = profileStore;

        Logger2 logger = new Logger2(this);
        logger.completeIfReady();
        this.eventLogger = logger;

        EventParamValidator helper = new EventParamValidator(this);
        helper.completeIfReady();
        this.measurementHelper = helper;

        LoggingGuard guard = new LoggingGuard(this);
        this.scheduler = new BundleLogger(guard);

        this.sessionManager = new TimerTracker(this);

        ScreenTracker appManager = new ScreenTracker(this);
        // finish() marks it finished so the checkComponent-based getter accepts it; the next two
        // components get the same treatment.
        appManager.finish();
        this.uploader = appManager;

        AppEventProcessor lifecycleManager = new AppEventProcessor(this);
        lifecycleManager.finish();
        this.lifecycleTracker = lifecycleManager;

        AppComponent deepLinkManager = new AppComponent(this);
        deepLinkManager.finish();
        this.sessionTracker = deepLinkManager;

        ShouldThrottleHelper monitor = new ShouldThrottleHelper(this);
        monitor.completeIfReady();
        this.dbHelper = monitor;

        // Built last; the InitTask below is posted through the field directly, not through
        // getExecutor.
        TaskDispatcher dispatcher = new TaskDispatcher(this);
        dispatcher.completeIfReady();
        this.executor = dispatcher;

        InitParams p2 = initParams.sourceData;
        // 1 means register, unless sourceData exists with a non-zero timestampMs; no sourceData
        // gives 1.
        int registerCallbacks = p2 != null && p2.timestampMs != 0L ? 0 : 1;

        if (this.context.getApplicationContext() instanceof Application) {
            AppEventProcessor appProcessor = this.getLifecycleTracker();
            if (appProcessor.owner.context.getApplicationContext() instanceof Application) {
                final Application application = (Application) appProcessor.owner.context.getApplicationContext();
                // The callbacks object is created once and reused on later registrations.
                if (appProcessor.activityCallbacks == null) {
                    appProcessor.activityCallbacks = new ActivityTracker(appProcessor);
                }

                // Unregistering first keeps the same callbacks object from being registered twice.
                if (registerCallbacks != 0) {
                    application.unregisterActivityLifecycleCallbacks(appProcessor.activityCallbacks);
                    application.registerActivityLifecycleCallbacks(appProcessor.activityCallbacks);
                    appProcessor.owner.getLogger().verboseLogger.log(BarcodeHelper.decode(""));
                }
            }
        } else {
            // A non-Application context gets no lifecycle callbacks, only a warning.
            this.getLogger().warnLogger.log(BarcodeHelper.decode(""));
        }

        // Hands the same init values to an InitTask on the dispatcher; the constructor returns
        // without waiting for it.
        executor.post(new InitTask(this, initParams, 1));
    }

    public static MeasurementCore getOrCreate(Context context, InitParams manifestBundle, Long startTimestamp) {

        // When clientId or sessionId is missing, a copy keeps origin, timestampMs, versionName,
        // gmpAppId and extras and sets the other fields to null.
        final InitParams initParams =
                    (manifestBundle != null && (manifestBundle.clientId == null || manifestBundle.sessionId == null))
                            ? new InitParams(manifestBundle.origin, manifestBundle.timestampMs, manifestBundle.versionName, manifestBundle.gmpAppId, null, null, manifestBundle.extras, null)
                            : manifestBundle;
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked creation: the first caller's context, params and start timestamp build
        // the instance.
        if (instance == null) {
            synchronized (MeasurementCore.class) {
                if (instance == null) {
                    final AppInfo2 appInfo = new AppInfo2(context, initParams, startTimestamp);
                    instance = new MeasurementCore(appInfo);
                }
            }
        } else if (initParams != null) {
            // For an existing instance, only measurementEnabled is updated, and only when the
            // extras contain its key; all other params and startTimestamp are ignored.
            final BaseBundle extras = initParams.extras;
            if (extras != null && extras.containsKey(BarcodeHelper.decode(""))) {
                Preconditions.checkNotNull(instance);
                instance.measurementEnabled = java.lang.Boolean.valueOf(initParams.extras.getBoolean(BarcodeHelper.decode("")));
            }
        }

        Preconditions.checkNotNull(instance);

        return instance;
    }
}
