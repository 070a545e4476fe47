/*
 * Remote callback stub that records rendering results on a NativeAdRenderer2 and relays each
 * outcome to the ProxyAdListener adapter inside RenderInputs.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zze;

public final class ViewAdapter extends RemoteServiceStub {
    public final NativeAdRenderer2 view;
    public final RenderInputs listenerHolder;

    public ViewAdapter(NativeAdRenderer2 renderer, RenderInputs inputs) {
        this.view = renderer;
        this.listenerHolder = inputs;
    }

    @Override
    public final void onAdLoaded(ObjectWrapper.FullscreenCallback wrapper) throws RemoteException {
        // The wrapped object must unwrap to a View, or the cast throws; the view is stored before
        // the impression is reported.
        this.view.view = (View) ObjectWrapper.Unwrapper.unwrap(wrapper);
        ((ProxyAdListener) this.listenerHolder.adapter).onAdImpression();
    }

    @Override
    public final void onResult(NativeAdModel model) throws RemoteException {
        // The model is stored before onAdImpression, so listeners can already see nativeAd.
        this.view.nativeAd = model;
        ((ProxyAdListener) this.listenerHolder.adapter).onAdImpression();
    }

    /**
     * String messages are passed on as render failures with code 0.
     */
    @Override
    public final void onMessage(String str) throws RemoteException {
        ((ProxyAdListener) this.listenerHolder.adapter).onAdRenderFailed(0, str);
    }

    @Override
    public final void onAdError(zze zze) throws RemoteException {
        ((ProxyAdListener) this.listenerHolder.adapter).onAdFailedToShow(zze);
    }
}
