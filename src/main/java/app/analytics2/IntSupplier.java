/*
 * Stateless singleton ValueSupplier. get narrows the accessor's numeric result to int with a
 * primitive cast, then returns it autoboxed as an Integer.
 */
package app.analytics2;

public final class IntSupplier implements ValueSupplier {
    public static final IntSupplier INSTANCE = new IntSupplier();

    @Override
    public final Object get() {
        FlagHolder holder = Flags.holder;
        return (int) com.google.android.gms.internal.measurement.FMa8j_2.B.zza().zzg();
    }
}
