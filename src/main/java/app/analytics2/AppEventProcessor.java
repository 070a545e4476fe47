/*
 * Records analytics events, user properties, consent settings and screen views for a
 * MeasurementCore. Most public methods validate input and hand the work to the core's executor as
 * tasks. logEventInternal and setUserPropertyInternal do the actual work: they check the state,
 * serialize the record into a Parcel, store it through the core's DatabaseStore with a 131072-byte
 * cap, and enqueue a delivery task on the UploadController. Consent arrives through
 * setConsentFromBundle or applyConsentSettings, which merge settings by priority under a lock; the
 * static store persists the accepted settings to SharedPreferences. While serviceConnection is
 * set, app events are sent to a remote IEventLogger instead of being stored.
 */
package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ads.CallbackAdapter;
import app.ads.TaskRunner2;
import app.analytics.IEventLogger;
import app.consent.ConsentDialog;
import app.consent.MainThreadTask;
import app.consent.TaskRunnable;
import app.messenger.ipc.DelayedTask;
import strings.StringCipher;
import text.StringChecks;
import util.ObjectUtil;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzah;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class AppEventProcessor extends GuardedOperation {
    /**
     * Lifecycle callbacks that unregisterActivityCallbacks removes from the Application; nothing
     * happens while this is null.
     */
    public ActivityTracker activityCallbacks;
    /**
     * Listeners that receive a fresh copy of every stored event not from the excluded origin.
     * Copy-on-write iteration lets listeners be added or removed while logEventInternal is looping
     * over them.
     */
    public final CopyOnWriteArraySet<EventSink> eventListeners;
    /**
     * Set before the reflective lookup in logEventInternal is tried, so that lookup runs at most
     * once per instance, even when it throws.
     */
    public boolean loaderAttempted;
    /**
     * Guards consentSettings and settingsPriority, which applyConsentSettings reads and replaces
     * together.
     */
    public final Object lock = new Object();
    public final MeasurementHelper measurementHelper;
    /**
     * Decides which branch flushEvents takes. It starts true, setAppStart clears it, and
     * resetAnalyticsData sets it to the inverse of the enabled state it saw before resetting.
     */
    public boolean uploadAllowed = true;
    /**
     * Reporter passed to dispatchCallback whenever an event name, user property name or value
     * fails validation.
     */
    public final CallbackAdapter errorReporter = new CallbackAdapter(this, 1);
    /**
     * Held atomically because it is read and written from different threads; applyConsentSettings
     * clears it when an update contains a denial.
     */
    public final AtomicReference screenNameRef = new AtomicReference();
    /**
     * When non-null, app events whose names are not app-reserved go to this connection's
     * IEventLogger and are not stored locally. serviceConnection(ConsentDialog) only lets it be
     * set while it is still null.
     */
    public ConsentDialog serviceConnection;
    /**
     * Current merged consent. It starts with no values at priority 100, so the first update with
     * any priority up to 100 is accepted.
     */
    public ConsentSettings consentSettings = new ConsentSettings(null, null);
    /**
     * Precedence of consentSettings; a lower number takes precedence, and an update is accepted
     * when its priority is less than or equal to this value.
     */
    public int settingsPriority = 100;
    /**
     * Timestamp and priority of the last consent settings written by store. The -1 start lets the
     * first non-negative timestamp pass the staleness check.
     */
    public long lastSettingsTimestamp = -1;
    public int storedPriority = 100;
    /**
     * Each accepted consent update takes the next number from this counter, starting at 0, and
     * passes it to its task.
     */
    public final AtomicLong uploadSequence = new AtomicLong(0);

    /**
     * The listener set and the MeasurementHelper are created per instance, so each processor keeps
     * its own listeners.
     */
    public AppEventProcessor(MeasurementCore core) {
        super(core);
        eventListeners = new CopyOnWriteArraySet<>();
        measurementHelper = new MeasurementHelper(core);
    }

    /**
     * Returns at once when data collection is disabled. Otherwise it may schedule a DelayedTask
     * when a startup flag and a metadata flag are both set. It writes a type 3 record with an
     * empty payload, enqueues a TaskRunner2 with fresh metadata and clears uploadAllowed, so a
     * later flushEvents skips this path. It then compares Build.VERSION.RELEASE with the value
     * saved in preferences. Example: saved "13", now "14": the preference becomes "14" and an
     * event is logged carrying "13". With nothing saved, only the preference is written.
     */
    public final void setAppStart() {
        String userId;
        checkStarted();
        checkFinished();
        if (!core.isDataCollectionEnabled()) {
            return;
        }
        if (core.eventRegistrar.getBooleanFlag(null, ConfigKeys.startupTaskFlag)) {
            Boolean enabled = core.eventRegistrar.getBooleanMetaData(StringCipher.decode(""));
            if (enabled != null && enabled.booleanValue()) {
                core.getLogger().debug.logMessage(StringCipher.decode(""));
                core.getExecutor().execute(new DelayedTask(this, 6));
            }
        }
        UploadController upload = core.getPendingComponent();
        upload.checkStarted();
        upload.checkFinished();
        AppMetadata metadata = upload.buildMetadata(true);
        byte[] tableData = new byte[0];
        upload.core.getEventComponent().store(3, tableData);
        upload.enqueueTask(new TaskRunner2(upload, metadata, 7));
        // Cleared here so that flushEvents calls setAppStart only once until resetAnalyticsData
        // sets the flag again.
        uploadAllowed = false;
        PrefsStore prefs = core.getPrefsStore();
        prefs.checkStarted();
        SharedPreferences sharedPrefs = prefs.getPrefs();
        userId = sharedPrefs.getString(StringCipher.decode(""), null);
        prefs.core.getStorage().ensureLoaded();
        String newId = Build.VERSION.RELEASE;

        // An empty release string is never saved, so the saved value keeps its earlier contents.
        if (!TextUtils.isEmpty(newId)) {
            if (!newId.equals(userId)) {
                SharedPreferences prefs2 = prefs.getPrefs();
                SharedPreferences.Editor editor = prefs2.edit();
                editor.putString(StringCipher.decode(""), newId);
                editor.apply();
            }
        }
        // No earlier value means a first run, so there is no change to report.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        core.getStorage().ensureLoaded();
        // The same release means no change, so no event is logged.
        if (userId.equals(newId)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(StringCipher.decode(""), userId);
        logEventNow(StringCipher.decode(""), StringCipher.decode(""), params);
    }

    /**
     * First replays the stored idPref state as a user property: one stored value clears the
     * property with a null value, and any other non-null value sets it to 1 or 0. Then, when the
     * core is enabled and uploadAllowed is still true, it runs setAppStart, may flush the session
     * dispatcher and starts a DeepLinkTask. In every other case it enqueues a MainThreadTask with
     * fresh metadata.
     */
    public final void flushEvents() {
        checkStarted();
        PrefsStore prefs = core.getPrefsStore();
        String storedToken = prefs.idPref.get();
        if (storedToken != null) {
            if (StringCipher.decode("").equals(storedToken)) {
                String fsToken = StringCipher.decode("");
                String fsName = StringCipher.decode("");
                long timestamp = System.currentTimeMillis();
                setUserPropertyInternal(fsToken, fsName, null, timestamp);
            } else {
                // The expression yields 1 when the stored token equals a second constant and 0
                // otherwise; the inverted test only flips the ternary.
                long fsInt = true != StringCipher.decode("").equals(storedToken) ? 0L : 1L;
                String fsToken2 = StringCipher.decode("");
                String fsName2 = StringCipher.decode("");
                Long fsValue = fsInt;
                long timestamp2 = System.currentTimeMillis();
                setUserPropertyInternal(fsToken2, fsName2, fsValue, timestamp2);
            }
        }
        // setAppStart clears uploadAllowed, so a second call takes the lower branch.
        if (core.isEnabled() && uploadAllowed) {
            core.getLogger().debug.logMessage(StringCipher.decode(""));
            setAppStart();
            com.google.android.gms.internal.measurement.h_2.A();
            if (core.eventRegistrar.getBooleanFlag(null, ConfigKeys.sessionDispatchFlag)) {
                SessionTracker session = core.getSessionTracker();
                session.dispatcher.flush();
            }
            core.getExecutor().execute(new DeepLinkTask(this));
            return;
        }
        // Taken when the core is disabled or setAppStart already ran.
        core.getLogger().debug.logMessage(StringCipher.decode(""));
        UploadController upload = core.getPendingComponent();
        upload.checkStarted();
        upload.checkFinished();
        AppMetadata metadata = upload.buildMetadata(true);
        upload.enqueueTask(new MainThreadTask(upload, metadata, 2));
    }

    /**
     * Walks every zzah constant and looks up its key A in the bundle. An unrecognised value is
     * only logged: the whole bundle is still parsed by ConsentSettings.fromBundle and applied with
     * the given priority and timestamp.
     */
    public final void setConsentFromBundle(Bundle bundle, int priority, long timestamp) {
        checkFinished();
        String rejected = null;
        zzah[] keys = zzah.values();
        for (zzah key : keys) {
            if (bundle.containsKey(key.A)) {
                String value = bundle.getString(key.A);
                // The first value that is not a recognised consent value is reported
                if (value != null && ConsentSettings.parseBoolean(value) == null) {
                    rejected = value;
                    break;
                }
            }
        }
        // The warning does not stop processing; fromBundle decides how the rejected value is
        // treated.
        if (rejected != null) {
            core.getLogger().trace.logValue(StringCipher.decode(""), rejected);
            core.getLogger().trace.logMessage(StringCipher.decode(""));
        }
        ConsentSettings consent = ConsentSettings.fromBundle(bundle);
        applyConsentSettings(consent, priority, timestamp);
    }

    /**
     * Only an Application context can unregister lifecycle callbacks. Any other context type, or a
     * null activityCallbacks, leaves this as a no-op.
     */
    public final void unregisterActivityCallbacks() {
        Context appContext = core.context.getApplicationContext();
        if (appContext instanceof Application) {
            if (activityCallbacks != null) {
                Application app = (Application) core.context.getApplicationContext();
                app.unregisterActivityLifecycleCallbacks(activityCallbacks);
            }
        }
    }

    /**
     * Always logs as an app event with validation skipped and no callback id. The flag named
     * internal is passed as normalizeParams. It is false only when a service connection exists and
     * the name is not app-reserved, which matches the rule processEvent uses.
     */
    public final void logEvent(String origin, String name, long timestamp, Bundle params) {
        boolean internal;
        checkStarted();
        if (serviceConnection != null) {
            boolean reserved = EventParamValidator.isAppReservedName(name);
            if (!reserved) {
                internal = false;
                logEventInternal(origin, name, timestamp, params, true, internal, true, null);
                return;
            }
        }
        internal = true;
        logEventInternal(origin, name, timestamp, params, true, internal, true, null);
    }

    /**
     * Copies the event and defers it to the executor as a LogEventTask, which carries all the
     * flags. Copying reaches only bundles held directly by the event, or inside its Parcelable
     * arrays and lists; deeper bundles are shared with the caller.
     */
    public final void postEvent(String origin, String name, long timestamp, Bundle bundle, boolean fromApp, boolean normalizeParams, boolean skipValidation) {
        // Nested bundles are copied so that later changes by the caller do not leak into the queued event
        Bundle copy = new Bundle(bundle);
        for (String key : copy.keySet()) {
            Object value = copy.get(key);
            if (value instanceof Bundle) {
                // Replacing the value of an existing key leaves the key set unchanged, so the loop
                // over keySet can continue.
                copy.putBundle(key, new Bundle((Bundle) value));
                continue;
            }
            if (value instanceof Parcelable[]) {
                Parcelable[] parcelables = (Parcelable[]) value;
                for (int i = 0; i < parcelables.length; i++) {
                    Parcelable parcelable = parcelables[i];
                    if (parcelable instanceof Bundle) {
                        parcelables[i] = new Bundle((Bundle) parcelable);
                    }
                }
                continue;
            }
            if (value instanceof List) {
                List list = (List) value;
                for (int i = 0; i < list.size(); i++) {
                    Object item = list.get(i);
                    if (item instanceof Bundle) {
                        list.set(i, new Bundle((Bundle) item));
                    }
                }
            }
        }
        core.getExecutor().execute(new LogEventTask(this, origin, name, timestamp, copy, fromApp, normalizeParams, skipValidation));
    }

    /**
     * Builds a request bundle holding the property name and the current wall-clock time. The
     * origin and params are added only when origin is non-null. checkNotEmpty fails at once for a
     * null or empty name, before anything is queued. The request then runs on the executor as
     * TaskRunner2 variant 5.
     */
    public final void postPropertyRequest(String name, String origin, Bundle params) {
        long currentTimeMillis = System.currentTimeMillis();
        Validation.Preconditions.checkNotEmpty(name);
        Bundle request = new Bundle();
        request.putString(StringCipher.decode(""), name);
        request.putLong(StringCipher.decode(""), currentTimeMillis);
        if (origin != null) {
            request.putString(StringCipher.decode(""), origin);
            request.putBundle(StringCipher.decode(""), params);
        }
        core.getExecutor().execute(new TaskRunner2(this, request, 5));
    }

    /**
     * Stores one user property. For one property name, a non-empty string value is lowercased and
     * turned into 1 or 0, idPref records which case applied, and the name is replaced. A null
     * value for that name instead sets idPref to a third constant. An empty string passes through
     * unconverted and leaves idPref unchanged. Nothing is stored when the core or data collection
     * is disabled.
     */
    public final void setUserPropertyInternal(String origin, String name, Object value, long timestamp) {
        long fsInt;
        String fsName;
        Validation.Preconditions.checkNotEmpty(origin);
        Validation.Preconditions.checkNotEmpty(name);
        checkStarted();
        checkFinished();
        if (StringCipher.decode("").equals(name)) {
            if (value instanceof String) {
                String fsStr = (String) value;
                boolean isEmpty = TextUtils.isEmpty(fsStr);
                if (!isEmpty) {
                    // Locale.ENGLISH keeps the case mapping independent of the device locale; in
                    // Turkish, for example, "I" lowercases to a dotless i.
                    fsStr = fsStr.toLowerCase(Locale.ENGLISH);
                    boolean eq = StringCipher.decode("").equals(fsStr);
                    if (eq) {
                        // Example: a value whose lowercase form matches the constant gives 1L; any
                        // other non-empty string gives 0L.
                        fsInt = 1L;
                    } else {
                        fsInt = 0L;
                    }
                    value = Long.valueOf(fsInt);
                    PrefsStore prefs = core.getPrefsStore();
                    if (fsInt == 1L) {
                        fsName = StringCipher.decode("");
                    } else {
                        fsName = StringCipher.decode("");
                    }
                    prefs.idPref.set(fsName);
                    name = StringCipher.decode("");
                }
            }
            if (value == null) {
                PrefsStore prefs2 = core.getPrefsStore();
                prefs2.idPref.set(StringCipher.decode(""));
                name = StringCipher.decode("");
            }
        }
        // The preference updates above still happen when the core is disabled; only the stored
        // attribute is skipped.
        if (!core.isEnabled()) {
            core.getLogger().info.logMessage(StringCipher.decode(""));
            return;
        }
        boolean dcEnabled = core.isDataCollectionEnabled();
        if (!dcEnabled) {
            return;
        }
        UserAttribute attribute = new UserAttribute(name, timestamp, value, origin);
        UploadController upload = core.getPendingComponent();
        upload.checkStarted();
        upload.checkFinished();
        upload.requireAppContext();
        DatabaseStore database = upload.core.getEventComponent();
        // The attribute is serialized only to measure and store its bytes. The Parcel is recycled
        // right after marshall, so it must not be used afterwards.
        Parcel parcel = Parcel.obtain();
        boolean stored = false;
        EventParcelCreator.writeEvent(attribute, parcel);
        byte[] data = parcel.marshall();
        parcel.recycle();
        // 131072 bytes is 128 KiB. A larger record is logged and not stored, but the upload task
        // is still enqueued, with stored set to false.
        if (data.length > 131072) {
            database.core.getLogger().severe.logMessage(StringCipher.decode(""));
        } else {
            stored = database.store(1, data);
        }
        AppMetadata metadata = upload.buildMetadata(true);
        upload.enqueueTask(new UploadTask2(upload, metadata, stored, attribute));
    }

    /**
     * Defers setUserAttribute's result to the executor. The task takes value before timestamp, the
     * reverse of this method's parameter order.
     */
    public final void queueUserProperty(String origin, String name, long timestamp, Object value) {
        EventDispatchTask task = new EventDispatchTask(this, origin, name, value, timestamp);
        core.getExecutor().execute(task);
    }

    /**
     * Resets session and preference state. The timer's pending upload task is cancelled and both
     * of its times are zeroed. Saved user id, campaign, active time, upload time and user props
     * are cleared, and the session start is set to the given timestamp. When dcEnabled is true,
     * every stored event is deleted and a DeferredTask is enqueued.
     */
    public final void resetAnalyticsData(long timestamp, boolean dcEnabled) {
        checkStarted();
        checkFinished();
        core.getLogger().debug.logMessage(StringCipher.decode(""));
        SessionTracker session = core.getSessionTracker();
        session.checkStarted();
        EventTimer timer = session.timer;
        timer.uploadTask.cancel();
        timer.lastTime = 0;
        timer.startTime = 0;
        com.google.android.gms.internal.measurement.LNgb1_2.A();
        if (core.eventRegistrar.getBooleanFlag(null, ConfigKeys.notifyOnResetFlag)) {
            core.getClientIdentity().notifyChange();
        }
        // Captured before the preferences change, because both setCollectionEnabled and the final
        // uploadAllowed value are based on the earlier state.
        boolean wasEnabled = core.isEnabled();
        PrefsStore prefs = core.getPrefsStore();
        prefs.sessionStartTime.set(timestamp);
        String idRaw = prefs.core.getPrefsStore().userIdPref.get();
        if (!TextUtils.isEmpty(idRaw)) {
            prefs.userIdPref.set(null);
        }
        com.google.android.gms.internal.measurement.h_2.A();
        ManifestConfig manifest = prefs.core.eventRegistrar;
        FlagResolver scopeFlag = ConfigKeys.sessionDispatchFlag;
        if (manifest.getBooleanFlag(null, scopeFlag)) {
            prefs.minIntervalMs.set(0L);
        }
        prefs.lastUploadTime.set(0L);
        // Collection is only toggled here when the manifest flag is not true; otherwise the
        // manifest setting is left in force.
        if (!prefs.core.eventRegistrar.isManifestFlagTrue()) {
            prefs.setCollectionEnabled(!wasEnabled);
        }
        prefs.campaignPref.set(null);
        prefs.lastActiveTime.set(0L);
        prefs.userProps.set(null);
        if (dcEnabled) {
            UploadController upload = core.getPendingComponent();
            upload.checkStarted();
            upload.checkFinished();
            AppMetadata metadata = upload.buildMetadata(false);
            upload.requireAppContext();
            upload.core.getEventComponent().clearAll();
            upload.enqueueTask(new DeferredTask(upload, metadata, 0));
        }
        com.google.android.gms.internal.measurement.h_2.A();
        if (core.eventRegistrar.getBooleanFlag(null, scopeFlag)) {
            core.getSessionTracker().dispatcher.flush();
        }
        // Example: a core that was enabled leaves uploadAllowed false, so the next flushEvents
        // enqueues a MainThreadTask instead of calling setAppStart.
        uploadAllowed = !wasEnabled;
    }

    /**
     * Stamps the event with the current wall-clock time and goes through logEvent's rules for
     * normalizeParams.
     */
    public final void logEventNow(String origin, String name, Bundle params) {
        checkStarted();
        logEvent(origin, name, System.currentTimeMillis(), params);
    }

    /**
     * Runs on the executor and decides the event's fate step by step. It drops the event when the
     * core is disabled or the name is not in a non-null allow list. It applies user-id and
     * user-prop side effects, then validates the name. It either hands the event to
     * serviceConnection or sanitizes it, stores it and enqueues a DeliverTask. Validation failures
     * are reported through errorReporter with callbackId where one is given.
     */
    public final void logEventInternal(String origin, String name, long timestamp,
                                       Bundle bundle, boolean fromApp, boolean normalizeParams, boolean skipValidation, String callbackId) {
        // Used as the event name of the first entry in eventBundles; later entries would get a
        // fixed name instead.
        String originalName = name;
        Validation.Preconditions.checkNotEmpty(origin);
        Validation.Preconditions.checkNotNull(bundle);
        checkStarted();
        checkFinished();
        if (!core.isEnabled()) {
            core.getLogger().debug.logMessage(StringCipher.decode(""));
            return;
        }
        // A null list means no filtering; when a list exists, names not in it are dropped with a
        // debug message.
        List allowedEvents = core.getClientIdentity().allowedEvents;
        if (allowedEvents != null && !allowedEvents.contains(name)) {
            core.getLogger().debug.logTwoValues(StringCipher.decode(""), name, origin);
            return;
        }
        // The class is loaded once. When core.collectionEnabled is false, loading goes through the
        // context class loader with initialization; otherwise the default loader is used. The
        // static method found by reflection gets the Context. A failure to invoke is logged as an
        // error, and a missing class only as a warning.
        if (!this.loaderAttempted) {
            this.loaderAttempted = true;
            try {
                Class clazz;
                if (!core.collectionEnabled) {
                    clazz = Class.forName(StringCipher.decode(""), true, core.context.getClassLoader());
                } else {
                    clazz = Class.forName(StringCipher.decode(""));
                }
                try {
                    Class[] paramTypes = {Context.class};
                    clazz.getDeclaredMethod(StringCipher.decode(""), paramTypes).invoke(null, core.context);
                } catch (Exception e) {
                    core.getLogger().error.logValue(StringCipher.decode(""), e);
                }
            } catch (ClassNotFoundException e) {
                core.getLogger().warn.logMessage(StringCipher.decode(""));
            }
        }
        // One event name that carries a given parameter also sets a user property from that
        // parameter's string, with the current time as its timestamp.
        if (StringCipher.decode("").equals(name) && bundle.containsKey(StringCipher.decode(""))) {
            String userIdOrigin = StringCipher.decode("");
            String userIdName = StringCipher.decode("");
            String userId = bundle.getString(StringCipher.decode(""));
            setUserPropertyInternal(userIdOrigin, userIdName, userId, System.currentTimeMillis());
        }
        // Saved user props are merged into app events, except for the first reserved event name.
        if (fromApp && !EventParamValidator.reservedEventNames[0].equals(name)) {
            core.getMeasurementHelper().mergeUserProps(bundle, core.getPrefsStore().userProps.get());
        }
        // This first check runs only when skipValidation is false and the name is not one fixed
        // constant. The name must start with a letter and be allowed by the two StringDecoder
        // tables. It must also be at most 40 characters. Codes: 13 for a disallowed name, 2 for a
        // bad start or excess length.
        if (!skipValidation) {
            if (!StringCipher.decode("").equals(name)) {
                EventParamValidator measurement1 = core.getMeasurementHelper();
                int errorCode;
                if (measurement1.isLetterStartedName(StringCipher.decode(""), name)) {
                    if (!measurement1.isNameAllowed(StringCipher.decode(""),
                        StringDecoder.forwardTable, StringDecoder.keyTable, name)) {
                        errorCode = 13;
                    } else if (measurement1.isWithinLengthLimit(StringCipher.decode(""), 40, name)) {
                        errorCode = 0;
                    } else {
                        errorCode = 2;
                    }
                } else {
                    errorCode = 2;
                }
                // Example: a valid 45-character name fails the length test with code 2. It is
                // reported truncated to 40 characters together with its original length 45, and
                // the event is dropped.
                if (errorCode != 0) {
                    core.getLogger().notice.logValue(StringCipher.decode(""), core.scheduler.describeName(name));
                    EventParamValidator measurement2 = core.getMeasurementHelper();
                    String truncatedName = measurement2.truncateString(name, 40, true);
                    int length = name != null ? name.length() : 0;
                    core.getMeasurementHelper().dispatchCallback(errorReporter, null, errorCode, StringCipher.decode(""), truncatedName, length);
                    return;
                }
            }
        }
        // The current screen is marked active unless the bundle already carries a given key.
        TimedToken screenToken = core.getScreenTracker().getCurrentScreen(false);
        if (screenToken != null && !bundle.containsKey(StringCipher.decode(""))) {
            screenToken.active = true;
        }
        EventParamValidator.putSessionInfo(screenToken, bundle, fromApp && !skipValidation);
        // Events from this origin are never diverted to the service and never passed to listeners.
        boolean originalAnalyticsCollection = StringCipher.decode("").equals(origin);
        boolean reservedName = EventParamValidator.isAppReservedName(name);
        if (fromApp && serviceConnection != null && !reservedName && !originalAnalyticsCollection) {
            // Events from the app are handed to the connected service instead of being stored here
            core.getLogger().debug.logTwoValues(StringCipher.decode(""),
                core.scheduler.describeName(name), core.scheduler.describeParams(bundle));
            // Re-checked after the condition above because the field could change between the two
            // reads.
            Validation.Preconditions.checkNotNull(serviceConnection);
            ConsentDialog connection = serviceConnection;
            // A RemoteException is logged through the service host's own core when it has one.
            // Either way the event is dropped here, because the method returns.
            try {
                ((IEventLogger) connection.context).logEvent(origin, name, bundle, timestamp);
            } catch (RemoteException e) {
                MeasurementCore serviceCore = ((AppMeasurementDynamiteService) connection.host).A;
                if (serviceCore != null) {
                    serviceCore.getLogger().error.logValue(StringCipher.decode(""), e);
                }
            }
            return;
        }
        // The service path above ignores this flag; only local storage requires data collection to
        // be enabled.
        if (!core.isDataCollectionEnabled()) {
            return;
        }
        // This second name check runs whatever skipValidation says, and it passes callbackId so
        // the caller's callback can be matched.
        int nameCode = core.getMeasurementHelper().validateEventName(name);
        if (nameCode != 0) {
            core.getLogger().notice.logValue(StringCipher.decode(""), core.scheduler.describeName(name));
            EventParamValidator helper2 = core.getMeasurementHelper();
            String truncated2 = helper2.truncateString(name, 40, true);
            int length2 = name != null ? name.length() : 0;
            core.getMeasurementHelper().dispatchCallback(errorReporter, callbackId, nameCode, StringCipher.decode(""), truncated2, length2);
            return;
        }
        // sanitizeBundle gets these four keys as an unmodifiable list; it returns a new bundle,
        // which checkNotNull requires to be non-null.
        String[] keys = new String[] {
            StringCipher.decode(""),
            StringCipher.decode(""),
            StringCipher.decode(""),
            StringCipher.decode("")
        };
        List<String> groupList = Collections.unmodifiableList(Arrays.asList(keys));
        Bundle sanitized = core.getMeasurementHelper().sanitizeBundle(callbackId, name, bundle, groupList, skipValidation);
        Validation.Preconditions.checkNotNull(sanitized);
        // For one event name while a screen is current, the time since timer.startTime is added to
        // the event, and startTime moves to now. Example: startTime 5000, now 7500, so 2500 is
        // added and startTime becomes 7500. An elapsed time of zero adds nothing but still moves
        // startTime.
        if (core.getScreenTracker().getCurrentScreen(false) != null && StringCipher.decode("").equals(name)) {
            EventTimer timer = core.getSessionTracker().timer;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long elapsed = elapsedRealtime - timer.startTime;
            timer.startTime = elapsedRealtime;
            if (elapsed > 0L) {
                core.getMeasurementHelper().addLongValue(sanitized, elapsed);
            }
        }
        com.google.android.gms.internal.measurement.hscMB_2.A();
        // When the user-id flag is set, the user id is trimmed and a blank id becomes null. If it
        // equals the saved id, both nulls included, the event is dropped as a repeat; otherwise
        // the new id is saved. Under the other branch, a saved non-empty id is copied into the
        // event.
        if (core.eventRegistrar.getBooleanFlag(null, ConfigKeys.userIdCheckFlag)) {
            if (!StringCipher.decode("").equals(origin) && StringCipher.decode("").equals(name)) {
                EventParamValidator helper1 = core.getMeasurementHelper();
                String userId = sanitized.getString(StringCipher.decode(""));
                if (StringChecks.isBlank(userId)) {
                    userId = null;
                } else if (userId != null) {
                    userId = userId.trim();
                }
                String storedUserId = helper1.core.getPrefsStore().userIdPref.get();
                // Reference equality catches the case where both are null before equals is tried.
                if (userId == storedUserId || (userId != null && userId.equals(storedUserId))) {
                    helper1.core.getLogger().debug.logMessage(StringCipher.decode(""));
                    return;
                }
                helper1.core.getPrefsStore().userIdPref.set(userId);
            } else if (StringCipher.decode("").equals(name)) {
                String storedUserId = core.getMeasurementHelper().core.getPrefsStore().userIdPref.get();
                if (!TextUtils.isEmpty(storedUserId)) {
                    sanitized.putString(StringCipher.decode(""), storedUserId);
                }
            }
        }
        // The list holds only the sanitized bundle, so the storage loop below runs once.
        ArrayList<Bundle> eventBundles = new ArrayList<>();
        eventBundles.add(sanitized);
        PrefsStore tracker = core.getPrefsStore();
        // When a minimum interval is set and has elapsed while debug is enabled, three user
        // properties are cleared with null values and lastUploadTime is reset to 0.
        if (tracker.minIntervalMs.get() > 0L && core.getPrefsStore().isIntervalElapsed(timestamp)
            && core.getPrefsStore().debugEnabled.get()) {
            core.getLogger().info.logMessage(StringCipher.decode(""));
            String firstOrigin = StringCipher.decode("");
            String firstName = StringCipher.decode("");
            setUserPropertyInternal(firstOrigin, firstName, null, System.currentTimeMillis());
            String sessionTsOrigin = StringCipher.decode("");
            String sessionTsName = StringCipher.decode("");
            setUserPropertyInternal(sessionTsOrigin, sessionTsName, null, System.currentTimeMillis());
            String eventIndexOrigin = StringCipher.decode("");
            String eventIndexName = StringCipher.decode("");
            setUserPropertyInternal(eventIndexOrigin, eventIndexName, null, System.currentTimeMillis());
            core.getPrefsStore().lastUploadTime.set(0L);
        }
        // A parameter with the long value 1 makes the session dispatcher record this event's
        // timestamp.
        if (sanitized.getLong(StringCipher.decode(""), 0L) == 1L) {
            core.getLogger().info.logMessage(StringCipher.decode(""));
            core.getSessionTracker().dispatcher.set(timestamp, true);
        }
        // Nested bundles, bundle arrays and bundle lists are all stored as bundle arrays
        ArrayList<String> eventKeys = new ArrayList<>(sanitized.keySet());
        // Iterating over a sorted copy of the keys gives a fixed visit order and lets the loop put
        // into the bundle without using its live key set.
        Collections.sort(eventKeys);
        int eventKeysLength = eventKeys.size();
        for (int keyIndex = 0; keyIndex < eventKeysLength; keyIndex++) {
            String key2 = eventKeys.get(keyIndex);
            if (key2 != null) {
                core.getMeasurementHelper();
                Object checkValue = sanitized.get(key2);
                Bundle[] bundles;
                if (checkValue instanceof Bundle) {
                    bundles = new Bundle[]{(Bundle) checkValue};
                } else if (checkValue instanceof Parcelable[]) {
                    Parcelable[] checkItem = (Parcelable[]) checkValue;
                    // Copying into Bundle[] needs every element to be a Bundle; any other element
                    // makes Arrays.copyOf, or toArray for lists, throw ArrayStoreException.
                    bundles = Arrays.copyOf(checkItem, checkItem.length, Bundle[].class);
                } else if (checkValue instanceof ArrayList) {
                    ArrayList checkList = (ArrayList) checkValue;
                    bundles = (Bundle[]) checkList.toArray(new Bundle[checkList.size()]);
                } else {
                    bundles = null;
                }
                if (bundles != null) {
                    sanitized.putParcelableArray(key2, bundles);
                }
            }
        }
        for (int listIndex = 0; listIndex < eventBundles.size(); listIndex++) {
            Bundle item = eventBundles.get(listIndex);
            // The first bundle keeps the original event name; any later one gets a fixed name.
            String eventName = listIndex != 0 ? StringCipher.decode("") : originalName;
            item.putString(StringCipher.decode(""), origin);
            // When normalizeParams is true, the stored bundle may be a different object from item
            // before normalization.
            if (normalizeParams) {
                item = core.getMeasurementHelper().normalizeBundle(item);
            }
            EventParcel eventParcel = new EventParcel(eventName, new EventParams(item), origin, timestamp);
            UploadController uploadPending = core.getPendingComponent();
            uploadPending.checkStarted();
            uploadPending.checkFinished();
            uploadPending.requireAppContext();
            DatabaseStore eventTables = uploadPending.core.getEventComponent();
            Parcel parcel = Parcel.obtain();
            ConfigParcelCreator.writeToParcel(eventParcel, parcel, 0);
            byte[] serialized = parcel.marshall();
            parcel.recycle();
            boolean eventStored;
            // The same 128 KiB cap as for user attributes: an oversized event is not stored, but
            // its DeliverTask is still enqueued with eventStored false.
            if (serialized.length > 131072) {
                eventTables.core.getLogger().severe.logMessage(StringCipher.decode(""));
                eventStored = false;
            } else {
                eventStored = eventTables.store(0, serialized);
            }
            AppMetadata metaData = uploadPending.buildMetadata(true);
            uploadPending.enqueueTask(new DeliverTask(uploadPending, metaData, eventStored, eventParcel));
            // Each listener gets its own copy of the bundle, so one listener's changes cannot
            // reach another or the stored event.
            if (!originalAnalyticsCollection) {
                for (EventSink sink : eventListeners) {
                    sink.logEvent(origin, name, new Bundle(item), timestamp);
                }
            }
        }
        // After storing, the session timer records elapsed time again for the same event name,
        // provided a screen is still current.
        if (core.getScreenTracker().getCurrentScreen(false) != null && StringCipher.decode("").equals(name)) {
            SessionTracker session2 = core.getSessionTracker();
            long startEvent = SystemClock.elapsedRealtime();
            session2.timer.recordElapsed(true, true, startEvent);
        }
    }

    /**
     * A null origin falls back to a default and a null bundle to an empty one. Any name other than
     * the screen-view name, including null, goes to postEvent. Screen views are checked under
     * tracker.screenLock and become the tracker's new current screen. A ScreenViewTask carrying
     * the elapsed realtime is then run.
     */
    public final void processEvent(String origin, String name, Bundle bundle, boolean skipValidation, boolean fromApp, long timestamp) {
        String eventOrigin = origin == null ? StringCipher.decode("") : origin;
        Bundle params;
        if (bundle == null) {
            params = new Bundle();
        } else {
            params = bundle;
        }
        String screenViewName = StringCipher.decode("");
        // The reference comparison short-cuts equal constants; a null name fails both tests and is
        // posted as an ordinary event.
        if (name != screenViewName && (name == null || !name.equals(screenViewName))) {
            postEvent(eventOrigin, name, timestamp, params, fromApp,
                !fromApp || serviceConnection == null || EventParamValidator.isAppReservedName(name), skipValidation);
            return;
        }
        ScreenTracker tracker = core.getScreenTracker();
        String screenName;
        String screenClass;
        synchronized (tracker.screenLock) {
            if (!tracker.screenViewEnabled) {
                tracker.core.getLogger().trace.logMessage(StringCipher.decode(""));
                return;
            }
            screenName = params.getString(StringCipher.decode(""));
            if (screenName != null) {
                // A name must be 1 to 100 characters: an empty name or a 101-character name is
                // logged with its length, and the screen view is dropped.
                if (screenName.length() <= 0) {
                    tracker.core.getLogger().trace.logValue(StringCipher.decode(""), screenName.length());
                    return;
                }
                if (screenName.length() > 100) {
                    tracker.core.getLogger().trace.logValue(StringCipher.decode(""), screenName.length());
                    return;
                }
            }
            screenClass = params.getString(StringCipher.decode(""));
            if (screenClass != null) {
                if (screenClass.length() <= 0) {
                    tracker.core.getLogger().trace.logValue(StringCipher.decode(""), screenClass.length());
                    return;
                }
                if (screenClass.length() > 100) {
                    tracker.core.getLogger().trace.logValue(StringCipher.decode(""), screenClass.length());
                    return;
                }
            }
            // Without an explicit class, the current activity's class name is used, or a default
            // when no activity is tracked.
            if (screenClass == null) {
                Activity activity = tracker.currentActivity;
                if (activity != null) {
                    Class activityClass = activity.getClass();
                    StringCipher.decode("");
                    screenClass = tracker.screenClassName(activityClass);
                } else {
                    screenClass = StringCipher.decode("");
                }
            }
            TimedToken current = tracker.currentScreen;
            // The manual check is used only once: the flag is cleared even when the new screen
            // differs. A view identical in name and class to the current one is then dropped.
            if (tracker.pendingManualCheck && current != null) {
                tracker.pendingManualCheck = false;
                boolean sameClass = ObjectUtil.equal(current.screenClass, screenClass);
                boolean sameName = ObjectUtil.equal(current.screenName, screenName);
                if (sameClass && sameName) {
                    tracker.core.getLogger().trace.logMessage(StringCipher.decode(""));
                    return;
                }
            }
        }
        AlertLogger infoLogger = tracker.core.getLogger().info;
        String loggedName = screenName == null ? StringCipher.decode("") : screenName;
        String loggedClass = screenClass == null ? StringCipher.decode("") : screenClass;
        infoLogger.logTwoValues(StringCipher.decode(""), loggedName, loggedClass);
        TimedToken previous;
        // Example: after the current screen was cleared, previous keeps the older previousScreen
        // instead of becoming null.
        if (tracker.currentScreen == null) {
            previous = tracker.previousScreen;
        } else {
            previous = tracker.currentScreen;
        }
        TimedToken next = new TimedToken(screenName, screenClass, tracker.core.getMeasurementHelper().generateId(), true, timestamp);
        tracker.currentScreen = next;
        tracker.previousScreen = previous;
        tracker.lastScreen = next;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        tracker.core.getExecutor().execute(new ScreenViewTask(tracker, params, next, previous, elapsedRealtime));
    }

    /**
     * Treats the event as coming from the app with validation skipped, stamped with the current
     * wall-clock time.
     */
    public final void processEventNow(String origin, String name, Bundle bundle) {
        processEvent(origin, name, bundle, true, true, System.currentTimeMillis());
    }

    /**
     * Unless priority is -10, settings with neither zzah.B nor zzah.W are ignored. An accepted
     * update is merged into consentSettings under lock and given a sequence number. Then it is
     * either scheduled as UploadTask3 when it adds a denial, or run as a DeferredEventTask.
     */
    public final void applyConsentSettings(ConsentSettings settings, int priority, long timestamp) {
        ConsentSettings merged = settings;
        checkFinished();
        if (priority != -10 && settings.values.get(zzah.B) == null && settings.values.get(zzah.W) == null) {
            core.getLogger().trace.logMessage(StringCipher.decode(""));
            return;
        }
        ConsentSettings previous;
        boolean accepted;
        boolean hasDenied;
        boolean analyticsGranted;
        synchronized (lock) {
            previous = this.consentSettings;
            accepted = true;
            hasDenied = false;
            // Settings of lower precedence than the current ones are rejected
            if (priority <= this.settingsPriority) {
                boolean denied = settings.containsDenied(previous, (zzah[]) settings.values.keySet().toArray(new zzah[0]));
                boolean granted = false;
                // analyticsGranted is true only when zzah.W moves from not granted to granted in
                // this update.
                if (settings.isGranted(zzah.W) && !this.consentSettings.isGranted(zzah.W)) {
                    granted = true;
                }
                merged = settings.merge(this.consentSettings);
                this.consentSettings = merged;
                this.settingsPriority = priority;
                analyticsGranted = granted;
                hasDenied = denied;
            } else {
                accepted = false;
                analyticsGranted = false;
            }
        }
        if (!accepted) {
            core.getLogger().warn.logValue(StringCipher.decode(""), merged);
            return;
        }
        // Only accepted updates consume a sequence number.
        long sequence = uploadSequence.getAndIncrement();
        if (hasDenied) {
            screenNameRef.set(null);
            core.getExecutor().schedule(new UploadTask3(this, merged, timestamp, priority, sequence, analyticsGranted, previous));
            return;
        }
        DeferredEventTask deferredEvent = new DeferredEventTask(this, merged, priority, sequence, analyticsGranted, previous);
        // Priorities 30 and -10 go through schedule; every other priority goes through execute.
        if (priority != 30 && priority != -10) {
            core.getExecutor().execute(deferredEvent);
            return;
        }
        core.getExecutor().schedule(deferredEvent);
    }

    /**
     * Saves consent settings and their priority to SharedPreferences when they pass the staleness
     * check and isWithinSampleRate. The instance fields are then updated. When clearEvents is set,
     * every stored event is deleted. A SendConsentTask is sent when the service version supports
     * it. When sendRequest is set, requestValue is called with a new empty reference.
     */
    public static void store(AppEventProcessor eventProcessor, ConsentSettings consentSettings, int priority, long timestamp, boolean clearEvents, boolean sendRequest) {
        eventProcessor.checkStarted();
        eventProcessor.checkFinished();
        // Older settings are only stored when they take precedence over the stored ones
        if (timestamp <= eventProcessor.lastSettingsTimestamp && eventProcessor.storedPriority <= priority) {
            eventProcessor.core.getLogger().warn.logValue(StringCipher.decode(""), consentSettings);
            return;
        }
        PrefsStore prefs = eventProcessor.core.getPrefsStore();
        prefs.checkStarted();
        if (prefs.isWithinSampleRate(priority)) {
            SharedPreferences.Editor editor = prefs.getPrefs().edit();
            editor.putString(StringCipher.decode(""), consentSettings.toSettingsString());
            editor.putInt(StringCipher.decode(""), priority);
            editor.apply();
            eventProcessor.lastSettingsTimestamp = timestamp;
            eventProcessor.storedPriority = priority;
            UploadController upload = eventProcessor.core.getPendingComponent();
            upload.checkStarted();
            upload.checkFinished();
            if (clearEvents) {
                upload.requireAppContext();
                upload.core.getEventComponent().clearAll();
            }
            if (upload.isServiceVersionSupported()) {
                AppMetadata metadata = upload.buildMetadata(false);
                upload.enqueueTask(new SendConsentTask(upload, metadata));
            }
            if (sendRequest) {
                eventProcessor.core.getPendingComponent().requestValue(new AtomicReference<>());
            }
            return;
        }
        // Reached only when isWithinSampleRate rejects the priority; nothing is written.
        eventProcessor.core.getLogger().warn.logValue(StringCipher.decode(""), priority);
    }

    /**
     * Notifies the client identity when zzah.W or zzah.B moves from granted to not granted, or
     * when containsDenied reports a denial between the two settings. An unchanged grant state
     * leaves it silent.
     */
    public static void checkConsentChange(AppEventProcessor eventProcessor,
                                          ConsentSettings oldConsent,
                                          ConsentSettings newConsent) {
        zzah[] types = {zzah.W, zzah.B};
        boolean revoked = false;
        for (int i = 0; i < types.length; i++) {
            zzah type = types[i];
            if (!newConsent.isGranted(type) && oldConsent.isGranted(type)) {
                revoked = true;
                break;
            }
        }
        boolean denied = oldConsent.containsDenied(newConsent, zzah.W, zzah.B);
        if (!revoked && !denied) {
            return;
        }
        eventProcessor.core.getClientIdentity().notifyChange();
    }

    /**
     * Sets one fixed user property as coming from the app, stamped with the current wall-clock
     * time.
     */
    public final void setUserProperty(Object value) {
        String origin = StringCipher.decode("");
        String name = StringCipher.decode("");
        setUserAttribute(origin, name, value, true, System.currentTimeMillis());
    }

    /**
     * A null origin falls back to a default. App names go through validateUserId; any other name
     * must start with a letter, be in ReservedNames.userProperties and be at most 24 characters,
     * giving codes 15 or 6. Each failure is reported with the name truncated to 24 characters. A
     * valid non-null value is checked, normalized and queued. A normalized null is dropped without
     * a report.
     */
    public final void setUserAttribute(String origin, String name, Object val,
                                       boolean fromApp, long timestamp) {
        String attributeOrigin;
        if (origin == null) {
            attributeOrigin = StringCipher.decode("");
        } else {
            attributeOrigin = origin;
        }
        int nameCode;
        if (fromApp) {
            nameCode = core.getMeasurementHelper().validateUserId(name);
        } else {
            EventParamValidator validator = core.getMeasurementHelper();
            if (validator.isLetterStartedName(StringCipher.decode(""), name)) {
                if (!validator.isNameAllowed(StringCipher.decode(""), ReservedNames.userProperties, null, name)) {
                    nameCode = 15;
                } else if (validator.isWithinLengthLimit(StringCipher.decode(""), 24, name)) {
                    nameCode = 0;
                } else {
                    nameCode = 6;
                }
            } else {
                nameCode = 6;
            }
        }
        if (nameCode != 0) {
            EventParamValidator helper = core.getMeasurementHelper();
            String truncatedName = helper.truncateString(name, 24, true);
            int nameLength = name != null ? name.length() : 0;
            core.getMeasurementHelper().dispatchCallback(errorReporter, null, nameCode, StringCipher.decode(""), truncatedName, nameLength);
            return;
        }
        if (val != null) {
            int valueCode = core.getMeasurementHelper().validateUserPropertyValue(name, val);
            if (valueCode != 0) {
                EventParamValidator helper = core.getMeasurementHelper();
                String truncatedName = helper.truncateString(name, 24, true);
                // Only string-like values report their length; any other type reports 0.
                int valueLength = !(val instanceof String) && !(val instanceof CharSequence) ? 0 : val.toString().length();
                core.getMeasurementHelper().dispatchCallback(errorReporter, null, valueCode, StringCipher.decode(""), truncatedName, valueLength);
                return;
            }
            Object normalized = core.getMeasurementHelper().normalizeUserProperty(name, val);
            if (normalized != null) {
                queueUserProperty(attributeOrigin, name, timestamp, normalized);
            }
            return;
        }
        // A null value skips value validation and is queued as null.
        queueUserProperty(attributeOrigin, name, timestamp, null);
    }

    /**
     * Works on a copy of the bundle. If one key holds a non-empty string, an error is logged and
     * the key is removed. Each listed key is passed to getTypedValue with its type and default.
     * Two string fields must be non-empty and the value non-null, otherwise checkNotEmpty or
     * checkNotNull fails. After validation and normalization, the bundle runs on the executor as
     * TaskRunnable variant 1.
     */
    public final void setConditionalUserProperty(Bundle bundle, long timestamp) {
        Validation.Preconditions.checkNotNull(bundle);
        Bundle clonedBundle = new Bundle(bundle);
        if (!TextUtils.isEmpty(clonedBundle.getString(StringCipher.decode("")))) {
            core.getLogger().error.logMessage(StringCipher.decode(""));
        }
        clonedBundle.remove(StringCipher.decode(""));
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), String.class, null);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), String.class, null);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), String.class, null);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), Object.class, null);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), String.class, null);
        Long zero = 0L;
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), Long.class, zero);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), String.class, null);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), Bundle.class, null);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), String.class, null);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), Bundle.class, null);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), Long.class, zero);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), String.class, null);
        BundleHelper.getTypedValue(clonedBundle, StringCipher.decode(""), Bundle.class, null);
        Validation.Preconditions.checkNotEmpty(clonedBundle.getString(StringCipher.decode("")));
        Validation.Preconditions.checkNotEmpty(clonedBundle.getString(StringCipher.decode("")));
        Validation.Preconditions.checkNotNull(clonedBundle.get(StringCipher.decode("")));
        // The creation timestamp is stored in the copy, never in the caller's bundle.
        clonedBundle.putLong(StringCipher.decode(""), timestamp);
        String varFs = clonedBundle.getString(StringCipher.decode(""));
        Object propValue = clonedBundle.get(StringCipher.decode(""));
        if (core.getMeasurementHelper().validateUserId(varFs) != 0) {
            core.getLogger().alert.logValue(StringCipher.decode(""), core.scheduler.describeUserProperty(varFs));
            return;
        }
        if (core.getMeasurementHelper().validateUserPropertyValue(varFs, propValue) != 0) {
            core.getLogger().alert.logTwoValues(StringCipher.decode(""), core.scheduler.describeUserProperty(varFs), propValue);
            return;
        }
        // A value that passes validation but normalizes to null is still rejected, with the same
        // alert.
        Object normalized = core.getMeasurementHelper().normalizeUserProperty(varFs, propValue);
        if (normalized == null) {
            core.getLogger().alert.logTwoValues(StringCipher.decode(""), core.scheduler.describeUserProperty(varFs), propValue);
            return;
        }
        BundleHelper.putTypedValue(clonedBundle, normalized);
        long triggerTimeout = clonedBundle.getLong(StringCipher.decode(""));
        if (!TextUtils.isEmpty(clonedBundle.getString(StringCipher.decode("")))) {
            // 15552000000 ms are 180 days
            if (triggerTimeout > 15552000000L || triggerTimeout < 1L) {
                core.getLogger().alert.logTwoValues(StringCipher.decode(""), core.scheduler.describeUserProperty(varFs), triggerTimeout);
                return;
            }
        }
        long timeToLive = clonedBundle.getLong(StringCipher.decode(""));
        // The time to live is always checked against the same range of 1 to 15552000000 inclusive.
        if (timeToLive <= 15552000000L && timeToLive >= 1L) {
            core.getExecutor().execute(new TaskRunnable(this, clonedBundle, 1));
            return;
        }
        core.getLogger().alert.logTwoValues(StringCipher.decode(""), core.scheduler.describeUserProperty(varFs), timeToLive);
    }

    /**
     * Records the opt-in setting. When scope is true, it also persists the flag, or removes it for
     * null. It returns without flushing when core.sdkEnabled is false and enabled is null or true.
     * Example: sdkEnabled false with enabled FALSE still calls flushEvents, so a disable is
     * applied.
     */
    public final void setMeasurementEnabled(Boolean enabled, boolean scope) {
        checkStarted();
        checkFinished();
        core.getLogger().debug.logValue(StringCipher.decode(""), enabled);

        core.getPrefsStore().setOptInSetting(enabled);

        if (scope) {
            PrefsStore prefs = core.getPrefsStore();
            prefs.checkStarted();
            SharedPreferences.Editor editor = prefs.getPrefs().edit();
            if (enabled != null) {
                editor.putBoolean(StringCipher.decode(""), enabled.booleanValue());
            } else {
                editor.remove(StringCipher.decode(""));
            }
            editor.apply();
        }
        MeasurementCore scopeHelper = core;
        // Checks that the executor is in a started state before sdkEnabled is read.
        scopeHelper.getExecutor().checkStarted();

        if (!scopeHelper.sdkEnabled && (enabled == null || enabled.booleanValue())) {
            return;
        }
        flushEvents();
    }

    /**
     * The SDK counts as enabled when zzah.W and zzah.B are both granted or the service version is
     * supported; && binds tighter than ||. Work is done only when this value differs from
     * core.sdkEnabled. Disabling always calls setMeasurementEnabled. Enabling calls it only when
     * no stored flag exists or the stored flag is true, so a stored false blocks re-enabling.
     */
    public final void onConsentUpdated(ConsentSettings settings) {
        checkStarted();
        boolean enabled;
        if (settings.isGranted(zzah.W) && settings.isGranted(zzah.B) || core.getPendingComponent().isServiceVersionSupported()) {
            enabled = true;
        } else {
            enabled = false;
        }
        MeasurementCore measurementCore = core;
        measurementCore.getExecutor().checkStarted();
        if (enabled != measurementCore.sdkEnabled) {
            MeasurementCore updatedCore = core;
            updatedCore.getExecutor().checkStarted();
            updatedCore.sdkEnabled = enabled;
            PrefsStore prefs = core.getPrefsStore();
            prefs.checkStarted();
            Boolean stored;
            if (prefs.getPrefs().contains(StringCipher.decode(""))) {
                stored = prefs.getPrefs().getBoolean(StringCipher.decode(""), true);
            } else {
                stored = null;
            }
            if (!enabled || stored == null || stored) {
                setMeasurementEnabled(enabled, false);
            }
        }
    }

    /**
     * Setting null, or the connection already held, always succeeds. A different non-null
     * connection is accepted only while none is held; otherwise checkState fails before the field
     * changes.
     */
    public final void serviceConnection(ConsentDialog serviceConnection) {
        checkStarted();
        checkFinished();
        if (serviceConnection != null && serviceConnection != this.serviceConnection) {
            Validation.Preconditions.checkState(this.serviceConnection == null, StringCipher.decode(""));
        }

        this.serviceConnection = serviceConnection;
    }

    public final String getScreenName() {
        return (String) screenNameRef.get();
    }

    public final void setScreenName(String name) {
        screenNameRef.set(name);
    }

    /**
     * Always reports false to GuardedOperation.
     */
    @Override
    public final boolean canFinish() {
        return false;
    }
}
