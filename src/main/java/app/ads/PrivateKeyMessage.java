/*
 * Holds a private-key message with a version, params and a symmetric key. It exposes static
 * setters, builder and parser helpers, and a shared default instance that is created and
 * registered when the class loads.
 */
package app.ads;

import app.strings.StringTable;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.Objects;

public final class PrivateKeyMessage extends GeneratedMessageBase implements MessageInfoFactory {
    private static final PrivateKeyMessage DEFAULT_INSTANCE;
    private int zzd;
    private SymmetricKey zzf;
    private PrivateKeyParams zze;

    @Override
    public final Object dynamicMethod(int method, Object arg) {
        // The code is shifted by one: method 1 returns byte 1, method 3 returns field info, method
        // 4 a new empty message, method 5 a builder, method 6 the default instance; method 2 and
        // all other codes return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The three decoded strings are passed as the message's field names in order,
                // alongside an empty info string.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] { StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("") });
            case 3:
                return new PrivateKeyMessage();
            case 4:
                return new PrivateKeyMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static PrivateKeyMessageBuilder newBuilder() {
        return (PrivateKeyMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setKey(PrivateKeyMessage privateKey, SymmetricKey value) {
        // A null key is rejected with NullPointerException; setParams below does not check its
        // argument.
        Objects.requireNonNull(value);
        privateKey.zzf = value;
    }

    public static PrivateKeyMessage parseFrom(zzgpe bytes, ExtensionRegistryLite extensionRegistry) throws zzgqy {
        return (PrivateKeyMessage) parseMessage(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static void setVersion(PrivateKeyMessage privateKey, int value) {
        privateKey.zzd = value;
    }

    public static void setParams(PrivateKeyMessage privateKey, PrivateKeyParams value) {
        privateKey.zze = value;
    }

    static {
        PrivateKeyMessage message = new PrivateKeyMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessageBase.registerDefaultInstance(PrivateKeyMessage.class, message);
    }

    public static PrivateKeyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final SymmetricKey getKey() {
        SymmetricKey value = this.zzf;
        // A null key reads back as SymmetricKey's default instance, so callers never get null;
        // getParams follows the same rule.
        return value == null ? SymmetricKey.getDefaultInstance() : value;
    }

    public final int getVersion() {
        return this.zzd;
    }

    public final PrivateKeyParams getParams() {
        PrivateKeyParams value = this.zze;
        return value == null ? PrivateKeyParams.getDefaultInstance() : value;
    }
}
