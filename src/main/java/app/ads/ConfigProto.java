/*
 * Holds a message with an int flags field and a payload field. The message runtime finds the
 * shared default instance, which is registered at class load. Static setters change an instance in
 * place. parseFrom and newBuilder both start from that default instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class ConfigProto extends GeneratedMessage implements MessageInfoFactory {
    private static final ConfigProto DEFAULT_INSTANCE;
    private int zzd;
    /**
     * Starts as zzgpe.B rather than null, so getPayload returns that value until setPayload is
     * called.
     */
    private zzgpe zze = zzgpe.B;

    static {
        ConfigProto configProto = new ConfigProto();
        DEFAULT_INSTANCE = configProto;
        // Runs once at class load, before any parseFrom or newBuilder call can use
        // DEFAULT_INSTANCE.
        GeneratedMessage.registerDefaultInstance(ConfigProto.class, configProto);
    }

    public static void setPayload(ConfigProto configProto, zzgpe payload) {
        configProto.zze = payload;
    }

    public static void clearFlags(ConfigProto configProto) {
        configProto.zzd = 0;
    }

    // Message runtime hook: picks the message info, a new instance, a builder or the default instance by index
    @Override // app.ads.GeneratedMessage
    public final Object dynamicMethod(int method, Object arg) {
        // Shifts the code down by one. Method 1 returns byte 1, 3 returns field info, 4 a new
        // instance, 5 a builder and 6 the default instance. Method 2 and every other code return
        // null.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ConfigProtoBuilder(null);
                }
                return new ConfigProto();
            }
            Object[] fields = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
            // The field info ties the two field descriptors to the default instance.
            ConfigProto defaultInstance = DEFAULT_INSTANCE;
            return new ProtoFieldInfo(defaultInstance, "", fields);
        }
        return (byte) 1;
    }

    public final zzgpe getPayload() {
        return this.zze;
    }

    public final int getFlags() {
        return this.zzd;
    }

    public static ConfigProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigProtoBuilder newBuilder() {
        return (ConfigProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigProto parseFrom(zzgpe bytes, ExtensionRegistry extensionRegistry) throws zzgqy {
        return (ConfigProto) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }
}
