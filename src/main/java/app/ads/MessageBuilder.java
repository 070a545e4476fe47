/*
 * Builder seeded with the PayloadBuilder default instance; the marker constructor ignores its
 * argument and delegates to the no-argument one.
 */
package app.ads;

public final class MessageBuilder extends ProtoBuilder implements MessageInfoFactory {
   public MessageBuilder() {
      super(PayloadBuilder.defaultInstance());
   }

   public MessageBuilder(BuilderMarker marker) {
      this();
   }
}
