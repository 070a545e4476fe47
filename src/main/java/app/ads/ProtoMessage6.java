/*
 * Holds a message with three settable fields and a bitmask recording which of them were assigned,
 * all created from one registered default instance. The static setters write a field on the
 * instance passed in and OR in that field's bit. dynamicMethod answers numbered requests with the
 * message info, a fresh instance, a builder or the default instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ProtoMessage6 extends GeneratedMessage implements SessionSource {
    private static final ProtoMessage6 defaultInstance;
    // Field names are resolved by name through the message info below
    private int zzd;
    private int zze;
    private Options zzf;
    private ConfigMessage zzg;

   
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object value) {
        // Shifts the request number down by one, so 4 lands on case 3 and yields a fresh empty
        // instance, while 2 falls to the default branch and returns null.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1); 
            case 2:
                Object[] objects = {
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    ProtoFields.field,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                };
                String messageIfo = StringDecoder.decode("");
                
                return new RawMessageInfo(defaultInstance, messageIfo, objects);
            case 3:
                return new ProtoMessage6();
            case 4:
                return new RequestBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
    
    static {
        // Runs at class load, so defaultInstance is set before newBuilder or case 5 of
        // dynamicMethod can read it.
        ProtoMessage6 instance = new ProtoMessage6();
        defaultInstance = instance;
        GeneratedMessage.registerDefaultInstance(ProtoMessage6.class, instance);
    }

	public static ProtoMessage6 getDefaultInstance() {
		return defaultInstance;
	}

	public static void setDetails(ProtoMessage6 builder, ConfigMessage msg) {
		if (msg == null) {
			// Throws before any write, so a null argument leaves both the field and its bit
			// unchanged.
			throw new NullPointerException();
		}
		builder.zzg = msg;
		builder.zzd |= 4;
	}
	
	public static RequestBuilder newBuilder() {
        return (RequestBuilder) defaultInstance.createBuilder();
    }

    public static void setReadyState(ProtoMessage6 builder) {
        builder.zze = 1;
        builder.zzd |= 1;
    }

	public static void setOptions(ProtoMessage6 builder, Options msg) {
		if (msg == null) {
			throw new NullPointerException();
		}
		builder.zzf = msg;
		builder.zzd |= 0x2;
	}
}
