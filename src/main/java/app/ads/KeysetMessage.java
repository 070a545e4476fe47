/*
 * Protobuf-lite style message that holds an int flags field, an optional parameters message and a
 * byte payload, with static setters for use by its builder. A single default instance is created
 * in the static block and registered with LiteMessage; parseFrom and newBuilder both start from
 * that instance. The payload starts as zzgpe.B. getParameters returns
 * KeyFormatMessage.defaultInstance() until parameters are set, so it never returns null.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.Objects;

/**
 * Protobuf-lite message with an int field, a parameters message and a byte payload.
 */
public final class KeysetMessage extends LiteMessage implements SessionSource {
    private int zzd;
    private KeyFormatMessage zzf;
    private zzgpe zze;

    public KeysetMessage() {
        zze = zzgpe.B;
    }

    public final zzgpe getPayload() {
        return zze;
    }

    public static void clearFlags(KeysetMessage message) {
        message.zzd = 0;
    }

    public static void setPayload(KeysetMessage message, zzgpe value) {
        message.zze = value;
    }


    public final KeyFormatMessage getParameters() {
        return zzf == null ? KeyFormatMessage.defaultInstance() : zzf;
    }

    public static void setParameters(KeysetMessage message, KeyFormatMessage value) {
        // setParameters rejects null with requireNonNull, while setPayload stores whatever value
        // it is given.
        Objects.requireNonNull(value);
        message.zzf = value;
    }

    public final int getFlags() {
        return zzd;
    }

    public static KeysetMessage parseFrom(zzgpe data, ProtoExtensionRegistry extensionRegistry)
            throws zzgqy {
        // Parsing is partial and starts from the registered default instance, using the supplied
        // extension registry.
        return (KeysetMessage) LiteMessage.parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KeysetBuilder newBuilder() {
        return (KeysetBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static KeysetMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final KeysetMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KeysetMessage();
      LiteMessage.registerDefaultInstance(KeysetMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1) {
        // Dispatches on method minus one. Method 1 returns the byte 1, 3 builds a SchemaInfo from
        // the default instance and three decoded strings, 4 creates a new message, 5 creates a new
        // builder and 6 returns the default instance. Method 2 and any other value fall through
        // and return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
                KeysetMessage defaultInstance = DEFAULT_INSTANCE;
                return new SchemaInfo(defaultInstance, "", objects);
            case 3:
                return new KeysetMessage();
            case 4:
                return new KeysetBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
}
