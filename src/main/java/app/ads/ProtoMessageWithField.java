/*
 * Generated protobuf message with an int version and a nested ConfigMessage7 parameter message.
 * The default instance is registered on class load and backs both builders and parseFrom. Static
 * helpers change fields, and getters return safe defaults. dispatchOperation serves the protobuf
 * runtime's numbered requests.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.strings.StringTable;
import java.util.Objects;

public final class ProtoMessageWithField extends GeneratedMessage implements MessageInfoFactory {
    private static final ProtoMessageWithField DEFAULT_INSTANCE;
    private int zzd;
    private ConfigMessage7 zze;

    static {
        ProtoMessageWithField instance = new ProtoMessageWithField();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(ProtoMessageWithField.class, instance);
    }

    public static DefaultTemplateC newBuilder() {
        return (DefaultTemplateC) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessageWithField parseFrom(zzgpe zzgpe, ExtensionRegistryLite extensionRegistryLite) throws zzgqy {
        return (ProtoMessageWithField) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, zzgpe, extensionRegistryLite);
    }

    public final int getVersion() {
        return this.zzd;
    }

    /**
     * Despite its name, this resets zzd, the value getVersion returns, to 0 and leaves zze as it
     * is.
     */
    public static void clearParams(ProtoMessageWithField message) {
        message.zzd = 0;
    }

    public final ConfigMessage7 getParams() {
        ConfigMessage7 params = this.zze;
        // An unset zze yields ConfigMessage7's default instance, so callers never receive null.
        return params == null ? ConfigMessage7.getDefaultInstance() : params;
    }

    public static void setParams(ProtoMessageWithField message, ConfigMessage7 params) {
        // Null is rejected with NullPointerException; to unset the field, no helper here accepts
        // null.
        Objects.requireNonNull(params);
        message.zze = params;
    }

    public static ProtoMessageWithField getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchOperation(int i, Object obj) {
        // With i of 4, i2 is 3 and a new empty message is returned; i of 6 returns the shared
        // default instance, and codes outside 1 and 3 to 6 return null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")});
            } else if (i2 == 3) {
                return new ProtoMessageWithField();
            } else {
                if (i2 != 4) {
                    return i2 != 5 ? null : DEFAULT_INSTANCE;
                }
                return new DefaultTemplateC(null);
            }
        } else {
            return (byte) 1;
        }
    }
}
