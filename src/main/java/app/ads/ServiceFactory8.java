/*
 * Assembles a PrimaryRequestHandler on each zzb call from six providers plus a new
 * ResultDispatcher. The constructor takes the providers in a different order from the field
 * declarations, so arguments must follow the parameter list.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory8 implements ContextProvider2 {
    public final Provider2 queueProvider;
    public final Provider2 payloadProvider;
    public final Provider2 contextProvider;
    public final Provider2 storeProvider;
    public final Provider2 configProvider;
    public final Provider2 executorProvider;

    public ServiceFactory8(Provider2 contextProvider, Provider2 executorProvider,
            Provider2 queueProvider, Provider2 configProvider, Provider2 storeProvider,
            Provider2 payloadProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.queueProvider = queueProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.payloadProvider = payloadProvider;
    }

    @Override
    public final Object zzb() {
        Context context = (Context) this.contextProvider.zzb();
        Executor executor = (Executor) this.executorProvider.zzb();
        AdView2 adQueue = (AdView2) this.queueProvider.zzb();
        // configProvider and payloadProvider must be the specific provider types cast here; any
        // other Provider2 throws ClassCastException.
        Config adConfig = ((ConfigProvider) this.configProvider).zzb();
        StateHolder signalStore = (StateHolder) this.storeProvider.zzb();
        // Created per call, so no two handlers share a dispatcher.
        ResultDispatcher resultDispatcher = new ResultDispatcher();
        ParcelableVersion payload = ((PayloadSupplier) this.payloadProvider).getPayload();
        return new PrimaryRequestHandler(context, executor, adQueue, adConfig, signalStore,
                resultDispatcher, payload);
    }
}
