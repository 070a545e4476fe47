/*
 * Message with scalar fields whose presence is tracked by bits in bitField0_. Each static setter
 * stores a value and sets its bit. Each clear method unsets the bit and restores the default
 * value. The has methods test the bits, while the getters return the stored value whatever the
 * bit. A single default instance is registered when the class loads and serves as the builder
 * prototype.
 */
package app.analytics;

import java.util.Objects;

public final class MeasurementEvent extends GeneratedMessage implements ValueProvider
{
    private static final MeasurementEvent defaultInstance = new MeasurementEvent();
    /**
     * Presence bits as used here: count 0x1, name 0x2, label 0x4, timestamp 0x8, score 0x20.
     */
    private int bitField0_;
    private long count;
    private long timestamp;
    private float weight;
    private double score;
    private String name;
    private String label;

    static
    {
        registerDefaultInstance(MeasurementEvent.class, MeasurementEvent.defaultInstance);
    }

    public static void clearTimestamp(final MeasurementEvent measurementEvent) {
        // 0xFFFFFFF7 is ~0x8. For example, bits 0x9 become 0x1, so hasTimestamp turns false while
        // hasCount stays true.
        measurementEvent.bitField0_ &= 0xFFFFFFF7;
        measurementEvent.timestamp = 0L;
    }

    public static EventBuilder newBuilder() {
        return (EventBuilder)MeasurementEvent.defaultInstance.createBuilder();
    }

    public static void clearScore(final MeasurementEvent measurementEvent) {
        // 0xFFFFFFDF is ~0x20, so only the score bit is dropped.
        measurementEvent.bitField0_ &= 0xFFFFFFDF;
        measurementEvent.score = 0.0;
    }

    public static void clearLabel(final MeasurementEvent measurementEvent) {
        measurementEvent.bitField0_ &= 0xFFFFFFFB;
        // Restores the default instance's label, which the constructor set to an empty string.
        measurementEvent.label = MeasurementEvent.defaultInstance.label;
    }

    public static void setTimestamp(final MeasurementEvent measurementEvent, final long timestamp) {
        measurementEvent.bitField0_ |= 0x8;
        measurementEvent.timestamp = timestamp;
    }

    public static void setName(final MeasurementEvent measurementEvent, final String name) {
        // Null is rejected before the bit is touched, so a failed call leaves the event unchanged.
        Objects.requireNonNull(name);
        measurementEvent.bitField0_ |= 0x2;
        measurementEvent.name = name;
    }

    public static void setCount(final MeasurementEvent measurementEvent, final long count) {
        measurementEvent.bitField0_ |= 0x1;
        measurementEvent.count = count;
    }

    public static void setScore(final MeasurementEvent measurementEvent, final double score) {
        measurementEvent.bitField0_ |= 0x20;
        measurementEvent.score = score;
    }

    public static void setLabel(final MeasurementEvent measurementEvent, final String label) {
        Objects.requireNonNull(label);
        measurementEvent.bitField0_ |= 0x4;
        measurementEvent.label = label;
    }

    // Dispatches on the requested operation: initialization flag, message info, new instance, builder or default instance.
    @Override
    public final Object dynamicMethod(final int n) {
        // Same 1-based codes as the other messages. For example, n = 5 becomes case 4 and returns
        // a new EventBuilder.
        switch (n - 1) {
            default: {
                return null;
            }
            case 3: {
                return new MeasurementEvent();
            }
            case 4: {
                return new EventBuilder(null);
            }
            case 5: {
                return MeasurementEvent.defaultInstance;
            }
            case 2: {
                // Seven info entries, all produced by the decoder.
                final Object[] array = new Object[7];
                array[0] = protoutil.Decoder.decode("");
                array[1] = protoutil.Decoder.decode("");
                array[2] = protoutil.Decoder.decode("");
                array[3] = protoutil.Decoder.decode("");
                array[4] = protoutil.Decoder.decode("");
                array[5] = protoutil.Decoder.decode("");
                array[6] = protoutil.Decoder.decode("");
                return new RawMessageInfo(MeasurementEvent.defaultInstance, protoutil.Decoder.decode(""), array);
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    public static MeasurementEvent getDefaultInstance() {
        return MeasurementEvent.defaultInstance;
    }

    public final boolean hasCount() {
        return (this.bitField0_ & 0x1) != 0x0;
    }

    /**
     * Returns 0 both when the timestamp was never set and after clearTimestamp; use hasTimestamp
     * to tell these apart from a real 0.
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasScore() {
        return (this.bitField0_ & 0x20) != 0x0;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 0x4) != 0x0;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 0x8) != 0x0;
    }

    public final long getCount() {
        return this.count;
    }

    public final String getLabel() {
        return this.label;
    }

    public final double getScore() {
        return this.score;
    }

    /**
     * Strings start as empty rather than null, and the setters refuse null, so getName and
     * getLabel never return null.
     */
    public MeasurementEvent() {
        this.name = "";
        this.label = "";
    }
}
