/*
 * Lite message with a single int field, backed by a default instance registered when the class
 * loads. dynamicMethod supplies schema info, new instances, a builder and the default instance to
 * the message runtime. parseFrom uses that default instance as the template for partial parsing.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class ProtoPayload extends GeneratedMessage implements SessionSource {
    private static final ProtoPayload DEFAULT_INSTANCE;
    // read reflectively by the message schema
    private int zzd;

    static {
        ProtoPayload protoPayload = new ProtoPayload();
        DEFAULT_INSTANCE = protoPayload;
        GeneratedMessage.registerDefaultInstance(ProtoPayload.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object o) {
        // Same code mapping as the other messages: 1 returns the byte 1, 3 the schema info, 4 a
        // new message, 5 an AdRequestFactory built with two nulls, and 6 the default instance. Any
        // other code returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {StringDecoder.decode("")};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoPayload();
            case 4:
                return new AdRequestFactory(null, null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ProtoPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static ProtoPayload getDefault() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses from the given zzgpe using the registry. A parse failure surfaces as zzgqy.
     */
    public static ProtoPayload parseFrom(zzgpe zzgpe, ExtensionRegistry extensionRegistry) throws zzgqy {
        return (ProtoPayload) GeneratedMessage.parsePartial(DEFAULT_INSTANCE, zzgpe, extensionRegistry);
    }
}
