package app.analytics2;

public final class DefaultProvider implements ValueSupplier {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    @Override
    public final Object get2() {
        // Reading a field of ConfigKeys initialises that class first.
        ConfigSetting setting = ConfigKeys.baseSetting;
        return com.google.android.gms.internal.measurement.Vg_2.B.zza().zzd();
    }
}
