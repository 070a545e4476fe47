/*
 * Connects to a signal service and, once connected, sends the stored request with a callback bound
 * to this connector. The client is built on a looper taken from zzt, with this object serving as
 * both connection and failure listener. onConnected checks the connected flag under the shared
 * lock so the request is sent once. Each failure path shown completes the shared result with a
 * zzdvi(1) exception.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;

public final class ServiceConnector extends BaseServiceConnector {
    public ServiceConnector(Context context) {
        Looper looper = zzt.zzt().zzb();
        this.client = new SignalServiceClient(context, looper, this, this);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            // A repeated connect callback does nothing, so the request goes out at most once.
            if (!this.connected) {
                this.connected = true;
                try {
                    this.client.getService().requestSignals(this.request, new ParcelCallback(this));
                } catch (RemoteException | IllegalArgumentException e) {
                    this.result.setException(new zzdvi(1));
                } catch (Throwable th) {
                    zzt.zzo().logException(th, Strings.StringDecoder.decode(""));
                    this.result.setException(new zzdvi(1));
                }
            }
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull app.availability.ConnectionFailure failure) {
        LogUtil.debug(Strings.StringDecoder.decode(""));
        // Fails the result without taking the lock or checking connected.
        this.result.setException(new zzdvi(1));
    }
}
