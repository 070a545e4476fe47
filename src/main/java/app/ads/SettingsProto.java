/*
 * Protobuf-lite style message with presence bits, a shared default instance and a dynamicMethod
 * switch that the GeneratedMessage base calls. The static setters write a field and set its bit in
 * zzd. The message info built in dynamicMethod names fields by strings, so the field names and
 * order here must stay in step with those strings.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Objects;

public final class SettingsProto extends GeneratedMessage implements SessionSource {
    /**
     * Registered in the static block so the base class can find the default instance for this
     * class.
     */
    private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
    // Field names are resolved reflectively from the message info strings
    private int zzd;
    private String zze = "";
    /**
     * These three ints start at 1000 rather than 0.
     */
    private int zzj = 1000;
    private int zzk = 1000;
    private int zzl = 1000;
    private MetadataMessage zzh;
    private ProtoMessage zzf;
    private int zzg;
    private int zzi;

    static {
        GeneratedMessage.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setIdentifier(SettingsProto proto, String string) {
        // Bit 1 of zzd marks the identifier as set. The string itself is not checked for null.
        proto.zzd = proto.zzd | 1;
        proto.zze = string;
    }

    public static void setMetadata(SettingsProto proto, MetadataMessage metadata) {
        // A null metadata throws before anything changes, so bit 8 stays clear.
        Objects.requireNonNull(metadata);
        proto.zzh = metadata;
        proto.zzd = proto.zzd | 8;
    }

    public static SettingsProto getDefaultInstanceValue() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The switch is on i minus 1. For example, i = 1 returns the byte 1, i = 3 returns the
        // message info, i = 4 a new instance, i = 5 a builder and i = 6 the default instance. i =
        // 2 and any other value fall to default and return null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2: {
                String first = Strings.StringDecoder.decode("");
                Object[] objects = new Object[12];
                objects[0] = first;
                objects[1] = Strings.StringDecoder.decode("");
                objects[2] = Strings.StringDecoder.decode("");
                objects[3] = Strings.StringDecoder.decode("");
                objects[4] = Strings.StringDecoder.decode("");
                objects[5] = Strings.StringDecoder.decode("");
                objects[6] = Strings.StringDecoder.decode("");
                // The same verifier object fills three slots, each following a decoded field name.
                EnumVerifier verifier = EnumVerifier.INSTANCE;
                objects[7] = verifier;
                objects[8] = Strings.StringDecoder.decode("");
                objects[9] = verifier;
                objects[10] = Strings.StringDecoder.decode("");
                objects[11] = verifier;
                SettingsProto defaultInstance = DEFAULT_INSTANCE;
                String info = Strings.StringDecoder.decode("");
                return new RawMessageInfo(defaultInstance, info, objects);
            }
            case 3:
                return new SettingsProto();
            case 4:
                return new LiteMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
