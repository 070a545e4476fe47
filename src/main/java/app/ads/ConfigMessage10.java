/*
 * A message type whose behaviour is chosen by the code passed to dynamicMethod, backed by a shared
 * default instance that is registered with BaseProtoMessage when the class loads. It holds a
 * presence bitmask, a list of ints and three strings, all starting empty. Static helpers set the
 * first string and append to the list, copying the list first when it is not mutable.
 */
package app.ads;

public final class ConfigMessage10 extends BaseProtoMessage implements SessionSource {
    // Field names are read reflectively through the message schema, so they keep their original names.
    private int zze;
    private ProtoList zzf;
    private String zzg;
    private String zzh;
    private String zzi;
    private static final ConfigMessage10 DEFAULT_INSTANCE;
    private static final Marker2 PARSER;

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object extra) {
        // Codes are shifted down by one: code 1 returns the byte 1, code 3 the schema info, code 4
        // a new instance, code 5 a new builder and code 6 the default instance. Any other code
        // returns null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte)1;
            case 2:
                Object[] arrobject = new Object[]{Decoders.StringDecoder.decode(""), Decoders.StringDecoder.decode(""), IsAcceptable.INSTANCE, Decoders.StringDecoder.decode(""), Decoders.StringDecoder.decode(""), Decoders.StringDecoder.decode("")};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, Decoders.StringDecoder.decode(""), arrobject);
            case 3:
                return new ConfigMessage10();
            case 4:
                return new ConfigMessage10Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    public static ConfigMessage10 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage10Builder newBuilder() {
        return (ConfigMessage10Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static void setName(ConfigMessage10 message, String value) {
        // Dereferences value, so a null name throws NullPointerException before the message is
        // changed.
        value.getClass();
        // Bit 1 of zze records that zzg has been set.
        message.zze |= 1;
        message.zzg = value;
    }

    public static void ensureItemsCapacity(ConfigMessage10 message) {
        // An immutable list is replaced by a copy with capacity 10 when it is empty, or twice its
        // size otherwise (3 items give capacity 6). The value 2 is then appended.
        if (!((BaseProtoList) message.zzf).mutable) {
            IntProtoList list = (IntProtoList) message.zzf;
            int size = list.size;
            message.zzf = list.copyWithCapacity(size == 0 ? 10 : size * 2);
        }
        ((IntProtoList) message.zzf).addInt(2);
    }

    static {
        PARSER = new Mp4AudioSniffer();
        DEFAULT_INSTANCE = new ConfigMessage10();
        // Registers the single default instance under this class; getDefaultInstance and
        // newBuilder both rely on it.
        BaseProtoMessage.registerDefaultInstance(ConfigMessage10.class, DEFAULT_INSTANCE);
    }

    public ConfigMessage10() {
        zzf = IntProtoList.EMPTY;
        zzg = "";
        zzh = "";
        zzi = "";
    }
}
