/*
 * Binder stub that decodes four transaction codes and acts on each value by casting itself to
 * ViewAdapter, so only ViewAdapter subclasses can handle calls without a ClassCastException. A
 * received view or callback is stored in the adapter's state before the owner's listener is
 * notified through zzo, while a message or an error is passed to onMessage or zzf.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zze;

import binders.MessageFormatter;
import dynamic.WrappedObject;
import dynamic.WrappedObjectHandle;
import app.datamatrix.BarcodeHelper;

public abstract class RemoteServiceStub extends BinderBase implements AdServiceCallback {
   public RemoteServiceStub() {
      super(BarcodeHelper.decode(""));
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
      // Unknown codes return false without touching the reply; codes 1 to 4 all end at the shared
      // reply step below.
      if (code != 1) {
         if (code != 2) {
            if (code != 3) {
               if (code != 4) {
                  return false;
               }

               IBinder binder = data.readStrongBinder();
               RemoteCallback callback;
               // A null binder leaves the stored callback null, which still triggers the listener
               // notification.
               if (binder == null) {
                  callback = null;
               } else {
                  IInterface local = binder.queryLocalInterface(BarcodeHelper.decode(""));
                  // A binder from the same process yields its local RemoteCallback directly; any
                  // other binder is wrapped in a RemoteCallbackProxy.
                  callback = local instanceof RemoteCallback ? (RemoteCallback)local : new RemoteCallbackProxy(binder);
               }

               ParcelUtil.finishRead(data);
               ViewAdapter adapter = (ViewAdapter)this;
               adapter.state.callback = callback;
               ((ProxyAdListener)adapter.owner.listener).zzo();
            } else {
               zze error = (zze)ParcelUtil.readParcelable(data, zze.CREATOR);
               ParcelUtil.finishRead(data);
               ((ViewAdapter)this).zzf(error);
            }
         } else {
            String message = data.readString();
            ParcelUtil.finishRead(data);
            ((ViewAdapter)this).onMessage(message);
         }
      } else {
         WrappedObjectHandle handle = MessageFormatter.readWrapper(data, data);
         ViewAdapter adapter = (ViewAdapter)this;
         // The view is stored before zzo runs, so the listener can already read the new view.
         adapter.state.view = (View)WrappedObject.unwrap(handle);
         ((ProxyAdListener)adapter.owner.listener).zzo();
      }

      reply.writeNoException();
      return true;
   }
}
