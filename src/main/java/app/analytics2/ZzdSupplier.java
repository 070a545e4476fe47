/*
 * Singleton supplier whose zza returns the zzd value of a measurement class's shared instance,
 * fetched on each call.
 */
package app.analytics2;

public final class ZzdSupplier implements ValueSupplier {
    public static final ZzdSupplier INSTANCE = new ZzdSupplier();

    @Override
    public final Object zza() {
        selectedParams selectedparams = SettingsRegistry.shortTimeoutSetting;
        return com.google.android.gms.internal.measurement.o8Q_2.B.zza().zzd();
    }
}
