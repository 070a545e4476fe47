/*
 * Message with a flag, a name string and an object list, backed by one shared default instance.
 * dynamicMethod is the dispatch point that returns the init byte, the field layout, new instances,
 * a DefaultRequest2 builder or the default, keyed by method id.
 */
package app.analytics;

public final class ConfigMessage extends GeneratedMessage implements ValueProvider {
    private static final ConfigMessage defaultInstance;
    private int bitField;
    private boolean flag;
    private String name;
    private ObjectList items;

    @Override
    public final Object dynamicMethod(int methodId) {
        // Ids shift down by one: id 1 gives byte 1, id 2 and unknown ids give null, id 3 the
        // layout, id 4 a new message, id 5 a builder and id 6 the shared default.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), StringConfigMessage.class, ProtoUtil.Decoder.decode("")};
                return new RawMessageInfo(defaultInstance, ProtoUtil.Decoder.decode(""), objects);
            case 3:
                return new ConfigMessage();
            case 4:
                return new DefaultRequest2();
            case 5:
                return defaultInstance;
        }
    }

    public final String getName() {
        return name;
    }

    static {
        // The default must exist before registration so the base class can hand it out by class.
        defaultInstance = new ConfigMessage();

        GeneratedMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    public ConfigMessage()
    {
        // Fields start as an empty string and the shared empty list rather than null.
        name = "";
        items = EmptyObjectList.EMPTY;
    }

    public static ConfigMessage getDefaultInstance()
    {
        return defaultInstance;
    }
}
