/*
 * Builds one of two wrapper objects on each create call, using kind to decide how the source is
 * cast and read.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

public final class ProviderFactory4 implements Provider2 {
    public final int kind;
    public final ValueProvider3 source;

    public ProviderFactory4(ValueProvider3 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object create() {
        // kind selects which object is built from the source
        switch (kind) {
            // Kind 0 expects the source to be a UtilProvider; any other source type throws
            // ClassCastException here.
            case 0:
                zzg util = ((UtilProvider) source).getUtil();
                return new UtilWrapper(util);
            // Every kind other than 0, negative values included, takes the LazyValueProvider path
            // and wraps its value in AdSize2.
            default:
                com.google.android.gms.internal.ads.LNgb1_2 info = ((LazyValueProvider) source).getValue();
                return new AdSize2(info);
        }
    }
}
