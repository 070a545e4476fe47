/*
 * Stateless singleton supplier that returns the result of a chained call into the measurement
 * library, cast to int and boxed.
 */
package app.analytics2;

public final class BatchSizeSupplier implements ValueSupplier {
    public static final BatchSizeSupplier INSTANCE = new BatchSizeSupplier();

    @Override
    public final Object get() {
        ConfigEntry longevitySetting = SettingsRegistry.shortTimeoutSetting;
        return (int)com.google.android.gms.internal.measurement.FMa8j_2.B.zza().J4fluk();
    }
}
