package app.analytics2;

public final class IntFlagSupplier3
    implements ValueSupplier
{

    @Override
    public final Object get2()
    {
        // Reading the field makes sure ConfigKeys is initialized first.
        ConfigRegistry configregistry = ConfigKeys.registry;
        return Integer.valueOf((int)com.google.android.gms.internal.measurement.FMa8j_2.B.zza().W());
    }

    public static final IntFlagSupplier3 INSTANCE = new IntFlagSupplier3();

}
