/*
 * Stateless singleton ValueSupplier that returns the flag accessor's current value on each get,
 * with no caching.
 */
package app.analytics2;

public final class CountSupplier implements ValueSupplier {
    public static final CountSupplier INSTANCE = new CountSupplier();

    @Override
    public final Object get() {
        FlagHolder holder = Flags.holder;
        return com.google.android.gms.internal.measurement.olw_2.B.zza().zzc();
    }
}
