/*
 * Shared singleton supplier whose get2 returns a flag value read from the measurement library's
 * flag accessor.
 */
package app.analytics2;

public final class MeasurementFlagsSupplier implements ValueSupplier {

    public static final MeasurementFlagsSupplier INSTANCE = new MeasurementFlagsSupplier();

    @Override
    public final Object get2() {
        FlagResolver resolver = ConfigKeys.flagResolver;
        return com.google.android.gms.internal.measurement.olw_2.B.zza().zzb();
    }
}
