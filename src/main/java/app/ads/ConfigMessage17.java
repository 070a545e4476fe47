/*
 * Message holding three strings and a boolean, read through plain getters. A single default
 * instance is created and registered with GeneratedMessage when the class loads. dynamicMethod
 * answers the runtime's requests for schema info, new instances, a builder or that default
 * instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

@Deprecated
public final class ConfigMessage17 extends GeneratedMessage implements MessageInfoFactory {
    private static final ConfigMessage17 DEFAULT_INSTANCE = new ConfigMessage17();
    // Field names are looked up reflectively through the message info.
    private int zzf;
    private boolean zzg;
    /**
     * The strings start empty rather than null, so the default instance's getters return empty
     * strings.
     */
    private String zzd = "";
    private String zze = "";
    private String zzh = "";

    static {
        GeneratedMessage.registerDefaultInstance(ConfigMessage17.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object o) {
        // The code is shifted down by one. Code 1 returns byte 1, code 3 builds the message info,
        // 4 a new empty message, 5 a builder and 6 the shared default. Code 2 and unknown codes
        // return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object objects[] = new Object[5];
                objects[0] = Strings.StringDecoder.decode("");
                objects[1] = Strings.StringDecoder.decode("");
                objects[2] = Strings.StringDecoder.decode("");
                objects[3] = Strings.StringDecoder.decode("");
                objects[4] = Strings.StringDecoder.decode("");
                // The five entries and the info string go to RawMessageInfo, with the default
                // instance as the prototype.
                ConfigMessage17 defaultInstance = DEFAULT_INSTANCE;
                String string = Strings.StringDecoder.decode("");
                return new RawMessageInfo(defaultInstance, string, objects);
            case 3:
                return new ConfigMessage17();
            case 4:
                return new ConfigBuilder(null, null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ConfigMessage17 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getTitle() {
        return zzh;
    }

    public final String getLabel() {
        return zze;
    }

    public final boolean isEnabled() {
        return zzg;
    }

    public final String getValue() {
        return zzd;
    }
}
