/*
 * Builder for KeyFormatMessage that starts from that message's default instance.
 */
package app.ads;

public final class LiteBuilder extends KeyBuilder implements MessageInfoFactory {
    public LiteBuilder() {
        super(KeyFormatMessage.getDefaultInstance());
    }

    /**
     * ensureWritable must run first, so the change applies to a message this builder may modify.
     */
    public final LiteBuilder clearField() {
        ensureWritable();
        KeyFormatMessage.setSize((KeyFormatMessage) this.workingMessage);
        return this;
    }

    /**
     * Produces the same builder as the no-argument constructor; the marker argument has no effect
     * on it.
     */
    public LiteBuilder(ByteUtils marker) {
        super(KeyFormatMessage.getDefaultInstance());
    }
}
