/*
 * Implements FutureFunction with two behaviours picked by kind, which each constructor fixes. Kind
 * 0 starts a task from a TaskSource and returns an error reporter as its future. Kind 1 builds the
 * request future for an ad waterfall and attaches timing and cleanup to it. The four argument
 * fields hold different types for each kind, so apply casts them back exactly as the matching
 * constructor filled them.
 */
package app.ads;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AsyncPipeline implements FutureFunction {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public AsyncPipeline(TaskSource taskSource, String metadata, PipelineCallback callback, PipelineResponse response) {
        this.kind = 0;
        this.thirdArg = taskSource;
        this.fourthArg = metadata;
        this.secondArg = callback;
        this.firstArg = response;
    }

    /**
     * The reporter returned here is the same object both callbacks receive, so the caller sees the
     * task's outcome through whatever the callbacks do with it.
     */
    public final FutureResult startTask(Object obj) {
        AdErrorReporter errorReporter = new AdErrorReporter();
        CompletionHandler callbackHandler = ((TaskSource) this.thirdArg).createHandler();
        callbackHandler.run(new HandlerSuccessCallback(this, callbackHandler, obj, errorReporter), new HandlerFailureCallback(this, errorReporter, callbackHandler, 1));
        return errorReporter;
    }

    @Override
    public final FutureResult apply(Object obj) {
        switch (this.kind) {
            case 0:
                return startTask(obj);
            default: {
                AdWaterfall waterfall = (AdWaterfall) this.firstArg;
                com.google.android.gms.internal.ads.LNgb1_2 request = (com.google.android.gms.internal.ads.LNgb1_2) this.secondArg;
                AdRequestContext2 adRequestContext2 = (AdRequestContext2) this.thirdArg;
                RequestHandler it = (RequestHandler) this.fourthArg;
                Throwable th = (Throwable) obj;

                // The error report builder gets the request's domain and is marked loaded before
                // the future exists; it is then handed to Cleanup.schedule together with the
                // finished future.
                ErrorReportBuilder builder = TraceFactory.CoreUtils.createImplementation(waterfall.context, 12);
                builder.withDomain(request.t);
                builder.markLoaded();

                EventLog adLifecycleTracker = waterfall.adSignals;
                // The handler's result is passed to cTy_2.W together with the request's i7Hbd2
                // value, a millisecond unit and the waterfall's timeoutMs.
                FutureResult create = it.createResult(adRequestContext2, request);

                FutureResult future =
                        com.google.android.gms.internal.ads.cTy_2.W(create, request.i7Hbd2, TimeUnit.MILLISECONDS, waterfall.timeoutMs);
                AdFetcher adFetcher = waterfall.adFetcher;

                // Throws NullPointerException here if the waterfall has no adSignals, before that
                // tracker's listener is read.
                Objects.requireNonNull(adLifecycleTracker);

                AdMetadata metadata2 = (AdMetadata) adRequestContext2.info.metadata;

                // The start time is read before the callback is attached, so the callback receives
                // the moment the request began.
                long elapsedRealtime =
                        adLifecycleTracker.listener.elapsedRealtime();
                String str = request.Vg;
                // The result callback is attached only when the request has a Vg value; without
                // one the future still goes to Cleanup.schedule.
                if (str != null) {
                    com.google.android.gms.internal.ads.cTy_2.o8Q(future, new ResultCallback5(adLifecycleTracker, elapsedRealtime, str, request, metadata2, adFetcher, adRequestContext2),
                            com.google.android.gms.internal.ads.CJD_2.J4fluk);
                }
                Cleanup.schedule(future, waterfall.adTimeoutHandler, builder, false);

                return future;
            }
        }
    }

    /**
     * Kind 1 stores the waterfall, request, context and requester in the slots that apply's
     * default branch casts them back from.
     */
    public AsyncPipeline(AdWaterfall waterfall, com.google.android.gms.internal.ads.LNgb1_2 request, AdRequestContext2 adRequestContext2, RequestHandler adRequester) {
        this.kind = 1;
        this.firstArg = waterfall;
        this.secondArg = request;
        this.thirdArg = adRequestContext2;
        this.fourthArg = adRequester;
    }
}
