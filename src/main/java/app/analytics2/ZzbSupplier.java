/*
 * Singleton supplier whose zza returns the zzb value of a measurement class's shared instance,
 * fetched on each call.
 */
package app.analytics2;

public final class ZzbSupplier implements ValueSupplier {
    public static final ZzbSupplier INSTANCE = new ZzbSupplier();

    @Override
    public final Object zza() {
        selectedParams selectedparams = SettingsRegistry.shortTimeoutSetting;
        return com.google.android.gms.internal.measurement.uvzj8O_2.B.zza().zzb();
    }
}
