package app.analytics2;

import com.google.android.gms.internal.measurement.V3_2;

public final class IntFlagSupplier implements ValueSupplier {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object get() {
        // reading the field loads the flag registry
        ConfigFlag flag = ConfigKeys.firstFlag;
        return (int) V3_2.B.zza().zzb();
    }
}
