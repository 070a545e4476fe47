/*
 * Generated-message class with two enum-like fields, kind and format, each with its own presence
 * bit. The setters store the enum number minus one and set the bit, and the getters map the stored
 * value back to a number. dynamicMethod answers the message runtime in the same way as other
 * generated messages, and its schema array pairs the fields with IndexValidator and FlagPredicate.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class MessageSettings extends GeneratedMessage implements SessionSource {
    private static final MessageSettings DEFAULT_INSTANCE;
    private int bitField0;
    private int format_;
    private int kind_;

    static {
        MessageSettings messageSettings = new MessageSettings();
        DEFAULT_INSTANCE = messageSettings;
        GeneratedMessage.registerDefaultInstance(MessageSettings.class, messageSettings);
    }

    public static MessageSettings defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setFormat(MessageSettings messageSettings, int value) {
        // For example, setFormat(3) stores 2, and getFormat maps 2 back to 3.
        messageSettings.format_ = value - 1;
        // Bit 2 marks format and bit 1 marks kind. hasFormat and hasKind test these bits.
        messageSettings.bitField0 |= 2;
    }

    public static void setKind(MessageSettings messageSettings, int value) {
        messageSettings.kind_ = value - 1;
        messageSettings.bitField0 |= 1;
    }

    public static MessageSettingsBuilder newBuilder() {
        return (MessageSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1) {
        // Method 1 returns 1 (initialized), 3 the schema, 4 a new message, 5 a builder and 6 the
        // default instance. Any other code returns null.
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        return null;
                    }
                    return new MessageSettingsBuilder(null);
                }
                return new MessageSettings();
            }
            Object[] objects = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), IndexValidator.INSTANCE,
                    Strings.StringDecoder.decode(""), FlagPredicate.INSTANCE};
            return new RawMessageInfo(DEFAULT_INSTANCE, Strings.StringDecoder.decode(""), objects);
        }
        return (byte) 1;
    }

    // Stored values are enum numbers minus one; unknown values read as 1.
    public final int getFormat() {
        int number;
        int i = this.format_;
        if (i != 0) {
            // Stored 1 gives 2, 2 gives 3 and 4 gives 5. A stored 3, or any other value, gives 0,
            // which becomes 1 below.
            number = i != 1 ? i != 2 ? i != 4 ? 0 : 5 : 3 : 2;
        } else {
            number = 1;
        }
        return number == 0 ? 1 : number;
    }

    public final int getKind() {
        int number;
        int i = this.kind_;
        if (i != 0) {
            // Stored 1 gives 2 and 2 gives 3. A stored value such as 5 falls through to 0 and is
            // returned as 1.
            number = i != 1 ? i != 2 ? 0 : 3 : 2;
        } else {
            number = 1;
        }
        return number == 0 ? 1 : number;
    }

    public final boolean hasFormat() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasKind() {
        return (this.bitField0 & 1) != 0;
    }
}
