package app.ads;

import com.google.android.gms.internal.ads.zzfqk;

public final class ArrayBuilder extends com.google.android.gms.internal.ads.x4It_2 {
    // The requested capacity is ignored; the initial capacity is always 4.
    public ArrayBuilder(int i) {
        super(4);
    }

    @Override
    public final ByteSink VRf(Object obj) {
        B(obj);
        return this;
    }

    public final zzfqk build() {
        this.VRf = true;
        return zzfqk.h(this.SXt7, this.A);
    }

    public ArrayBuilder() {
        super(4);
    }
}
