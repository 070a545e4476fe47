/*
 * Builder whose prototype is KeyFormatProto's default instance; both constructors start from that
 * same prototype.
 */
package app.ads;

public final class KeyTemplateMessage extends MessageBuilder2 implements MessageInfoFactory {
    public KeyTemplateMessage() {
        super(KeyFormatProto.getDefaultInstance());
    }

    public KeyTemplateMessage(CommonUtils2 commonUtils) {
        super(KeyFormatProto.getDefaultInstance());
    }
}
