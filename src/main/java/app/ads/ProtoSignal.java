/*
 * Protobuf-style message with an int version, a nested ConfigMessage14 header and a byte-string
 * flags field. It is built around a shared default instance registered when the class loads.
 * Static setters write directly into the message they are given. The getters read the fields, and
 * the header falls back to ConfigMessage14's default when unset.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.datamatrix.BarcodeHelper;

public final class ProtoSignal extends GeneratedMessage implements SessionSource {
    private static final ProtoSignal DEFAULT_INSTANCE = new ProtoSignal();
    // Field names are looked up by the message schema.
    private ConfigMessage14 zze;
    private zzgpe zzf = zzgpe.B;
    private int zzd;

    static {
        GeneratedMessage.registerDefaultInstance(ProtoSignal.class, DEFAULT_INSTANCE);
    }

    public static ProtoSignalBuilder newBuilder() {
        return (ProtoSignalBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearVersion(ProtoSignal protoSignalStagingValue) {
        protoSignalStagingValue.zzd = 0;
    }

    public static void setFlags(ProtoSignal protoSignalStagingValue, zzgpe zzgpeValue) {
        protoSignalStagingValue.zzf = zzgpeValue;
    }

    /**
     * Passing null clears the header, after which hasHeader returns false. Called on
     * DEFAULT_INSTANCE, it changes the shared default.
     */
    public static void setHeader(ProtoSignal protoSignalStagingValue, ConfigMessage14 protoConfig2) {
        protoSignalStagingValue.zze = protoConfig2;
    }

    public static ProtoSignal getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoSignal parseFrom(zzgpe data, ExtensionRegistry registry) throws zzgqy {
        return (ProtoSignal) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public final zzgpe getFlags() {
        return this.zzf;
    }

    public final int getVersion() {
        return this.zzd;
    }

    public final ConfigMessage14 getHeader() {
        ConfigMessage14 header = this.zze;
        // Returning the default instead of null lets callers read fields without a null check.
        // Only hasHeader tells an absent header from an empty one.
        return header == null ? ConfigMessage14.getDefaultInstance() : header;
    }

    public final boolean hasHeader() {
        return this.zze != null;
    }

    @Override
    public final Object dynamicMethod(int i, Object object) {
        // Same offset-by-one dispatch as the other messages. i = 1 returns the byte 1 and i = 3
        // builds schema info with three entries. i = 4 and i = 5 create a new message and a new
        // builder, i = 6 returns the default, and anything else returns null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = new Object[]{BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode("")};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoSignal();
            case 4:
                return new ProtoSignalBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
