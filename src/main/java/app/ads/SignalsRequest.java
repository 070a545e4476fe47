/*
 * Builds a signals request as a generated-message object with a payload, a growable list of
 * signals and two int settings. Static setters write straight into a given instance and record set
 * fields in bitField, and addSignal copies the shared empty list before the first add. One
 * registered default instance backs newBuilder, and dynamicMethod answers the message runtime's
 * requests by index.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzgpe;

public final class SignalsRequest extends GeneratedMessage implements SessionSource {
    private static final SignalsRequest DEFAULT_INSTANCE;
    private int bitField;
    private zzgpe payload = zzgpe.B;
    /**
     * Starts as the static ObjectArrayList.EMPTY list, and addSignal replaces it with a mutable
     * copy on first use.
     */
    private ProtoList signals = ObjectArrayList.EMPTY;
    /**
     * mode and format both start at 1.
     */
    private int mode = 1;
    private int format = 1;

    static {
        SignalsRequest defaultInstance = new SignalsRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(SignalsRequest.class, defaultInstance);
    }

    public static void addSignal(SignalsRequest signalsRequest, zzgpe signal) {
        ProtoList protoList = signalsRequest.signals;
        // The starting list is a static one shared by new instances, so it is swapped for a
        // mutable copy before the add.
        if (!protoList.isMutable()) {
            signalsRequest.signals = GeneratedMessage.makeMutableCopy(protoList);
        }
        signalsRequest.signals.add(signal);
    }

    public static SignalsRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignalsRequestBuilder newBuilder() {
        return (SignalsRequestBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void setMode(SignalsRequest signalsRequest, int i) {
        // Writes the format field, storing the argument minus 1 (3 stores 2), and sets bit value 4
        // in bitField.
        signalsRequest.format = i - 1;
        signalsRequest.bitField |= 4;
    }

    public static void setPayload(SignalsRequest signalsRequest, zzgpe payload) {
        // Sets bit value 1 in bitField along with the payload.
        signalsRequest.bitField |= 1;
        signalsRequest.payload = payload;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Uses the same 1-based dispatch as DeviceInfo2: 5 maps to case 4 and returns a new
        // builder, and unknown indexes return null.
        int method = i - 1;
        switch (method) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // The schema array holds decoded strings plus IntDefault.DEFAULT and
                // BoolDefault.DEFAULT, and it is bundled with the default instance into a
                // RawMessageInfo.
                Object[] objects = new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), IntDefault.DEFAULT, Strings.StringDecoder.decode(""), BoolDefault.DEFAULT};
                String info = Strings.StringDecoder.decode("");
                return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new SignalsRequest();
            case 4:
                return new SignalsRequestBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
