/*
 * A small message type with two int fields and a default instance that the static initializer
 * creates and registers. dynamicMethod maps numbered operation codes onto that instance, onto a
 * field table that includes the ReasonCodeValidator instance, onto a new message or onto a
 * RequestBuilder.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdRequestMessage
        extends GeneratedMessage
        implements MessageInfoFactory {

    private static final AdRequestMessage DEFAULT_INSTANCE;

    static {
        AdRequestMessage adRequestMessage = new AdRequestMessage();
        DEFAULT_INSTANCE = adRequestMessage;
        registerDefaultInstance(AdRequestMessage.class, adRequestMessage);
    }

    private int zzd;
    private int zze;

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Codes are shifted by one: 1 yields byte 1, 3 the RawMessageInfo, 4 a new message, 5 a
        // builder and 6 the default instance. Code 2 or any other value yields null.
        switch (i - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = {
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        ReasonCodeValidator.instance,
                };
                AdRequestMessage defaultInstance = DEFAULT_INSTANCE;
                String format = StringDecoder.decode("");
                return new RawMessageInfo(defaultInstance, format, objects);
            }
            case 3: {
                return new AdRequestMessage();
            }
            case 4: {
                // The cast on null selects which RequestBuilder constructor overload is called.
                return new RequestBuilder((com.google.android.gms.internal.ads.cTy_2) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

	public static AdRequestMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
