/*
 * Adapts an AdLoaderHolder to the zzbm binder interface. The constructor builds a request wrapper
 * and a request context and passes them, with the ad unit id, to a new holder. Every override then
 * works through that holder. The two string getters read the holder's current response, and the
 * readiness check asks the holder's loader. Each of these three reads takes this object's monitor
 * and then the holder's monitor.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzbm;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;

public final class AdManagerStub extends zzbm {
    /**
     * Created once in the constructor. Every override reaches the loader and the response only
     * through this field.
     */
    public final AdLoaderHolder adManager;

    @Override
    public final synchronized String zze() {
        AdLoaderHolder holder = this.adManager;
        Object lock = holder;
        String result;
        synchronized (lock) {
            // Stays null when no response has arrived or when the remote call fails. A
            // RemoteException is only logged and is not rethrown.
            result = null;
            try {
                zzdn response = holder.response;
                if (response != null) {
                    result = response.zzg();
                }
            } catch (RemoteException e) {
                LogUtil.warnWithCause(Strings.StringDecoder.decode(""), e);
            }
        }
        return result;
    }

    @Override
    public final synchronized String zzf() {
        AdLoaderHolder holder = this.adManager;
        Object lock = holder;
        String result;
        synchronized (lock) {
            // Same result rules as zze: null without a response or after a logged RemoteException.
            result = null;
            try {
                zzdn response = holder.response;
                if (response != null) {
                    result = response.zzg();
                }
            } catch (RemoteException e) {
                LogUtil.warnWithCause(Strings.StringDecoder.decode(""), e);
            }
        }
        return result;
    }

    @Override
    public final synchronized boolean zzi() throws RemoteException {
        AdLoaderHolder holder = this.adManager;
        Object lock = holder;
        boolean ready;
        synchronized (lock) {
            // Unlike the string getters, a RemoteException from isReady is not caught here and
            // reaches the caller.
            ready = holder.loader.isReady();
        }
        return ready;
    }

    @Override
    public final void zzg(zzl request) throws RemoteException {
        // The single-argument form passes 1 as the second argument, so it matches calling
        // zzh(request, 1). Unlike zzh, it does not lock this object.
        this.adManager.load(request, 1);
    }

    @Override
    public final synchronized void zzh(zzl request, int params) throws RemoteException {
        this.adManager.load(request, params);
    }

    public AdManagerStub(Context context, AdView2 adView, AdLoaderParams params, SignalStore store, zzbh clientInfo) {
        // The wrapper pairs the signal store with the view's request info. It gets the client info
        // before being bundled into the request context.
        RequestWrapper request = new RequestWrapper(store, adView.getRequestInfo());
        request.client.setClientInfo(clientInfo);
        RequestContext requestInfo = new RequestContext(adView, context, request, params);
        this.adManager = new AdLoaderHolder(requestInfo, params.adUnitId);
    }
}
