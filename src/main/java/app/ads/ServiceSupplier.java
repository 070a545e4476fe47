/*
 * Produces a value chosen by kind. Kind 0 gives a SettingsApplier and kind 1 a ViewTracker2, each
 * built from the source provider's result. Kind 2 gives an ExecutorSupplier around a shared
 * executor, and any other kind returns a RequestConfig's eventIds. The source's type must match
 * kind, or the casts throw ClassCastException.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.Set;

public final class ServiceSupplier implements ContextProvider2 {
    public final int kind;
    public final Object source;

    public ServiceSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                zzg zzg = ((SettingsSource) (ValueProvider3) source).get();
                return new SettingsApplier(zzg);
            case 1:
                Set set = ((UnionSetProvider) (ValueProvider3) source).get();
                return new ViewTracker2(set);
            case 2:
                Executor2 executor2 = com.google.android.gms.internal.ads.CJD_2.SXt7;
                Checks.checkNotNull(executor2);
                return new ExecutorSupplier(executor2);
            default:
                return ((RequestConfig) this.source).eventIds;
        }
    }
}
