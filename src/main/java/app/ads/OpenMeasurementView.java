/*
 * Adapts an AdServiceProxy2 to the native custom-format ad's display-measurement interface; each
 * remote call catches RemoteException and logs it instead of passing it on.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class OpenMeasurementView implements NativeCustomFormatAd.DisplayOpenMeasurement {

  public final AdServiceProxy2 measurement;

  public OpenMeasurementView(AdServiceProxy2 measurement) {
    this.measurement = measurement;
    try {
      // Resumes the proxy during construction; a failure is only logged, and the object is still
      // created.
      measurement.resume();
    } catch (RemoteException e) {
      LogUtil.errorWithCause("",e);
    }
  }

  @Override
  public final void setView(View view) {
    try {
      // The view is wrapped in an ObjectWrapper holder before it is handed to the proxy.
      measurement.setAppEventListener(new ObjectWrapper.Holder<>(view));
    } catch (RemoteException e) {
      LogUtil.errorWithCause("",e);
    }

  }

  @Override
  public final boolean start() {
    try {
      return measurement.isInitialized();
    } catch (RemoteException e) {
      LogUtil.errorWithCause("",e);
      // start reports false when the remote call fails.
      return false;
    }
  }
}
