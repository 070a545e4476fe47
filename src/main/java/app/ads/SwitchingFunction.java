/*
 * One function class whose behavior is picked by the kind given at construction; source holds the
 * object that kind needs. Kind 0 reports the input as a failure to a callback and yields a
 * completed null future. Kind 1 parses an input stream as JSON into a request context. Kind 2
 * assembles a set of signal providers from a component graph and collects them for a bundle. Any
 * other kind ignores the input and returns source itself as the future.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.internal.ads.zzeyg;
import com.google.android.gms.internal.ads.zzfqp;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;

public final class SwitchingFunction implements ThrowingFunction3 {
    public final int kind;
    public final Object source;

    /**
     * Arguments come in the order source, then kind. apply casts source and obj by kind without
     * checking, so they must have the types that kind expects.
     */
    public SwitchingFunction(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final ListenableFuture apply(Object obj) throws zzeyg, JSONException {
        switch (this.kind) {
            case 0:
                ((Callback2) this.source).onFailure((Throwable) obj);
                return com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
            case 1: {
                ResponseSource responseSource = (ResponseSource) this.source;
                InputStream inputStream = (InputStream) obj;
                AdRequestConfig adRequestConfig = responseSource.adapter;
                ViewRef viewRef = new ViewRef(adRequestConfig, 8);
                // InputStreamReader without a charset decodes the stream with the platform
                // default. A parse error surfaces as an exception from apply, not as a failed
                // future.
                JsonReader parse = JsonReader.parse(new InputStreamReader(inputStream));
                return com.google.android.gms.internal.ads.cTy_2.ObtS3B(new AdRequestContext2(viewRef, parse));
            }
            case 2: {
                ServiceComponents components = (ServiceComponents) this.source;
                Bundle bundle = (Bundle) obj;
                // Each provider does its own context read and null check, so a missing context
                // stops the whole assembly with the check's exception.
                Context context = (Context) components.graph.contextHolder.instance;
                Checks.requireNonNull(context);
                // One SignalExecutor, taken from a static field, is passed to every provider built
                // below.
                SignalExecutor executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.requireNonNull(executor);
                // A null extras bundle stops assembly here, before any provider exists. The same
                // check repeats before later providers.
                Checks.requireNonNull(components.requestParams.response.extras);
                ProviderHolder providerHolder = new ProviderHolder(executor);
                // Each TimeoutFuture gets a provider, the value 0L and a scheduled executor. The
                // graph's executor provider is asked again for every use, so whether the uses
                // share one executor depends on that provider.
                TimeoutFuture providerFuture = new TimeoutFuture(
                    providerHolder,
                    0L,
                    (ScheduledExecutorService) components.graph.scheduledExecutorProvider.get()
                );
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) components.graph.scheduledExecutorProvider.get();
                Context context2 = (Context) components.graph.contextHolder.instance;
                Checks.requireNonNull(context2);
                // ScheduledSignalFactory.create gets a TimeoutTaskProvider built on one executor
                // fetch and a second, separately fetched executor.
                ResultProvider2 scheduledSignal = ScheduledSignalFactory.create(
                    new TimeoutTaskProvider(scheduledExecutorService, context2), (ScheduledExecutorService) components.graph.scheduledExecutorProvider.get()
                );
                EmptyHolder emptyHolder = new EmptyHolder();
                Context context3 = (Context) components.graph.contextHolder.instance;
                Checks.requireNonNull(context3);
                // This provider also takes the request's error code and the response's test and
                // app-open flags.
                DelayedSignalProvider delayedSignalProvider = new DelayedSignalProvider(
                    emptyHolder,
                    context3,
                    (ScheduledExecutorService) components.graph.scheduledExecutorProvider.get(),
                    executor,
                    components.requestParams.errorCode,
                    components.requestParams.response.isTest,
                    components.requestParams.response.appOpen
                );
                ScheduledExecutorService scheduledExecutorService2 = (ScheduledExecutorService) components.graph.scheduledExecutorProvider.get();
                TimeoutFuture delayedFuture = new TimeoutFuture(
                    delayedSignalProvider,
                    0L,
                    scheduledExecutorService2
                );
                ConfigProvider2 configProvider = new ConfigProvider2(executor);
                ScheduledExecutorService scheduledExecutorService3 = (ScheduledExecutorService) components.graph.scheduledExecutorProvider.get();
                TimeoutFuture configFuture = new TimeoutFuture(
                    configProvider,
                    0L,
                    scheduledExecutorService3
                );
                Context context4 = (Context) components.graph.contextHolder.instance;
                Checks.requireNonNull(context4);
                Checks.requireNonNull(components.requestParams.response.extras);
                ResultHolder resultHolder = new ResultHolder(context4, executor);

                // The array holds six providers besides the five sources passed singly to zzfqp.h.
                // Slots 1 and 2 come from the components' own builders, and slot 4 comes straight
                // from the graph.
                ResultProvider2[] providers = new ResultProvider2[6];
                Context context5 = (Context) components.graph.contextHolder.instance;
                Checks.requireNonNull(context5);
                providers[0] = new Provider3(executor, context5);

                providers[1] = components.buildPrimarySignal();
                providers[2] = components.buildSecondarySignal();

                int errorCode = components.requestParams.errorCode;
                Context context6 = (Context) components.graph.contextHolder.instance;
                Checks.requireNonNull(context6);
                AdGlobalSettings globalSettings = (AdGlobalSettings) components.graph.globalSettingsProvider.get();
                ScheduledExecutorService scheduledExecutorService4 = (ScheduledExecutorService) components.graph.scheduledExecutorProvider.get();
                Checks.requireNonNull(components.requestParams.response.extras);

                providers[3] = new com.google.android.gms.internal.ads.Vg_2(
                    context6,
                    globalSettings,
                    scheduledExecutorService4,
                    executor
                );

                providers[4] = (ResultProvider2) components.graph.signalProvider.get();

                Checks.requireNonNull(components.requestParams.response.extras);

                AdGlobalSettings providerSettings = (AdGlobalSettings) components.graph.globalSettingsProvider.get();
                ScheduledExecutorService scheduledExecutorService5 = (ScheduledExecutorService) components.graph.scheduledExecutorProvider.get();

                providers[5] = new Provider4(
                    providerSettings,
                    scheduledExecutorService5,
                    executor
                );

                // The five sources and the six-entry array go together into zzfqp.h, whose result
                // is the collection handed to ResultGateway.
                zzfqp sources = zzfqp.h(providerFuture, scheduledSignal, delayedFuture, configFuture, resultHolder, providers);
                AdRequestBatcher batcher = (AdRequestBatcher) components.batcherProvider.get();
                AdScheduler scheduler = (AdScheduler) components.graph.schedulerProvider.get();

                // The bundle is converted through zzay.zzb().CJD before collection. The gateway's
                // returned future is the result of kind 2.
                return new ResultGateway(context, executor, sources, batcher, scheduler).collect(
                    zzay.zzb().CJD(bundle)
                );
            }
            default:
                // Any other kind returns source cast to ListenableFuture and ignores the input; a
                // source of another type throws ClassCastException.
                return (ListenableFuture) this.source;
        }
    }
}
