/*
 * Request handler that accepts an ad config only when the config carries adapter info whose data
 * is set, and builds its result asynchronously on the stored executor. createResult chains a
 * ViewFactory step that receives this handler, the config, the request context and a new
 * EmptyHolder2. It then attaches a TaskRunnable that shares the same holder, so both work on one
 * holder object. The loader-enabled flag is read from the global config once for each instance.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.Executor;

public final class AdLoaderHandler implements RequestHandler {
    public final Context context;
    public final Executor executor;
    public final AdComponentProvider component;
    public final WebViewLoader adRequestFactory;
    public final ParcelableVersion responseHandler;
    public final FlagState signalProvider;
    public final AdRequestConfig requestConfig;
    /**
     * Field initializers run before the constructor body, so the flag reflects the config at
     * construction time and does not change later.
     */
    public final boolean enabled = ((Boolean) zzba.zzc().get(AdConfig4.LOADER_ENABLED)).booleanValue();

    public AdLoaderHandler(AdComponentProvider component, Context context, Executor executor, WebViewLoader adRequestFactory, AdRequestConfig requestConfig, ParcelableVersion responseHandler, FlagState signalProvider) {
        this.context = context;
        this.component = component;
        this.executor = executor;
        this.adRequestFactory = adRequestFactory;
        this.requestConfig = requestConfig;
        this.responseHandler = responseHandler;
        this.signalProvider = signalProvider;
    }

    @Override
    public final boolean canHandle(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 lNgb1_2) {
        // A null adapter info or null adapter data both make this handler decline the config.
        AdapterInfo adapterInfo = lNgb1_2.E;
        if (adapterInfo == null) {
            return false;
        }
        return adapterInfo.data != null;
    }

    @Override
    public final ExecutableFuture createResult(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 lNgb1_2) {
        // A single holder is handed to both the step and the runnable registered below, which lets
        // them share state for this one request.
        EmptyHolder2 emptyHolder2 = new EmptyHolder2();
        ExecutableFuture future = com.google.android.gms.internal.ads.cTy_2.FMa8j(com.google.android.gms.internal.ads.cTy_2.ObtS3B(null), new ViewFactory(this, lNgb1_2, adRequestContext2, emptyHolder2), this.executor);
        ((com.google.android.gms.internal.ads.x_2) future).zzc(new TaskRunnable(emptyHolder2, 6), this.executor);
        return future;
    }
}
