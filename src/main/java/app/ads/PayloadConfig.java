/*
 * Defines a MessageBase message holding an int flags field and a zzgpe payload. One default
 * instance is created and registered when the class loads, and newBuilder and parseFrom start from
 * it. The static setters write the given instance's fields directly. dynamicMethod answers
 * numbered requests with a byte, the schema, a new instance, a new builder or the default.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class PayloadConfig
extends MessageBase
implements SessionSource {
    private static final PayloadConfig DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    /**
     * Starts as zzgpe.B rather than null, so a fresh instance returns zzgpe.B from getPayload.
     */
    private zzgpe zze = zzgpe.B;

    public static SignalConfigBuilder newBuilder() {
        return (SignalConfigBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPayload(PayloadConfig payloadConfig, zzgpe payload) {
        payloadConfig.zze = payload;
    }

    public static void resetFlags(PayloadConfig payloadConfig) {
        payloadConfig.zzd = 0;
    }

    public final zzgpe getPayload() {
        return this.zze;
    }

    public final int getFlags() {
        return this.zzd;
    }

    public static PayloadConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PayloadConfig parseFrom(zzgpe bytes, ExtensionLookup extensionLookup) throws zzgqy {
        return (PayloadConfig)MessageBase.parse(DEFAULT_INSTANCE, bytes, extensionLookup);
    }

    @Override
    public final Object dynamicMethod(int method, Object argument) {
        // Dispatches on method minus 1: method 1 gives byte 1, 3 the schema with two decoded
        // names, 4 a new instance, 5 a new builder and 6 the default; 2 and all other values give
        // null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 4: {
                return new SignalConfigBuilder(null);
            }
            case 3: {
                return new PayloadConfig();
            }
            case 2: {
                Object[] objectArray = new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objectArray);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 0: {
                return (byte)1;
            }
            case 1: 
        }
        return null;
    }

    static {
        PayloadConfig payloadConfig;
        // Assigned before registration, so the registered object is the one newBuilder and
        // parseFrom start from.
        DEFAULT_INSTANCE = payloadConfig = new PayloadConfig();
        MessageBase.registerDefault(PayloadConfig.class, payloadConfig);
    }
}
