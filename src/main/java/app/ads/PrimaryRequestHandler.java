/*
 * Concrete BaseRequestHandler that adds no behavior, passing its seven constructor arguments
 * unchanged and in the same order to the superclass.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class PrimaryRequestHandler extends BaseRequestHandler {
  public PrimaryRequestHandler(
      Context context,
      Executor listenerHandler,
      AdView2 adView,
      Callbacks listener,
      StateHolder stateStore,
      Policy policy,
      ParcelableVersion nonceSource) {
    super(context, listenerHandler, adView, listener, stateStore, policy, nonceSource);
  }
}
