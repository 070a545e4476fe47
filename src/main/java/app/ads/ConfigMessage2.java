/*
 * Message type whose dispatch method answers numbered requests. It returns an initialization
 * marker, a layout describing its fields, new instances, builders, or the shared default instance.
 * The default instance is created and registered with GeneratedMessageBase when the class loads.
 * So getDefaultInstance and dispatch both return that same object.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ConfigMessage2 extends GeneratedMessageBase implements MessageInfoFactory {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private int zzd;
    private AdRequestMessage zzf;
    private ProtoMessage zzg;
    /**
     * Every new instance starts with zze at 1000, the default instance included.
     */
    private int zze = 1000;

    @Override
    public final Object dispatch(int method, Object args) {
        // The switch runs on method - 1. So method 1 returns the byte 1, method 3 the layout,
        // method 4 a new instance, method 5 a builder and method 6 the default instance. Method 2
        // and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Five entries are paired with the decoded layout string and the default instance:
                // four decoded strings and ProtoSentinel.SENTINEL in the third slot.
                Object[] objects = new Object[] { Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), ProtoSentinel.SENTINEL, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("") };
                MessageLayout layout = new MessageLayout(
                        DEFAULT_INSTANCE,
                        Strings.StringDecoder.decode(""),
                        objects
                );
                return layout;
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigMessage2Builder((com.google.android.gms.internal.ads.cTy_2) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        ConfigMessage2 arenaRoot = new ConfigMessage2();
        DEFAULT_INSTANCE = arenaRoot;
        // Registration lets GeneratedMessageBase find this default instance by class.
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage2.class, arenaRoot);
    }

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
