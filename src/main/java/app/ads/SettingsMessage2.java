/*
 * Message type holding a string and three ints, with a static setter for each and a dynamicMethod
 * that maps selectors to instances, builders or schema info. Unlike RequestMessage, its setters
 * record no presence bits.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgme;

import java.util.Objects;

public final class SettingsMessage2 extends GeneratedMessage implements SessionSource {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int zze;
    private int zzg;
    private int zzf;
    private String zzd = "";

    static {
        // Built and registered once at class load, so every newBuilder call starts from this
        // shared default.
        SettingsMessage2 settingsMessage2 = new SettingsMessage2();
        DEFAULT_INSTANCE = settingsMessage2;
        GeneratedMessage.registerDefaultInstance(SettingsMessage2.class, settingsMessage2);
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage2Builder newBuilder() {
        return (SettingsMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Rejects 1 with IllegalArgumentException and stores the value minus two, so 4 becomes 2 and 2
     * becomes 0.
     */
    public static void setLevel(SettingsMessage2 settingsMessage2, int i) {
        if (i != 1) {
            settingsMessage2.zze = i - 2;
            return;
        }
        throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
    }

    public static void setSizeLimit(SettingsMessage2 settingsMessage2, zzgme zzgme) {
        // Stores the int returned by the argument's zza(), not the object itself.
        settingsMessage2.zzg = zzgme.zza();
    }

    public static void setTimeout(SettingsMessage2 settingsMessage2, int i) {
        // Stored unchanged, with no range check.
        settingsMessage2.zzf = i;
    }

    public static void setTitle(SettingsMessage2 settingsMessage2, String str) {
        // A null title throws NullPointerException and leaves the old title in place.
        Objects.requireNonNull(str);
        settingsMessage2.zzd = str;
    }

    @Override // app.ads.GeneratedMessage
    public final Object dynamicMethod(int i, Object obj) {
        // Selector 1 returns byte 1, 3 the schema info, 4 a new message, 5 a new builder and 6 the
        // default instance; 2 and any other value give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, Strings.StringDecoder.decode(""), new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")});
            case 3:
                return new SettingsMessage2();
            case 4:
                return new SettingsMessage2Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
