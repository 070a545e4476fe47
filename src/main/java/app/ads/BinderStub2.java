/*
 * Receives ad lifecycle events over Android Binder IPC and turns each transaction code into a call
 * on the abstract IAdEventListener methods that subclasses implement. asInterface gives callers
 * the in-process object when the binder is local, and otherwise wraps the binder in a proxy.
 * onTransact reads each code's arguments in the order the sender wrote them, calls
 * ParcelUtil.checkDataEnd, invokes the matching callback and writes an empty success reply.
 * Unknown codes return false.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import app.datamatrix.BarcodeHelper.StringDecoder;
public abstract class BinderStub2 extends BinderBase implements IAdEventListener {
    /**
     * A null binder gives a null listener. queryLocalInterface returns the object itself only when
     * the binder lives in this process; a remote binder is wrapped in AdEventListenerProxy, so
     * callers always get an IAdEventListener.
     */
    public static IAdEventListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
        if (queryLocalInterface instanceof IAdEventListener) {
            return (IAdEventListener) queryLocalInterface;
        }
        return new AdEventListenerProxy(iBinder);
    }

    public BinderStub2() {
        super(StringDecoder.decode(""));
    }

    @Override // app.ads.BinderBase
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        switch (i) {
            case 1:
                onAdClicked();
                break;
            case 2:
                onAdClosed();
                break;
            case 3:
                int readInt = parcel.readInt();
                ParcelUtil.checkDataEnd(parcel);
                onAdFailedToLoad(readInt);
                break;
            case 4:
                onAdLeftApplication();
                break;
            case 5:
                onAdOpened();
                break;
            case 6:
                onAdLoaded();
                break;
            case 7:
                IBinder fullscreenBinder = parcel.readStrongBinder();
                if (fullscreenBinder != null) {
                    IInterface fullscreenInterface = fullscreenBinder.queryLocalInterface(StringDecoder.decode(""));
                    if (fullscreenInterface instanceof AdFullscreenState) {
                        AdFullscreenState fullscreenState = (AdFullscreenState) fullscreenInterface;
                    }
                }
                ParcelUtil.checkDataEnd(parcel);
                break;
            case 8:
                onAdImpression();
                break;
            case 9:
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                ParcelUtil.checkDataEnd(parcel);
                onAppEvent(readString, readString2);
                break;
            case 10:
                IBinder sessionBinder = parcel.readStrongBinder();
                if (sessionBinder != null) {
                    IInterface sessionInterface = sessionBinder.queryLocalInterface(StringDecoder.decode(""));
                    if (sessionInterface instanceof AdServiceProxy2) {
                        AdServiceProxy2 serviceProxy = (AdServiceProxy2) sessionInterface;
                    } else {
                        StringDecoder.decode("");
                    }
                }
                parcel.readString();
                ParcelUtil.checkDataEnd(parcel);
                break;
            case 11:
                onVideoEnd();
                break;
            case 12:
                parcel.readString();
                ParcelUtil.checkDataEnd(parcel);
                break;
            case 13:
                onVideoPlay();
                break;
            case 14:
                RewardItem2 rewardItem = (RewardItem2) ParcelUtil.readParcelable(parcel, RewardItem2.CREATOR);
                ParcelUtil.checkDataEnd(parcel);
                onRewarded(rewardItem);
                break;
            case 15:
                onVideoPause();
                break;
            case 16:
                // A null binder is passed on as a null service. Otherwise the same local-or-proxy
                // rule as asInterface applies: a local AppInfoService is used directly and a
                // remote one is wrapped in AppInfoServiceProxy.
                IBinder infoBinder = parcel.readStrongBinder();
                AppInfoService appInfoService;
                if (infoBinder == null) {
                    appInfoService = null;
                } else {
                    IInterface infoInterface = infoBinder.queryLocalInterface(StringDecoder.decode(""));
                    appInfoService = infoInterface instanceof AppInfoService ? (AppInfoService) infoInterface : new AppInfoServiceProxy(infoBinder);
                }
                ParcelUtil.checkDataEnd(parcel);
                setAppInfoService(appInfoService);
                break;
            case 17:
                int readInt2 = parcel.readInt();
                ParcelUtil.checkDataEnd(parcel);
                onVideoError(readInt2);
                break;
            case 18:
                onVideoStart();
                break;
            case 19:
                Bundle bundle = (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
                ParcelUtil.checkDataEnd(parcel);
                break;
            case 20:
                onAdMetadataChanged();
                break;
            case 21:
                String readString4 = parcel.readString();
                ParcelUtil.checkDataEnd(parcel);
                onAdMessage(readString4);
                break;
            case 22:
                // The int is read before the string, so the sender must write the code first and
                // the message second.
                int readInt3 = parcel.readInt();
                String readString5 = parcel.readString();
                ParcelUtil.checkDataEnd(parcel);
                onAdFailed(readInt3, readString5);
                break;
            case 23:
                // Cases 23 and 24 both unparcel a zze through its CREATOR and differ only in which
                // callback receives it.
                zze zze3 = (zze) ParcelUtil.readParcelable(parcel, zze.CREATOR);
                ParcelUtil.checkDataEnd(parcel);
                onAdFailedToShow(zze3);
                break;
            case 24:
                zze zze4 = (zze) ParcelUtil.readParcelable(parcel, zze.CREATOR);
                ParcelUtil.checkDataEnd(parcel);
                onAdFailedToLoadWithError(zze4);
                break;
            default:
                // Unknown codes leave the reply parcel untouched and report the transaction as not
                // handled.
                return false;
        }
        // Only handled codes get here. writeNoException marks the reply as successful, so the
        // calling side reads no exception from it.
        parcel2.writeNoException();
        return true;
    }
}
