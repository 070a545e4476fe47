/*
 * A protocol-buffer message with an int state, an EcdsaPublicKey config and a zzgpe payload,
 * driven by the GeneratedMessage runtime through dynamicMethod. The static block creates the one
 * default instance and registers it. newBuilder and parseFrom both start from that instance. The
 * static setters write fields directly on the message they are given, so that message is changed
 * in place.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.strings.StringTable;
/** Protobuf message holding a state value, an EcdsaPublicKey config and payload bytes. */
public final class AdProbeMessage extends GeneratedMessage implements MessageInfoFactory {
    /**
     * Assigned once in the static block and shared by newBuilder, parseFrom and dynamicMethod
     * cases 2 and 5.
     */
    private static final AdProbeMessage DEFAULT_INSTANCE;
    private int bitField0;
    private EcdsaPublicKey config_;
    /**
     * Starts as zzgpe.B, so a message that never gets a payload returns that constant.
     */
    private zzgpe payloadBytes_ = zzgpe.B;

    public static SignedKeyBuilder newBuilder() {
        return (SignedKeyBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void setPayloadBytes(AdProbeMessage message, zzgpe helper) {
        message.payloadBytes_ = helper;
    }

    public final zzgpe getPayloadBytes() {
        return payloadBytes_;
    }

    public static AdProbeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AdProbeMessage parseFrom(zzgpe helper, ExtensionRegistryLite registry)
            throws zzgqy {
        return (AdProbeMessage) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, helper, registry);
    }

    @Override
    public final Object dynamicMethod(int method, Object in) {
        // Shifts the runtime's method code down by one. For example, method 1 hits case 0 and
        // method 4 hits case 3, which returns a new instance. Method 2 and codes of 7 or more fall
        // through to default and return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{
                        StringTable.StringDecoder.decode(""),
                        StringTable.StringDecoder.decode(""),
                        StringTable.StringDecoder.decode("")
                };
                // The schema is built from the default instance, a descriptor string and three
                // object entries.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new AdProbeMessage();
            case 4:
                return new SignedKeyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        AdProbeMessage message = new AdProbeMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessage.registerDefaultInstance(AdProbeMessage.class, message);
    }

    public final int getState() {
        return bitField0;
    }

    /**
     * Resets the state to 0, which is also what getState returns on a fresh message.
     */
    public static void clearState(AdProbeMessage message) {
        message.bitField0 = 0;
    }

    public static void setConfig(AdProbeMessage message, EcdsaPublicKey pk) {
        message.config_ = pk;
    }

    /**
     * Returns the config
     * @return The config.
     */
    public final EcdsaPublicKey getConfig() {
        // A null field reads as EcdsaPublicKey's default instance, so getConfig never returns
        // null.
        return config_ == null ? EcdsaPublicKey.getDefaultInstance() : config_;
    }
}
