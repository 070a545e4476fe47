/*
 * Fronts an AdService that arrives later through a deferred provider. Queries read an atomic
 * delegate reference. While that reference is empty they answer not ready, not enabled, or the
 * shared no-op state. Requests are queued on the provider and reach a service only when it hands
 * over a supplier.
 */
package ads.service;

import app.database.AdServiceListener;

import registry.ListenerRegistry;

import app.codec.schema.AdRequestParams;
import app.datamatrix.BarcodeHelper;

import ads.interstitial3.InterstitialPaidListener;

import androidx.annotation.NonNull;

import inject.DeferredProvider;

import java.util.concurrent.atomic.AtomicReference;

public final class AdServiceImpl implements AdService {
    public static final NoOpState noOpState = new NoOpState();

    public final DeferredProvider<AdService> delegateProvider;
    /**
     * Starts empty; each query below handles the null case itself.
     */
    public final AtomicReference<AdService> delegate = new AtomicReference<>(null);

    public AdServiceImpl(DeferredProvider<AdService> delegateProvider) {
        this.delegateProvider = delegateProvider;

        // A listener holding this instance is registered with the provider during construction.
        AdServiceListener listener = new AdServiceListener(this);
        ((ListenerRegistry) delegateProvider).whenAvailable(listener);
    }

    @Override
    public final boolean isReady() {
        AdService delegate = this.delegate.get();
        return delegate != null && delegate.isReady();
    }

    @Override
    public final void requestAd(@NonNull String requestId, @NonNull String adSlotId, long timeoutMs, @NonNull AdRequestParams params) {
        Logger2 logger = Logger2.instance;
        BarcodeHelper.decode("");
        logger.isLoggable(2);

        // Each request is wrapped together with its arguments and given to the provider. The
        // wrapper's onServiceReady then forwards those values to the supplied service.
        DeferredProvider<AdService> provider = delegateProvider;
        ((ListenerRegistry) provider).whenAvailable(new InterstitialPaidListener(requestId, adSlotId, timeoutMs, params));
    }

    @NonNull
    @Override
    public final AdState getAdState(@NonNull String adSlotId) {
        AdService delegate = this.delegate.get();
        return delegate != null ? delegate.getAdState(adSlotId) : noOpState;
    }

    @Override
    public final boolean isEnabled(@NonNull String adSlotId) {
        AdService delegate = this.delegate.get();
        return delegate != null && delegate.isEnabled(adSlotId);
    }

    public static final class NoOpState implements AdState {
    }
}
