/*
 * Generated protobuf message with two int fields. A single DEFAULT_INSTANCE is created and
 * registered when the class loads, and builders and parsing both start from it. dispatchOperation
 * answers the generated runtime's numbered requests. setVersion writes zzd directly and getVersion
 * reads it back.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.strings.StringTable;
public final class ProtoMessage8 extends GeneratedMessage implements MessageInfoFactory {
    private static final ProtoMessage8 DEFAULT_INSTANCE;
    private int zzd;
    private int zze;

    static {
        ProtoMessage8 instance = new ProtoMessage8();
        DEFAULT_INSTANCE = instance;
        // The default instance has to be registered before parseFrom or newBuilder is used, which
        // the static initializer guarantees.
        GeneratedMessage.registerDefaultInstance(ProtoMessage8.class, instance);
    }

    public static DefaultTemplateA newBuilder() {
        return (DefaultTemplateA) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessage8 parseFrom(zzgpe zzgpe, ExtensionRegistryLite extensionRegistryLite) throws zzgqy {
        return (ProtoMessage8) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, zzgpe, extensionRegistryLite);
    }

    /**
     * Static mutator that writes zzd; builders rely on it instead of a public setter.
     */
    public static void setVersion(ProtoMessage8 message, int version) {
        message.zzd = version;
    }

    public final int getVersion() {
        return this.zzd;
    }

    public static ProtoMessage8 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchOperation(int i, Object obj) {
        // The operation code is shifted down by one: i of 1 returns byte 1, 3 returns the message
        // info, 4 a new instance, 5 a builder, and 6 the default instance. Any other code,
        // including 2, returns null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")});
            } else if (i2 == 3) {
                return new ProtoMessage8();
            } else {
                if (i2 != 4) {
                    return i2 != 5 ? null : DEFAULT_INSTANCE;
                }
                return new DefaultTemplateA(null);
            }
        } else {
            return (byte) 1;
        }
    }
}
