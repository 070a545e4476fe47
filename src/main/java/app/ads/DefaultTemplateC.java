/*
 * Builder seeded with ProtoMessageWithField's default instance; the CommonUtils2 argument is
 * ignored.
 */
package app.ads;

public final class DefaultTemplateC extends MessageBuilder2
    implements SessionSource {

  public DefaultTemplateC() {

    super(ProtoMessageWithField.getDefaultInstance());
  }

  public DefaultTemplateC(CommonUtils2 marker) {
    super(ProtoMessageWithField.getDefaultInstance());
  }

}
