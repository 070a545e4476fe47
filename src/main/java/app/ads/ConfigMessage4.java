/*
 * Protocol-buffer-style message whose runtime behaviour goes through dynamicMethod, which
 * dispatches on an operation code. One default instance is created at class load and registered
 * with GeneratedMessage, so it can be looked up by class. The schema info built here pairs a
 * format string and an object array with that default instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;

public final class ConfigMessage4 extends GeneratedMessage implements SessionSource {
    private static final ConfigMessage4 DEFAULT_INSTANCE = new ConfigMessage4();
    // Field names are resolved reflectively through the schema info.
    private int zzd;
    private DefaultMessage zze;
    private int zzi;
    /**
     * The value 2 means the flag is not yet determined. Code 1 reports the flag, and unrecognised
     * codes overwrite it with 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private ProtoList2 zzf = ObjectArrayList.EMPTY;
    /**
     * All three zzgpe fields start as zzgpe.B. zzh and zzj copy the field declared just before
     * them, which already holds its value because field initializers run in declaration order.
     */
    private zzgpe zzg = zzgpe.B;
    private zzgpe zzh = zzg;
    private zzgpe zzj = zzh;

    static {
        GeneratedMessage.registerDefaultInstance(ConfigMessage4.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Codes are shifted down by one. Code 1 returns the initialized flag, 3 returns schema
        // info, 4 a new empty message, 5 a new ClientFactory, and 6 the default instance. Any
        // other code stores 1 if obj is non-null and 0 if it is null, then returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(memoizedIsInitialized);
        }
        if (i2 == 2) {
            Object[] objects = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), EntryMessage.class,
                    Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
            ConfigMessage4 defaultInstance = DEFAULT_INSTANCE;
            String info = Strings.StringDecoder.decode("");
            return new MessageSchemaInfo(defaultInstance, info, objects);
        } else if (i2 == 3) {
            return new ConfigMessage4();
        } else {
            if (i2 == 4) {
                return new ClientFactory((BuilderTag) null);
            }
            if (i2 != 5) {
                memoizedIsInitialized = obj == null ? (byte) 0 : 1;
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    public static ConfigMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
