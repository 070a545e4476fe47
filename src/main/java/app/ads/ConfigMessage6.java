/*
 * Generated message type holding one DeviceInfo2 config field. A single default instance is
 * created and registered when the class loads, and builders and the message runtime reach the
 * class through dynamicMethod.
 */
package app.ads;

import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ConfigMessage6 extends GeneratedMessageBase implements MessageInfoFactory {
    private static final ConfigMessage6 DEFAULT_INSTANCE;
    private DeviceInfo2 config_;

    static {
        ConfigMessage6 instance = new ConfigMessage6();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage6.class, instance);
    }

    public static ConfigMessage6 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Static setter that writes the field directly; a null config throws NullPointerException and
     * leaves the message unchanged.
     */
    public static void setConfig(ConfigMessage6 message, DeviceInfo2 config) {
        Objects.requireNonNull(config);
        message.config_ = config;
    }

    public static ConfigMessage6Builder newBuilder() {
        return (ConfigMessage6Builder) DEFAULT_INSTANCE.createBuilder();
    }

    // Dispatches on the message method ordinal.
    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The ordinal is shifted down by one: 1 returns the byte 1, 3 returns the message info, 4
        // a new empty message, 5 a new builder and 6 the shared default, while 2 or any other
        // value returns null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ConfigMessage6Builder(null);
                }
                return new ConfigMessage6();
            }
            Object[] objArr = {StringDecoder.decode("")};
            ConfigMessage6 instance = DEFAULT_INSTANCE;
            return new RawMessageInfo(instance, "", objArr);
        }
        return (byte) 1;
    }
}
