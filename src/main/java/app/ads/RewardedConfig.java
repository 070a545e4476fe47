/*
 * A generated message type that implements SessionSource and holds a string, a zzgpe field and a
 * long whose presence is tracked by a bit in zzd. Its single default instance is created and
 * registered when the class loads. dynamicMethod then gives the schema code that instance, new
 * instances, a builder and the field layout.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;

public final class RewardedConfig extends GeneratedMessage implements SessionSource {
    private static final RewardedConfig DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private String zzf = "";
    private zzgpe zzg = zzgpe.B;
    private long zze;

    static {
        RewardedConfig instance = new RewardedConfig();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(RewardedConfig.class, instance);
    }

    public static RewardedConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RewardedConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object messageFactory) {
        // Dispatch works on i - 1. For example, i = 1 returns the byte 1, i = 3 returns the field
        // layout, i = 4 a new message, i = 5 a builder and i = 6 the default instance. Any other
        // i, such as 2, returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, Strings.StringDecoder.decode(""), new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")});
            case 3:
                return new RewardedConfig();
            case 4:
                return new RewardedConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Presence comes from bit 0 of zzd, not from the long itself, so a value of zero that was set
     * still counts as present.
     */
    public final boolean hasValue() {
        return (this.zzd & 1) != 0;
    }

    /**
     * Returns zze without checking hasValue, so an unset value reads as 0.
     */
    public final long getValue() {
        return this.zze;
    }
}
