/*
 * Loads an ad entry through a chain of futures. A cached entry in LoadContext is reused when
 * present. Otherwise signals are gathered, either on the calling thread or through the signal
 * collector, depending on the PlayerDelays.defaultDelay flag. The entry is then handed to
 * AsyncStep, and any Exception raised along the chain is replaced by ExceptionFallback's result,
 * with each asynchronous stage running on the constructor's executor.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdvi;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.concurrent.Executor;

public final class AdLoader2 implements LoaderContract {
    public final ConfigSource config;
    public final Executor executor;
    public final AdOverlayNotifier requestHelper;

    public AdLoader2(ConfigSource config, Executor executor) {
        // The notifier receives this loader before config and executor are assigned, so it must
        // not read them while it is being constructed.
        this.requestHelper = new AdOverlayNotifier(this);
        this.config = config;
        this.executor = executor;
    }

    @Override
    public final ExecutableFuture load(AdResult adResult, Transformer adLoaderCallback) {
        return loadInternal(adResult, adLoaderCallback, null);
    }

    @Override
    public final Object defaultValue() {
        return null;
    }

    public final ExecutableFuture loadInternal(AdResult adResult, Transformer adLoaderCallback, SignalComponents signalComponents) {
        ConfigSource configSource = this.config;
        Executor loadExecutor = this.executor;
        LoadContext loadContext = new LoadContext(configSource, signalComponents, loadExecutor);
        CacheEntry cached = loadContext.cache;
        ExecutableFuture entryFuture;
        if (cached == null) {
            ExecutableFuture signalsFuture;
            // With the flag off, signals are built on the calling thread and stored in the
            // context's cache before being wrapped in a future.
            if (!(Boolean) PlayerDelays.defaultDelay.get()) {
                loadContext.cache = new CacheEntry(null, loadContext.createSignals());
                signalsFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(loadContext.cache);
            } else {
                SignalLoader signalLoader = signalComponents.getSignalsCollector();
                // This branch requires config to be a ResourceCache; any other ConfigSource throws
                // ClassCastException here.
                AdSizeParams sizeParams = ((ResourceCache) configSource).config;
                FutureTask2 signalsTask = signalLoader.executorService.newCall(zzfcu.i7Hbd2, signalLoader.timer.current()).transform(new ResponseHandler(signalLoader, sizeParams, 0)).build();
                com.google.android.gms.internal.ads.cTy_2.o8Q(signalsTask, new HostHolder(signalLoader, 0), signalLoader.callbackExecutor);
                // Errors of type zzdvi from the collected signals are recovered by ErrorRecovery
                // instead of failing the load.
                signalsFuture = com.google.android.gms.internal.ads.cTy_2.J4fluk(com.google.android.gms.internal.ads.cTy_2.CJD(FutureWrapper.wrap(signalsTask),
                        new LoadCallback(loadContext, 0), loadExecutor), zzdvi.class, new ErrorRecovery(loadContext), loadExecutor);
            }
            entryFuture = com.google.android.gms.internal.ads.cTy_2.CJD(signalsFuture, e50.SXt7, loadExecutor);
        } else {
            entryFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(cached);
        }
        return com.google.android.gms.internal.ads.cTy_2.J4fluk(com.google.android.gms.internal.ads.cTy_2.FMa8j(FutureWrapper.wrap(entryFuture),
                new AsyncStep(this, signalComponents, 2), this.executor), Exception.class, new ExceptionFallback(), this.executor);
    }
}
