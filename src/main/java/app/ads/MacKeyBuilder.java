/*
 * Builder for KeysetProto from its default instance; the AdSignalBuilder constructor argument is
 * ignored.
 */
package app.ads;

public final class MacKeyBuilder extends MessageBuilder2 implements SessionSource {
  public MacKeyBuilder() {
    super(KeysetProto.getDefaultInstance());
  }


  public MacKeyBuilder(AdSignalBuilder adSignalBuilder) {
    super(KeysetProto.getDefaultInstance());
  }
}
