/*
 * Returns JGy3q6_2.SXt7 applied to the stored context, computed anew on every get() rather than
 * cached.
 */
package app.ads;

import android.content.Context;

public final class ContextInfoSupplier implements ValueHolder {
    public final Context context;

    public ContextInfoSupplier(Context context) {
        this.context = context;
    }

    @Override // app.ads.ValueHolder
    public final Object get() {
        return com.google.android.gms.internal.ads.JGy3q6_2.SXt7(this.context);
    }
}
