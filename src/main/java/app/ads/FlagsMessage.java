/*
 * Message type with one int field. The static initializer creates the shared default instance and
 * registers it with the base class, and newBuilder and both static getters rely on it.
 */
package app.ads;

import app.strings.StringTable;

public final class FlagsMessage extends MessageBase implements MessageView {
    private static final FlagsMessage DEFAULT_INSTANCE;
    private int flags;

    @Override
    public final Object handleMethod(int i, Object obj) {
        // Dispatches on i - 1: 1 returns the byte 1, 3 returns the schema info, 4 a new message, 5
        // a new builder, 6 the default instance, and any other value, 2 included, returns null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new FlagsBuilder(null);
                }
                return new FlagsMessage();
            }
            Object[] objArr = {StringTable.Decoder.decode("")};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }

    public static FlagsBuilder newBuilder() {
        return (FlagsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        FlagsMessage flagsMessage = new FlagsMessage();
        DEFAULT_INSTANCE = flagsMessage;
        MessageBase.registerDefault(FlagsMessage.class, flagsMessage);
    }

    public static FlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setFlags(FlagsMessage message) {
        // Writes the fixed value 16 into whichever message is passed.
        message.flags = 16;
    }

    public static FlagsMessage getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getFlags() {
        return this.flags;
    }
}
