/*
 * On stop, passes the context, the version name, the request's d5 as a string, and the listener's
 * ad unit to zzt.zzs().zzn. The four objects are captured at construction, and their fields are
 * read only when stop runs.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

public final class SettingsTask implements Stoppable {
    public final Context context;
    public final ParcelableVersion settings;
    public final com.google.android.gms.internal.ads.LNgb1_2 request;
    public final AdRequestConfig listener;

    public SettingsTask(Context context, ParcelableVersion settings, com.google.android.gms.internal.ads.LNgb1_2 request, AdRequestConfig listener) {
        this.context = context;
        this.settings = settings;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void stop() {
        Context context = this.context;
        String version = settings.versionName;
        // d5 must not be null, or toString throws.
        String body = request.d5.toString();
        String listener = this.listener.adUnit;

        zzt.zzs().zzn(context, version, body, listener);
    }
}
