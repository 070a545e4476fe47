/*
 * Builder seeded with ProtoMessage8's default instance; the marker argument is ignored.
 */
package app.ads;

public final class DefaultTemplateA extends MessageBuilder2
    implements SessionSource {

  public DefaultTemplateA() {

    super(ProtoMessage8.getDefaultInstance());
  }

  public DefaultTemplateA(ProtoMarker marker) {
    super(ProtoMessage8.getDefaultInstance());
  }

}
