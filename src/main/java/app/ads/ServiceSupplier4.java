/*
 * Supplies one of three objects chosen by the kind fixed at construction: a new ThreadPool for 0,
 * the request list from AdFlags for 1, and a shared executor for any other value.
 */
package app.ads;

public final class ServiceSupplier4 implements Provider2 {
    public final int kind;

    public ServiceSupplier4(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object zzb() {
        switch (kind) {
            case 0: {
                // Each call for kind 0 builds a fresh pool, so callers never share one through
                // this method.
                return new ThreadPool(13, 14, 1004);
            }
            case 1: {
                return AdFlags.getRequestList();
            }
            default: {
                Executor2 executor = com.google.android.gms.internal.ads.CJD_2.G1F;
                // The shared executor is checked for null before it is returned.
                Checks.checkNotNull(executor);
                return executor;
            }
        }
    }
}
