/*
 * Protobuf-lite style message holding a policy, a byte payload and a bit field. One default
 * instance is created and registered in the static block. dynamicMethod answers the runtime's
 * requests by index, and newBuilder and parseFrom both start from that default. Setters are static
 * and change the given message directly.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.Objects;

public final class ConfigMessage14 extends ProtoMessage implements SessionSource {
    private static final ConfigMessage14 DEFAULT_INSTANCE;

    private int bitField;
    private KeyParamsProto policy;
    private zzgpe payload = zzgpe.B;

    static {
        ConfigMessage14 defaultInstance = new ConfigMessage14();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(ConfigMessage14.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i, Object argument) {
        // Indexes shift down by one: 1 returns byte 1, 3 builds schema info from the default
        // instance, 4 a new instance, 5 a builder and 6 the default instance; 2 and any other
        // index return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                ConfigMessage14 defaultInstance = ConfigMessage14.DEFAULT_INSTANCE;
                Object[] fieldInfo = {Strings.StringDecoder.lookup(""), Strings.StringDecoder.lookup(""), Strings.StringDecoder.lookup("")};
                return new MessageSchemaInfo(defaultInstance, "", fieldInfo);
            case 3:
                return new ConfigMessage14();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return ConfigMessage14.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final boolean hasPolicy() {
        return this.policy != null;
    }

    public final KeyParamsProto getPolicy() {
        KeyParamsProto currentPolicy = this.policy;
        // An unset policy reads as KeyParamsProto's default instance rather than null; only
        // hasPolicy tells the two apart.
        return currentPolicy == null ? KeyParamsProto.getDefaultInstance() : currentPolicy;
    }

    public static void setPolicy(ConfigMessage14 message, KeyParamsProto newPolicy) {
        // Null is rejected with NullPointerException, so once set the policy can never go back to
        // unset through this method.
        Objects.requireNonNull(newPolicy);
        message.policy = newPolicy;
    }

    public final zzgpe getPayload() {
        return this.payload;
    }

    public static void setPayload(ConfigMessage14 message, zzgpe newPayload) {
        message.payload = newPayload;
    }

    public final int getBitField() {
        return this.bitField;
    }

    public static void resetBits(ConfigMessage14 message) {
        message.bitField = 0;
    }

    public static ConfigMessage14 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage14 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessageBuilder newBuilder() {
        // Builders are obtained from the default instance.
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.newMessageBuilder();
    }

    public static ConfigMessage14 parseFrom(zzgpe data, ExtensionLookup extensionLookup) throws zzgqy {
        // Parsing goes through the shared ProtoMessage path seeded with the default instance;
        // failures surface as the declared zzgqy.
        return (ConfigMessage14) ProtoMessage.parsePartial(DEFAULT_INSTANCE, data, extensionLookup);
    }
}
