/*
 * Builder for CodeDetailMessage, starting from its default instance; the PayloadBuilder
 * constructor argument is ignored.
 */
package app.ads;

public final class EncryptedKeyBuilder extends MessageBuilder2 implements SessionSource {
  public EncryptedKeyBuilder() {
    super(CodeDetailMessage.getDefaultInstance());
  }


  public EncryptedKeyBuilder(PayloadBuilder payloadBuilder) {
    super(CodeDetailMessage.getDefaultInstance());
  }
}
