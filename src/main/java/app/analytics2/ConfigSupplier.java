/*
 * Singleton supplier whose zza fetches an object from a measurement class, casts it to BooleanFlag
 * and returns that flag's zza value.
 */
package app.analytics2;

import app.analytics.BooleanFlag;

public final class ConfigSupplier implements ValueSupplier {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    @Override
    public final Object zza() {
        selectedParams selectedparams = SettingsRegistry.shortTimeoutSetting;
        return ((BooleanFlag) com.google.android.gms.internal.measurement.vKavjh_2.B.A.zza()).zza();
    }
}
