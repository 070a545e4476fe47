/*
 * Message type with a single int field, backed by a shared default instance that is registered
 * with GeneratedMessageBase when the class loads. newBuilder asks that default for a LiteBuilder.
 * dynamicMethod answers the base class's numbered requests.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

public final class KeyFormatMessage extends GeneratedMessageBase implements MessageInfoFactory {
    private static final KeyFormatMessage DEFAULT_INSTANCE;
    private int bitFlags;

    static {
        KeyFormatMessage instance = new KeyFormatMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(KeyFormatMessage.class, instance);
    }

    public static LiteBuilder newBuilder() {
        return (LiteBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyFormatMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setSize(KeyFormatMessage keyFormatMessage) {
        // Overwrites the field on the given instance with 16 whatever it held before; getSize then
        // returns 16.
        keyFormatMessage.bitFlags = 16;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Cases run on i - 1: request 4 (case 3) creates a new message, 5 a LiteBuilder, 6 the
        // default, and requests not listed return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The schema info carries one decoded entry for the single field.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{StringDecoder.decode("")});
            case 3:
                return new KeyFormatMessage();
            case 4:
                return new LiteBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getSize() {
        return this.bitFlags;
    }

    public static KeyFormatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
