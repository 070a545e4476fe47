/*
 * Binder stub that turns incoming transactions into RemoteAdCallbacks calls on itself. asInterface
 * maps an IBinder to a callbacks object, preferring a local implementation and otherwise wrapping
 * the binder in a RemoteAdServiceProxy. handleTransaction reads each code's arguments from the
 * data parcel in a fixed order, calls finishReading, then invokes the matching RemoteAdCallbacks
 * method. Handled codes write a no-exception reply and return true; unknown codes return false.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends BinderBase implements RemoteAdCallbacks {
    public static RemoteAdCallbacks asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns the local object when the binder lives in this process, so
        // same-process callers are used directly instead of through a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface(Strings.StringDecoder.decode(""));
        if (queryLocalInterface instanceof RemoteAdCallbacks) {
            return (RemoteAdCallbacks) queryLocalInterface;
        }
        return new RemoteAdServiceProxy(iBinder);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 1: {
                // Codes 1 to 11 each begin by reading a strong binder and converting it to a
                // RemoteHandle; the reads must follow the order in which the sender wrote the
                // parcel.
                Dynamic.RemoteHandle handle = Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                // In every case finishReading comes after the last read and before the callback
                // runs.
                ParcelReader.finishReading(data);
                onInitializationSucceeded(handle);
                break;
            }
            case 2: {
                // The handle and the int are read but not passed on.
                Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                data.readInt();
                ParcelReader.finishReading(data);
                onInitializationFailed();
                break;
            }
            case 3: {
                Dynamic.RemoteHandle handle = Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                ParcelReader.finishReading(data);
                onAdLoaded(handle);
                break;
            }
            case 4: {
                Dynamic.RemoteHandle handle = Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                ParcelReader.finishReading(data);
                onAdOpened(handle);
                break;
            }
            case 5: {
                Dynamic.RemoteHandle handle = Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                ParcelReader.finishReading(data);
                onVideoStarted(handle);
                break;
            }
            case 6: {
                Dynamic.RemoteHandle handle = Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                ParcelReader.finishReading(data);
                onAdClosed(handle);
                break;
            }
            case 7: {
                Dynamic.RemoteHandle handle = Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                // Code 7 is the only one with a second argument read after the handle through a
                // CREATOR, here RewardDetails.CREATOR.
                RewardDetails reward = (RewardDetails) ParcelReader.readTypedObject(data, RewardDetails.CREATOR);
                ParcelReader.finishReading(data);
                onRewarded(handle, reward);
                break;
            }
            case 8: {
                Dynamic.RemoteHandle handle = Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                ParcelReader.finishReading(data);
                onAdLeftApplication(handle);
                break;
            }
            case 9: {
                Dynamic.RemoteHandle handle = Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                // The int read after the handle is passed unchanged to onAdFailedToLoad as its
                // second argument.
                int readInt = data.readInt();
                ParcelReader.finishReading(data);
                onAdFailedToLoad(handle, readInt);
                break;
            }
            case 10: {
                // Code 10 still reads the handle to keep the parcel order, but calls
                // onVideoCompleted with no arguments.
                Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                ParcelReader.finishReading(data);
                onVideoCompleted();
                break;
            }
            case 11: {
                Dynamic.RemoteHandle handle = Dynamic.RemoteHandle.Stub.asInterface(data.readStrongBinder());
                ParcelReader.finishReading(data);
                onAdEvent(handle);
                break;
            }
            case 12: {
                // Code 12 reads only a Bundle and is followed by no callback, yet still falls
                // through to the success reply below.
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                ParcelReader.finishReading(data);
                break;
            }
            default:
                // Unknown codes leave reply untouched and report the transaction as not handled.
                return false;
        }
        reply.writeNoException();
        return true;
    }

    public RemoteStub() {
        // Passes a decoded string to BinderBase, and asInterface also queries with a decoded
        // string.
        super(Strings.StringDecoder.decode(""));
    }
}
