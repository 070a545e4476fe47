/*
 * Lite message holding one optional EcdsaParams config, with a single shared default instance that
 * is registered when the class loads. Builders, parsing and the dispatch table all start from that
 * default. setConfig writes the field directly, and getConfig falls back to EcdsaParams' default
 * while the field is unset, so readers get a non-null value when that default is non-null.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class AdConfigMessage2 extends GeneratedMessage implements SessionSource {
    /**
     * Shared prototype returned by getDefaultInstance and by dispatch code 6, and used as the base
     * for newBuilder and parseFrom.
     */
    private static final AdConfigMessage2 zzb = new AdConfigMessage2();
    private EcdsaParams zzd;

    static {
        // Registration runs in the static initializer, after zzb is assigned, so the registered
        // instance is never null.
        GeneratedMessage.registerDefaultInstance(AdConfigMessage2.class, zzb);
    }

    public static AdConfigMessage2 getDefaultInstance() {
        return zzb;
    }

    public static LiteAdBuilder newBuilder() {
        return (LiteAdBuilder) zzb.createBuilder();
    }

    /**
     * Static setter that writes straight into the given message; passing null makes getConfig fall
     * back to the default again.
     */
    public static void setConfig(AdConfigMessage2 message, EcdsaParams config) {
        message.zzd = config;
    }

    // Answers the message-lite operation selected by the given code.
    @Override
    public final Object dispatch(int method, Object arg) {
        // Codes are shifted down by one: method 1 returns byte 1, 3 the message info, 4 a fresh
        // empty message, 5 a new builder and 6 the shared default, while 2 and any other code
        // return null.
        int op = method - 1;
        if (op == 0) {
            return (byte) 1;
        } else if (op == 2) {
            return new RawMessageInfo(zzb, "", new Object[]{Strings.StringDecoder.decode("")});
        } else if (op == 3) {
            return new AdConfigMessage2();
        } else {
            if (op == 4) {
                return new LiteAdBuilder(null);
            }
            if (op != 5) {
                return null;
            }
            return zzb;
        }
    }

    public final EcdsaParams getConfig() {
        EcdsaParams config = this.zzd;
        return config == null ? EcdsaParams.getDefaultInstance() : config;
    }

    /**
     * Parsing uses the shared default as the prototype and goes through the common
     * GeneratedMessage parser with the given registry.
     */
    public static AdConfigMessage2 parseFrom(zzgpe data, ExtensionRegistry registry) throws zzgqy {
        return (AdConfigMessage2) GeneratedMessage.parse(zzb, data, registry);
    }
}
