/*
 * Message type with three optional fields whose presence is tracked as bits in zzd. A shared
 * default instance lets V3 answer type-level requests such as new instances, builders and message
 * info.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ConfigMessage extends wv0 implements SessionSource {
    private static final ConfigMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively from the message info below.
    private int zzd;
    private boolean zze;
    private boolean zzf;
    private int zzg;

    @Override
    public final Object V3(int i, Object obj) {
        // V3 switches on i - 1. A value of 0 returns byte 1, 2 returns the ix0 info built from the
        // default instance and four names, 3 a fresh message, 4 a builder and 5 the default
        // instance. Any other value returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ix0(DEFAULT_INSTANCE, Strings.StringDecoder.decode(""), new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static void setFlagE(ConfigMessage configMessage, boolean z) {
        // Bit 2 records that zzf was set, while setFlagZ uses bit 1 for zze and setCount uses bit
        // 4 for zzg. Calling all three leaves zzd at 7.
        configMessage.zzd |= 2;
        configMessage.zzf = z;
    }

    public static void setFlagZ(ConfigMessage configMessage, boolean z) {
        configMessage.zzd |= 1;
        configMessage.zze = z;
    }

    public static void setCount(ConfigMessage configMessage, int value) {
        configMessage.zzd |= 4;
        configMessage.zzg = value;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.ObtS3B();
    }

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        wv0.W2(ConfigMessage.class, configMessage);
    }
}
