/*
 * Message holding a ResultMessage meta, an optional TypedValue2 extra, an active flag and a label,
 * with presence bits 1, 2, 4 and 8 in that order. It follows the same dynamicMethod dispatch as
 * the other messages, and unset message fields read as their type's default instance. getInstance
 * and getDefaultInstance both return the single shared default.
 */
package app.analytics;

public final class ResponseCallback extends GeneratedMessage implements ValueProvider {
    private static final ResponseCallback defaultInstance;
    private int bitField;
    private ResultMessage meta;
    private TypedValue2 extra;
    private boolean active;
    private String label;

    @Override
    public final Object dynamicMethod(int methodId) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode("")};
                return new RawMessageInfo(defaultInstance, ProtoUtil.Decoder.decode(""), objects);
            case 3:
                return new ResponseCallback();
            case 4:
                return new ResponseCallbackBuilder(null);
            case 5:
                return defaultInstance;
        }
    }
    static {
        defaultInstance = new ResponseCallback();

        GeneratedMessage.registerDefaultInstance(ResponseCallback.class, defaultInstance);
    }

    public ResponseCallback()
    {
        // The label starts as an empty string, so getLabel gives a non-null value until setLabel
        // stores one.
        label = "";
    }

    public static ResponseCallback getDefaultInstance()
    {
        return defaultInstance;
    }

    public static void setLabel(ResponseCallback message, String value)
    {
        // Bit 8 marks the label as set, so hasLabel is true even when the stored value equals the
        // empty default.
        message.bitField |= 8;
        message.label = value;
    }

    public static ResponseCallback getInstance() {
        return defaultInstance;
    }

    public final ResultMessage getMeta() {
        ResultMessage resultMessage = meta;
        // Falls back to ResultMessage.getInstance(), the shared default, when meta was never
        // assigned.
        return resultMessage == null ? ResultMessage.getInstance() : resultMessage;
    }

    public final boolean hasMeta() {
        // Presence comes only from bitField, so a meta equal to the default still counts as
        // present once bit 1 is set.
        return (bitField & 1) != 0;
    }

    public final boolean hasExtra() {
        return (bitField & 2) != 0;
    }

    public final boolean hasActive() {
        return (bitField & 4) != 0;
    }

    public final boolean hasLabel() {
        return (bitField & 8) != 0;
    }

    public final TypedValue2 getExtra() {
        TypedValue2 typedValue2 = extra;
        // An unset extra reads as TypedValue2's default instance; use hasExtra to tell the two
        // apart.
        return typedValue2 == null ? TypedValue2.getDefaultInstance() : typedValue2;
    }

    public final boolean isActive() {
        return active;
    }

    public final String getLabel() {
        return label;
    }
}
