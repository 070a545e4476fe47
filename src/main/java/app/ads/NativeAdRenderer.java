/*
 * Adapts a mediation adapter to the Parser contract for ads shown as a view. readFrom resolves the
 * ad size and starts either the regular or the alternate load on the adapter. parseFrom gets the
 * loaded view, optionally runs it through an asynchronous processing step, and builds an ad
 * session around it. In both methods the path follows the alternateRenderFlag config value
 * combined with the response's u field, and adapter failures surface as zzezc.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.zzb;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import dynamic.ObjectHolder;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class NativeAdRenderer implements Parser {
    public final Context context;
    public final AdRequestFactory2 renderer;
    public final Executor executor;

    @Override
    public final void readFrom(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 adResponse, RenderInputs renderInputs) throws zzezc {
        zzl adRequest;
        zzq requestedSize = ((AdRequestConfig) adRequestContext2.request.config).adSize;
        // Size choice in order: a requested size with zzn set is rebuilt via zzb.zzd from its zze
        // and zzb_2. Otherwise, with the flag on and adResponse.u set, zzb.zze builds it from
        // those two values. Otherwise it is resolved from the context and adResponse.V3.
        zzq adSize = requestedSize.zzn ? new zzq(this.context, zzb.zzd(requestedSize.zze, requestedSize.zzb_2)) : (((Boolean)zzba.zzc().get(AdConfig4.alternateRenderFlag)).booleanValue() && adResponse.u ? new zzq(this.context, zzb.zze(requestedSize.zze, requestedSize.zzb_2)) : AdTracker.resolveAdSize(this.context, adResponse.V3));

        // The flag is read again here, so this test matches the size choice above only while the
        // config value stays the same between reads.
        if (((Boolean)zzba.zzc().get(AdConfig4.alternateRenderFlag)).booleanValue() && adResponse.u) {
            AdapterResponse adapterResponse = (AdapterResponse)renderInputs.adapter;
            adRequest = ((AdRequestConfig)adRequestContext2.request.config).adRequest;
            String string = adResponse.xzxsY.toString();
            String string2 = zzbu.zzl(adResponse.E);
            IAdEventListener iAdEventListener = (IAdEventListener)renderInputs.listener;
            // Checked outside the try, so a null adapter throws NullPointerException rather than
            // zzezc.
            Objects.requireNonNull(adapterResponse);
            try {
                adapterResponse.adapter.loadAlternateAd(new ObjectHolder<>(this.context), adSize, adRequest, string, string2, iAdEventListener);
            }
            catch (Throwable throwable) {
                throw new zzezc(throwable);
            }
        } else {

            AdapterResponse adapterResponse = (AdapterResponse)renderInputs.adapter;
            adRequest = ((AdRequestConfig)adRequestContext2.request.config).adRequest;
            String string = adResponse.xzxsY.toString();
            String string2 = zzbu.zzl(adResponse.E);
            IAdEventListener iAdEventListener = (IAdEventListener)renderInputs.listener;
            Objects.requireNonNull(adapterResponse);
            try {
                adapterResponse.adapter.loadAd(new ObjectHolder<>(this.context), adSize, adRequest, string, string2, iAdEventListener);
            }
            catch (Throwable throwable) {
                throw new zzezc(throwable);
            }
        }
    }

    @Override
    public final Object parseFrom(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 adResponse, RenderInputs renderInputs) throws zzezc, zzeek {
        View view;
        if (((Boolean)zzba.zzc().get(AdConfig4.alternateRenderFlag)).booleanValue() && adResponse.u) {
            AdapterResponse adapterResponse = (AdapterResponse)renderInputs.adapter;
            Objects.requireNonNull(adapterResponse);
            ViewProvider viewProvider;
            try {
                viewProvider = adapterResponse.adapter.getViewProvider();
            }
            catch (Throwable throwable) {
                throw new zzezc(throwable);
            }
            // Without a view provider there is nothing to render, so the error is logged and
            // raised as zzezc.
            if (viewProvider == null) {
                String message = Strings.StringDecoder.decode("");
                LogUtil.logError(message);
                Exception exception = new Exception(message);
                throw new zzezc(exception);
            }
            boolean needsProcessing;
            try {
                // Both provider calls may throw RemoteException, which is wrapped as zzezc.
                view = (View)ObjectHolder.unwrap(viewProvider.getView());
                needsProcessing = viewProvider.needsProcessing();
            }
            catch (RemoteException remoteException) {
                throw new zzezc(remoteException);
            }
            if (view == null) {
                Exception exception = new Exception(Strings.StringDecoder.decode(""));
                throw new zzezc(exception);
            }
            // When the provider asks for processing, ViewSignalSource is chained onto
            // cTy_2.ObtS3B(null) with CJD_2.G1F. The calling thread then blocks on get() for the
            // processed view, and interruption or failure becomes zzezc.
            if (needsProcessing) {
                PendingResult pending = com.google.android.gms.internal.ads.cTy_2.FMa8j(com.google.android.gms.internal.ads.cTy_2.ObtS3B(null),
                        new ViewSignalSource(this, view, adResponse), com.google.android.gms.internal.ads.CJD_2.G1F);
                try {
                    view = (View)((com.google.android.gms.internal.ads.x_2) pending).get();
                }
                catch (InterruptedException | ExecutionException throwable) {
                    throw new zzezc(throwable);
                }
            }
        } else {
            AdapterResponse adapterResponse = (AdapterResponse)renderInputs.adapter;
            Objects.requireNonNull(adapterResponse);
            try {
                view = (View)ObjectHolder.unwrap(adapterResponse.adapter.getView());
            }
            catch (Throwable throwable) {
                throw new zzezc(throwable);
            }
        }
        // The session takes an AdapterCallback tagged 7 and the first entry of adResponse.V3, so
        // that collection must not be empty.
        BannerAdComponent component = this.renderer.createAdSession(new ResponseHolder(adRequestContext2, adResponse, renderInputs.adapterId), new ViewAdConfig(view, null, new AdapterCallback((AdapterResponse)renderInputs.adapter, 7), (AdSizeEntry) adResponse.V3.get(0)));
        ((ViewHolder)((BannerAdComponentImpl)component).viewHolderProvider.get()).setView(view);
        EventSource events = component.getEventSource();
        // Adapter events are forwarded on this.executor.
        events.addListener(new AdapterEventForwarder((AdapterResponse)renderInputs.adapter), this.executor);
        ((ProxyAdListener)renderInputs.listener).setDelegate(component.getAdListener());
        return component.getAd();
    }

    public NativeAdRenderer(Context context, AdRequestFactory2 adRequestFactory2, Executor executor) {
        this.context = context;
        this.renderer = adRequestFactory2;
        this.executor = executor;
    }
}
