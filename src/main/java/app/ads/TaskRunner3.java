/*
 * A Runnable that does one of four jobs over a target and an argument, chosen by kind. It calls
 * zzm.zza for an overlay host, completes an error reporter from a stored string, prepares a web
 * view and its video controller, or passes a string to a cache warmer's settings.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbpu;

import java.util.Objects;

public final class TaskRunner3 implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                zzbpu overlayHost = (zzbpu) target;
                zzt.zzi();
                zzm.zza(overlayHost.SXt7, (AdOverlayInfoParcel) argument, true);
                break;
            }
            case 1: {
                // The reporter gets the string as its value, or a new Exception when the string is
                // null or empty.
                AdErrorReporter adReportContext = (AdErrorReporter) target;
                String value = zzt.zzo().VRf().zzh().G1F;
                if (!TextUtils.isEmpty(value)) {
                    adReportContext.setValue(value);
                } else {
                    adReportContext.setException(new Exception());
                }
                break;
            }
            case 2: {
                RequestHolder2 rtbJsonParser = (RequestHolder2) argument;
                AdWebView webView = (AdWebView) target;
                Objects.requireNonNull(rtbJsonParser);
                // The view is prepared first; the controller flags are updated only when the
                // request has an ad size and the view has a controller.
                webView.prepare();
                VideoStateController controller = webView.getVideoController();
                zzfl adSize = rtbJsonParser.argument.adSize;
                if (adSize != null && controller != null) {
                    controller.updateFlags(adSize);
                }
                break;
            }
            default: {
                CacheWarmer warmer = (CacheWarmer) argument;
                String str = (String) target;
                warmer.settings.zza(str);
                break;
            }
        }
    }

    public TaskRunner3(zzbpu zzbpu, AdOverlayInfoParcel adOverlayInfoParcel) {
        this.kind = 0;
        this.target = zzbpu;
        this.argument = adOverlayInfoParcel;
    }

    /**
     * The first parameter becomes argument and the second becomes target, so kind 2 expects
     * (RequestHolder2, AdWebView) and the default kind expects (CacheWarmer, String).
     */
    public TaskRunner3(Object obj, Object obj2, int i) {
        this.kind = i;
        this.argument = obj;
        this.target = obj2;
    }
}
