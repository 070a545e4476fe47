/*
 * Supplies a configuration value through get(), calling a library accessor each time and returning
 * its result unchanged.
 */
package app.analytics2;

public final class BooleanFlagSupplier implements ValueSupplier {
    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    @Override
    public final Object get() {
        // reading the field loads the flag registry
        ConfigFlag flag = ConfigKeys.firstFlag;
        return com.google.android.gms.internal.measurement.hscMB_2.B.zza().zzb();
    }
}
