/*
 * Binder object through which the app set service reports back. The constructor registers it as
 * its own local interface. onTransact reads a status and an optional ID payload for transaction 1,
 * then completes the TaskCompletionSource held by the TaskCallback subclass with a result or an
 * ApiException.
 */
package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.datamatrix.BarcodeHelper;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public class CallbackStub extends Binder implements IInterface {

  public CallbackStub() {
    attachInterface(this, BarcodeHelper.decode(""));
  }

  /** Receives data from the service. */
  @Override
  public final boolean onTransact(int id, Parcel data, Parcel reply, int flags)
          throws RemoteException {
    // Codes above 0xffffff fall outside the user transaction range and go to Binder's own handling
    // first; user codes must carry the matching interface token, which enforceInterface checks.
    if (id > 0xffffff) {
      if (super.onTransact(id, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    BaseCallback baseCallback = (BaseCallback) this;
    switch (id) {
      // Evaluates to 1, the only code handled here; any other code returns false.
      case (0xFFFFFF - 0xFFFFFE):
        Parcelable.Creator<Status> statusCreator = Status.CREATOR;
        int defaultValue = ClientConstants.DEFAULT_VALUE;
        // Each parcelable follows an int flag, where 0 means absent, so these reads must match the
        // sender's write order.
        final Status status = data.readInt() == 0 ? null
            : statusCreator.createFromParcel(data);
        Parcelable.Creator<zzc> idDataCreator = zzc.CREATOR;
        final zzc idData = data.readInt() == 0 ? null
            : idDataCreator.createFromParcel(data);
        TaskCompletionSource taskCompletionSource;
        TaskCallback taskCallback = (TaskCallback) baseCallback;
        AppSetIdInfo appSetIdInfo = null;
        if (idData != null) {
          appSetIdInfo = new AppSetIdInfo(idData.zzb(), idData.zza());
        }
        taskCompletionSource = taskCallback.taskSource;
        // When the status field B is zero or less the task succeeds with the info, which is null
        // if no payload arrived; otherwise the task fails with that status.
        if (status.B <= 0) {
          taskCompletionSource.setResult(appSetIdInfo);
        } else {
          taskCompletionSource.setException(new ApiException(status));
        }
        break;
      default:
        return false;
    }
    return true;
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

}
