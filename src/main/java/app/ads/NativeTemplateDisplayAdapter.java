/*
 * Adapts a remote ad service to the open-measurement display interface. The constructor calls
 * resume on the service. setView wraps the view in a RemoteObjectWrapper and passes it to
 * setAppEventListener, and start reports isInitialized. A RemoteException from any of these calls
 * is logged and swallowed, so callers never see it. start returns false when the call fails.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;

import app.dynamic.RemoteObjectWrapper;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public final class NativeTemplateDisplayAdapter implements NativeCustomTemplateAd.DisplayOpenMeasurement {
    public final AdServiceProxy2 service;

    public NativeTemplateDisplayAdapter(AdServiceProxy2 adServiceProxy2) {
        this.service = adServiceProxy2;
        try {
            adServiceProxy2.resume();
        } catch (RemoteException e2) {
            AdLogger.errorWithCause("", e2);
        }
    }

    @Override
    public final void setView(View view) {
        try {
            this.service.setAppEventListener(new RemoteObjectWrapper<>(view));
        } catch (RemoteException e2) {
            AdLogger.errorWithCause("", e2);
        }
    }

    @Override
    public final boolean start() {
        try {
            return this.service.isInitialized();
        } catch (RemoteException e2) {
            AdLogger.errorWithCause("", e2);
            return false;
        }
    }
}
