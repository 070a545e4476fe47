/*
 * A message type with an int field and two string fields, both starting empty. One shared default
 * instance is registered with LiteMessage when the class loads, and dispatch answers the
 * framework's numbered requests for that default, its layout, new instances and builders.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class StringPairMessage extends LiteMessage implements MessageAccessor {
    private static final StringPairMessage DEFAULT_INSTANCE = new StringPairMessage();
    private int zzd;
    private String zze = "";
    private String zzf = "";

    static {
        LiteMessage.registerDefault(StringPairMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i, Object obj) {
        // Codes are shifted down by one: 1 returns the byte 1, 3 the layout over three field
        // names, 4 a new message, 5 a builder, and 6 the default. Any other code returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayout(DEFAULT_INSTANCE, Strings.StringDecoder.decode(""), new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")});
            case 3:
                return new StringPairMessage();
            case 4:
                return new StringPairMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static StringPairMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
