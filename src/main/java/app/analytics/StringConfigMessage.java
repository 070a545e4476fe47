/*
 * Lite message with two string fields that default to empty and a bit field for presence.
 * dynamicMethod answers the same numbered runtime requests as the other messages: 1 gives the
 * initialization byte, 3 the schema info, 4 a new instance, 5 a builder and 6 the shared default.
 */
package app.analytics;

public final class StringConfigMessage extends LiteMessage implements ValueProvider {
    public StringConfigMessage() {
        this.name_ = "";
        this.value_ = "";
    }

    private int bitField0;
    private String name_;
    private String value_;

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Request numbers are shifted down by one. For example, request 5 lands on case 4 and
        // returns a new builder.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
            {
                // Three decoded entries whose order must stay in step with the info string passed
                // with them.
                Object[] objects = new Object[3];
                objects[0] = ProtoUtil.Decoder.decode("");
                objects[1] = ProtoUtil.Decoder.decode("");
                objects[2] = ProtoUtil.Decoder.decode("");
                return new MessageInfo(DEFAULT_INSTANCE, ProtoUtil.Decoder.decode(""), objects);
            }
            case 3:
            {
                return new StringConfigMessage();
            }
            case 4:
            {
                return new StringConfigBuilder();
            }
            case 5:
            {
                return DEFAULT_INSTANCE;
            }
        }
        // Request 2 and any unlisted number give null.
        return null;
    }

    public static StringConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final StringConfigMessage DEFAULT_INSTANCE;

    static {
        StringConfigMessage generated = new StringConfigMessage();
        DEFAULT_INSTANCE = generated;
        // Registration lets the message runtime look up the default instance by class.
        LiteMessage.registerDefaultInstance(StringConfigMessage.class, generated);
    }
}
