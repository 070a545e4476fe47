/*
 * Returns the current time from a shared time source, boxed as an Integer, through one shared
 * instance.
 */
package app.analytics2;

import app.analytics.TimeSource;

public final class CounterSupplier implements ValueSupplier {
    public static final CounterSupplier INSTANCE = new CounterSupplier();

    @Override
    public final Object get2() {
        ConfigSetting setting = SettingsRegistry.maxMarkersSetting;
        // The cast to int keeps only the low 32 bits of the long from now(), so large times wrap
        // around.
        return Integer.valueOf((int) ((TimeSource) com.google.android.gms.internal.measurement.W_2.B.A.zza()).now());
    }
}
