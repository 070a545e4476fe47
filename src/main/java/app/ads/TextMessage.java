/*
 * Protobuf-style message with a single string field, parsed through GeneratedMessage using a
 * shared default instance. dispatchMethod answers the base class's numbered requests, such as the
 * initialized flag, message info, a new instance, a factory or the default instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class TextMessage extends GeneratedMessage implements SessionSource {
    private static final TextMessage DEFAULT_INSTANCE;
    private String zzd = "";

    static {
        // Registers the default instance with GeneratedMessage under TextMessage.class before
        // parseFrom or any other static method can run.
        TextMessage defaultInstance = new TextMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(TextMessage.class, defaultInstance);
    }

    public static TextMessage newBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static TextMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses into a new message starting from the default instance.
     */
    public static TextMessage parseFrom(zzgpe bytes, ExtensionRegistry registry) throws zzgqy {
        return (TextMessage) GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public final String getText() {
        return this.zzd;
    }

    @Override
    public final Object dispatchMethod(int method, Object arg) {
        // Codes are shifted down by one: 1 gives byte 1, 3 the field table, 4 a new empty message,
        // 5 a factory and 6 the default instance; 2 and any other code give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{StringDecoder.decode("")};
                String info = StringDecoder.decode("");
                return new RawMessageInfo(DEFAULT_INSTANCE, info, fields);
            case 3:
                return new TextMessage();
            case 4:
                return new ParametersFactory(null, null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
