/*
 * Builds ad signal strings by putting collected device, view, touch and stack data into a map,
 * passing it to a dynamically loaded module and base64-encoding what comes back. getInstance
 * creates one static instance, wires the stores, collector and loader, loads any cached module on
 * the calling thread, then may queue a background refresh. loadBytes reads the current module
 * record from the file cache or the keyset store, chosen by a flag, and refresh requests a new
 * record, stores it and reloads it. The zze, zzf, zzg and zzh builders each record a touch, may
 * update viewport timing, check staleness and then call the active bridge under that bridge's
 * lock. ready, lastRefreshTime and initLatch are shared with the background refresh.
 */
package app.ads;

import app.strings.StringTable;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzfjm;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * SignalGenerator loads the signal module and builds the signal strings handed out through {@link SignalSource}.
 */
public final class SignalGenerator implements SignalSource {
    /**
     * Seconds since the epoch, set by refresh whenever a stored record is read back;
     * refreshIfStale skips work while it is under 3600 seconds old, and the starting 0 lets the
     * first check through.
     */
    public volatile long lastRefreshTime = 0L;
    /**
     * Read before and inside refreshLock in refreshIfStale; while true, no refresh is scheduled.
     */
    public volatile boolean fetching;
    public final AppOpsActivityWatcher touchTracker;
    public final FileCacheStore dbStore;

    /**
     * Count of one, released by initialize after a successful load and by the finally block of
     * every refresh run, so waiters are freed after the first attempt either way.
     */
    public final CountDownLatch initLatch;
    public final KeysetStore fileStore;

    /**
     * Wraps the signature verifier and is handed to the stores when a fetched module is saved.
     */
    public final HostHolder serviceWrapper;

    /**
     * Set true once a module loads; nothing here resets it.
     */
    public volatile boolean ready = false;
    public final Object refreshLock = new Object();
    public final DynamicLoader cacheManager;
    public final Context context;
    public final SignalCollector4 signalCollector;
    public final Executor executor;

    public final SignalLogger logger;
    /**
     * Resolved storage type; only 3, 5, 6 and 7 allow loading and refreshing, and any other value
     * makes loadBytes return null.
     */
    public final int adType;

    /**
     * Non-null only when viewportTrackingEnabled was on when getInstance built the instance.
     */
    public final @Nullable ViewportTracker clickTimer;
    public final @Nullable StackTraceHolder stackTraceHolder;

    /**
     * The shared instance, written only inside the synchronized getInstance.
     */
    public @Nullable static SignalGenerator instance;

    /**
     * Builds the instance on the first call only; later calls return it and ignore every argument.
     * Setting enabled and secure also ORs bits 1 and 2 into setFlags to mark them as set, and
     * enabled is then overwritten with z. Each optional helper is built only when its flag is on
     * and is null otherwise, and z2 is passed to SignalLogger.
     */
    @Deprecated
    public static synchronized SignalGenerator getInstance(@NonNull String str, @NonNull Context context, @NonNull Executor executor2, boolean z, boolean z2) {
        byte b;
        if (instance == null) {
            Builder2 builder2 = new Builder2();
            builder2.enabled = false;
            b = (byte) (builder2.setFlags | 1);
            builder2.secure = true;
            builder2.setFlags = (byte) (b | 2);
            // A null str throws before anything is created, so instance stays null and a later
            // call can retry.
            if (str != null) {
                builder2.name = str;
                builder2.enabled = z;
                builder2.setFlags = (byte) (builder2.setFlags | 1);
                Descriptor build = builder2.build();
                SignalLogger signalLogger = SignalLogger.getInstance(context, executor2, z2);
                DeviceInfo deviceInfo = ((Boolean) zzba.zzc().SXt7(AdFlags.deviceInfoEnabled)).booleanValue() ? DeviceInfo.create(context) : null;
                AppOpsActivityWatcher activityWatcher = ((Boolean) zzba.zzc().SXt7(AdFlags.activityWatcherEnabled)).booleanValue() ?
                        new AppOpsActivityWatcher(context, executor2, AppOpsActivityWatcher.DEFAULT_OPS) : null;
                ViewportTracker viewportTracker = ((Boolean) zzba.zzc().SXt7(AdFlags.viewportTrackingEnabled)).booleanValue() ?
                        new ViewportTracker() : null;
                StackTraceHolder stackHolder = ((Boolean) zzba.zzc().SXt7(AdFlags.stackTracesEnabled)).booleanValue() ?
                        new StackTraceHolder(2) : null;
                ModuleStore moduleStore = ModuleStore.create(context, executor2, signalLogger, build);
                NetworkStateReceiver2 networkStateReceiver2 = new NetworkStateReceiver2(context);
                ViewReporter viewReporter = new ViewReporter(context, networkStateReceiver2);
                SignalCollector4 signalCollector4 = new SignalCollector4(build, moduleStore, viewReporter, networkStateReceiver2, deviceInfo, activityWatcher, viewportTracker, stackHolder);
                // This value becomes adType and also picks the storage used by both KeysetStore
                // and FileCacheStore.
                int resolvedType = com.google.android.gms.internal.ads.cTy_2.A(context, signalLogger);
                SignatureVerifier signatureVerifier = new SignatureVerifier();
                KeysetStore keysetStore = new KeysetStore(context, resolvedType);
                FileCacheStore fileCacheStore = new FileCacheStore(context, resolvedType, new ViewTracker(signalLogger, 1), ((Boolean) zzba.zzc().SXt7(AdFlags.fileCacheOption)).booleanValue());
                DynamicLoader dynamicLoader = new DynamicLoader(context, signalCollector4, signalLogger, signatureVerifier);
                instance = new SignalGenerator(context, signalLogger, keysetStore, fileCacheStore, dynamicLoader, signalCollector4, executor2, signatureVerifier, resolvedType, activityWatcher, viewportTracker, stackHolder);
                // initialize runs synchronously before the instance is returned; refreshIfStale
                // may then queue RefreshTask on executor2.
                instance.initialize();
                instance.refreshIfStale();
            } else {
                throw new NullPointerException(StringTable.BarcodeHelper.decode(""));
            }
        }
        return instance;
    }

