/*
 * Loads an ad for one ad unit and returns an AdErrorReporter as the result future. provide first
 * gets a RemoteAdLoader, either through the loader's CacheHolder or straight from its source. With
 * no loader it reports a JSON record under the LoadTask class lock. Otherwise it wraps the loader
 * in a LoadTask, may schedule a BackgroundTask after a flag-driven delay, and then either starts
 * the load or reports the task's params. Several steps depend on Boolean and Long values read
 * through zzba.zzc().SXt7 for AdFlags entries.
 */
package app.ads;

import app.strings.StringTable;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdLoadTask implements ThrowingProvider {
    public final AdLoader loader;
    public final String adUnitId;
    public final List templateIds;
    public final Bundle extras;
    /**
     * When true, provide starts the load; when false, it only reports the LoadTask params.
     */
    public final boolean cacheOnly;
    /**
     * When true, the remote loader is taken from the CacheHolder instead of from loader.source.
     */
    public final boolean withCache;

    public AdLoadTask(AdLoader loader, String adUnitId, List templateIds, Bundle extras, boolean cacheOnly,
            boolean withCache) {
        this.loader = loader;
        this.adUnitId = adUnitId;
        this.templateIds = templateIds;
        this.extras = extras;
        this.cacheOnly = cacheOnly;
        this.withCache = withCache;
    }

    @Override // app.ads.ThrowingProvider
    public final ResultFuture provide() {
        try {
            RemoteAdLoader src;
            final AdLoader loader = this.loader;
            String adUnitId = this.adUnitId;
            List templateIds = this.templateIds;
            Bundle extras = this.extras;
            boolean cacheOnly = this.cacheOnly;
            boolean withCache = this.withCache;
            Objects.requireNonNull(loader);
            final AdErrorReporter reporter = new AdErrorReporter();
            if (withCache) {
                CacheHolder cacheHolder = loader.cacheHolder;
                Objects.requireNonNull(cacheHolder);
                // A RemoteException is only logged, so the lookup below can still find an entry
                // that an earlier call stored for this ad unit.
                try {
                    RemoteAdLoader loaded = cacheHolder.store.load(adUnitId);
                    cacheHolder.entries.put(adUnitId, loaded);
                } catch (RemoteException e) {
                    AdLog.logError(StringTable.BarcodeHelper.decode(""), e);
                }
                CacheHolder cache = loader.cacheHolder;
                if (cache.entries.containsKey(adUnitId)) {
                    src = (RemoteAdLoader) cache.entries.get(adUnitId);
                } else {
                    src = null;
                }
            } else {
                try {
                    src = loader.source.load(adUnitId);
                } catch (RemoteException e) {
                    AdLog.logError(StringTable.BarcodeHelper.decode(""), e);
                    src = null;
                }
            }
            // Null when the direct load failed or when the cache held no entry for adUnitId.
            if (src == null) {
                ConfigFlag missingTemplateFlag = AdFlags.missingTemplateFlag;
                if (!((Boolean) zzba.zzc().SXt7(missingTemplateFlag)).booleanValue()) {
                    throw null;
                }
                int version = LoadTask.VERSION;
                // The report for a missing loader is built and sent while holding the LoadTask
                // class lock. A JSONException drops the report without rethrowing.
                synchronized (LoadTask.class) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringTable.BarcodeHelper.decode(""), adUnitId);
                        json.put(StringTable.BarcodeHelper.decode(""),
                                StringTable.BarcodeHelper.decode(""));
                        ConfigFlag debugTagFlag = AdFlags.debugTagFlag;
                        if (((Boolean) zzba.zzc().SXt7(debugTagFlag)).booleanValue()) {
                            json.put(StringTable.BarcodeHelper.decode(""), 1);
                        }
                        reporter.report(json);
                    } catch (JSONException e) {
                    }
                }
            } else {
                // The task records the elapsedRealtime value taken when it is created.
                final LoadTask loadTask = new LoadTask(adUnitId, src, reporter,
                        zzt.zzB().elapsedRealtime());
                ConfigFlag scheduleFlag = AdFlags.scheduleFlag;
                if (((Boolean) zzba.zzc().SXt7(scheduleFlag)).booleanValue()) {
                    TimeoutFlag scheduleTimeout = AdFlags.scheduleTimeout;
                    // The BackgroundTask runs the load task after the delay, in milliseconds, read
                    // for scheduleTimeout.
                    loader.scheduler.schedule(new BackgroundTask(loadTask, 9),
                            ((Long) zzba.zzc().SXt7(scheduleTimeout)).longValue(), TimeUnit.MILLISECONDS);
                }
                if (cacheOnly) {
                    ConfigFlag executorFlag = AdFlags.executorFlag;
                    if (((Boolean) zzba.zzc().SXt7(executorFlag)).booleanValue()) {
                        loader.executor.execute(new RemoteRunnable(loader, src, extras,
                                templateIds, loadTask, reporter));
                    } else {
                        loader.load(src, extras, templateIds, loadTask);
                    }
                } else {
                    // The sent flag is checked and set under the task's own lock, so this path
                    // skips reporting when the task has already reported its params.
                    synchronized (loadTask) {
                        if (!loadTask.sent) {
                            try {
                                ConfigFlag debugTagFlag = AdFlags.debugTagFlag;
                                if (((Boolean) zzba.zzc().SXt7(debugTagFlag)).booleanValue()) {
                                    loadTask.params.put(StringTable.BarcodeHelper.decode(""), 0);
                                }
                            } catch (JSONException e) {
                            }
                            loadTask.reporter.report(loadTask.params);
                            loadTask.sent = true;
                        }
                    }
                }
            }
            return reporter;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the compiler see that the
            // catch block ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions leave provide without being
        // wrapped.
        throw (T) thrown;
    }
}
