/*
 * Stateless singleton ValueSupplier that returns the flag accessor's current value on each get,
 * with no caching.
 */
package app.analytics2;

public final class SessionIdSupplier implements ValueSupplier {
    public static final SessionIdSupplier INSTANCE = new SessionIdSupplier();

    @Override
    public final Object get() {
        FlagHolder holder = Flags.holder;
        return com.google.android.gms.internal.measurement.LNgb1_2.B.zza().zzd();
    }
}
