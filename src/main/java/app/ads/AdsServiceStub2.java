/*
 * Implements a remote ads service interface by forwarding each call to injected collaborators or
 * to static SDK singletons. zzk performs a one-time initialization guarded by the instance lock
 * and the initialized flag. It loads flags, switches the toggle on, initializes the SDK singletons
 * and starts the event tracker, loaders and dispatcher. Depending on flags, it also queues
 * background tasks. zzl and zzr call AdFlags.initialize themselves, so their flag reads work even
 * when zzk has not run. Volume and mute values are read and written through one shared singleton,
 * always under this object's lock.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcn;
import com.google.android.gms.ads.internal.client.zzda;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.ads.internal.util.zzas;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdse;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.annotation.concurrent.GuardedBy;

public final class AdsServiceStub2 extends zzcn {
    public final Context context;
    public final ParcelableVersion adConfig;
    public final SdkLoader listenerHolder;
    public final AdapterFactory3 contentProvider;
    public final AppEventLoader messageHandler;
    public final AdInitializer eventTracker;
    public final RemoteAdsClient contextHelper;
    public final AdConfigStore loader;
    public final SensorConsentManager dispatcher;
    public final AdLoader adLoader;
    public final AdResponseParser2 settings;
    public final ScheduledEventReporter scheduler;
    public final ToggleState flags;
    /**
     * Written only inside synchronized zzk, so a second zzk call logs a warning instead of running
     * the initialization again.
     */
    @GuardedBy("this")
    public boolean initialized;

    public AdsServiceStub2(Context context, ParcelableVersion adConfig, AdapterFactory3 contentProvider, AdResponseParser2 settings,
            AppEventLoader messageHandler, AdInitializer eventTracker, RemoteAdsClient contextHelper, AdConfigStore loader,
            SensorConsentManager dispatcher, AdLoader adLoader, ScheduledEventReporter scheduler, SdkLoader listenerHolder,
            ToggleState flags) {
        this.context = context;
        this.adConfig = adConfig;
        this.contentProvider = contentProvider;
        this.settings = settings;
        this.messageHandler = messageHandler;
        this.eventTracker = eventTracker;
        this.contextHelper = contextHelper;
        this.loader = loader;
        this.dispatcher = dispatcher;
        this.adLoader = adLoader;
        this.scheduler = scheduler;
        this.listenerHolder = listenerHolder;
        this.flags = flags;
        this.initialized = false;
    }

    @Override
    public final synchronized float zze() {
        // Reads the app-wide volume from the shared singleton that zzq writes; zzv reads the
        // boolean that zzp writes.
        return com.google.android.gms.ads.internal.zzt.zzr().zza();
    }

    @Override
    public final String zzf() {
        return this.adConfig.versionName;
    }

    @Override
    public final List zzg() throws RemoteException {
        return this.eventTracker.snapshotEntries();
    }

    @Override
    public final void zzh(String packageName) {
        this.messageHandler.registerKey(packageName);
    }

    @Override
    public final void zzi() {
        // Only clears the tracker's enabled flag; it does not undo anything zzk started.
        this.eventTracker.enabled = false;
    }

    @Override
    public final void zzj(boolean isPersonalized) throws RemoteException {
        // The personalization choice is stored as a boolean, and turning it off also clears
        // previously stored data. An IOException from the store reaches the remote caller as a
        // RemoteException with the same message.
        try {
            AdPreferenceStore prefs = AdPreferenceStore.getInstance(this.context);
            prefs.store.putBoolean(Strings.StringDecoder.decode(""), isPersonalized);
            if (!isPersonalized) {
                prefs.clearStoredData();
            }
        } catch (IOException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public final synchronized void zzk() {
        if (this.initialized) {
            AdLogger.warn(Strings.StringDecoder.decode(""));
        } else {
            AdFlags.initialize(this.context);
            ToggleState toggle = this.flags;
            // The toggle is changed while holding its own monitor. Here it can only go from false
            // to true, and only when the default rule evaluates to true.
            synchronized (toggle) {
                boolean isEnabled = (Boolean) DefaultSettings3.DEFAULT_RULE.getValue();
                if (isEnabled && !toggle.enabled) {
                    toggle.enabled = true;
                }
            }
            zzt.zzo().G1F(this.context, this.adConfig);
            zzt.zzc().VRf(this.context);
            // The flag is set after the SDK singletons are initialized but before the tracker and
            // loaders start. If a later step throws, the flag stays true and zzk will not run the
            // sequence again.
            this.initialized = true;
            this.eventTracker.startInit();
            AppEventLoader appEventLoader = this.messageHandler;
            Objects.requireNonNull(appEventLoader);
            // The message loader gets two tasks: one handed to the SDK singleton's zzq, and one
            // run immediately on the loader's own executor. requireNonNull fails fast with a
            // NullPointerException if the field was constructed as null.
            zzt.zzo().VRf().zzq(new BackgroundTask(appEventLoader, 8));
            appEventLoader.executor.execute(new TaskRunner(appEventLoader, 7));
            if ((Boolean) zzba.zzc().SXt7(AdFlags.CONFIG_STORE_ENABLED)) {
                AdConfigStore configStore = this.loader;
                Objects.requireNonNull(configStore);
                // The config store follows the same two-task pattern, but only when
                // CONFIG_STORE_ENABLED is true.
                zzt.zzo().VRf().zzq(new ConfigStoreListener(configStore, 3));
                configStore.executor.execute(new app.apimanager.ConfigStoreRunnable(configStore, 6));
            }
            this.dispatcher.start();
            // Three optional tasks, each behind its own flag, are queued on the same shared
            // executor and each receives this stub.
            if ((Boolean) zzba.zzc().SXt7(AdFlags.DISPATCH_TASK_ENABLED)) {
                com.google.android.gms.internal.ads.CJD_2.SXt7.execute(new DispatchTask2(this, 1));
            }
            if ((Boolean) zzba.zzc().SXt7(AdFlags.RUNNER_TASK_ENABLED)) {
                com.google.android.gms.internal.ads.CJD_2.SXt7.execute(new TaskRunner5(this, 0));
            }
            if ((Boolean) zzba.zzc().SXt7(AdFlags.PRELOAD_ENABLED)) {
                com.google.android.gms.internal.ads.CJD_2.SXt7.execute(new PreloadTask(this, 3));
            }
        }
    }

    @Override
    public final void zzl(@Nullable String packageName, ObjectWrapper.FullscreenCallback listenerWrapper) {
        // Flags are loaded first so the checks below read current values even when zzk has not
        // run.
        AdFlags.initialize(this.context);
        String actualPackage = "";
        // The package name comes from the context when the lookup flag is on. It falls back to the
        // caller's packageName when the lookup is off or returns empty. For example, with lookup
        // off and packageName null or "", the method returns without doing anything.
        if ((Boolean) zzba.zzc().SXt7(AdFlags.APP_PACKAGE_LOOKUP_ENABLED)) {
            com.google.android.gms.ads.internal.zzt.zzp();
            actualPackage = zzs.zzn(this.context);
        }
        if (TextUtils.isEmpty(actualPackage)) {
            actualPackage = packageName;
        }
        if (TextUtils.isEmpty(actualPackage)) {
            return;
        }
        boolean initListener = false;
        // The non-short-circuit OR evaluates both flags, and the init call happens if either is
        // set. The callback is built only under CALLBACK_INIT_ENABLED, so with only
        // SESSION_INIT_ENABLED the init call receives a null callback.
        if ((Boolean) zzba.zzc().SXt7(AdFlags.SESSION_INIT_ENABLED) | (Boolean) zzba.zzc().SXt7(AdFlags.CALLBACK_INIT_ENABLED)) {
            initListener = true;
        }
        CallbackRunnable initCallback = null;
        if ((Boolean) zzba.zzc().SXt7(AdFlags.CALLBACK_INIT_ENABLED)) {
            Runnable callback = (Runnable) ObjectWrapper.Unwrapper.unwrap(listenerWrapper);
            initCallback = new CallbackRunnable(this, callback, 3);
        }
        if (initListener) {
            com.google.android.gms.ads.internal.zzt.zza().zza(this.context, this.adConfig,
                    actualPackage, initCallback, this.scheduler);
        }
    }

    @Override
    public final void zzm(zzda descriptor) throws RemoteException {
        this.dispatcher.attach(descriptor, zzdse.B);
    }

    @Override
    public final void zzn(ObjectWrapper.FullscreenCallback contextWrapper, String packageName) {
        // A null wrapper and a wrapper that unwraps to null are both logged and ignored.
        if (contextWrapper == null) {
            AdLogger.error(Strings.StringDecoder.decode(""));
            return;
        }
        Context resolvedContext = (Context) ObjectWrapper.Unwrapper.unwrap(contextWrapper);
        if (resolvedContext == null) {
            AdLogger.error(Strings.StringDecoder.decode(""));
            return;
        }
        // A fresh helper is built on the caller's context and given the package name and this
        // service's version name before zzr runs.
        zzas utilHelper = new zzas(resolvedContext);
        utilHelper.zzn(packageName);
        utilHelper.zzo(this.adConfig.versionName);
        utilHelper.zzr();
    }

    @Override
    public final void zzo(MediationClient client) throws RemoteException {
        this.listenerHolder.register(client);
    }

    @Override
    public final synchronized void zzp(boolean newValue) {
        com.google.android.gms.ads.internal.zzt.zzr().zzc(newValue);
    }

    @Override
    public final synchronized void zzq(float volume) {
        com.google.android.gms.ads.internal.zzt.zzr().zzd(volume);
    }

    @Override
    public final synchronized boolean zzv() {
        return com.google.android.gms.ads.internal.zzt.zzr().zze();
    }

    @Override
    public final synchronized void zzr(String sourceApp) {
        AdFlags.initialize(this.context);
        // This is the same init call as zzl, but without a callback and only under
        // SESSION_INIT_ENABLED. TextUtils.isEmpty treats a null sourceApp as empty, so null also
        // does nothing.
        if (!TextUtils.isEmpty(sourceApp) && (Boolean) zzba.zzc().SXt7(AdFlags.SESSION_INIT_ENABLED)) {
            com.google.android.gms.ads.internal.zzt.zza().zza(this.context, this.adConfig, sourceApp,
                    null, this.scheduler);
        }
    }

    @Override
    public final void zzs(ListCallback listCallback) throws RemoteException {
        AdInitializer initializer = this.eventTracker;
        // The callback is attached to the tracker's initResult and runs on its lightweight
        // executor once that result completes.
        initializer.initResult.addListener(new ListCallbackRunnable(initializer, listCallback, 0), initializer.lightweightExecutor);
    }

    @Override
    public final void zzt(String logAdConfig) {
        // The override is stored on the SDK singleton only when the flag is on; otherwise the
        // value is silently ignored.
        if ((Boolean) zzba.zzc().SXt7(AdFlags.SETTING_OVERRIDE_ENABLED)) {
            zzt.zzo().SQ = logAdConfig;
        }
    }

    @Override
    public final void zzu(zzff vxConfig) throws RemoteException {
        RemoteAdsClient client = this.contextHelper;
        Context ctx = this.context;
        Objects.requireNonNull(client);
        ServiceCallback callback = ConfigLoader.getInstance(ctx).createTask();
        MetricRecorder meta = (MetricRecorder) callback.recorder;
        // Each call records a metric with code -1 and the current wall-clock time before any flag
        // or availability check.
        meta.record(-1, ((clock.TimeSource) callback.timeSource).wallTimeMillis());
        if ((Boolean) zzba.zzc().SXt7(AdFlags.REMOTE_CLIENT_ENABLED)) {
            if (client.isClientAvailable(ctx)) {
                if (RemoteAdsClient.canUseRemoteService(ctx)) {
                    synchronized (client.lock) {
                    }
                }
            }
        }
    }
}
