/*
 * Builder seeded from TimedValueMessage's default instance; both constructors start from that same
 * instance.
 */
package app.analytics;

import app.appevents.AppEventUtility;

public final class DefaultBuilderC
    extends MergeableMessage implements ValueProvider {
  public DefaultBuilderC() {
    super(TimedValueMessage.getDefaultInstance());
  }

  public DefaultBuilderC(AppEventUtility token) {
    super(TimedValueMessage.getDefaultInstance());
  }
}
