/*
 * Message class whose dynamicMethod answers the base class's numbered requests: an initialization
 * flag, message info, a new instance, a new builder and the default instance. The static block
 * creates and registers the shared default instance before any of these requests can reach it.
 */
package app.ads;

import app.ads.aw0;
import app.ads.ix0;
import app.ads.xv0;
import app.ads.zw0;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SettingsMessage extends GeneratedMessageBase implements zw0 {
    private static final SettingsMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively through the message info.
    private int zzd;
    private int zze;
    private aw0 zzf = xv0.E;

    static {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Subtracting 1 maps request 1 to case 0, which returns byte 1; request 2 and any code
        // outside 1 to 6 return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new ix0(DEFAULT_INSTANCE, StringDecoder.decode(""), new Object[]{StringDecoder.decode(""), StringDecoder.decode(""), ProtoSentinel.VALUE, StringDecoder.decode("")});
            case 3:
                return new SettingsMessage();
            case 4:
                return new ProtoBuilder4(0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
