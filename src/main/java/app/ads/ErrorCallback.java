/*
 * Stateless consumer that hands an ErrorSink an error made from a new zzjn(1) and code 1003; any
 * other argument makes the cast throw.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzhj;
import com.google.android.gms.internal.ads.zzjn;

public final class ErrorCallback implements Consumer {
    public static final ErrorCallback INSTANCE = new ErrorCallback();

    @Override
    public final void accept(final Object o) {
        ((ErrorSink)o).onError(zzhj.A(new zzjn(1), 1003));
    }
}
