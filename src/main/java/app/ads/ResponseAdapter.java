/*
 * Passes three render callbacks on to the ProxyAdListener held in renderInputs.adListener. Each
 * override casts that field, so it must be a ProxyAdListener.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Forwards render events to the ProxyAdListener of the held RenderInputs.
 */
public final class ResponseAdapter extends ResponseListenerBase {

    public final RenderInputs renderInputs;

    public ResponseAdapter(RenderInputs renderInputs) {
        this.renderInputs = renderInputs;
    }

    /**
     * A plain string event is forwarded as a render failure with code 0 and the string as its
     * message.
     */
    @Override
    public void onStringEvent(String str) throws RemoteException {
        ((ProxyAdListener) renderInputs.adListener).onAdRenderFailed(0, str);
    }

    @Override
    public void onAdFailedToShow(zze error) throws RemoteException {
        ((ProxyAdListener) renderInputs.adListener).onAdFailedToShow(error);
    }

    @Override
    public void onAdImpression() throws RemoteException {
        ((ProxyAdListener) renderInputs.adListener).onAdImpression();
    }
}
