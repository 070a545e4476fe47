/*
 * Stateless singleton ValueSupplier. Each get re-reads the value from the measurement flag
 * accessor and caches nothing.
 */
package app.analytics2;

public final class BundleSupplier implements ValueSupplier {
    public static final BundleSupplier INSTANCE = new BundleSupplier();

    @Override
    public final Object get() {
        FlagHolder holder = Flags.holder;
        return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().zzm();
    }
}
