/*
 * Singleton supplier whose zza returns the zzr value of a measurement class's shared instance,
 * fetched on each call.
 */
package app.analytics2;

public final class ZzrSupplier implements ValueSupplier {
    public static final ZzrSupplier INSTANCE = new ZzrSupplier();

    @Override
    public final Object zza() {
        selectedParams selectedparams = SettingsRegistry.shortTimeoutSetting;
        return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().zzr();
    }
}
