package app.analytics2;

public final class LongFlagSupplier2
    implements ValueSupplier
{

    @Override
    public final Object get2()
    {
        // Reading the field makes sure ConfigKeys is initialized first.
        ConfigRegistry configregistry = ConfigKeys.registry;
        return Integer.valueOf((int)com.google.android.gms.internal.measurement.FMa8j_2.B.zza().zzx());
    }

    public static final LongFlagSupplier2 INSTANCE = new LongFlagSupplier2();

}
