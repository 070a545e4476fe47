/*
 * Generated-message style class holding an int and three zzgpe fields, each starting at zzgpe.B.
 * The message runtime calls dynamicMethod with an operation number to obtain message info, a new
 * instance, a builder or the shared default.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SignalsMessage extends GeneratedMessage implements MessageInfoFactory {

    /**
     * Single shared default instance, registered with GeneratedMessage in the static block and
     * returned both for operation 6 and by getDefaultInstance.
     */
    private static final SignalsMessage defaultInstance = new SignalsMessage();

    // These fields are resolved by name through the message info.
    private int zzd;
    private zzgpe zze;
    private zzgpe zzf;
    private zzgpe zzg;

    static {
        GeneratedMessage.registerDefaultInstance(
                SignalsMessage.class, defaultInstance);
    }

    public SignalsMessage() {
        this.zze = zzgpe.B;
        this.zzf = zzgpe.B;
        this.zzg = zzgpe.B;
    }

    @Override
    public final Object dynamicMethod(final int methodToInvoke, final Object adCountFactory) {
        // Operations are shifted by one. So 1 returns the byte 1, 3 builds the message info, 4 a
        // fresh instance, 5 a builder, and 6 the default. 2 and any other value return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;

            case 2: {
                final Object[] objects = {
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                };
                final SignalsMessage defaultInstance = SignalsMessage.defaultInstance;
                final String fields = StringDecoder.decode("");
                
                // The message info pairs the default instance with an encoded description string
                // and the four object entries above.
                return new RawMessageInfo(defaultInstance, fields, objects);
            }

            case 3:
                return new SignalsMessage();

            case 4:
                return new ProtoBuilder4(null);

            case 5:
                return SignalsMessage.defaultInstance;

            default:
                return null;
        }
    }

    public static SignalsMessage getDefaultInstance() {
        return SignalsMessage.defaultInstance;
    }
}
