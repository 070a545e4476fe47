package app.analytics2;

public final class LongFlagSupplier implements ValueSupplier {
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get() {
        // reading the field loads the flag registry
        ConfigFlag flag = ConfigKeys.firstFlag;
        return com.google.android.gms.internal.measurement.o8Q_2.B.zza().zzb();
    }
}
