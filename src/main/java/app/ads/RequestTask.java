/*
 * Background task that builds a DeviceInfoCollector2 from the settings' context and request id,
 * then initializes the settings' WebViewQueue with it while holding the settings lock. An
 * IllegalArgumentException from the initializer, raised for a missing context or empty request id,
 * is logged as a warning instead of propagating.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.zzt;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class RequestTask extends zzb {
    public final AdGlobalSettings request;

    public RequestTask(AdGlobalSettings request) {
        super();
        this.request = request;
    }

    @Override
    public final void zza() {
        // The collector is built before the lock is taken, so only queue initialization runs under
        // the lock.
        DeviceInfoCollector2 collector = new DeviceInfoCollector2(request.context, request.requestInfo.requestId);

        synchronized (request.lock) {
            try {
                zzt.zze();
                AdGlobalSettings global = request;
                WebViewQueue queue = global.webViewQueue;
                ConfigInitializer.initialize(queue, collector);
            } catch (IllegalArgumentException e) {
                String tag = StringDecoder.decode("");
                LogUtil.logWarnThrowable(tag, (Throwable)e);
            }
        }
    }
}
