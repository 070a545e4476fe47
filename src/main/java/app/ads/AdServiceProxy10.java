/*
 * Client-side proxy for a remote service. Each method fills a parcel with its arguments and sends
 * it under a fixed transaction code. Two-way calls read their result from the reply parcel and
 * then recycle it. Calls with codes 5, 6, 8, 14 and 15 go through transactOneway and return
 * nothing. Binders that come back in a reply are resolved to a local object when one is attached,
 * and are wrapped in a proxy otherwise.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdq;

import java.util.ArrayList;
import java.util.List;

public final class AdServiceProxy10 extends BinderProxyBase implements AdServiceProxy2 {
    public AdServiceProxy10(IBinder remote) {
        super(remote, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void destroy() throws RemoteException {
        transactOneway(6, obtainParcel());
    }

    @Override
    public final void pause() throws RemoteException {
        transactOneway(8, obtainParcel());
    }

    @Override
    public final void setUserId(String userId) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(userId);
        transactOneway(5, data);
    }

    @Override
    public final void setAppEventListener(remote.FullscreenCallback listener) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeInterface(data, listener);
        transactOneway(14, data);
    }

    @Override
    public final boolean isLoading(remote.FullscreenCallback rewardedInterstitialAd) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtil.writeInterface(data, rewardedInterstitialAd);
        Parcel reply = transactAndReply(10, data);
        // Booleans travel as an int and any non-zero value means true, so 1 gives true and 0 gives
        // false.
        boolean result = reply.readInt() != 0;
        // The reply is recycled only after its value has been read, because a recycled parcel must
        // not be read again.
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel reply = transactAndReply(12, obtainParcel());
        ClassLoader loader = ParcelUtil.classLoader;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isInitialized() throws RemoteException {
        Parcel reply = transactAndReply(13, obtainParcel());
        ClassLoader loader = ParcelUtil.classLoader;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void resume() throws RemoteException {
        transactOneway(15, obtainParcel());
    }

    @Override
    public final NativeImage getAdUnit(String adUnitId) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(adUnitId);
        Parcel reply = transactAndReply(2, data);
        NativeImage image;
        IBinder strongBinder = reply.readStrongBinder();
        // A null binder in the reply means the remote has no object to hand back, so null is
        // returned instead of a proxy.
        if (strongBinder == null) {
            image = null;
        } else {
            // queryLocalInterface returns the attached interface when the binder is a local
            // object, which avoids a proxy hop. Otherwise a NativeAdImageProxy wraps the raw
            // binder.
            IInterface localInterface = strongBinder.queryLocalInterface(Strings.StringDecoder.decode(""));
            if (localInterface instanceof NativeImage) {
                image = (NativeImage) localInterface;
            } else {
                image = new NativeAdImageProxy(strongBinder);
            }
        }
        reply.recycle();
        return image;
    }

    @Override
    public final String getMediationAdapterClassName(String mediationEndpoint) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(mediationEndpoint);
        Parcel reply = transactAndReply(1, data);
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final zzdq getAdSizeInfo() throws RemoteException {
        Parcel reply = transactAndReply(7, obtainParcel());
        // The binder is converted by zzdp.zzb before the reply is recycled, so the returned object
        // does not read from the parcel afterwards.
        zzdq adSizeInfo = zzdp.zzb(reply.readStrongBinder());
        reply.recycle();
        return adSizeInfo;
    }

    @Override
    public final RemoteMediaInterface getVideoController() throws RemoteException {
        Parcel reply = transactAndReply(16, obtainParcel());
        RemoteMediaInterface rewardedInterstitialAdProxy;
        IBinder strongBinder = reply.readStrongBinder();
        if (strongBinder == null) {
            rewardedInterstitialAdProxy = null;
        } else {
            // Uses the same local-or-proxy resolution as getAdUnit, with RemoteAdInfoProxy as the
            // wrapper for remote binders.
            IInterface localInterface = strongBinder.queryLocalInterface(Strings.StringDecoder.decode(""));
            if (localInterface instanceof RemoteMediaInterface) {
                rewardedInterstitialAdProxy = (RemoteMediaInterface) localInterface;
            } else {
                rewardedInterstitialAdProxy = new RemoteAdInfoProxy(strongBinder);
            }
        }
        reply.recycle();
        return rewardedInterstitialAdProxy;
    }

    @Override
    public final remote.FullscreenCallback getWrappedObject() throws RemoteException {
        // The reply for code 9 is passed whole to ipc.MathUtils.readCallback, which builds the
        // returned callback from it.
        return ipc.MathUtils.readCallback(transactAndReply(9, obtainParcel()));
    }

    @Override
    public final String getAdapterVersion() throws RemoteException {
        Parcel reply = transactAndReply(4, obtainParcel());
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final List getAvailableAdapters() throws RemoteException {
        Parcel reply = transactAndReply(3, obtainParcel());
        // createStringArrayList returns null when the remote wrote a null list, so callers can get
        // null as well as an empty list.
        ArrayList<String> adapters = reply.createStringArrayList();
        reply.recycle();
        return adapters;
    }
}
