/*
 * Message type holding a KeyMaterial config and a string value. It is backed by one shared default
 * instance that is registered with GeneratedMessageBase when the class loads. parseFrom delegates
 * to GeneratedMessageBase with that default as the prototype. dynamicMethod answers the base
 * class's numbered requests for initialization state, schema info, new instances, builders and the
 * default.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class ConfigMessage7 extends GeneratedMessageBase implements MessageInfoFactory {
    private static final ConfigMessage7 DEFAULT_INSTANCE;
    private KeyMaterial config;
    private String value = "";

    static {
        ConfigMessage7 instance = new ConfigMessage7();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage7.class, instance);
    }

    /**
     * Returns the shared default instance itself, so every caller gets the same object rather than
     * a new one.
     */
    public static ConfigMessage7 newBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage7 parseFrom(zzgpe input, ExtensionLookup extensions) throws zzgqy {
        return (ConfigMessage7) GeneratedMessageBase.parseFrom(DEFAULT_INSTANCE, input, extensions);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The switch works on i - 1, so request 1 maps to case 0 and yields byte 1. Request 2
        // (case 1) and anything above 6 fall to default and return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The schema info pairs the default instance with a decoded descriptor and two
                // decoded entries.
                Object[] fields = {StringDecoder.decode(""), StringDecoder.decode("")};
                return new RawMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode(""), fields);
            case 3:
                return new ConfigMessage7();
            case 4:
                return new Builder((ToolkitUtils) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getValue() {
        return this.value;
    }

    public static ConfigMessage7 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final KeyMaterial getConfig() {
        // An unset config reads as KeyMaterial's default instance and never as null; use hasConfig
        // to tell unset from set.
        KeyMaterial current = this.config;
        if (current == null) {
            return KeyMaterial.getDefaultInstance();
        }
        return current;
    }

    public final boolean hasConfig() {
        return this.config != null;
    }
}
