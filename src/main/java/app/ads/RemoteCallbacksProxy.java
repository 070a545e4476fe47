/*
 * Client-side binder proxy that writes each callback's arguments into a Parcel and sends it as a
 * transaction to the remote object named by the descriptor given to the base class.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallbacksProxy extends BinderProxyBase implements RemoteCallbacks {
   public RemoteCallbacksProxy(IBinder binder) {
      super(binder, Strings.StringDecoder.decode(""));
   }

   @Override
   public final void onAdLoaded(AdRequestParcel request, ParcelFileCallback callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      // The request is written before the callback, so the receiving side must read them in that
      // order; transaction code 4 selects this call.
      ParcelUtil.writeParcelable(parcel, request);
      ParcelUtil.writeInterface(parcel, callback);
      this.transact(4, parcel);
   }

   @Override
   public final void onAdFailed(AdRequestParcel request, ParcelFileCallback callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeParcelable(parcel, request);
      ParcelUtil.writeInterface(parcel, callback);
      // Codes are not in method order: failed sends 6 and shown sends 5.
      this.transact(6, parcel);
   }

   @Override
   public final void onAdShown(AdRequestParcel request, ParcelFileCallback callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelUtil.writeParcelable(parcel, request);
      ParcelUtil.writeInterface(parcel, callback);
      this.transact(5, parcel);
   }

   @Override
   public final void onAdRequested(String value, ParcelFileCallback callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      // The only call here that sends a plain string instead of a parcelable request, under code
      // 7.
      parcel.writeString(value);
      ParcelUtil.writeInterface(parcel, callback);
      this.transact(7, parcel);
   }
}
