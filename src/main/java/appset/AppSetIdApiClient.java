/*
 * Public-facing client that requests the app set ID from the remote service. The static block
 * creates one AppSetClientBuilder and an Api descriptor with a new client key, and every instance
 * connects through that descriptor with no options and default settings. getAppSetIdInfo first
 * checks service availability and then submits an ApiCall, whose work is done by a
 * StackTraceHolder, as a write operation.
 */
package appset;

import android.content.Context;

import apicore.Api;
import apicore.ApiClient;

import app.ads.StackTraceHolder;
import app.apimanager.ApiCall;
import app.availability.ApiAvailability;
import app.availability.Feature;
import app.datamatrix.BarcodeHelper;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zze;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppSetIdApiClient extends ApiClient<Api.Options.NoOptions> implements AppSetIdClient {

  // 连接相关
  public static final AppSetClientBuilder FACTORY;
  public static final Api<Api.Options.NoOptions> API;
  public final Context context;
  public final ApiAvailability clientSettings;

  static {
    Api.ClientKey clientKey = new Api.ClientKey<>();
    FACTORY = new AppSetClientBuilder();
    API = new Api<>(BarcodeHelper.decode(""), FACTORY, clientKey);
  }

  public AppSetIdApiClient(Context context, ApiAvailability clientSettings) {
    super(context, API, Api.Options.NO_OPTIONS, ApiClient.Settings.DEFAULT);
    this.context = context;
    this.clientSettings = clientSettings;
  }

  @Override
  public final Task<AppSetIdInfo> getAppSetIdInfo() {
    // Check for Google Play Services.
    if (this.clientSettings.isPlayServicesAvailable(context, 212800000)
            != 0) {
      // A nonzero availability result fails the task at once with an ApiException holding status
      // 17 and no message, so no connection is attempted; the version value passed to the check is
      // the same one AppSetServiceClient.getMinApkVersion returns.
      return Tasks.forException(new ApiException(new Status(
              17,
              /*statusMsg=*/ null)));
    }

    ApiCall.Builder apiCall = new ApiCall.Builder<>();
    apiCall.features = new Feature[]{zze.zza};
    apiCall.taskCall = new StackTraceHolder(this, 12);
    apiCall.autoResolveMissingFeatures = false;
    apiCall.methodKey = 27601;
    return doWrite(0, apiCall.build());
  }
}
