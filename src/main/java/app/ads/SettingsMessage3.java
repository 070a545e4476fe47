/*
 * A protocol-buffer message whose fields are filled in only through the GeneratedMessage runtime.
 * The static block creates and registers the default instance, and dynamicMethod supplies the
 * schema, new instances and a builder.
 */
package app.ads;

import app.strings.StringTable;
/** Proto message with two int fields, a PayloadBytes field and two string fields. */
public final class SettingsMessage3 extends GeneratedMessage implements MessageInfoFactory {
    private static final SettingsMessage3 DEFAULT_INSTANCE;
    private int flags;
    private int kind;
    private PayloadBytes payload;
    /**
     * Both string fields start non-null, so an unset field reads as a string, not null.
     */
    private String name = "";
    private String value = "";

    public static SettingsMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0) {
        // Method codes are shifted down by one, as in the other messages. Method 5 (case 4)
        // returns a BuilderStub built with 1, not a builder typed for this message.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Six schema entries, with FieldTypes.DEFAULT as the third one among the decoded
                // strings.
                Object[] objects = new Object[]{
                        StringTable.StringDecoder.decode(""),
                        StringTable.StringDecoder.decode(""),
                        FieldTypes.DEFAULT,
                        StringTable.StringDecoder.decode(""),
                        StringTable.StringDecoder.decode(""),
                        StringTable.StringDecoder.decode("")
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, StringTable.StringDecoder.decode(""), objects);
            case 3:
                return new SettingsMessage3();
            case 4:
                return new BuilderStub(1);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // The instance is built, stored and then registered, so registration always sees the
        // stored default.
        SettingsMessage3 instance = new SettingsMessage3();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(SettingsMessage3.class, instance);
    }
}