    /**
     * Only stores collaborators; the latch starts at one and ready false, so signals stay empty
     * until initialize or refresh loads a module.
     */
    public SignalGenerator(@NonNull Context context, @NonNull SignalLogger signalLogger, @NonNull KeysetStore keysetStore, @NonNull FileCacheStore fileCacheStore, @NonNull DynamicLoader dynamicLoader, @NonNull SignalCollector4 signalCollector4, @NonNull Executor executor2, @NonNull SignatureVerifier signatureVerifier, int i, @Nullable AppOpsActivityWatcher appOpsActivityWatcher, @Nullable ViewportTracker ViewportTracker, @Nullable StackTraceHolder stackTraceHolder2) {
        this.context = context;
        this.logger = signalLogger;
        this.fileStore = keysetStore;
        this.dbStore = fileCacheStore;
        this.cacheManager = dynamicLoader;
        this.signalCollector = signalCollector4;
        this.executor = executor2;
        this.adType = i;
        this.touchTracker = appOpsActivityWatcher;
        this.clickTimer = ViewportTracker;
        this.stackTraceHolder = stackTraceHolder2;
        this.ready = false;
        this.initLatch = new CountDownLatch(1);
        this.serviceWrapper = new HostHolder(signatureVerifier);
    }

    /**
     * Loads the cached module once. On success it marks ready and releases the latch; if loading
     * fails the latch stays held for refresh to release. Event 4013 with elapsed milliseconds is
     * logged only when no cached record exists, which includes an unsupported adType.
     */
    public final synchronized void initialize() {
        long startTime = System.currentTimeMillis();
        FileBackedBytes bytes = loadBytes();
        if (bytes != null) {
            if (cacheManager.loadModule(bytes)) {
                ready = true;
                initLatch.countDown();
                return;
            }
            return;
        }
        logger.logDuration(4013, System.currentTimeMillis() - startTime);
    }

