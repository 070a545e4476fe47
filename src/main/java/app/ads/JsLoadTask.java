/*
 * Runs a JavaScript loader's override check for one URL and a list of URLs as a background task,
 * then posts a PreloadTask through zzs.zza. The constructor adds each new task to the list
 * zzt.zzy().A, and zzb can return a callable-based future when a config flag allows it.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

public final class JsLoadTask extends zzb {
    public final AdViewHost host;
    public final WeakAdapterBase jsLoader;
    public final String url;
    public final String[] urls;

    public JsLoadTask(AdViewHost adViewHost, WeakAdapterBase jsLoader2, String str, String[] strArr) {
        host = adViewHost;
        jsLoader = jsLoader2;
        url = str;
        urls = strArr;
        zzt.zzy().A.add(this);
    }

    @Override
    public final void zza() {
        try {
            this.jsLoader.shouldOverride(url, urls);
        } finally {
            // The post sits in finally, so it happens even when shouldOverride throws.
            zzs.zza.post(new PreloadTask(this, 1));
        }
    }

    @Override
    public final ExecutableFuture zzb() {
        // Both the flag and a BackgroundLoadAdapter loader are required; otherwise the base zzb
        // behaviour applies.
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.loadFlag)).booleanValue() && jsLoader instanceof BackgroundLoadAdapter) {
            return com.google.android.gms.internal.ads.CJD_2.G1F.heQYQ(new TaskCallable(this, 0));
        }
        return super.zzb();
    }
}
