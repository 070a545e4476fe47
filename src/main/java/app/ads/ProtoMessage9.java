/*
 * Message type holding a key configuration and a settings submessage, with one shared default
 * instance registered when the class loads. The static setters write the two fields directly. The
 * getters return each submessage's default instance in place of null, so callers never receive
 * null. parseFrom and newBuilder both start from the default instance, and dynamicMethod answers
 * the base class's requests by number.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class ProtoMessage9 extends GeneratedMessage implements SessionSource {
    private static final ProtoMessage9 DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema
    private KeyConfigMessage zzd;
    private SubconfigMessage zze;

    static {
        ProtoMessage9 defaultInstance = new ProtoMessage9();
        DEFAULT_INSTANCE = defaultInstance;
        // Runs in the static initializer, so registration is complete before any parse or builder
        // call can reach the base class.
        GeneratedMessage.registerDefaultInstance(ProtoMessage9.class, defaultInstance);
    }

    public static ProtoMessage9 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setSettings(ProtoMessage9 message, SubconfigMessage subconfigMessage) {
        message.zze = subconfigMessage;
    }

    public static void setConfig(ProtoMessage9 message, KeyConfigMessage keyConfigMessage) {
        message.zzd = keyConfigMessage;
    }

    public static ProtoMessage9Builder newBuilder() {
        return (ProtoMessage9Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessage9 parseFrom(zzgpe zzgpeVar, ExtensionRegistry extensionRegistry) throws zzgqy {
        return (ProtoMessage9) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, zzgpeVar, extensionRegistry);
    }

    public final SubconfigMessage getSettings() {
        SubconfigMessage subconfigMessage = this.zze;
        // An unset field and one set to the default look the same through this getter.
        return subconfigMessage == null ? SubconfigMessage.defaultInstance() : subconfigMessage;
    }

    public final KeyConfigMessage getConfig() {
        KeyConfigMessage keyConfigMessage = this.zzd;
        return keyConfigMessage == null ? KeyConfigMessage.defaultInstance() : keyConfigMessage;
    }

    @Override // app.ads.GeneratedMessage
    public final Object dynamicMethod(int i, Object obj) {
        // Request numbers are shifted down by one. 1 returns the byte 1, 3 the schema, 4 a new
        // empty message, 5 a builder, and 6 the default instance. Every other number, including 2,
        // returns null.
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "",
                    new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")});
        }
        if (ordinal == 3) {
            return new ProtoMessage9();
        }
        if (ordinal == 4) {
            return new ProtoMessage9Builder(null);
        }
        if (ordinal != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
