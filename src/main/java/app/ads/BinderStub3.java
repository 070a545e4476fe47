/*
 * Routes incoming binder transactions to the LoadCallback that this stub must also be. Each
 * handled code casts this to LoadCallback, so a subclass that is not one fails with
 * ClassCastException. Codes 3 and 7 return a binder in the reply, and code 4 releases. Codes 5 and
 * 6 bind a fullscreen callback wrapper to a response binder. Unknown codes return false so the
 * base class can deal with them.
 */
package app.ads;

import app.strings.StringTable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub3 extends BinderBase implements AdBinderInterface {
    public BinderStub3() {
        super(StringTable.BarcodeHelper.decode(""));
    }

    @Override
    public final boolean onTransact(int transactionCode, Parcel data, Parcel reply) throws RemoteException {
        ResponseBinder responseBinder = null;
        IInterface result = null;

        switch (transactionCode) {

            case 3: {
                LoadCallback callback = (LoadCallback) this;
                LogHelper.Preconditions.checkOnMainThread(StringTable.BarcodeHelper.decode(""));
                // A disposed callback logs an error and replies with a null binder instead of
                // throwing, so the remote caller sees null.
                if (callback.disposed) {
                    LogUtil.error(StringTable.BarcodeHelper.decode(""));
                } else {
                    result = callback.binder;
                }
                reply.writeNoException();
                ParcelUtil.writeBinder(reply, result);
                return true;
            }
            case 4:
                ((LoadCallback) this).onRelease();
                break;
            case 5: {
                ObjectWrapper.FullscreenCallback wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
                // The two strong binders are read in order: the callback wrapper first, then the
                // response binder. A null second binder leaves responseBinder null. A same-process
                // binder is used directly through queryLocalInterface, and any other binder is
                // wrapped in a ResponseBinderProxy.
                IBinder strongBinder = data.readStrongBinder();
                if (strongBinder != null) {
                    IInterface queryLocalInterface = strongBinder.queryLocalInterface(StringTable.BarcodeHelper.decode(""));
                    if (queryLocalInterface instanceof ResponseBinder) {
                        responseBinder = (ResponseBinder) queryLocalInterface;
                    } else {
                        responseBinder = new ResponseBinderProxy(strongBinder);
                    }
                }
                ParcelUtil.checkEnd(data);

                ((LoadCallback) this).bindCallback(wrapper, responseBinder);
                break;
            }
            case 6:
                bindWithLocalResponse(data);
                break;
            case 7: {
                LoadCallback callback = (LoadCallback) this;
                LogHelper.Preconditions.checkOnMainThread(StringTable.BarcodeHelper.decode(""));
                if (callback.disposed) {
                    LogUtil.error(StringTable.BarcodeHelper.decode(""));
                } else {
                    // result stays null if the callback is disposed, has no event holder, or the
                    // holder has no provider.
                    com.google.android.gms.internal.ads.E_2 holder = callback.eventHolder;
                    if (holder != null) {
                        BinderProvider provider = holder.cTy;
                        if (provider != null) {
                            result = provider.getBinder();
                        }
                    }
                }
                reply.writeNoException();
                ParcelUtil.writeBinder(reply, result);
                return true;
            }
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }

    /**
     * Reads only the callback wrapper from the parcel, requires the main thread, then binds a new
     * LocalResponseBinder in place of a binder read from the parcel.
     */
    private final void bindWithLocalResponse(Parcel data) {
        ObjectWrapper.FullscreenCallback wrapper = MessageHelpers.MessageFormatter.fromParcel(data, data);
        LoadCallback callback = (LoadCallback) this;
        LogHelper.Preconditions.checkOnMainThread(StringTable.BarcodeHelper.decode(""));
        callback.bindCallback(wrapper, new LocalResponseBinder());
    }
}
