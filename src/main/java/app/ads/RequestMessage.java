/*
 * Message type with a presence-bit word, two zzgpe fields, an int and a string. Static setters
 * write the fields and set bits, and dynamicMethod maps an integer selector to instances, builders
 * or schema info.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;

import java.util.Objects;

public final class RequestMessage extends GeneratedMessage implements SessionSource {
    private static final RequestMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: setMode sets 1, setName sets 2 and setData sets 4, so after setMode and
     * setData the value is 5.
     */
    private int zzd;
    private zzgpe zzg = zzgpe.B;
    private zzgpe zzh = zzgpe.B;
    private int zze;
    private String zzf = "";

    static {
        // The default instance is built and registered once in the static initializer, so
        // newBuilder and getDefaultInstance share that single object.
        RequestMessage requestMessage = new RequestMessage();
        DEFAULT_INSTANCE = requestMessage;
        GeneratedMessage.registerDefaultInstance(RequestMessage.class, requestMessage);
    }

    public static RequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RequestMessageBuilder newBuilder() {
        return (RequestMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setData(RequestMessage requestMessage, zzgpe zzgpe) {
        // A null argument throws NullPointerException before any field or bit changes.
        Objects.requireNonNull(zzgpe);
        requestMessage.zzd |= 4;
        requestMessage.zzg = zzgpe;
    }

    public static void setMode(RequestMessage requestMessage) {
        // Always stores 1, because the method takes no value to store.
        requestMessage.zze = 1;
        requestMessage.zzd |= 1;
    }

    public static void setName(RequestMessage requestMessage) {
        requestMessage.zzd |= 2;
        requestMessage.zzf = Strings.StringDecoder.decode("");
    }

    @Override // app.ads.GeneratedMessage
    public final Object dynamicMethod(int i, Object obj) {
        // Selectors are 1-based: 1 returns byte 1, 3 the schema info, 4 a new empty message, 5 a
        // new builder and 6 the default instance; 2 and any other value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, Strings.StringDecoder.decode(""), new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), ZeroOrOneChecker.INSTANCE, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")});
            case 3:
                return new RequestMessage();
            case 4:
                return new RequestMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
