/*
 * Dispatches incoming binder transactions by code for an ad service. Codes 2 and 5 write a
 * parcelable back to the caller, codes 3, 4, 6 and 7 read arguments and update the service, and
 * every other code returns false. Each handled branch casts this to AdServiceImpl, so a subclass
 * must be that type. Arguments are read in the caller's write order and passed through
 * ParcelUtil.validateEnd before the reply is written.
 */
package app.ads;

import app.strings.StringTable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzdf;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;

public abstract class BinderStub
        extends BinderBase
        implements AdServiceInterface2
{
    public BinderStub() {
        super(
                StringTable.StringDecoder.decode(""));
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1) throws RemoteException
    {
        switch (i)
        {
            // writeNoException goes first, so the reply starts with the success status that the
            // caller reads before the parcelable.
            case 2:
                zzbu clientInfo = ((AdServiceImpl) this).clientInfo;

                parcel1.writeNoException();

                ParcelUtil.writeParcelable(parcel1, clientInfo);

                return true;
            case 3:
                // A null binder is allowed and skips the local interface lookup; the parcel is
                // still validated and an empty success reply is sent.
                IBinder callbackBinder = parcel.readStrongBinder();
                if (callbackBinder != null) {
                    IInterface iInterface = callbackBinder.queryLocalInterface(
                            StringTable.StringDecoder.decode(""));
                    if ((iInterface instanceof IAdCallback))
                    {
                        IAdCallback callback = (IAdCallback) iInterface;
                    }
                }

                ParcelUtil.validateEnd(parcel);
                parcel1.writeNoException();
                return true;
            case 4:
                Wrappers.FullscreenCallback wrapper = Wrappers.FullscreenCallback.Stub.asInterface(parcel.readStrongBinder());
                BinderListener adLifecycleListener;
                // The second binder becomes the lifecycle listener: null stays null, an in-process
                // object that already implements BinderListener is used directly, and any other
                // binder is wrapped in BinderProxy2.
                IBinder iBinder = parcel.readStrongBinder();

                if (iBinder == null)
                {
                    adLifecycleListener = null;
                }
                else
                {
                    IInterface iInterface = iBinder.queryLocalInterface(
                            StringTable.StringDecoder.decode(""));
                    if ((iInterface instanceof BinderListener))
                    {
                        adLifecycleListener = (BinderListener)iInterface;
                    }
                    else
                    {
                        adLifecycleListener = new BinderProxy2(iBinder);
                    }
                }

                ParcelUtil.validateEnd(parcel);
                ((AdServiceImpl) this).registerListener(wrapper, adLifecycleListener);
                parcel1.writeNoException();
                return true;
            case 5:
                zzdn adInfo = ((AdServiceImpl) this).getAdInfo();

                parcel1.writeNoException();

                ParcelUtil.writeParcelable(parcel1, adInfo);

                return true;
            case 6:
                ClassLoader classLoader = ParcelUtil.classLoader;
                // Any nonzero int counts as true, so 1 and -1 both enable the mode and only 0
                // disables it.
                boolean enabled = (parcel.readInt() != 0 ?
                        true :
                        false);

                ParcelUtil.validateEnd(parcel);
                ((AdServiceImpl) this).immersiveMode = enabled;
                parcel1.writeNoException();
                return true;
            case 7:
                zzdg eventListener = zzdf.zzb(parcel.readStrongBinder());
                ParcelUtil.validateEnd(parcel);
                AdServiceImpl service = (AdServiceImpl) this;
                // The main-thread check runs after the parcel is read and validated but before the
                // listener holder is touched.
                ThreadGuard.Verifier.checkMainThread(StringTable.StringDecoder.decode(""));
                ListenerHolder listenerHolder = service.listenerHolder;
                // With no listener holder the event listener is dropped, yet the call still
                // replies with success.
                if (listenerHolder != null) {
                    listenerHolder.eventListener.set(eventListener);
                }
                parcel1.writeNoException();
                return true;
        }
        // Unknown codes return false and write nothing to the reply.
        return false;
    }
}
