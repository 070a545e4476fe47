package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.strings.StringTable;
/**
 * Protobuf message holding an int code and a FlagsMessage detail.
 */
public final class CodeDetailMessage extends GeneratedMessage implements MessageInfoFactory {
    /**
     * Created eagerly. The static block below runs after this initializer because static
     * initializers run in textual order, so the registered instance is never null.
     */
    private static final CodeDetailMessage DEFAULT_INSTANCE = new CodeDetailMessage();
    private int code;
    private FlagsMessage detail;

    public static EncryptedKeyBuilder newBuilder() {
        return (EncryptedKeyBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    /**
     * A static setter that mutates the given message in place. No copy is made.
     */
    public static void setCode(CodeDetailMessage message, int code) {
        message.code = code;
    }

    public static void setDetail(CodeDetailMessage message, FlagsMessage detail) {
        message.detail = detail;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Returns the detail
     * @return The detail, or the default FlagsMessage when unset.
     */
    public final FlagsMessage getDetail() {
        return detail == null ? FlagsMessage.getDefaultInstance() : detail;
    }

    public static CodeDetailMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CodeDetailMessage parseFrom(
            zzgpe data,
            ExtensionRegistryLite extensionRegistry)
            throws zzgqy {
        return (CodeDetailMessage) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0) {
        // Uses the same code shift as the other messages. Method 1 returns 1, method 3 returns the
        // schema, method 4 a new message, method 5 an EncryptedKeyBuilder and method 6 the default
        // instance. Any other code returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{
                        StringTable.StringDecoder.decode(""),
                        StringTable.StringDecoder.decode("")
                };
                // The schema lists two object entries for the message's two fields.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new CodeDetailMessage();
            case 4:
                return new EncryptedKeyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // Registers the instance created by the field initializer.
        GeneratedMessage.registerDefaultInstance(CodeDetailMessage.class, DEFAULT_INSTANCE);
    }
}
