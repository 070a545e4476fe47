/*
 * Calls a remote Binder service through BinderProxyBase. Each getter sends a fixed transaction
 * code with a fresh parcel from obtainParcel. It then turns the reply into a typed result: a
 * strong binder converted to an interface, a Bundle, or an unwrapped object. The codes must match
 * those the remote side dispatches on, and every call can throw RemoteException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdq;

public final class AdServiceProxy4 extends BinderProxyBase {
    /**
     * Sends code 20 and hands the whole reply to ObjectWrapperUtil.MathUtils.unwrap, which yields
     * the result; codes 18 and 21 work the same way.
     */
    public final ObjectWrapper.FullscreenCallback getVideoController() throws RemoteException {
        return ObjectWrapperUtil.MathUtils.unwrap(transact(20, this.obtainParcel()));
    }

    public final AdInfoInterface getNativeAd() throws RemoteException {
        Parcel reply = transact(19, this.obtainParcel());
        // The reply is recycled only after the binder has been read out of it, because a recycled
        // Parcel must not be read again.
        AdInfoInterface result = ServiceStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final NativeImage getAdInfo() throws RemoteException {
        Parcel reply = transact(5, this.obtainParcel());
        NativeImage result = ImageAssetInfo.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final zzdq getAdMetadata() throws RemoteException {
        Parcel reply = transact(17, this.obtainParcel());
        zzdq result = zzdp.zzb(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapper.FullscreenCallback getMediaView() throws RemoteException {
        return ObjectWrapperUtil.MathUtils.unwrap(transact(18, this.obtainParcel()));
    }

    public final Bundle getExtras() throws RemoteException {
        Parcel reply = transact(15, this.obtainParcel());
        Bundle result = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    public final ObjectWrapper.FullscreenCallback getResponseInfo() throws RemoteException {
        return ObjectWrapperUtil.MathUtils.unwrap(transact(21, this.obtainParcel()));
    }

    /**
     * Passes binder and a decoded string to BinderProxyBase.
     */
    public AdServiceProxy4(IBinder binder) {
        super(binder, Strings.StringDecoder.decode(""));
    }
}
