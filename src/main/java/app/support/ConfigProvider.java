/*
 * A singleton ValueSupplier whose get returns the result of a chained call into the measurement
 * library, after first touching the settings registry.
 */
package app.support;

import app.analytics2.ConfigEntry;
import app.analytics2.SettingsRegistry;
import app.analytics2.ValueSupplier;

import com.google.android.gms.internal.measurement.V3_2;

public final class ConfigProvider implements ValueSupplier {
    public static final ConfigProvider INSTANCE = new ConfigProvider();

    @Override
    public Object get() {
        // Reading the field makes sure the registry is initialized.
        ConfigEntry shortTimeoutSetting = SettingsRegistry.shortTimeoutSetting;
        // The result is returned unchanged, with no null check.
        Object value = V3_2.B.zza().zzc();
        return value;
    }
}