    /**
     * Fetches the signal module and installs it when it differs from the cached one.
     * The init latch is always released afterwards.
     */
    public static void refresh(SignalGenerator generator) {
        long startTime = System.currentTimeMillis();
        FileBackedBytes current = generator.loadBytes();
        String str = null;
        String str2 = null;
        // The cached record's name and value go with the request; both stay null when nothing is
        // cached.
        if (current != null) {
            str2 = ((AdSignalMessage) current.sizeHolder).getName();
            str = ((AdSignalMessage) current.sizeHolder).getValue();
        }
        try {
            StringTable.BarcodeHelper.decode("");
            ParcelableData data = ModuleClient.AsciiEncoder.request(generator.context, generator.adType, str2, str, generator.logger);
            byte[] payload = data.payload;
            // An empty or missing payload logs 5009 and keeps whatever module is already loaded.
            if (payload == null || payload.length == 0) {
                generator.logger.logDuration(5009, System.currentTimeMillis() - startTime);
                return;
            }
            SignalsProtoMessage message;
            // A NullPointerException while parsing is logged as 2030; a zzgqy from parsing reaches
            // the outer catch and is logged as 4002.
            try {
                zzgpe empty = zzgpe.B;
                message = SignalsProtoMessage.parseFrom(zzgpe.I4gwF(payload, 0, payload.length), ProtoExtensions.defaultRegistry);
            } catch (NullPointerException e) {
                generator.logger.logDuration(2030, System.currentTimeMillis() - startTime);
                return;
            }
            // A record without a name, a value or second bytes is rejected with 5010.
            if (message.getSubMessage().getName().isEmpty() || message.getSubMessage().getValue().isEmpty() || message.getSecondBytes().Sbp8V().length == 0) {
                generator.logger.logDuration(5010, System.currentTimeMillis() - startTime);
                return;
            }
            // The cache is read again here; a fetched record with the same name and value as the
            // stored one is treated as no change and also logs 5010.
            FileBackedBytes cached = generator.loadBytes();
            if (cached != null) {
                AdSignalMessage cachedMessage = (AdSignalMessage) cached.sizeHolder;
                if (message.getSubMessage().getName().equals(cachedMessage.getName()) && message.getSubMessage().getValue().equals(cachedMessage.getValue())) {
                    // Same module as the one already on disk.
                    generator.logger.logDuration(5010, System.currentTimeMillis() - startTime);
                    return;
                }
            }
            HostHolder holder = generator.serviceWrapper;
            int flags = data.flags;
            boolean stored;
            // With the file cache on, data.flags picks the write: 3 uses writeLatest, 4 uses store
            // with the verifier holder, and any other value logs 4009 without storing. With it
            // off, the keyset store is used whatever the flags are.
            if (((Boolean) zzba.zzc().SXt7(AdFlags.useFileCache)).booleanValue()) {
                if (flags == 3) {
                    stored = generator.dbStore.writeLatest(message);
                } else if (flags == 4) {
                    stored = generator.dbStore.store(message, holder);
                } else {
                    generator.logger.logDuration(4009, System.currentTimeMillis() - startTime);
                    return;
                }
            } else {
                stored = generator.fileStore.saveKeyset(message, holder);
            }
            if (!stored) {
                generator.logger.logDuration(4009, System.currentTimeMillis() - startTime);
                return;
            }
            // ready becomes true only if the stored record loads, but lastRefreshTime is set
            // whenever the record reads back, so a failed load still postpones the next refresh by
            // an hour.
            FileBackedBytes updated = generator.loadBytes();
            if (updated != null) {
                if (generator.cacheManager.loadModule(updated)) {
                    generator.ready = true;
                }
                generator.lastRefreshTime = System.currentTimeMillis() / 1000L;
            }
        } catch (zzgqy e) {
            generator.logger.logException(4002, System.currentTimeMillis() - startTime, e);
        } finally {
            // Runs on every path, early returns included, so threads waiting on initLatch are not
            // left blocked; counting down a latch already at zero has no effect.
            generator.initLatch.countDown();
        }
    }

    @Override
    public final void zzk(@Nullable MotionEvent motionEvent) {
        ReflectiveBridge bridge = cacheManager.getActiveInstance();
        if (bridge != null) {
            try {
                bridge.reportTouch(motionEvent);
            } catch (zzfjm e) {
                logger.logException(e.A, -1L, e);
            }
        }
    }

