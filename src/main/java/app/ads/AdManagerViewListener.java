/*
 * Builds an ad view for a loaded-ad response. handleResponse unwraps a Context from the callback
 * holder and creates an AdManagerAdView with it. It copies the ad listener and the app-event
 * listener from the response onto the view when they have the expected adapter types. It then
 * posts a TaskRunnable2 carrying this object, the view and the response to DisplayUnits.handler.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzg;

import objectwrapper.FullscreenCallback;
import objectwrapper.Unwrapper;

public final class AdManagerViewListener extends AbstractBinderStub {
   public final OnAdManagerAdViewLoadedListener listener;

   public AdManagerViewListener(OnAdManagerAdViewLoadedListener listener) {
      this.listener = listener;
   }

   @Override
   public final void handleResponse(zzbu data, FullscreenCallback callbackHolder) {
      // A null response or holder skips the whole method, so no view is built and nothing is
      // posted.
      if (data != null && callbackHolder != null) {
         Context context = (Context)Unwrapper.unwrap(callbackHolder);
         AdManagerAdView view = new AdManagerAdView(context);

         // Each listener lookup has its own try block, so a RemoteException from one is only
         // logged and still lets the other lookup and the post run.
         try {
            if (data.zzi() instanceof zzg) {
               zzg holder = (zzg)data.zzi();
               view.setAdListener(holder != null ? holder.zzb() : null);
            }
         } catch (RemoteException e) {
            AdLogger.zzh("", e);
         }

         try {
            if (data.zzj() instanceof AppEventListenerAdapter) {
               AppEventListenerAdapter holder = (AppEventListenerAdapter)data.zzj();
               view.setAppEventListener(holder != null ? holder.appEventListener : null);
            }
         } catch (RemoteException e) {
            AdLogger.zzh("", e);
         }

         // The view is not delivered here; it is handed off through the handler together with the
         // response.
         DisplayUnits.handler.post(new TaskRunnable2(this, view, data));
      }
   }
}
