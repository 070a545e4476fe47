/*
 * Sends ad-event callbacks across a Binder. Each method takes a request parcel from the base
 * class, writes any argument and transacts with its own code: 2 for completion, 3 for a message
 * and 4 for a result.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AdServiceStub2 extends BinderProxyBase implements AdEventListener {
   public AdServiceStub2(final IBinder binder) {
      super(binder, Strings.StringDecoder.decode(""));
   }

   @Override
   public final void onComplete() throws RemoteException {
      Parcel parcel = this.obtainParcel();
      this.transact(2, parcel);
   }

   @Override
   public final void onMessage(final String message) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(Strings.StringDecoder.decode(""));
      this.transact(3, parcel);
   }

   @Override
   public final void onResult(final zze error) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      // The error is written as a parcelable through ParcelUtil before transaction 4 is sent.
      ParcelUtil.writeParcelable(parcel, error);
      this.transact(4, parcel);
   }
}
