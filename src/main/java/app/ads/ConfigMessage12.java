/*
 * A protocol-buffer-style message with an int, a long, two strings that start empty, and a nested
 * SubConfigMessage. The static block creates one shared default instance and registers it by
 * class. dispatch answers numbered requests from the message runtime with schema data, new objects
 * or the default.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ConfigMessage12 extends ProtoMessage implements MessageContract {
    private static final ConfigMessage12 DEFAULT_INSTANCE;
    // Field names are referenced by name through the message schema.
    private int zzd;
    private long zzg;
    private String zze = "";
    private String zzh = "";
    private SubConfigMessage zzf;

    public static ConfigMessage12 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int i, Object obj) {
        // Request codes are shifted down by one. 1 gives the byte 1, 3 gives schema info, 4 a new
        // message, 5 a builder, 6 the default instance, and any other code null. For example,
        // dispatch(4, x) gives i2 = 3 and returns a new ConfigMessage12.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            // Five entries, the same number as the fields declared above.
            Object[] objects = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
            ConfigMessage12 configMessage12 = DEFAULT_INSTANCE;
            return new SchemaInfo(configMessage12, Strings.StringDecoder.decode(""), objects);
        }
        if (i2 == 3) {
            return new ConfigMessage12();
        }
        if (i2 == 4) {
            return new ConfigMessageBuilder((ConstructorMarker) null);
        }
        if (i2 != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    static {
        ConfigMessage12 defaultInstance = new ConfigMessage12();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration must follow assignment, so the registered object is the same one that
        // getDefaultInstance and dispatch return.
        ProtoMessage.registerDefaultInstance(ConfigMessage12.class, defaultInstance);
    }
}
