/*
 * Remote callback stub that forwards load failures, show failures and impression notices to the
 * proxy listener in the render inputs' callback field.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class ClientCallbackStub extends AdCallbackStub {
    public final RenderInputs target;

    public ClientCallbackStub(RenderInputs inputs) {
        this.target = inputs;
    }

    /**
     * A load failure is reported as a render failure with code 0 and the given message.
     */
    @Override
    public final void onLoadFailed(String str) throws RemoteException {
        ((ProxyAdListener) this.target.callback).onAdRenderFailed(0, str);
    }

    @Override
    public final void onAdFailedToShow(zze error) throws RemoteException {
        ((ProxyAdListener) this.target.callback).onAdFailedToShow(error);
    }

    @Override
    public final void onAdImpressionNotified() throws RemoteException {
        ((ProxyAdListener) this.target.callback).reportImpression();
    }
}
