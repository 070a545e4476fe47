/*
 * Client-side Binder proxy. Each call writes one string into a parcel from obtainData and sends it
 * with transactWithReply under a fixed code, then reads the answer and recycles the reply. Codes 1
 * and 3 return remote objects, and codes 2 and 4 return booleans.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdServiceProxy5 extends BinderProxyBase implements MediationClient {
  public AdServiceProxy5(IBinder binder) {
    // The base class keeps the binder and a decoded string, and the methods below reuse its
    // obtainData and transactWithReply.
    super(binder, StringDecoder.decode(""));
  }

  @Override
  public final AdInterstitialCallback getAdLoader(String name) throws RemoteException {
    AdInterstitialCallback callback;
    Parcel data = obtainData();
    data.writeString(name);
    Parcel reply = transactWithReply(1, data);
    IBinder binder = reply.readStrongBinder();
    // A null binder gives a null result. Otherwise queryLocalInterface returns the object itself
    // if it is in this process and implements the interface, and any other binder is wrapped in a
    // proxy.
    if (binder == null) {
      callback = null;
    } else {
      IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode(""));
      if (localInterface instanceof AdInterstitialCallback) {
        callback = (AdInterstitialCallback) localInterface;
      } else {
        callback = new AdInterstitialCallbackProxy(binder);
      }
    }
    reply.recycle();
    return callback;
  }

  @Override
  public final boolean isFeatureEnabled(String name) throws RemoteException {
    boolean enabled = false;
    Parcel data = obtainData();
    data.writeString(name);
    Parcel reply = transactWithReply(2, data);
    ClassLoader ClassLoader = ParcelUtil.classLoader;
    // The boolean comes back as an int, where nonzero means true.
    enabled = reply.readInt() != 0;
    reply.recycle();
    return enabled;
  }

  @Override
  public final boolean isSignalEnabled(String name) throws RemoteException {
    boolean enabled = false;
    Parcel data = obtainData();
    data.writeString(name);
    Parcel reply = transactWithReply(4, data);
    ClassLoader ClassLoader = ParcelUtil.classLoader;
    enabled = reply.readInt() != 0;
    reply.recycle();
    return enabled;
  }

  @Override
  public final RemoteAdLoader getWebViewInfo(String name) throws RemoteException {
    RemoteAdLoader loader;
    Parcel data = obtainData();
    data.writeString(name);
    Parcel reply = transactWithReply(3, data);
    IBinder binder = reply.readStrongBinder();
    int stubValue = StubConstants.VALUE;
    if (binder == null) {
      loader = null;
    } else {
      IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode(""));
      if (localInterface instanceof RemoteAdLoader) {
        loader = (RemoteAdLoader) localInterface;
      } else {
        loader = new RemoteAdLoaderProxy(binder);
      }
    }
    reply.recycle();
    return loader;
  }
}
