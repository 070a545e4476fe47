/*
 * Message with an int level, an item list and a bit mask, answered to the message runtime through
 * dynamicMethod. Like the other messages here, it builds one registered default instance in its
 * static block.
 */
package app.analytics;

public final class AuxiliaryMessage extends GeneratedMessage implements ValueProvider {
    private static final AuxiliaryMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int level;
    private ObjectList items;

    static {
        AuxiliaryMessage auxiliaryMessage = new AuxiliaryMessage();
        DEFAULT_INSTANCE = auxiliaryMessage;
        GeneratedMessage.registerDefaultInstance(AuxiliaryMessage.class, auxiliaryMessage);
    }

    public AuxiliaryMessage() {
        // Level starts at 1, not the int default 0, so an unset level reads as 1.
        this.level = 1;
        // Every new message starts on the shared ObjectArrayList.EMPTY rather than its own list.
        this.items = ObjectArrayList.EMPTY;
    }

    // Dispatches on the one-based operation code of the message runtime.
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Five entries mix decoded values with ValuePredicate.INSTANCE and the
                // AuxiliaryItem class.
                Object[] objArr = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ValuePredicate.INSTANCE, ProtoUtil.Decoder.decode(""), AuxiliaryItem.class};
                AuxiliaryMessage auxiliaryMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(auxiliaryMessage, ProtoUtil.Decoder.decode(""), objArr);
            case 3:
                return new AuxiliaryMessage();
            case 4:
                // Unlike the other messages here, the builder request yields a PrimitiveHandle
                // constructed with null.
                return new PrimitiveHandle(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static AuxiliaryMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
