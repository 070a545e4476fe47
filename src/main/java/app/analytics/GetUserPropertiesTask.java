/*
 * Background task bound to an ActivityHolder that asks the host's AnalyticsListener for
 * conditional user properties matching the captured name and origin. The results are delivered to
 * the BundleHandler callback.
 */
package app.analytics;

import android.os.RemoteException;

import Flags.Checks;

/**
 * Background task for retrieving conditional user properties.
 */
public final class GetUserPropertiesTask extends TimedTask {

  public final ActivityHolder host;

  public final String name;

  public final String origin;

  public final BundleHandler callback;

  public GetUserPropertiesTask(
      ActivityHolder host, String name, String origin, BundleHandler callback) {
    super(host, true);

    this.host = host;
    this.name = name;
    this.origin = origin;
    this.callback = callback;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsListener listener = host.listener;
    Checks.checkNotNull(listener);
    listener.getConditionalUserProperties(name, origin, callback);
  }

  @Override
  public final void runFallback() {
    // The fallback path answers the callback with null, so the caller still receives a result when
    // this path runs.
    callback.onResult(null);
  }
}
