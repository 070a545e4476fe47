/*
 * Background task bound to an ActivityHolder that asks the host's AnalyticsListener to clear a
 * conditional user property. The name, origin and parameter bundle are fixed at construction and
 * passed through unchanged when execute runs; the listener is read from the host at execution
 * time, not captured earlier.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

import Flags.Checks;

/**
 * Background task for clearing a conditional user property.
 */
public final class ClearUserPropertyTask extends TimedTask {

  public final ActivityHolder host;

  public final String name;

  public final String origin;

  public final Bundle params;

  public ClearUserPropertyTask(ActivityHolder host, String name, String origin, Bundle params) {
    super(host, true);

    this.host = host;
    this.name = name;
    this.origin = origin;
    this.params = params;
  }

  @Override
  public final void execute() throws RemoteException {
    AnalyticsListener listener = host.listener;
    Checks.checkNotNull(listener);
    listener.clearConditionalUserProperty(name, origin, params);
  }
}
