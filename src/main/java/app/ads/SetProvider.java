/*
 * Provider whose kind picks the product: kinds 0 and 1 return an empty set after Checks.validate,
 * and any other kind returns a new AdOverlayNotifier on every call.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

public final class SetProvider implements Provider2 {
    public final int kind;
    public final Object arg;

    public SetProvider(Object arg0, int kind) {
        this.kind = kind;
        this.arg = arg0;
    }

    @Override
    public Object zzb() {
        switch (kind) {
            case 0:
            case 1:
                Set set = Collections.emptySet();
                Checks.validate(set);
                return set;
            default:
                return new AdOverlayNotifier();
        }

    }
}
