/*
 * Defines a second configuration message with the same numbered-request scheme as AdConfig3, but
 * with no setters and no stored initialized state. dynamicMethod answers request 1 with a constant
 * 1 and request 3 with RawMessageData built from an object array that includes
 * BinaryFlagVerifier.INSTANCE. It answers 4 with a new instance, 5 with a Builder and 6 with the
 * shared DEFAULT_INSTANCE. Any other request returns null.
 */
package app.ads;

import app.strings.StringTable;

import com.google.android.gms.internal.ads.zzgpe;

public final class SignalsConfig extends GeneratedMessageBase implements LiteMessage {
    private static final SignalsConfig DEFAULT_INSTANCE = new SignalsConfig();
    // Field names are looked up by the message schema.
    private int zzd;
    private int zze;
    private long zzf;
    /**
     * Defaults to zzgpe.B rather than null.
     */
    private zzgpe zzg = zzgpe.B;
    static {
        GeneratedMessageBase.registerDefaultInstance(SignalsConfig.class, DEFAULT_INSTANCE);
    }

    @Override // app.ads.GeneratedMessageBase
    public final java.lang.Object dynamicMethod(int i, java.lang.Object obj) {
        int method = i - 1;
        if (method == 0) {
            return (byte) 1;
        }
        if (method != 2) {
            if (method == 3) {
                return new SignalsConfig();
            }
            if (method == 4) {
                return new Builder();
            }
            if (method != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        java.lang.Object[] objects = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                BinaryFlagVerifier.INSTANCE, StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode("")};
        String info = StringTable.BarcodeHelper.decode("");
        return new RawMessageData(DEFAULT_INSTANCE, info, objects);
    }

    public static SignalsConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
