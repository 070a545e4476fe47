/*
 * Defines a MessageBase message holding a nested ProtoMessageLite, an int count and a third int. A
 * default instance made at class load backs newBuilder and parseFrom, and both default accessors
 * return that same object. The static setters write the given instance's fields directly.
 * dynamicMethod maps numbered requests to a byte, a three-name schema, a new instance, a new
 * builder or the default.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class SubconfigMessage
extends MessageBase
implements SessionSource {
    private static final SubconfigMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private ProtoMessageLite zzd;
    private int zze;
    /**
     * Has no getter or setter in this class.
     */
    private int zzf;

    public static ViewConfigBuilder newBuilder() {
        return (ViewConfigBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static SubconfigMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ProtoMessageLite getSubconfig() {
        ProtoMessageLite protoMessageLite = this.zzd;
        // An unset subconfig is replaced on read by ProtoMessageLite's default instance; the
        // stored field stays null.
        if (protoMessageLite == null) {
            protoMessageLite = ProtoMessageLite.getDefaultInstance();
        }
        return protoMessageLite;
    }

    public final int getCount() {
        return this.zze;
    }

    public static void setSubconfig(SubconfigMessage subconfigMessage, ProtoMessageLite subconfig) {
        subconfigMessage.zzd = subconfig;
    }

    public static void setCount(SubconfigMessage subconfigMessage, int n) {
        // Stores n as given, with no range check.
        subconfigMessage.zze = n;
    }

    public static SubconfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SubconfigMessage parseFrom(zzgpe bytes, ExtensionLookup extensionLookup) throws zzgqy {
        return (SubconfigMessage)MessageBase.parse(DEFAULT_INSTANCE, bytes, extensionLookup);
    }

    @Override
    public final Object dynamicMethod(int method, Object argument) {
        // Method 1 gives byte 1, 3 the schema, 4 a new SubconfigMessage, 5 a new ViewConfigBuilder
        // and 6 the default; 2 and all other values give null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 4: {
                return new ViewConfigBuilder(null);
            }
            case 3: {
                return new SubconfigMessage();
            }
            case 2: {
                // Three decoded names here, against two in PayloadConfig and SignalConfig2.
                Object[] objectArray = new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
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
        SubconfigMessage subconfigMessage;
        // Assigned before registration, so the registered default and DEFAULT_INSTANCE are one
        // object.
        DEFAULT_INSTANCE = subconfigMessage = new SubconfigMessage();
        MessageBase.registerDefault(SubconfigMessage.class, subconfigMessage);
    }
}
