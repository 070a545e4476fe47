/*
 * Holds a message with three fields: an int kind code, a string label and a zzgpe payload. Its
 * default instance is created and registered once in the static initializer. dispatch answers
 * numbered requests for the schema, new instances, builders and the default instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgpe;

import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ConfigMessage15 extends GeneratedMessage implements MessageInfoFactory {
    /**
     * Shared by instance(), getDefaultInstance() and dispatch code 6, and registered with
     * GeneratedMessage when the class loads.
     */
    private static final ConfigMessage15 DEFAULT_INSTANCE;
    // Field names are part of the message schema passed to RawMessageInfo.
    private int zzf;
    private String zzd = "";
    private zzgpe zze = zzgpe.B;

    static {
        ConfigMessage15 configMessage15 = new ConfigMessage15();
        DEFAULT_INSTANCE = configMessage15;
        GeneratedMessage.registerDefaultInstance(ConfigMessage15.class, configMessage15);
    }

    public static ConfigMessage15 instance() {
        return DEFAULT_INSTANCE;
    }

    public final zzgkx getKind() {
        zzgkx zzgkxVar;
        int i = this.zzf;
        zzgkx zzgkxVar2 = zzgkx.B;
        // Codes 0 through 4 map to fixed zzgkx constants; for example, 3 gives zzgkx.LNgb1. Any
        // other stored code falls through to null and is reported as zzgkx.cTy, so getKind never
        // returns null.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            zzgkxVar = null;
                        } else {
                            zzgkxVar = zzgkx.z;
                        }
                    } else {
                        zzgkxVar = zzgkx.LNgb1;
                    }
                } else {
                    zzgkxVar = zzgkx.E;
                }
            } else {
                zzgkxVar = zzgkx.W;
            }
        } else {
            zzgkxVar = zzgkx.B;
        }
        return zzgkxVar == null ? zzgkx.cTy : zzgkxVar;
    }

    public final String getLabel() {
        return this.zzd;
    }

    public final zzgpe getPayload() {
        return this.zze;
    }

    public static void setKind(ConfigMessage15 configMessage15, zzgkx zzgkxVar) {
        Objects.requireNonNull(zzgkxVar);
        // zzgkx.cTy cannot be stored and throws IllegalArgumentException, and a null argument
        // already fails in requireNonNull; any other constant stores its A value as the code.
        if (zzgkxVar != zzgkx.cTy) {
            configMessage15.zzf = zzgkxVar.A;
            return;
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    public static void setLabel(ConfigMessage15 configMessage15, String str) {
        // Unlike setKind there is no null check, so a null label is stored as given.
        configMessage15.zzd = str;
    }

    public static void setPayload(ConfigMessage15 configMessage15, zzgpe zzgpeVar) {
        configMessage15.zze = zzgpeVar;
    }

    @Override
    public final Object dispatch(int i, Object obj) {
        // The request code is shifted down by one: 1 returns the byte 1, 3 the RawMessageInfo
        // schema, 4 a new empty message, 5 a new builder and 6 the default instance; any other
        // code, such as 2, returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objects = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
            return new RawMessageInfo(DEFAULT_INSTANCE, StringDecoder.decode(""), objects);
        }
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ConfigMessage15Builder(null);
        }
        return new ConfigMessage15();
    }

    /**
     * The cast relies on createBuilder producing a ConfigMessage15Builder, the type dispatch
     * returns for code 5.
     */
    public static ConfigMessage15Builder newBuilder() {
        return (ConfigMessage15Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage15 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
