/*
 * Connection-level client that the ServiceClient base uses to bind to the app set service. It
 * supplies the start action and service descriptor strings, requires Google Play Services at the
 * version returned by getMinApkVersion, advertises the zze.zzb features and turns on client
 * telemetry. createServiceInterface converts the bound binder into an AppSetIdServiceProxy.
 */
package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.apimanager.ConnectionCallbacks;
import app.apimanager.ConnectionFailedListener;
import app.availability.Feature;
import app.datamatrix.BarcodeHelper;
import app.signin.ClientSettings;
import app.signin.ServiceClient;

import com.google.android.gms.appset.zze;

public final class AppSetServiceClient extends ServiceClient {
  @NonNull
  @Override
  public final String getStartServiceAction() {
    return BarcodeHelper.decode("");
  }

  @Override
  public final boolean requiresGooglePlayServices() {
    return true;
  }

  @Nullable
  @Override
  public final IInterface createServiceInterface(IBinder binder) {
    // A null binder gives null. Otherwise, a same-process interface registered under the queried
    // descriptor is reused if it is already a proxy, and any other binder is wrapped in a new
    // proxy.
    if (binder == null) {
      return null;
    } else {
      IInterface iInterface =
          binder.queryLocalInterface(BarcodeHelper.decode(""));
      if (iInterface instanceof AppSetIdServiceProxy) {
        return (AppSetIdServiceProxy) iInterface;
      } else {
        return new AppSetIdServiceProxy(binder);
      }
    }
  }

  @Override
  public final int getMinApkVersion() {
    return 212800000;
  }

  @Override
  public final Feature[] getApiFeatures() {
    return zze.zzb;
  }

  @Override
  public final boolean usesClientTelemetry() {
    return true;
  }

  @NonNull
  @Override
  public final String getServiceDescriptor() {
    return BarcodeHelper.decode("");
  }

  public AppSetServiceClient(
          Context context,
          Looper looper,
          ClientSettings settings,
          ConnectionCallbacks connectionCallbacks,
          ConnectionFailedListener connectionFailedListener) {
    super(context, looper, 300, settings, connectionCallbacks, connectionFailedListener);
  }

}
