/*
 * Shared singleton ValueSupplier; each get() returns a fresh value read through the Vg_2.B
 * holder's zza().zze() chain.
 */
package app.analytics2;

public final class ConfigValueSupplier implements ValueSupplier {
    public static final ConfigValueSupplier INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        FlagResolver flag = SettingsRegistry.shortTimeoutSetting;
        return com.google.android.gms.internal.measurement.Vg_2.B.zza().zze();
    }
}
