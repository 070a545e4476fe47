/*
 * Stateless singleton supplier that returns, without conversion, the result of a chained call into
 * the measurement library's V3_2 class.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.V3_2;

public final class ConfigValueSupplier2 implements ValueSupplier {
    public static final ConfigValueSupplier2 INSTANCE = new ConfigValueSupplier2();

    @Override
    public final Object get() {
        ConfigEntry longevitySetting = SettingsRegistry.shortTimeoutSetting;
        return V3_2.B.zza().zza();
    }
}
