/*
 * Defines a MessageBase message holding an int flags field and a nested KeyFormatMessage. One
 * default instance, made and registered at class load, backs newBuilder, parseFrom and
 * getDefaultInstance. The static setters write the given instance's fields directly. dynamicMethod
 * maps numbered requests to a byte, the schema, a new instance, a new builder or the default.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class SignalConfig2
extends MessageBase
implements SessionSource {
    private static final SignalConfig2 DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private KeyFormatMessage zze;

    public static AdInfoBuilder2 newBuilder() {
        return (AdInfoBuilder2)DEFAULT_INSTANCE.createBuilder();
    }

    public static void setNestedConfig(SignalConfig2 signalConfig2, KeyFormatMessage keyFormatMessage) {
        signalConfig2.zze = keyFormatMessage;
    }

    public static void setDefaultFlags(SignalConfig2 signalConfig2) {
        // Sets flags to 32, whereas PayloadConfig's resetFlags sets its flags to 0.
        signalConfig2.zzd = 32;
    }

    public final KeyFormatMessage getNestedConfig() {
        KeyFormatMessage keyFormatMessage = this.zze;
        // An unset nested message is replaced on read by KeyFormatMessage.defaultInstance(); the
        // stored field stays null.
        if (keyFormatMessage == null) {
            keyFormatMessage = KeyFormatMessage.defaultInstance();
        }
        return keyFormatMessage;
    }

    public final int getFlags() {
        return this.zzd;
    }

    public static SignalConfig2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignalConfig2 parseFrom(zzgpe bytes, ExtensionLookup extensionLookup) throws zzgqy {
        return (SignalConfig2)MessageBase.parse(DEFAULT_INSTANCE, bytes, extensionLookup);
    }

    @Override
    public final Object dynamicMethod(int method, Object argument) {
        // Method 1 gives byte 1, 3 the schema with two decoded names, 4 a new SignalConfig2, 5 a
        // new AdInfoBuilder2 and 6 the default; 2 and all other values give null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 4: {
                return new AdInfoBuilder2(null);
            }
            case 3: {
                return new SignalConfig2();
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
        SignalConfig2 signalConfig2;
        // Assigned before registration, so the registered default and DEFAULT_INSTANCE are one
        // object.
        DEFAULT_INSTANCE = signalConfig2 = new SignalConfig2();
        MessageBase.registerDefault(SignalConfig2.class, signalConfig2);
    }
}
