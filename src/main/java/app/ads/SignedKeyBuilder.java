/*
 * Builder for AdProbeMessage from its default instance; the Assertions constructor argument is
 * ignored.
 */
package app.ads;

public final class SignedKeyBuilder extends MessageBuilder2 implements SessionSource {
  public SignedKeyBuilder() {
    super(AdProbeMessage.getDefaultInstance());
  }


  public SignedKeyBuilder(Assertions assertions) {
    super(AdProbeMessage.getDefaultInstance());
  }
}
