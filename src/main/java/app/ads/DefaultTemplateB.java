/*
 * Builder seeded with ProtoMessageLite's default instance; the marker argument is ignored.
 */
package app.ads;

public final class DefaultTemplateB extends MessageBuilder2
    implements SessionSource {

  public DefaultTemplateB() {
    super(ProtoMessageLite.defaultInstance());
  }

  public DefaultTemplateB(ProtoMarker marker) {
    super(ProtoMessageLite.defaultInstance());
  }
}
