/*
 * Provider whose kind, fixed at construction, selects what get() returns. Kinds 0 and 1 give an
 * empty immutable set that is passed through Checks.check. Any other kind returns zza.zza().
 */
package app.ads;

import com.google.android.gms.ads.internal.zza;

import java.util.Collections;
import java.util.Set;

public final class SupplierProvider implements Provider2 {
    public final int kind;
    public final Object source;

    public SupplierProvider(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object get() {
        // Any value other than 0 or 1, negatives included, falls to the default branch.
        switch (this.kind) {
            case 0:
                Set emptySet = Collections.emptySet();
                Checks.check(emptySet);
                return emptySet;
            case 1:
                Set emptySet2 = Collections.emptySet();
                Checks.check(emptySet2);
                return emptySet2;
            default:
                return zza.zza();
        }
    }
}
