/*
 * Supplies the second element of a ResponseHolder as an LNgb1_2, reading the field on every call
 * and passing it through Checks.checkNotNull first. zzb returns the same value through the
 * Provider2 interface.
 */
package app.ads;

import com.google.android.gms.internal.ads.LNgb1_2;

public final class LazyValueProvider implements Provider2 {

    public final ResponseHolder holder;

    public LazyValueProvider(ResponseHolder holder) {
        this.holder = holder;
    }

    public final LNgb1_2 getValue() {
        LNgb1_2 value = (LNgb1_2) holder.second;
        Checks.checkNotNull(value);
        return value;
    }

    @Override
    public final Object zzb() {
        return getValue();
    }
}
