/*
 * Message type with name and value string fields that answers framework requests through
 * dynamicMethod; one default instance is created and registered when the class loads.
 */
package app.analytics;

import app.datamatrix.BarcodeHelper;

public final class ConfigProto extends GeneratedMessage implements ValueProvider {

    private int bitField;
    /**
     * Both strings start empty, so a default instance returns "" rather than null.
     */
    private String name = "";
    private String value = "";

    private static final ConfigProto DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(int i)
    {
        // Selects by i - 1: 1 returns byte 1, 2 returns null, 3 builds message info, 4 a new
        // instance, 5 a new DefaultSettings, 6 the shared default, and anything else null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{BarcodeHelper.getString(""), BarcodeHelper.getString(""), BarcodeHelper.getString("")};
                ConfigProto configProto = DEFAULT_INSTANCE;
                String info = BarcodeHelper.getString("");
                // Describes the message from the default instance, an info string and the three
                // entries of objects.
                return new RawMessageInfo(configProto, info, objects);
            case 3:
                return new ConfigProto();
            case 4:
                return new DefaultSettings();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getName()
    {
        return name;
    }

    public final String getValue()
    {
        return this.value;
    }

    public static ConfigProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    static {
        ConfigProto configEntry = new ConfigProto();
        DEFAULT_INSTANCE = configEntry;
        // Registration has to happen in static init, before dynamicMethod cases 3 and 6 can return
        // the default instance.
        GeneratedMessage.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
    }
}
