/*
 * Builds a graph of lazily cached providers from a module and a component at construction time.
 * Four cached singletons are registered under fixed keys in a map. That map feeds a service
 * supplier, and its cached form becomes the only entry of a union set provider. The set, adapted
 * as a supplier, is handed with the module's executor source to a scheduled executor provider,
 * cached as lastProvider. The assignment order matters because each later provider captures fields
 * assigned earlier.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProviderGraph {
    public final AdRequestHolder module;
    public final PooledItem component;
    public final ValueProvider3 firstProvider;
    public final ValueProvider3 secondProvider;
    public final ValueProvider3 thirdProvider;
    public final ValueProvider3 fourthProvider;
    public final ValueProvider3 fifthProvider;
    public final ValueMap providerMap;
    public final UnionSetProvider setProvider;
    public final SupplierAdapter mapProvider;
    public final ComponentProvider providerFactory;
    public final ValueProvider3 lastProvider;
    public final ValueProvider3 listProvider;

    public ProviderGraph(AdRequestHolder module, PooledItem component) {
        this.module = module;
        this.component = component;
        // Built from the module's factory source with argument 6 and wrapped so the created value
        // is cached.
        this.firstProvider = CachedProvider.of(new ValueFactory(module.factorySource, 6));
        // Must exist before listProvider is built, which takes it as its first argument.
        this.providerFactory = new ComponentProvider(component, 3);
        this.secondProvider = CachedProvider.of(AztecBarcodeWriter.INSTANCE);
        this.thirdProvider = CachedProvider.of(CryptoProvider.INSTANCE);
        this.fourthProvider = CachedProvider.of(ToolkitUtils.factoryE);
        this.fifthProvider = CachedProvider.of(AdTracker.INSTANCE);
        int defaultFlags = ValueMap.DEFAULT_FLAGS;
        // Capacity 4 matches the four entries put below, each keyed by a constant and holding one
        // of the cached singletons.
        ValueMapBuilder b = new ValueMapBuilder(4);
        b.put(zzfcu.z, this.secondProvider);
        b.put(zzfcu.cTy, this.thirdProvider);
        b.put(zzfcu.d5, this.fourthProvider);
        b.put(zzfcu.t, this.fifthProvider);
        this.providerMap = b.build();
        // Combines the component provider, the module's supplier source, a class factory constant
        // and the map built just above, wrapped so its result is cached.
        this.listProvider = CachedProvider.of(new ServiceSupplier3(this.providerFactory, module.supplierSource, MetadataChangedNotifier.CLASS_FACTORY_THREE_ALT, this.providerMap, 0));

        int setFlags = UnionSetProvider.DEFAULT_FLAGS;
        // The union set provider gets an empty first list and a second list holding only
        // listProvider.
        List<ValueProvider3> empty = Collections.emptyList();
        List<ValueProvider3> more = new ArrayList<>(1);
        more.add(this.listProvider);
        this.setProvider = new UnionSetProvider(empty, more);
        this.mapProvider = new SupplierAdapter(this.setProvider);
        // Created last because it needs mapProvider, which in turn depends on setProvider and
        // listProvider.
        this.lastProvider = CachedProvider.of(new ScheduledExecutorProvider(module.executorSource, this.mapProvider));
    }
}
