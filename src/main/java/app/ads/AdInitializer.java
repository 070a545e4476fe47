/*
 * Runs a gated, one-time initialization. startInit either starts a settings fetch with a timeout,
 * or, when gated off, records a status entry and resolves initResult to false. Per-name status
 * lives in signalCache as StatusEntry records that putEntry writes and snapshotEntries copies out.
 * A DelayedTask is registered as a listener on initResult and runs on the background executor. The
 * settings future comes from getSettingsFuture, which is either already completed from a cached
 * value or a fresh future handed to a TaskRunnable9.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.text.TextUtils;

import app.apimanager.ScheduledTask;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdInitializer {
    public final AdapterFactory3 config;
    public final Context context;
    public final WeakReference contextRef;
    public final Executor backgroundExecutor;
    public final ScheduledExecutorService scheduler;
    public final Executor lightweightExecutor;
    public final GmsLogBuffer preloader;
    public final ParcelableVersion meta;
    public final EventLogger eventLogger;
    public final ScheduledEventReporter signalFactory;
    /**
     * Set by either path of startInit, so a second call never restarts initialization.
     */
    public boolean started = false;
    public boolean finished = false;
    public boolean paused = false;
    public final AdErrorReporter initResult = new AdErrorReporter();
    /**
     * Maps a status name to its StatusEntry; written only through putEntry.
     */
    public final ConcurrentHashMap signalCache = new ConcurrentHashMap();
    /**
     * Read by startInit; false sends it down the failure path.
     */
    public boolean enabled = true;
    public final long startTimeMs;

    public AdInitializer(Executor lightweightExecutor, Context context, WeakReference contextRef, Executor backgroundExecutor, AdapterFactory3 config, ScheduledExecutorService scheduler, GmsLogBuffer preloader, ParcelableVersion meta, EventLogger eventLogger, ScheduledEventReporter signalFactory) {
        this.config = config;
        this.context = context;
        this.contextRef = contextRef;
        this.backgroundExecutor = backgroundExecutor;
        this.scheduler = scheduler;
        this.lightweightExecutor = lightweightExecutor;
        this.preloader = preloader;
        this.meta = meta;
        this.eventLogger = eventLogger;
        this.signalFactory = signalFactory;
        // Captured once at construction from the elapsed-realtime clock.
        this.startTimeMs = zzt.zzB().elapsedRealtime();
        // Seeds the cache with a not-ready entry with code 0 and an empty message.
        putEntry(Strings.StringDecoder.decode(""), false, "", 0);
    }

    public final void startInit() {
        // Initialization proceeds only when the primary flag is off, the minor version meets the
        // flag-configured minimum, and the instance is enabled; otherwise control falls to the
        // block below.
        if (!((Boolean) ConfigFlags.PRIMARY_FLAGS.get()).booleanValue() && this.meta.minorVersion >= ((Integer) zzba.zzc().SXt7(AdFlags.minorVersionFlag)).intValue() && this.enabled) {
            // Unlocked fast check, repeated inside the lock so that two concurrent callers cannot
            // both start a session.
            if (this.started)
                return;
            synchronized (this) {
                if (this.started) {
                    return;
                }
                this.preloader.startSession();
                this.eventLogger.log(Assertions.INIT_EVENT);
                this.initResult.addListener(new DelayedTask(this, 3), this.backgroundExecutor);
                this.started = true;
                ListenableFuture settingsFuture = getSettingsFuture();
                ScheduledExecutorService scheduledExecutorService = this.scheduler;
                ScheduledTask scheduledTask = new ScheduledTask(this, 7);
                TimeoutFlag timeoutFlag = AdFlags.TIMEOUT_FLAG;
                // The timeout task is scheduled for the flag-configured number of seconds, counted
                // from this point.
                scheduledExecutorService.schedule(scheduledTask, ((Long) zzba.zzc().SXt7(timeoutFlag)).longValue(), TimeUnit.SECONDS);
                Executor executor = this.backgroundExecutor;
                // The settings result is delivered to LoadCallback2 on the background executor.
                com.google.android.gms.internal.ads.cTy_2.o8Q(settingsFuture, new LoadCallback2(this), executor);
                return;
            }
        }
        // Runs only if nothing has started yet. It writes a ready entry with code 0 and an empty
        // message, resolves initResult to false, and marks the instance both started and finished.
        if (!this.started) {
            putEntry(Strings.StringDecoder.decode(""), true, "", 0);
            this.initResult.set(Boolean.FALSE);
            this.started = true;
            this.finished = true;
        }
    }

    /**
     * Builds a new StatusEntry from each key and its fields, so callers never hold the cached
     * records. Iteration over the concurrent key view is weakly consistent.
     */
    public final List snapshotEntries() {
        ArrayList arrayList = new ArrayList();
        for (Object key : this.signalCache.keySet()) {
            String name = (String) key;
            StatusEntry entry = (StatusEntry) this.signalCache.get(name);
            arrayList.add(new StatusEntry(name, entry.ready, entry.code, entry.message));
        }
        return arrayList;
    }

    /**
     * A non-empty cached value yields an already-completed future. Otherwise a new future is
     * passed with this object to a TaskRunnable9 queued on the settings holder.
     */
    public final synchronized ListenableFuture getSettingsFuture() {
        String str = zzt.zzo().VRf().zzh().G1F;
        if (!TextUtils.isEmpty(str)) {
            return com.google.android.gms.internal.ads.cTy_2.ObtS3B(str);
        }
        AdErrorReporter future = new AdErrorReporter();
        zzt.zzo().VRf().zzq(new TaskRunnable9(this, future, 0));
        return future;
    }

    /**
     * Replaces any earlier entry under the same name; note that StatusEntry takes the code before
     * the message.
     */
    public final void putEntry(String str, boolean z, String str2, int i) {
        this.signalCache.put(str, new StatusEntry(str, z, i, str2));
    }
}
