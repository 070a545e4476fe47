/*
 * Each create call builds a fresh ContextClient from the stored Context and a new QIy_2 instance;
 * nothing is cached.
 */
package app.ads;

import android.content.Context;

public final class ContextProvider2 implements ValueHolder {
    public final Context context;

    @Override
    public final Object create() {
        return new ContextClient(this.context, new com.google.android.gms.internal.ads.QIy_2());
    }

    public ContextProvider2(final Context context) {
        this.context = context;
    }
}
