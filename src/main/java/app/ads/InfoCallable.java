/*
 * Stateless singleton Callable that, on each call, builds a new BundleStringWriter from two values
 * read from zzt.zzs().
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Callable;

public final class InfoCallable implements Callable {
    public static final InfoCallable INSTANCE = new InfoCallable();

    @Override
    public final Object call() {
        BundleStringWriter writer = new BundleStringWriter(zzt.zzs().zzb(), zzt.zzs().zzm());
        return writer;
    }
}
