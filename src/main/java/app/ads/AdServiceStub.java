/*
 * Server side of a binder interface. dispatchTransaction reads each incoming transaction code,
 * unpacks any arguments from the request parcel, calls the matching abstract method and writes the
 * reply. asInterface turns an IBinder into an AdServiceInterface: it returns the in-process object
 * when the binder has one registered, and a RemoteCallbackProxy otherwise.
 */
package app.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper.StringDecoder;
import app.wrapper.FullscreenCallback;

public abstract class AdServiceStub
		extends BinderBase
		implements AdServiceInterface {

	public AdServiceStub() {
		super(StringDecoder.decode(""));
	}

	public static AdServiceInterface asInterface(IBinder iBinder) {
		// A null binder yields null rather than a proxy.
		if (iBinder == null) {
			return null;
		}
		// queryLocalInterface returns an object only when the binder lives in this process and an
		// interface was attached under the given descriptor. Otherwise calls are routed through
		// the proxy.
		IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
		if (queryLocalInterface instanceof AdServiceInterface) {
			return (AdServiceInterface) queryLocalInterface;
		}
		return new RemoteCallbackProxy(iBinder);
	}

	@Override
	public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2)
			throws RemoteException {
		// Codes 1 to 14 are handled and return true. Any other code returns false, which tells the
		// binder layer the transaction was not recognised.
		switch (i) {
			case 1: {
				Bundle bundle = (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
				ParcelUtil.enforceNoData(parcel);
				onCreate(bundle);
				parcel2.writeNoException();
				return true;
			}
			case 2: {
				// Code 2 is acknowledged without calling into the implementation.
				parcel2.writeNoException();
				return true;
			}
			case 3: {
				onResume();
				parcel2.writeNoException();
				return true;
			}
			case 4: {
				onPause();
				parcel2.writeNoException();
				return true;
			}
			case 5: {
				onStop();
				parcel2.writeNoException();
				return true;
			}
			case 6: {
				Bundle bundle2 = (Bundle) ParcelUtil.readParcelable(parcel, Bundle.CREATOR);
				ParcelUtil.enforceNoData(parcel);
				onSaveInstanceState(bundle2);
				parcel2.writeNoException();
				// onSaveInstanceState may fill the bundle, so the bundle is written into the reply
				// after the no-exception header, which is the order the caller reads them in.
				ParcelUtil.writeBundle(parcel2, bundle2);
				return true;
			}
			case 7: {
				onDestroy();
				parcel2.writeNoException();
				return true;
			}
			case 8: {
				onRestart();
				parcel2.writeNoException();
				return true;
			}
			case 9: {
				onFinish();
				parcel2.writeNoException();
				return true;
			}
			case 10: {
				onBackPressed();
				parcel2.writeNoException();
				return true;
			}
			case 11: {
				boolean isReady = isReady();
				parcel2.writeNoException();
				ClassLoader loader = ParcelUtil.CLASS_LOADER;
				// The boolean travels as an int, 1 for true and 0 for false, after the
				// no-exception header.
				parcel2.writeInt(isReady ? 1 : 0);
				return true;
			}
			case 12: {
				Intent intent;
				int i3 = parcel.readInt();
				int i4 = parcel.readInt();
				intent = (Intent) ParcelUtil.readParcelable(parcel, Intent.CREATOR);
				ParcelUtil.enforceNoData(parcel);
				parcel2.writeNoException();
				return true;
			}
			case 13: {
				// The strong binder is converted by FullscreenCallback's own factory before being
				// handed to setObjectWrapper.
				FullscreenCallback wrapper = FullscreenCallback.Factory.asInterface(parcel.readStrongBinder());
				ParcelUtil.enforceNoData(parcel);
				setObjectWrapper(wrapper);
				parcel2.writeNoException();
				return true;
			}
			case 14: {
				onUserLeaveHint();
				parcel2.writeNoException();
				return true;
			}
			default: {
				return false;
			}
		}
	}
}
