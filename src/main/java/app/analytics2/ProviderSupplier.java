package app.analytics2;

public final class ProviderSupplier implements ValueSupplier {
    public static final ProviderSupplier INSTANCE = new ProviderSupplier();

    @Override
    public final Object get() {
        ConfigEntry longevitySetting = SettingsRegistry.shortTimeoutSetting;
        return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().zzp();
    }
}
