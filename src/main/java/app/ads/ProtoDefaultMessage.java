/*
 * A generated message with an int field and a string field. Its single default instance is
 * registered with GeneratedMessage when the class loads. dispatch answers numbered operations: 1
 * returns the byte 1, 3 builds the raw message info behind reflective field access, 4 creates a
 * new instance, 5 a ParametersFactory, and 6 the default instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ProtoDefaultMessage extends GeneratedMessage implements SessionSource {
    private static final ProtoDefaultMessage defaultInstance = new ProtoDefaultMessage();
    // field names are resolved reflectively through the message info
    private int zzd;
    /**
     * Starts as an empty string rather than null, so a fresh message holds no null field.
     */
    private String zze = "";

    public static ProtoDefaultMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dispatch(int op, Object arg) {
        
        switch (op) {
            case 1:
                return (byte)1;
            case 3:
                String names = StringDecoder.decode("");
                String fields = StringDecoder.decode("");
                Object infoValue = defaultInstance;
                // The two decoded strings passed here are the only entries of the info's object
                // array.
                Object[] type = new Object[] {names, fields};
                RawMessageInfo rawMessageInfo = new RawMessageInfo(infoValue, StringDecoder.decode(""), type);
                return rawMessageInfo;
            case 4:
                return new ProtoDefaultMessage();
            case 5:
                return new ParametersFactory((ProtoFactory)null);
            case 6:
                return defaultInstance;
            // Unlisted operations, including 2, return null.
            default:
                return null;
        }
    }

    static {
        // Runs after the defaultInstance initializer above, because static initializers run in
        // textual order, so the instance registered is never null.
        GeneratedMessage.registerDefaultInstance(ProtoDefaultMessage.class, defaultInstance);
    }
}
