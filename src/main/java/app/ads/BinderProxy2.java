/*
 * Binder proxy that sends transactions coded 1 to 5, each in a fresh request parcel from the base
 * class. Only code 3 carries a payload, the zze parcelable, written by ParcelUtil before sending.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class BinderProxy2 extends BinderProxyBase
    implements BinderListener {
  public BinderProxy2(IBinder delegate) {
    // The decoded string is handed to the base class together with the remote binder.
    super(delegate, Strings.StringDecoder.decode(""));
  }

  @Override
  public final void sendEvent5() throws RemoteException {
    sendRequest(5, newRequestParcel());
  }

  @Override
  public final void sendEvent2() throws RemoteException {
    sendRequest(2, newRequestParcel());
  }

  @Override
  public final void sendParcel(zze adRequestParcel) throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtil.writeParcelable(data, adRequestParcel);
    // Code 3 is the only transaction whose parcel holds data beyond the request header.
    sendRequest(3, data);
  }

  @Override
  public final void sendEvent4() throws RemoteException {
    sendRequest(4, newRequestParcel());
  }

  @Override
  public final void sendEvent1() throws RemoteException {
    sendRequest(1, newRequestParcel());
  }
}
