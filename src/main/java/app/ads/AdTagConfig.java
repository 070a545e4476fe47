/*
 * Lite message with one int field, built around a shared default instance that is registered when
 * the class loads. The field is 0 until setPresetValue sets it to 16. getBitField reads it back,
 * and both defaultInstance and getDefaultInstance return the same shared object.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class AdTagConfig extends GeneratedMessage implements SessionSource {
    private static final AdTagConfig zzb = new AdTagConfig();
    /**
     * Stays 0 on new instances; setPresetValue is the only writer here.
     */
    private int zzd;

    static {
        GeneratedMessage.registerDefaultInstance(AdTagConfig.class, zzb);
    }

    public static AdTagConfig defaultInstance() {
        return zzb;
    }

    public static LiteRequestBuilder newBuilder() {
        return (LiteRequestBuilder) zzb.createBuilder();
    }

    /**
     * Writes the fixed value 16 into the given message, so a later getBitField call on it returns
     * 16.
     */
    public static void setPresetValue(AdTagConfig message) {
        message.zzd = 16;
    }

    // Answers the message-lite operation selected by the given code.
    @Override
    public final Object dispatch(int method, Object arg) {
        // Method 1 returns byte 1, 3 the message info, 4 a new message, 5 a new builder and 6 the
        // shared default; 2 and any other code return null.
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        } else if (op == 2) {
            return new RawMessageInfo(zzb, "", new Object[]{Strings.StringDecoder.decode("")});
        } else if (op == 3) {
            return new AdTagConfig();
        } else {
            if (op == 4) {
                return new LiteRequestBuilder(null);
            }
            if (op != 5) {
                return null;
            }
            return zzb;
        }
    }

    public final int getBitField() {
        return this.zzd;
    }

    /**
     * Returns the same object as defaultInstance.
     */
    public static AdTagConfig getDefaultInstance() {
        return zzb;
    }
}
