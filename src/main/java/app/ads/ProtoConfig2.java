/*
 * Protobuf-style message with an int count and a byte-string payload. A shared default instance is
 * registered when the class loads, and newBuilder, parseFrom and the schema all start from it.
 * dynamicMethod is the runtime's single dispatch point, and its integer argument picks the object
 * to return.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.datamatrix.BarcodeHelper;

public final class ProtoConfig2 extends GeneratedMessage implements SessionSource {
    private static final ProtoConfig2 DEFAULT_INSTANCE = new ProtoConfig2();
    // Field names are looked up by the message schema.
    private int zzd;
    /**
     * Starts as the constant zzgpe.B rather than null, so getPayload returns that constant for a
     * fresh message.
     */
    private zzgpe zze = zzgpe.B;

    static {
        GeneratedMessage.registerDefaultInstance(ProtoConfig2.class, DEFAULT_INSTANCE);
    }

    public static ProtoConfig2Builder newBuilder() {
        return (ProtoConfig2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * These static mutators write straight into the given message. DEFAULT_INSTANCE is an ordinary
     * object, so calling them on it changes the shared default for every user.
     */
    public static void clearCount(ProtoConfig2 protoConfig2StagingValue) {
        protoConfig2StagingValue.zzd = 0;
    }

    public static void setPayload(ProtoConfig2 protoConfig2StagingValue, zzgpe zzgpeValue) {
        protoConfig2StagingValue.zze = zzgpeValue;
    }

    public static ProtoConfig2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoConfig2 parseFrom(zzgpe data, ExtensionRegistry registry) throws zzgqy {
        return (ProtoConfig2) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public final int getCount() {
        return this.zzd;
    }

    public final zzgpe getPayload() {
        return this.zze;
    }

    @Override
    public final Object dynamicMethod(int i, Object object) {
        // Cases are offset by one. i = 1 returns the byte 1, i = 3 the schema info with two
        // entries, i = 4 a new message, i = 5 a new builder, and i = 6 the shared default. i = 2
        // and any other value return null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = new Object[]{BarcodeHelper.decode(""), BarcodeHelper.decode("")};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoConfig2();
            case 4:
                return new ProtoConfig2Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
