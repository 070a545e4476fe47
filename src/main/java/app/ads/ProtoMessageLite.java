/*
 * Generated protobuf message holding a format enum, stored as an int in zzd, and a size int. It
 * has the same default-instance registration and numbered dispatchOperation pattern as its sibling
 * messages. The format value is converted with SignatureVerifier on both read and write.
 */
package app.ads;

import app.strings.StringTable;
public final class ProtoMessageLite extends GeneratedMessage implements MessageInfoFactory {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int zzd;
    private int zze;

    static {
        ProtoMessageLite instance = new ProtoMessageLite();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(ProtoMessageLite.class, instance);
    }

    public static DefaultTemplateB newBuilder() {
        return (DefaultTemplateB) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getFormat() {
        // An encoded value of 0 is reported as 1, so getFormat never returns 0.
        int i = SignatureVerifier.encodeIndex(this.zzd);
        return i == 0 ? 1 : i;
    }

    public static void setFormat(ProtoMessageLite message, int i) {
        // The value is converted by SignatureVerifier.decodeIndex before it is stored, so zzd
        // holds the converted form, not the caller's number.
        message.zzd = SignatureVerifier.decodeIndex(i);
    }

    public final int getSize() {
        return this.zze;
    }

    public static void setSize(ProtoMessageLite message, int size) {
        message.zze = size;
    }

    public static ProtoMessageLite defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessageLite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchOperation(int i, Object obj) {
        // Codes map as in the other messages: 1 gives byte 1, 3 the message info, 4 a new message,
        // 5 a builder, and 6 the default instance. Any other code gives null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")});
            } else if (i2 == 3) {
                return new ProtoMessageLite();
            } else {
                if (i2 != 4) {
                    return i2 != 5 ? null : DEFAULT_INSTANCE;
                }
                return new DefaultTemplateB(null);
            }
        } else {
            return (byte) 1;
        }
    }
}
