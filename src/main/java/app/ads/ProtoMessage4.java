/*
 * Lite protobuf-style message whose dispatch serves the generic runtime. It answers the
 * initialization check, builds the message info table, creates new instances and builders, and
 * returns the shared default instance registered in the static block.
 */
package app.ads;

// Field names are resolved reflectively through the message info built in dispatch.
public final class ProtoMessage4 extends LiteMessageBase implements SessionSource {

    private AdRequestMessage zzf;
    /**
     * Must stay above the static block: static initializers run in source order, so registration
     * would otherwise receive null.
     */
    private static final ProtoMessage4 DEFAULT_INSTANCE = new ProtoMessage4();
    private int zzd;
    private int zzg;

    static {
        LiteMessageBase.registerDefaultInstance(ProtoMessage4.class, DEFAULT_INSTANCE);
    }
    private int zzh;

    @Override
    public final Object dispatch(int i, Object obj) {
        // Operation codes are offset by one. Code 1 returns 1, code 3 the info table, code 4 a new
        // message, code 5 a builder and code 6 the default instance. Code 2 and codes above 6
        // return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{PoolHandle.SocketPool.decodeLong(""), PoolHandle.SocketPool.decodeLong(""), ProtoSentinel.SENTINEL, PoolHandle.SocketPool.decodeLong(""), PoolHandle.SocketPool.decodeLong(""), PoolHandle.SocketPool.decodeLong(""), PoolHandle.SocketPool.decodeLong("")};
                return new MessageInfoTable(DEFAULT_INSTANCE, PoolHandle.SocketPool.decodeLong(""), fields);
            case 3:
                return new ProtoMessage4();
            case 4:
                return new ProtoBuilder4(1);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private int zzi;
    /**
     * Every new instance starts with zze at 1000, while the other int fields start at zero.
     */
    private int zze = 1000;
}
