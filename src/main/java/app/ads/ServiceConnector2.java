/*
 * Connects to a signal service and sends a single request. The constructor creates the client on
 * the looper from zzt.zzt().zzb(). connect records the request and starts the connection, and
 * onConnected sends the request with a ParcelCallback. The lock, flags, request and result future
 * come from ConnectionBase and are shared by both steps.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.CJD_2;
import com.google.android.gms.internal.ads.zzdvi;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ServiceConnector2 extends ConnectionBase {
   public ServiceConnector2(Context context) {
      Looper looper = zzt.zzt().zzb();
      this.client = new SignalServiceClient(context, looper, this, this);
   }

   /**
    * Only the first call stores its request and connects; later calls get the same future back,
    * even when they pass a different request.
    */
   public final ListenableFuture connect(RequestHolder request) {
      synchronized (this.lock) {
         if (this.requested) {
            return this.resultFuture;
         } else {
            this.requested = true;
            this.request = request;
            this.client.checkAvailabilityAndConnect();
            this.resultFuture.zzc(new TaskRunnable(this, 5), CJD_2.J4fluk);
            return this.resultFuture;
         }
      }
   }

   @Override
   public final void onConnected(Bundle handshakeHint) {
      synchronized (this.lock) {
         // connecting stops the request from being sent a second time if onConnected is called
         // again.
         if (!this.connecting) {
            this.connecting = true;

            try {
               this.client.getService().sendRequest(this.request, new ParcelCallback(this));
            } catch (RemoteException | IllegalArgumentException ex) {
               this.resultFuture.zze(new zzdvi(1));
            } catch (Throwable ex) {
               zzt.zzo().reportError(ex, StringDecoder.decode(""));
               this.resultFuture.zze(new zzdvi(1));
            }
         }

      }
   }
}
