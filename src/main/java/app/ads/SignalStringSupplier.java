/*
 * Supplies a value chosen by kind: kind 0 derives a string from a context and a version name, and
 * any other kind returns a request config's value.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class SignalStringSupplier implements Provider2 {

    public final int kind;
    public final Object source;

    public SignalStringSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Kind 0 needs a non-null ContextVersionHolder and a non-null result from zzc,
                // otherwise requireNonNull or checkNotNull fails.
                ContextVersionHolder holder = (ContextVersionHolder) source;
                Objects.requireNonNull(holder);
                String value = zzt.zzp().zzc((Context) holder.context, ((ParcelableVersion) holder.version).versionName);
                Checks.checkNotNull(value);
                return value;
            default:
                return ((RequestConfig) source).configValue;
        }
    }
}
