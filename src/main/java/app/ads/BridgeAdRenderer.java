/*
 * Adapts a mediation adapter to the Parser contract for ads loaded without a size. readFrom asks
 * the adapter to load, passing the context in an ObjectHolder, the ad request from the request
 * config, two strings taken from the response and the listener from the render inputs. parseFrom
 * builds the ad component, wires the adapter's events and the proxy listener to it, and returns
 * the ad. Adapter failures during the load surface as zzezc.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import dynamic.ObjectHolder;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class BridgeAdRenderer implements Parser {
    public final Context context;
    public final ParcelableVersion factory;
    public final AdBuilder adBuilder;
    public final Executor executor;

    @Override
    public final void readFrom(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 adResponse, RenderInputs renderInputs) throws zzezc {
        AdapterResponse adapterResponse = (AdapterResponse)renderInputs.adapter;
        Context context = this.context;
        zzl adRequest = ((AdRequestConfig)adRequestContext2.request.config).adRequest;
        String string = adResponse.xzxsY.toString();
        String string2 = zzbu.zzl(adResponse.E);
        IAdEventListener iAdEventListener = (IAdEventListener)renderInputs.listener;
        // The check sits outside the try, so a missing adapter throws NullPointerException rather
        // than zzezc.
        Objects.requireNonNull(adapterResponse);
        try {
            adapterResponse.adapter.loadAdWithoutSize(new ObjectHolder<>(context), adRequest, string, string2, iAdEventListener);
        }
        catch (Throwable throwable) {
            throw new zzezc(throwable);
        }
    }

    @Override
    public final Object parseFrom(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 adResponse, RenderInputs renderInputs) throws zzezc, zzeek {
        // RendererCallback receives this renderer, the render inputs and the value 2.
        ComponentFactory4 componentFactory4 = this.adBuilder.createComponent(new ResponseHolder(adRequestContext2, adResponse, renderInputs.adapterId), new ComponentConfig(new RendererCallback(this, renderInputs, 2), null));
        // Adapter events are forwarded on this.executor, not on the calling thread.
        componentFactory4.getEventSource().addListener(new AdapterEventForwarder((AdapterResponse)renderInputs.adapter), this.executor);
        ((ProxyAdListener)renderInputs.listener).setDelegate(componentFactory4.getAdListener());
        return componentFactory4.getAd();
    }

    public BridgeAdRenderer(Context context, ParcelableVersion parcelableVersion, AdBuilder adBuilder, Executor executor) {
        this.context = context;
        this.factory = parcelableVersion;
        this.adBuilder = adBuilder;
        this.executor = executor;
    }
}
