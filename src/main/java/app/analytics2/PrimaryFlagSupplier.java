package app.analytics2;

public final class PrimaryFlagSupplier implements ValueSupplier {

    public static final PrimaryFlagSupplier INSTANCE = new PrimaryFlagSupplier();

    @Override
    public final Object get() {
        // reads the registry field so that its class is initialized first
        FlagResolver shortTimeoutSetting = SettingsRegistry.shortTimeoutSetting;
        return com.google.android.gms.internal.measurement.W2_2.B.zza().zzb();
    }
}
