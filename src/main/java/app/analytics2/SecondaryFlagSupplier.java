package app.analytics2;

public final class SecondaryFlagSupplier implements ValueSupplier {

    public static final SecondaryFlagSupplier INSTANCE = new SecondaryFlagSupplier();

    @Override
    public final Object get() {
        // reads the registry field so that its class is initialized first
        FlagResolver shortTimeoutSetting = SettingsRegistry.shortTimeoutSetting;
        return com.google.android.gms.internal.measurement.Vg_2.B.zza().zzc();
    }
}
