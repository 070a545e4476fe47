/*
 * Stateless singleton ValueSupplier. get casts the flag accessor's result to ValueSource and
 * returns its getValue on each call.
 */
package app.analytics2;

import app.analytics.Protos.ValueSource;

public final class ServiceSupplier implements ValueSupplier {
    public static final ServiceSupplier INSTANCE = new ServiceSupplier();

    @Override
    public final Object get() {
        FlagHolder holder = Flags.holder;
        return ((ValueSource) com.google.android.gms.internal.measurement.CJD_2.B.A.zza()).getValue();
    }
}
