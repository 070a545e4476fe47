package app.analytics2;

public final class TertiaryFlagSupplier implements ValueSupplier {

    public static final TertiaryFlagSupplier INSTANCE = new TertiaryFlagSupplier();

    @Override
    public final Object get() {
        // reads the registry field so that its class is initialized first
        FlagResolver shortTimeoutSetting = SettingsRegistry.shortTimeoutSetting;
        return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().zzq();
    }
}
