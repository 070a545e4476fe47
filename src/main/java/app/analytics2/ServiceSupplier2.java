package app.analytics2;

import app.analytics.BooleanProbe;

public final class ServiceSupplier2
    implements ValueSupplier
{

    @Override
    public final Object get2()
    {
        // Reading the field makes sure ConfigKeys is initialized first.
        ConfigRegistry configregistry = ConfigKeys.registry;
        return ((BooleanProbe)com.google.android.gms.internal.measurement.E_2.B.A.zza()).probe();
    }

    public static final ServiceSupplier2 INSTANCE = new ServiceSupplier2();

}
