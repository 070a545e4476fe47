/*
 * Builder for SimpleMessage; both constructors seed it with SimpleMessage's default instance, and
 * the marker argument is ignored.
 */
package app.ads;

public final class DefaultMessageBuilder extends MessageBuilder2 implements MessageAccessor {
    public DefaultMessageBuilder(ConstructorMarker marker) {
        super(SimpleMessage.getDefaultInstance());
    }

    public DefaultMessageBuilder() {
        super(SimpleMessage.getDefaultInstance());
    }
}
