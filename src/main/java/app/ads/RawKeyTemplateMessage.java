/*
 * Builder whose prototype comes from HpkeKeyFormat.newBuilder(); both constructors start from that
 * same prototype.
 */
package app.ads;

public final class RawKeyTemplateMessage extends MessageBuilder2 implements MessageInfoFactory {
    public RawKeyTemplateMessage() {
        super(HpkeKeyFormat.newBuilder());
    }

    public RawKeyTemplateMessage(AdTracker tracker) {
        super(HpkeKeyFormat.newBuilder());
    }
}