    /**
     * Stamps lastInactiveTime only when a watcher exists and reports itself active.
     */
    public final void recordTouch() {
        AppOpsActivityWatcher appOpsActivityWatcher = touchTracker;
        if (appOpsActivityWatcher != null) {
            AppOpsActivityWatcher appOpsActivityWatcher2 = appOpsActivityWatcher;
            if (appOpsActivityWatcher2.active) {
                appOpsActivityWatcher2.lastInactiveTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * The unlocked read of fetching is a fast path and the locked read repeats it before any
     * decision. Example: lastRefreshTime 0 gives a huge age and passes; if the active record's
     * getTimestamp1 is now plus 1800 seconds, 1800 is under 3600 and a refresh is queued, while
     * now plus 7200 schedules nothing.
     */
    public final void refreshIfStale() {
        if (!fetching) {
            synchronized (refreshLock) {
                if (!fetching) {
                    if (System.currentTimeMillis() / 1000 - lastRefreshTime < 3600) return;
                    DynamicLoader loader = cacheManager;
                    FileBackedBytes current;
                    // The active bridge is read under the loader's own lock so a module swap
                    // cannot be seen half done.
                    synchronized (loader.lock) {
                        ReflectiveBridge active = loader.activeInstance;
                        current = active != null ? active.source : null;
                    }
                    // A refresh is queued when no module is active or its timestamp is less than
                    // an hour ahead, and only for storage types 3, 5, 6 and 7.
                    if (current == null || ((AdSignalMessage) current.sizeHolder).getTimestamp1() - System.currentTimeMillis() / 1000 < 3600) {if (adType == 3 || adType == 5 || adType == 6 || adType == 7) {
                        executor.execute(new RefreshTask(this, 0));
                    }}
                }
            }
        }
    }

    @Override
    public final String zze(Context context, @Nullable String str, @Nullable View view) {
        return zzf(context, str, view, null);
    }

    @Override
    public final String zzf(Context context, String str, @Nullable View view, @Nullable Activity activity) {
        recordTouch();
        if (((Boolean) zzba.zzc().SXt7(AdFlags.viewportTrackingEnabled)).booleanValue()) {
            ViewportTracker ViewportTracker = clickTimer;
            ViewportTracker.lastHiddenTime = ViewportTracker.hiddenSince;
            ViewportTracker.hiddenSince = android.os.SystemClock.uptimeMillis();
        }
        refreshIfStale();
        ReflectiveBridge bridge = cacheManager.getActiveInstance();
        if (bridge != null) {
            long startTime = System.currentTimeMillis();
            String encodeToBase64;
            synchronized (bridge) {
                SignalCollector4 collector = bridge.collector;
                Map map = collector.getSystemInfo();
                // The device timestamp is taken from the collector bound to this bridge, not from
                // the generator's signalCollector field.
                Long timestamp = collector.deviceInfo.getTimestamp();
                map.put(StringTable.BarcodeHelper.decode(""), timestamp);
                map.put(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));
                map.put(StringTable.BarcodeHelper.decode(""), context);
                map.put(StringTable.BarcodeHelper.decode(""), str);
                map.put(StringTable.BarcodeHelper.decode(""), null);
                map.put(StringTable.BarcodeHelper.decode(""), view);
                map.put(StringTable.BarcodeHelper.decode(""), activity);
                encodeToBase64 = ReflectiveBridge.encodeToBase64(bridge.invoke(map));
            }
            logger.logDurationWithDetail(5000, System.currentTimeMillis() - startTime, encodeToBase64);
            return encodeToBase64;
        }
        return "";
    }

    @Override
    public final void zzl(int i, int i2, int i3) {
    }

    @Override
    public final void zzn(StackTraceElement[] stackTraceElementArr) {
        StackTraceHolder holder = stackTraceHolder;
        if (holder != null) {
            holder.frames = new ArrayList(Arrays.asList(stackTraceElementArr));
        }
    }

    @Override
    public final String zzg(Context context) {
        recordTouch();
        if (((Boolean) zzba.zzc().SXt7(AdFlags.viewportTrackingEnabled)).booleanValue()) {
            ViewportTracker ViewportTracker = clickTimer;
            ViewportTracker.lastVisibleTime = ViewportTracker.firstSeenTime;
            ViewportTracker.firstSeenTime = SystemClock.uptimeMillis();
        }
        refreshIfStale();
        ReflectiveBridge bridge = cacheManager.getActiveInstance();
        if (bridge != null) {
            long startTime = System.currentTimeMillis();
            String encodeToBase64;
            synchronized (bridge) {
                Map map = bridge.collector.getExtendedInfo();
                map.put(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));
                map.put(StringTable.BarcodeHelper.decode(""), context);
                map.put(StringTable.BarcodeHelper.decode(""), null);
                encodeToBase64 = ReflectiveBridge.encodeToBase64(bridge.invoke(map));
            }
            logger.logDurationWithDetail(5001, System.currentTimeMillis() - startTime, encodeToBase64);
            return encodeToBase64;
        }
        return "";
    }

    @Override
    public final String zzh(Context context, @Nullable View view, @Nullable Activity activity) {
        recordTouch();
        if (((Boolean) zzba.zzc().SXt7(AdFlags.viewportTrackingEnabled)).booleanValue()) {
            clickTimer.updateVisibility(context, view);
        }
        refreshIfStale();
        ReflectiveBridge bridge = cacheManager.getActiveInstance();
        if (bridge != null) {
            long startTime = System.currentTimeMillis();
            String encodeToBase64;
            synchronized (bridge) {
                SignalCollector4 collector = bridge.collector;
                Map map = collector.getSystemInfo();
                StackTraceHolder extraInfo = collector.extraInfo;
                if (extraInfo != null) {
                    String key = StringTable.BarcodeHelper.decode("");
                    // Hand out the collected frames once, then reset them.
                    List frames = (List) extraInfo.frames;
                    extraInfo.frames = Collections.emptyList();
                    map.put(key, frames);
                }
                map.put(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));
                map.put(StringTable.BarcodeHelper.decode(""), context);
                map.put(StringTable.BarcodeHelper.decode(""), null);
                map.put(StringTable.BarcodeHelper.decode(""), view);
                map.put(StringTable.BarcodeHelper.decode(""), activity);
                encodeToBase64 = ReflectiveBridge.encodeToBase64(bridge.invoke(map));
            }
            logger.logDurationWithDetail(5002, System.currentTimeMillis() - startTime, encodeToBase64);
            return encodeToBase64;
        }
        return "";
    }

