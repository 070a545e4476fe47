/*
 * Lite message with one string field plus a presence bit mask, backed by a default instance
 * registered in the static block. dynamicMethod is how the message runtime asks for schema info,
 * new instances, builders and the default instance. setName is the only writer shown: it sets the
 * presence bit and the value together.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

public final class NameMessage extends GeneratedMessage implements SessionSource {
    private static final NameMessage DEFAULT_INSTANCE;
    // zzd and zze are read reflectively by the message schema
    private int zzd;
    private String zze = "";

    static {
        NameMessage nameMessage = new NameMessage();
        DEFAULT_INSTANCE = nameMessage;
        GeneratedMessage.registerDefaultInstance(NameMessage.class, DEFAULT_INSTANCE);
    }

    public static DefaultMessageBuilder newBuilder() {
        // Builds through the default instance's newBuilderForType and casts the result to
        // DefaultMessageBuilder.
        return (DefaultMessageBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void setName(NameMessage nameMessage, String str) {
        // Bit 1 of zzd marks the name as set; the bit stays set even if the string is later
        // replaced.
        nameMessage.zzd |= 1;
        nameMessage.zze = str;
    }

    @Override
    public final Object dynamicMethod(int i, Object o) {
        // Codes are shifted down by one. So 1 returns the byte 1, 3 the schema info, 4 a new empty
        // message, 5 a new builder and 6 the default instance; 2 and any other code give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {StringDecoder.decode(""), StringDecoder.decode("")};
                return new RawMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode(""), objArr);
            case 3:
                return new NameMessage();
            case 4:
                return new DefaultMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static NameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
