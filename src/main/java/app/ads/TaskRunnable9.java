/*
 * Runs one of two actions chosen by kind. For 0 it schedules a TaskRunner3 built from an
 * AdInitializer and an error reporter on the initializer's background executor, and for any other
 * kind it passes an error to the loader callback of an AdLoadCallback3.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class TaskRunnable9 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskRunnable9(final Object target, final Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The casts assume target and arg match the kind; a mismatch throws
                // ClassCastException when run is called.
                final AdInitializer adInit = (AdInitializer) this.target;
                final AdErrorReporter adError = (AdErrorReporter) this.arg;
                // Kind 0 does no work on the current thread beyond handing the task to the
                // executor.
                adInit.backgroundExecutor.execute(new TaskRunner3(adInit, adError, 1));
                break;
            }
            default: {
                final AdLoadCallback3 rewardedAd = (AdLoadCallback3) this.target;
                final zze error = (zze) this.arg;
                rewardedAd.loaderState.callback.onError(error);
                break;
            }
        }
    }
}
