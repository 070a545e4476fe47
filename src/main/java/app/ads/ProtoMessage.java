/*
 * Defines a generated message with three int fields whose schema, new instances, builders and
 * default instance are supplied through dynamicMethod. The default instance is created once and
 * registered with GeneratedMessage when the class loads.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ProtoMessage extends GeneratedMessage implements ReadableMessage {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    // Looked up reflectively through the message schema.
    private int zzd;
    private int zze;
    private int zzf;

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The selector is shifted down by one: 1 returns byte 1, 3 the schema info, 4 a new empty
        // message, 5 a builder and 6 the shared default instance; 2 and any other value return
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
                String decode = StringDecoder.decode("");
                return new RawMessageInfo(DEFAULT_INSTANCE, decode, objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoBuilderWrapper(2);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }
}
