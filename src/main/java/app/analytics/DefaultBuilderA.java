/*
 * Builder seeded from FlagsMessage's default instance; both constructors start from that same
 * instance.
 */
package app.analytics;

import app.support.ConstructorToken;

public final class DefaultBuilderA
    extends MergeableMessage
    implements ValueProvider {
  public DefaultBuilderA() {
    super(FlagsMessage.getDefaultInstance());
  }

  public DefaultBuilderA(ConstructorToken token) {
    super(FlagsMessage.getDefaultInstance());
  }
}
