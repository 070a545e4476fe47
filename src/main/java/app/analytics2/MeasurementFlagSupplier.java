/*
 * Stateless singleton ValueSupplier that returns, on each get, whatever the flag accessor
 * currently yields, without caching.
 */
package app.analytics2;

public final class MeasurementFlagSupplier implements ValueSupplier {
    public static final MeasurementFlagSupplier INSTANCE = new MeasurementFlagSupplier();

    @Override
    public final Object get() {
        FlagHolder holder = Flags.holder;
        return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().B();
    }
}
