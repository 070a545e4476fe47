/*
 * A protocol-buffer style message with one repeated field of ProtoMessage6 items. A single default
 * instance is made and registered when the class loads. newBuilder and dynamicMethod both work
 * from that instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ProtoMessage2 extends ProtoBase implements SessionSource {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    // Field name is referenced by the message schema, so it must not change.
    private ProtoList2 zzd = ProtoArrayList.EMPTY;

    /**
     * Copy-on-write: the field starts as the shared empty list, so it is swapped for a mutable
     * copy before the first add. That keeps the shared list, and any other message holding it,
     * unchanged.
     */
    public static void addItem(ProtoMessage2 message, ProtoMessage6 item) {
        ProtoList2 protoList2 = message.zzd;
        if (!protoList2.isMutable()) {
            message.zzd = ProtoBase.mutableCopy(protoList2);
        }
        message.zzd.add(item);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The opcode is shifted down by one. 1 returns the byte 1, 3 returns the schema info, 4 a
        // new empty message, 5 a builder, 6 the default instance, and 2 or anything else returns
        // null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{StringDecoder.decode(""), ProtoMessage6.class});
        } else if (i2 == 3) {
            return new ProtoMessage2();
        } else {
            if (i2 == 4) {
                return new ProtoMessage2Builder(null);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage2Builder newBuilder() {
        return (ProtoMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        // The default instance is registered during class initialisation, before newBuilder or
        // dynamicMethod can hand it out.
        ProtoMessage2 instance = new ProtoMessage2();
        DEFAULT_INSTANCE = instance;
        ProtoBase.registerDefaultInstance(ProtoMessage2.class, instance);
    }
}
