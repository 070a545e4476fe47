/*
 * Loads and then renders an app-open ad through a remote adapter in two steps. readFrom sets the
 * user id on the adapter from inputs and asks it to load the ad, passing the context and an
 * AdViewCallback. parseFrom later wraps the response and that adapter in an AdWebViewHolder and
 * builds a session around it through the injected AdComponentsFactory2. It then wires the
 * session's listener into the proxy listener.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.LNgb1_2;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

public final class AdLoaderRenderer implements Parser {
    public final Context context;
    public final AdComponentsFactory2 adLoader;

    public AdLoaderRenderer(Context context, AdComponentsFactory2 u) {
        this.context = context;
        this.adLoader = u;
    }

    @Override
    public final Object parseFrom(AdRequestContext2 requestContext, LNgb1_2 adResponse, RenderInputs inputs) throws zzezc, zzeek {
        // The holder is created before the session so the session can be built around it; its
        // listener is filled in afterwards from the session's view options.
        AdWebViewHolder hr = new AdWebViewHolder(adResponse, (RemoteAdLoader) inputs.adapter, AdFormat.APP_OPEN_AD);
        AdSessionImpl j = this.adLoader.buildRequest(new ResponseHolder(requestContext, adResponse, inputs.session), new AdRequestBuilder(hr, null));
        hr.listener = j.getViewOptions();
        ((ProxyAdListener) inputs.listener).setDelegate(j.getAdListener());
        return j.getResult();
    }

    @Override
    public final void readFrom(AdRequestContext2 requestContext, LNgb1_2 adResponse, RenderInputs inputs) throws zzezc {
        try {
            ((RemoteAdLoader) inputs.adapter).setUserId(adResponse.wIChNX);
            ((RemoteAdLoader) inputs.adapter).loadAppOpenAd(adResponse.gj3lBf, adResponse.xzxsY.toString(), ((AdRequestConfig) requestContext.config.adConfig).adRequest, new ObjectWrapper.Holder<>(this.context), new AdViewCallback(inputs), (IAdEventListener) inputs.listener);
        } catch (RemoteException e) {
            // A RemoteException from either adapter call is logged with a decoded message and
            // rethrown as zzezc, so callers see a single failure type.
            zze.zzb(StringDecoder.decode(""), e);
            throw new zzezc(e);
        }
    }
}
