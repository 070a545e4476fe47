/*
 * Message listener that casts the message to AdWebView, which throws for other types, and then
 * calls zzt.zzj().zzc(); the map is not read.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class SettingsRefresher implements GmsgListener {
    @Override
    public final void onMessage(Object message, Map map) {
        AdWebView webView = (AdWebView) message;
        zzt.zzj().zzc();
    }
}
