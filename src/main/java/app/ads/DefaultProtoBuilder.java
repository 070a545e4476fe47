/*
 * Message builder seeded with ConfigMessage13's default instance; both constructors hand the
 * superclass that same instance.
 */
package app.ads;

public final class DefaultProtoBuilder extends MessageBuilder2 implements MessageInfoFactory {
  public DefaultProtoBuilder() {
    super(ConfigMessage13.getDefaultInstance());
  }

  public DefaultProtoBuilder(AdSignalBuilder signalBuilder) {
    super(ConfigMessage13.getDefaultInstance());
  }
}
