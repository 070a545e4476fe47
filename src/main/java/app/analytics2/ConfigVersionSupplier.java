/*
 * Stateless singleton ValueSupplier. get casts the flag accessor's result to Enableable and
 * returns its isEnabled value autoboxed, so a result of any other type throws ClassCastException.
 */
package app.analytics2;

import app.analytics.Protos.Enableable;

public final class ConfigVersionSupplier implements ValueSupplier {
    public static final ConfigVersionSupplier INSTANCE = new ConfigVersionSupplier();

    @Override
    public final Object get() {
        FlagHolder holder = Flags.holder;
        return ((Enableable) com.google.android.gms.internal.measurement.z_2.B.A.zza()).isEnabled();
    }
}
