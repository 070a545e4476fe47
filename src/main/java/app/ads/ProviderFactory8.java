/*
 * Value provider whose get() builds an ExecutorHolder chosen by kind. Kind 0 pairs the provided
 * ActivityLifecycleListener with a fixed library executor. Any other kind pairs an OverlayCloser
 * for the held OverlayHolder's target with the provided executor.
 */
package app.ads;

import com.google.android.gms.internal.ads.CJD_2;

import java.util.concurrent.Executor;

public final class ProviderFactory8 implements Provider2 {
    public final int kind;
    public final Object arg;
    public final ValueProvider3 provider;

    public ProviderFactory8(final Object arg, final ValueProvider3 provider, final int kind) {
        this.kind = kind;
        this.arg = arg;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            default:
                // In this branch arg must be an OverlayHolder and the provider must yield an
                // Executor, or the casts throw.
                final OverlayHolder overlayHolder = (OverlayHolder) this.arg;
                final Executor executor = (Executor) this.provider.get();
                final OverlayTarget target = overlayHolder.target;
                return new ExecutorHolder(new OverlayCloser(target), executor);
            case 0:
                // This branch does not read arg, and the provider must yield an
                // ActivityLifecycleListener.
                return new ExecutorHolder((ActivityLifecycleListener) this.provider.get(), CJD_2.J4fluk);
        }
    }
}
