/*
 * A message type with an int field and a byte payload that defaults to zzgpe.B. One shared default
 * instance is registered with LiteMessage when the class loads. Builders, parsing and
 * getDefaultInstance all start from that instance, and dispatch answers the framework's numbered
 * requests about the type.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class ConfigMessage9 extends LiteMessage implements MessageAccessor {
    private static final ConfigMessage9 DEFAULT_INSTANCE = new ConfigMessage9();
    private int zzd;
    /**
     * The payload starts as zzgpe.B rather than null, so getPayload on a fresh message returns
     * that value.
     */
    private zzgpe zze = zzgpe.B;

    static {
        // Registration happens in the static initializer, so the default instance is known to
        // LiteMessage before any builder or parser for this class runs.
        LiteMessage.registerDefault(ConfigMessage9.class, DEFAULT_INSTANCE);
    }

    /**
     * These static setters write the fields directly, with no checks.
     */
    public static void setPayload(ConfigMessage9 message, zzgpe payload) {
        message.zze = payload;
    }

    public static void clearFlags(ConfigMessage9 message) {
        message.zzd = 0;
    }

    @Override
    public final Object dispatch(int i, Object obj) {
        // Operation codes are shifted down by one: code 1 returns the byte 1, code 3 the field
        // layout, 4 a new empty message, 5 a builder, and 6 the shared default. Any other code,
        // including 2, yields null. For example, dispatch(4, x) reaches case 3 and returns a new
        // ConfigMessage9.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")});
            case 3:
                return new ConfigMessage9();
            case 4:
                return new ConfigMessage9Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ConfigMessage9Builder newBuilder() {
        return (ConfigMessage9Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Parsing starts from the default instance and declares zzgqy for input it cannot read.
     */
    public static ConfigMessage9 parseFrom(zzgpe bytes, ExtensionLookup registry) throws zzgqy {
        return (ConfigMessage9) LiteMessage.parse(DEFAULT_INSTANCE, bytes, registry);
    }

    public static ConfigMessage9 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final zzgpe getPayload() {
        return this.zze;
    }

    public final int getFlags() {
        return this.zzd;
    }


}
