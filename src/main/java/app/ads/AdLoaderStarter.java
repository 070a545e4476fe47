/*
 * Builds a stop action from a context, a version record, a response object and a request config,
 * all captured in the constructor. On stop() it passes the context, the version name, the
 * response's d5 field as a string and the config extras to zzn on the object returned by
 * zzt.zzs().
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

public final class AdLoaderStarter implements Stoppable {
    public final Context context;
    public final ParcelableVersion version;
    public final com.google.android.gms.internal.ads.LNgb1_2 adResponse;
    public final AdRequestConfig config;

    @Override
    public final void stop() {
        Context context2 = this.context;
        ParcelableVersion version2 = this.version;
        com.google.android.gms.internal.ads.LNgb1_2 response = this.adResponse;
        AdRequestConfig adRequestConfig = this.config;
        // Nothing is checked first, so a null version, response or config set in the constructor
        // throws a NullPointerException here, before zzn runs.
        zzt.zzs().zzn(context2, version2.versionName, response.d5.toString(), adRequestConfig.extras);
    }

    public AdLoaderStarter(Context context2, ParcelableVersion version2, com.google.android.gms.internal.ads.LNgb1_2 response, AdRequestConfig adRequestConfig) {
        this.context = context2;
        this.version = version2;
        this.adResponse = response;
        this.config = adRequestConfig;
    }
}
