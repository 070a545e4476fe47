/*
 * Assembles a new AdInitializer from nine injected providers each time create is called, plus one
 * shared static executor. Some providers are asked to create a fresh value. Others are cast to a
 * concrete holder type and read directly, so each constructor argument must be of the matching
 * holder type or create fails with a ClassCastException. The ten values are then passed in a fixed
 * order to the AdInitializer constructor.
 */
package app.ads;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdLoaderProvider implements ContextProvider2 {
    public final Provider2 executorProvider;
    public final Provider2 contextProvider;
    public final Provider2 weakReferenceProvider;
    public final Provider2 qeProvider;
    public final Provider2 scheduledExecutorProvider;
    public final Provider2 logProvider;
    public final Provider2 gdtProvider;
    public final Provider2 signalSetProvider;
    public final Provider2 daProvider;

    @Override
    public final Object create() {
        Executor executor = (Executor) executorProvider.create();
        // The context provider is cast to ContextSupplier and read, not created.
        Context context = ((ContextSupplier) contextProvider).getContext();
        WeakReferenceHolder weakHolder = (WeakReferenceHolder) weakReferenceProvider;
        // The weak reference is read straight from the holder's field rather than created, and it
        // is checked for null before it is passed on.
        WeakReference weakReference = (WeakReference) weakHolder.holder.reference;
        PayloadBuilder.checkNotNull(weakReference);
        // This executor is a static shared instance, not one of the injected providers.
        Executor2 ADD_Q2_AND_DATA =
                com.google.android.gms.internal.ads.CJD_2.SXt7;

        PayloadBuilder.checkNotNull(ADD_Q2_AND_DATA);
        AdapterFactory3 adapterFactory =
                (AdapterFactory3) qeProvider.create();
        ScheduledExecutorService scheduledExecutorService =
                (ScheduledExecutorService) scheduledExecutorProvider.create();
        GmsLogBuffer gmsLogBuffer =
                (GmsLogBuffer) logProvider.create();
        ParcelableVersion parcelableVersion =
                ((VersionSupplier) gdtProvider).getVersion();
        SetProviderHolder setProviderHolder =
                (SetProviderHolder) signalSetProvider;
        // The set comes from the holder's source and is wrapped in a SetWrapper before
        // AdInitializer receives it.
        Set set =
                ((SetSource) setProviderHolder.provider).create();
        SetWrapper setWrapper =
                new SetWrapper(set);
        ScheduledEventReporter scheduledEventReporter =
                (ScheduledEventReporter) daProvider.create();
        return new AdInitializer(executor, context, weakReference,
                ADD_Q2_AND_DATA, adapterFactory, scheduledExecutorService,
                gmsLogBuffer, parcelableVersion, setWrapper, scheduledEventReporter);
    }

    /**
     * Parameters map to fields by position. The fifth is the scheduled executor provider, and
     * create reads each field as the type its position implies.
     */
    public AdLoaderProvider(Provider2 provider2, Provider2 provider4, Provider2 provider5, Provider2 provider6, Provider2 schedulerProvider, Provider2 provider7, Provider2 provider8, Provider2 provider9, Provider2 provider10) {
        executorProvider = provider2;
        contextProvider = provider4;
        weakReferenceProvider = provider5;
        qeProvider = provider6;
        scheduledExecutorProvider = schedulerProvider;
        logProvider = provider7;
        gdtProvider = provider8;
        signalSetProvider = provider9;
        daProvider = provider10;
    }
}
