/*
 * Message type holding a name string and an items list; its default instance is registered with
 * GeneratedMessage at class load, and dynamicMethod answers requests by number.
 */
package app.analytics;

import java.util.List;

public final class SettingsMessage3 extends GeneratedMessage implements ValueProvider {
    private static final SettingsMessage3 defaultInstance;
    private int zzd;
    private String zze = "";
    private ObjectList zzf = EmptyObjectList.INSTANCE;

    static {
        SettingsMessage3 settingsMessage3 = new SettingsMessage3();
        defaultInstance = settingsMessage3;
        GeneratedMessage.registerDefaultInstance(SettingsMessage3.class, settingsMessage3);
    }

    @Override // app.analytics.GeneratedMessage
    public final Object dynamicMethod(int i) {
        // Requests are shifted down by one: 1 gives byte 1, 2 gives null, 3 gives a RawMessageInfo
        // whose field data references SettingsMessage, 4 a new empty instance, 5 a new
        // DefaultConfig and 6 the shared default instance; any other number gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), SettingsMessage.class};
                return new RawMessageInfo(defaultInstance, ProtoUtil.Decoder.decode(""), objects);
            case 3:
                return new SettingsMessage3();
            case 4:
                return new DefaultConfig();
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public static SettingsMessage3 getDefaultInstance() {
        return defaultInstance;
    }

    public final String getName() {
        return this.zze;
    }

    public final List getItemsList() {
        // Returns the live list, which starts as the shared EmptyObjectList.INSTANCE.
        return this.zzf;
    }
}
