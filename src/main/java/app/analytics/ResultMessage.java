/*
 * Message with a status code, a message string, an ok flag and a list of details, sharing the
 * dynamicMethod dispatch and default-instance pattern of the other messages. Presence bits are 1
 * for code, 2 for ok and 4 for message. getCodeOrDefault converts the raw code through
 * EnumConverter and replaces a zero result with 1.
 */
package app.analytics;

import java.util.List;

public final class ResultMessage extends GeneratedMessage implements ValueProvider {
    private static final ResultMessage defaultInstance;
    private int bitField;
    private int code;
    private String message;
    private boolean ok;
    private ObjectList details;

    @Override
    public final Object dynamicMethod(int methodId) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), TimeMetric.TYPE, ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode("")};
                return new RawMessageInfo(defaultInstance, ProtoUtil.Decoder.decode(""), objects);
            case 3:
                return new ResultMessage();
            case 4:
                return new ResultMessageBuilder();
            case 5:
                return defaultInstance;
        }
    }

    static {
        defaultInstance = new ResultMessage();
        GeneratedMessage.registerDefaultInstance(ResultMessage.class, defaultInstance);

    }

    public ResultMessage()
    {
        message = "";
        // details starts as the shared empty list, so getDetailsCount is 0 on a fresh message.
        details = EmptyObjectList.EMPTY;
    }

    public static ResultMessage getDefaultInstance()
    {
        return defaultInstance;
    }
    public final String getMessage() {
        return message;
    }

    public final boolean isOk() {
        return ok;
    }

    public final boolean hasCode() {
        return (bitField & 1) != 0;
    }

    public final boolean hasOk() {
        return (bitField & 2) != 0;
    }

    /**
     * Returns the same shared default as getDefaultInstance; ResponseCallback.getMeta falls back
     * to this one.
     */
    public static ResultMessage getInstance() {
        return defaultInstance;
    }

    public final int getCodeOrDefault() {
        int i = this.code;
        // A converted value of 0 becomes 1, while any other value such as 3 is returned as is.
        int convert = EnumConverter.convert(i);
        return convert == 0 ? 1 : convert;
    }

    public final boolean hasMessage() {
        return (bitField & 4) != 0;
    }

    public final int getDetailsCount() {
        return details.size();
    }

    public final List getDetailsList() {
        return details;
    }
}
