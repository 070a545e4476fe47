/*
 * Factory that the Api descriptor in AppSetIdApiClient uses to create the connection-level client;
 * buildClient ignores the options object and returns a new AppSetServiceClient wired to the given
 * looper, settings and callbacks.
 */
package appset;

import android.content.Context;
import android.os.Looper;

import apicore.Api;

import app.apimanager.ConnectionCallbacks;
import app.apimanager.ConnectionFailedListener;
import app.signin.ClientSettings;

public final class AppSetClientBuilder extends Api.ClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object noOptions, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
      return new AppSetServiceClient(context, looper, clientSettings, callbacks, failedListener);
    }

}
