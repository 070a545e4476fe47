/*
 * A protobuf-lite style message with an int field and a long field. Its behaviour comes from
 * dynamicMethod, which dispatches on a numeric selector. One default instance is created and
 * registered with ProtoMessageBase when the class loads, and every schema request builds on it.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ProtoMessage5 extends ProtoMessageBase implements SessionSource {
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    // Field names are resolved reflectively from the schema strings.
    private int zzd;
    /**
     * Every new instance starts this field at -1 rather than 0.
     */
    private long zze = -1L;
    static {
        ProtoMessage5 protoMessage5 = new ProtoMessage5();
        DEFAULT_INSTANCE = protoMessage5;
        ProtoMessageBase.registerDefaultInstance(ProtoMessage5.class, protoMessage5);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg) {
        // The selector is shifted down by one. Method 1 returns 1 as a byte, and 3 returns schema
        // info built from the default instance and decoded field entries. Method 4 returns a fresh
        // instance, 5 a builder and 6 the shared default. Method 2 and any other value return
        // null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {StringDecoder.decode(""), StringDecoder.decode("")};
                return new ProtoSchemaInfo(DEFAULT_INSTANCE, StringDecoder.decode(""), objects);
            }
            case 3: {
                return new ProtoMessage5();
            }
            case 4: {
                return new ProtoBuilderWrapper();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    public static ProtoMessage5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
