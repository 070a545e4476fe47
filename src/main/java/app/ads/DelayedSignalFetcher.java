/*
 * Async signal source reporting code 33 that picks between two results. When the
 * delayedSignalFetch flag is on and the request's jsonKey differs from a decoded string, it passes
 * an IndexedTask built from this object and 12 to cTy_2.LwcRF together with the executor. In every
 * other case it submits NullSessionSupplier.INSTANCE to the executor.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ScheduledExecutorService;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DelayedSignalFetcher implements AsyncSignalSource {
    public final Context context;
    public final AdExecutor executor;
    public final String sessionId;
    public final ScheduledExecutorService scheduler;
    public final AdRequestConfig requestInfo;
    public final AdViewState adView;

    public DelayedSignalFetcher(AdExecutor executor, ScheduledExecutorService scheduler, String sessionId, Context context, AdRequestConfig requestInfo, AdViewState adView) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.sessionId = sessionId;
        this.context = context;
        this.requestInfo = requestInfo;
        this.adView = adView;
    }

    @Override
    public final int getCode() {
        return 33;
    }

    @Override
    public final FutureValue getResult() {
        ConfigFlag flag = AdFlags.delayedSignalFetch;
        // The flag is read again on each getResult call, so a change to it affects later calls.
        if ((Boolean) zzba.zzc().getValue(flag)) {
            String jsonKey = requestInfo.jsonKey;
            // equals is called on the decoded string, so a null jsonKey gives false there and
            // takes the IndexedTask branch.
            if (!StringDecoder.decode("").equals(jsonKey)) {
                return com.google.android.gms.internal.ads.cTy_2.LwcRF(new IndexedTask(this, 12), executor);
            }
        }
        return executor.submitListenableCallable(NullSessionSupplier.INSTANCE);
    }
}
