/*
 * Handles ad requests that carry response data, provided a RewardedCallback was supplied.
 * canHandle checks both conditions. createResult links an AdErrorReporter and a ResultHolder
 * through a ResultCallback. It then builds a future from a RequestTask on the injected executor
 * and GConfig, with a fixed policy and that error reporter.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.LNgb1_2;
import com.google.android.gms.internal.ads.zzfcu;

public final class RequestRunner implements RequestHandler {
    public final GConfig scheduler;
    public final ListeningExecutorService adConfig;
    @Nullable
    public final RewardedCallback signalsConfig;
    public final UnitHolder requestSigner;

    public RequestRunner(GConfig g, ListeningExecutorService executorService, RewardedCallback callback, UnitHolder unitHolder) {
        scheduler = g;
        adConfig = executorService;
        signalsConfig = callback;
        requestSigner = unitHolder;
    }

    @Override
    public final boolean canHandle(AdRequestContext2 context, LNgb1_2 e) {
        // signalsConfig may be null, so requests are refused when it is absent or when e.E or its
        // response is null; createResult reads e.E without checking it.
        return signalsConfig != null && e.E != null && e.E.response != null;
    }

    @Override
    public final ExecutableFuture createResult(AdRequestContext2 context, LNgb1_2 e) {
        AdErrorReporter adErrorReporter = new AdErrorReporter();
        ResultHolder resultHolder = new ResultHolder();
        ResultCallback resultCallback = new ResultCallback(this, adErrorReporter, context, e, resultHolder);
        // The callback is stored under the holder's lock, so threads that synchronize on the
        // holder see it set.
        synchronized (resultHolder) {
            resultHolder.callback = resultCallback;
        }
        AdInfo6 adInfo = new AdInfo6(resultHolder, e.E.tagName, e.E.response);
        return AdFactory.create(new RequestTask(this, adInfo), adConfig, zzfcu.VTPX2T, scheduler).withPolicy(zzfcu.y9zx).withErrorReporter(adErrorReporter).build();
    }
}
