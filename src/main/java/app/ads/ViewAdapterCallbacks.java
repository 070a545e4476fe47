/*
 * Callback stub that forwards error, ad-error and loaded reports to the ProxyAdListener held in
 * RenderInputs; the adapter must be that type, or each call throws ClassCastException.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class ViewAdapterCallbacks extends AdCallbackStub {
    public final RenderInputs listenerHolder;

    public ViewAdapterCallbacks(RenderInputs inputs) {
        this.listenerHolder = inputs;
    }

    /**
     * The reported text becomes a render failure with code 0.
     */
    @Override
    public final void reportError(String str) throws RemoteException {
        ((ProxyAdListener) this.listenerHolder.adapter).onAdRenderFailed(0, str);
    }

    @Override
    public final void reportAdError(zze zze) throws RemoteException {
        ((ProxyAdListener) this.listenerHolder.adapter).onAdFailedToShow(zze);
    }

    /**
     * Loaded reports are forwarded as impressions.
     */
    @Override
    public final void reportLoaded() throws RemoteException {
        ((ProxyAdListener) this.listenerHolder.adapter).onAdImpression();
    }
}
