/*
 * Turns an input into an ExecutableFuture in one of three ways selected by kind. source holds the
 * object each case casts to and draws its dependencies from.
 */
package app.ads;

import app.strings.StringTable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcet;
import com.google.android.gms.internal.ads.zzeyg;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import org.json.JSONObject;

public final class FutureTransformer implements ThrowingFunction3 {
    public final int kind;
    public final Object source;

    public FutureTransformer(Object source2, int kind2) {
        this.kind = kind2;
        this.source = source2;
    }

    @Override
    public final ExecutableFuture apply(Object obj) throws zzcet, zzeyg {
        switch (this.kind) {
            case 0:
                // Kind 0 treats source as an AdLoader4 and the input as a JSONObject. It builds a
                // pipeline from the loader's context, request and config, wraps the JSON in a
                // future and chains it through the pipeline on the loader's executor.
                AdLoader4 adLoader4 = (AdLoader4) this.source;
                JSONObject jSONObject = (JSONObject) obj;
                Objects.requireNonNull(adLoader4);
                AsyncPipeline pipeline = zzt.zzf().SXt7(adLoader4.context, adLoader4.request, adLoader4.config).SXt7(StringTable.BarcodeHelper.decode(""), Globals.HELPER, CryptoProvider.defaultInstanceD);
                return com.google.android.gms.internal.ads.cTy_2.FMa8j(FutureWrapper.wrap(com.google.android.gms.internal.ads.cTy_2.ObtS3B(jSONObject)), pipeline, adLoader4.executor);
            case 1:
                // Kind 1 ignores the input. It creates and configures an ad view and installs a
                // FutureCallback on the view's client before loadUrl, so the callback is in place
                // when loading starts. It then returns the AdViewFuture wrapping that view.
                AdViewConfigurer adViewConfigurer = (AdViewConfigurer) this.source;
                AdView2 adView = adViewConfigurer.adBridge.createAdView(zzq.zzc(), null, null);
                AdViewFuture adViewFuture = new AdViewFuture(adView);
                adViewConfigurer.configureAd(adView);
                ((AdWebViewClientImpl) ((AdWebViewImpl) adView).zzN()).loadCallback = new FutureCallback(adViewFuture, 4);
                ((AdWebViewImpl) adView).loadUrl((String) zzba.zzc().SXt7(AdFlags.startUrl));
                return adViewFuture;
            default:
                // Any other kind treats source as a ResponseSource and the input as an
                // InputStream. It reads the stream fully into a string and pairs it with a
                // StackTraceHolder built from the payload and 8.
                ResponseSource responseSource = (ResponseSource) this.source;
                InputStream openInputStream = (InputStream) obj;
                return com.google.android.gms.internal.ads.cTy_2.ObtS3B(new AdRequestContext2(new StackTraceHolder(responseSource.payload, 8), ReaderUtils.readAll(new InputStreamReader(openInputStream))));
        }
    }
}
