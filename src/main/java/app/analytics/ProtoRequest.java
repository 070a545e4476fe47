/*
 * Message carrying a version number, two EventBatch slots and an enabled flag, with presence
 * tracked in bitField (1 version, 2 primary, 4 secondary, 8 enabled). Static setters take the
 * target message, store the value and set its bit. The getters for the batches fall back to
 * EventBatch's default instance when unset. Builders come from createBuilder or from the
 * dynamicMethod dispatch shared with the other messages.
 */
package app.analytics;

public final class ProtoRequest extends GeneratedMessage implements ValueProvider {
    private static final ProtoRequest defaultInstance;
    private int bitField;
    private int version;
    private EventBatch primary;
    private EventBatch secondary;
    private boolean enabled;

    @Override
    public final Object dynamicMethod(int methodId) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode("")};
                return new RawMessageInfo(defaultInstance, ProtoUtil.Decoder.decode(""), objects);
            case 3:
                return new ProtoRequest();
            case 4:
                return new DefaultBuilder3(null);
            case 5:
                return defaultInstance;
        }
    }

    static {
        defaultInstance = new ProtoRequest();

        GeneratedMessage.registerDefaultInstance(ProtoRequest.class, defaultInstance);
    }

    /**
     * Builder obtained from the shared default instance and cast to DefaultBuilder3, the type that
     * dynamicMethod creates for id 5.
     */
    public static DefaultBuilder3 createBuilder()
    {
        return (DefaultBuilder3) defaultInstance.newBuilder();
    }

    public static void setVersion(ProtoRequest message, int value)
    {
        // Bit 1 records that version was set, so hasVersion can tell an explicit 0 from the unset
        // default.
        message.bitField |= 1;
        message.version = value;
    }

    public static void setEnabled(ProtoRequest message, boolean value)
    {
        // Bit 8 lets hasEnabled tell an explicit false from an unset value.
        message.bitField |= 8;
        message.enabled = value;
    }

    public static void setSecondary(ProtoRequest message, EventBatch value)
    {
        // Nothing here rejects null: a null secondary still reads as the default through
        // getSecondary, while hasSecondary returns true.
        message.secondary = value;
        message.bitField |= 4;
    }

    public static ProtoRequest getDefaultInstance()
    {
        return defaultInstance;
    }

    public static void setPrimary(ProtoRequest message, EventBatch value)
    {
        message.primary = value;
        message.bitField |= 2;
    }

    public final boolean hasSecondary() {
        return (bitField & 4) != 0;
    }

    public final EventBatch getPrimary() {
        EventBatch eventBatch = primary;
        // An unset primary yields EventBatch's default instance rather than null.
        return eventBatch == null ? EventBatch.getDefaultInstance() : eventBatch;
    }

    public final boolean hasVersion() {
        // After setVersion(m, 0) and setEnabled(m, false), bitField is 1 | 8 = 9, so hasVersion
        // and hasEnabled are true while hasSecondary (bit 4) is false.
        return (bitField & 1) != 0;
    }

    public final boolean hasEnabled() {
        return (bitField & 8) != 0;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getVersion() {
        return version;
    }

    public final EventBatch getSecondary() {
        EventBatch eventBatch = secondary;
        return eventBatch == null ? EventBatch.getDefaultInstance() : eventBatch;
    }
}
