/*
 * Builds a CompositeResult from a shared executor and two storage handles. provide takes the
 * executor from CJD_2.SXt7 and one handle directly from storageSource. It takes another handle
 * from the source inside wrappedSource and wraps that second handle in a StorageTask on the same
 * executor.
 */
package app.ads;

import java.util.Objects;

public final class CompositeDataSource implements ValueProvider {
    public final DependencySource defaultSource;
    public final DependencySource storageSource;
    public final DependencySource wrappedSource;

    @Override
    public final CompositeResult provide() {
        TaskExecutor executor = com.google.android.gms.internal.ads.CJD_2.SXt7;
        Checks.checkNotNull(executor);
        StorageHandle handle = ((StorageHandleProvider) this.storageSource).provide();
        // Both casts depend on the concrete sources passed to the constructor; any other
        // DependencySource type throws ClassCastException here.
        WrappedStorageProvider wrappedProvider = (WrappedStorageProvider) this.wrappedSource;
        Objects.requireNonNull(wrappedProvider);
        StorageHandle wrappedHandle = ((StorageHandleProvider) wrappedProvider.source).provide();
        StorageTask task = new StorageTask(executor, wrappedHandle);
        return new CompositeResult(executor, handle, task);
    }

    public CompositeDataSource(DependencySource storageSource, DependencySource wrappedSource) {
        FixedSource fixedSource = Sources.DEFAULT;
        this.defaultSource = fixedSource;
        this.storageSource = storageSource;
        this.wrappedSource = wrappedSource;
    }
}
