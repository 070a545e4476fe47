/*
 * Produces results for responses that carry a signal section with a payload. canHandle checks
 * response.E and its payload. createResult transforms the value from cTy_2.ObtS3B(null) with
 * FutureTransformer2 on the executor, then registers a TaskRunner on the same executor. The
 * transformer and the TaskRunner share one EmptyHolder2.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.Executor;

public final class SignalGenerator2 implements RequestHandler {
    public final Context context;
    public final AdRequestConfig config;
    public final Executor executor;
    public final boolean flagEnabled;
    public final AdBuilder adBuilder;
    public final WebViewLoader webViewLoader;
    public final FlagState flagState;
    public final ParcelableVersion version;

    public SignalGenerator2(Context context, ParcelableVersion parcelableVersion, AdRequestConfig adRequestConfig, Executor executor, AdBuilder adBuilder, WebViewLoader webViewLoader, FlagState flagState) {
        this.context = context;
        this.config = adRequestConfig;
        this.adBuilder = adBuilder;
        this.executor = executor;
        this.version = parcelableVersion;
        this.webViewLoader = webViewLoader;
        this.flagState = flagState;
        ConfigFlag configFlag = AdConfig4.signalFlag;
        // Read once in the constructor, so a later flag change does not affect this instance.
        this.flagEnabled = ((Boolean) zzba.zzc().SXt7(configFlag)).booleanValue();
    }

    @Override // app.ads.RequestHandler
    public final ExecutableFuture createResult(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 response) {
        EmptyHolder2 emptyHolder2 = new EmptyHolder2();
        ExecutableFuture future = com.google.android.gms.internal.ads.cTy_2.FMa8j(com.google.android.gms.internal.ads.cTy_2.ObtS3B(null), new FutureTransformer2(this, response, adRequestContext2, emptyHolder2, 1), this.executor);
        ((com.google.android.gms.internal.ads.x_2) future).zzc(new TaskRunner(emptyHolder2, 6), this.executor);
        return future;
    }

    @Override // app.ads.RequestHandler
    public final boolean canHandle(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 response) {
        SignalSection section = response.E;
        // A null section and a null payload both give false.
        return (section == null || section.payload == null) ? false : true;
    }
}
