/*
 * Holds an initialized flag and a listener; built with a Context, it hands itself and that context
 * to a task on the shared executor.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class AdInitializer3 {
    public final ExecutorService executor = AdExecutors.SHARED;
    public boolean initialized;
    public InitListener listener;

    public AdInitializer3(Context context) {
        executor.execute(new com.google.android.gms.internal.ads.SQ_2(this, context, 0));
    }

    public AdInitializer3() {
    }
}