    @Override
    public final void zzo(@Nullable View view) {
        // Attaches the view to the device info of the generator's own collector; nothing here
        // checks for null.
        signalCollector.deviceInfo.attachView(view);
    }

    /**
     * Returns the current module record with its files, or null when the storage type is
     * unsupported or nothing is stored. Slot 1 is read in both branches.
     */
    public final FileBackedBytes loadBytes() {
        if (adType != 3 && adType != 5 && adType != 6 && adType != 7) {
            return null;
        }
        FileBackedBytes result = null;
        if (((Boolean) zzba.zzc().SXt7(AdFlags.useFileCache)).booleanValue()) {
            FileCacheStore cacheStore = dbStore;
            long startTime = System.currentTimeMillis();
            // The whole file-cache read runs under the store's static lock; a missing record logs
            // 4022, a found one logs 5016, and both log the time since startTime.
            synchronized (FileCacheStore.LOCK) {
                AdSignalMessage message = cacheStore.readSlot(1);
                if (message == null) {
                    cacheStore.logResult(4022, startTime);
                } else {
                    File slotDir = cacheStore.getSlotDir(message.getName());
                    File dataFile = new File(slotDir, StringTable.BarcodeHelper.decode(""));
                    // If the primary data file is absent, a second name in the same slot directory
                    // is used instead, whether or not that file exists.
                    if (!dataFile.exists()) {
                        dataFile = new File(slotDir, StringTable.BarcodeHelper.decode(""));
                    }
                    File secondFile = new File(slotDir, StringTable.BarcodeHelper.decode(""));
                    File thirdFile = new File(slotDir, StringTable.BarcodeHelper.decode(""));
                    cacheStore.logResult(5016, startTime);
                    result = new FileBackedBytes(message, dataFile, secondFile, thirdFile);
                }
                return result;
            }
        }
        // The keyset branch resolves the same kinds of files by record name under the keyset
        // directory and logs nothing.
        KeysetStore keysetStore = fileStore;
        AdSignalMessage message = keysetStore.loadKeyset(1);
        if (message != null) {
            String name = message.getName();
            File keysetDir = keysetStore.getKeysetDir();
            File dataFile = CacheFiles.resolve(name, StringTable.BarcodeHelper.decode(""), keysetDir);
            if (!dataFile.exists()) {
                File fallbackDir = keysetStore.getKeysetDir();
                dataFile = CacheFiles.resolve(name, StringTable.BarcodeHelper.decode(""), fallbackDir);
            }
            File thirdDir = keysetStore.getKeysetDir();
            File thirdFile = CacheFiles.resolve(name, StringTable.BarcodeHelper.decode(""), thirdDir);
            File secondDir = keysetStore.getKeysetDir();
            File secondFile = CacheFiles.resolve(name, StringTable.BarcodeHelper.decode(""), secondDir);
            result = new FileBackedBytes(message, dataFile, secondFile, thirdFile);
        }
        return result;
    }
}
