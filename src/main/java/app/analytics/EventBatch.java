/*
 * Message holding two long lists (values, flags) and two message lists (records of
 * TimedValueMessage, events of IntListMessage). Every list field starts as a shared empty
 * singleton. The static mutators therefore copy on write: before adding or removing, they swap in
 * a mutable copy if the current list is not modifiable. The clear methods simply point the field
 * back at the shared empty list. A single default instance is created and registered when the
 * class loads. Builders are obtained from it, and dynamicMethod answers the runtime's generic
 * requests.
 */
package app.analytics;

import java.util.List;

public final class EventBatch extends GeneratedMessage implements ValueProvider
{
    /**
     * Shared immutable prototype; getDefaultInstance, getInstance and newBuilder all go through
     * it.
     */
    private static final EventBatch defaultInstance;
    private ProtoMarker values;
    private ProtoMarker flags;
    private ObjectList records;
    private ObjectList events;

    static {
        defaultInstance = new EventBatch();
        // Registration happens right after construction so the runtime can look up this prototype
        // by class.
        registerDefaultInstance(EventBatch.class, EventBatch.defaultInstance);
    }

    public EventBatch() {
        // These empty lists are shared by every instance, so no mutator may write into them
        // directly.
        this.values = LongArrayList.EMPTY;
        this.flags = LongArrayList.EMPTY;
        this.records = EmptyObjectList.EMPTY;
        this.events = EmptyObjectList.EMPTY;
    }

    /**
     * Reassigns the field instead of clearing in place, so the list object previously held is left
     * untouched.
     */
    public static void clearValues(final EventBatch eventBatch) {
        eventBatch.values = LongArrayList.EMPTY;
    }

    public static void addAllRecords(final EventBatch eventBatch, final Iterable iterable) {
        final ObjectList records = eventBatch.records;
        // For example, on a fresh batch `records` is EmptyObjectList.EMPTY, so it is replaced by a
        // mutable copy before anything is added.
        if (!records.isModifiable()) {
            eventBatch.records = GeneratedMessage.mutableCopy(records);
        }
        // By this point eventBatch.records is modifiable, so the helper receives a list it may
        // append to.
        com.google.android.gms.internal.measurement.B_2.J4fluk(iterable, eventBatch.records);
    }

    public static void addAllFlags(final EventBatch eventBatch, final Iterable iterable) {
        final ProtoMarker flags = eventBatch.flags;
        // Copy the shared list before adding to it
        if (!((AbstractProtoList)flags).isMutable) {
            eventBatch.flags = GeneratedMessage.mutableLongCopy(flags);
        }
        com.google.android.gms.internal.measurement.B_2.J4fluk(iterable, eventBatch.flags);
    }

    public static void addAllEvents(final EventBatch eventBatch, final Iterable iterable) {
        final ObjectList events = eventBatch.events;
        if (!events.isModifiable()) {
            eventBatch.events = GeneratedMessage.mutableCopy(events);
        }
        com.google.android.gms.internal.measurement.B_2.J4fluk(iterable, eventBatch.events);
    }

    public static void clearRecords(final EventBatch eventBatch) {
        eventBatch.records = EmptyObjectList.EMPTY;
    }

    public static void clearFlags(final EventBatch eventBatch) {
        eventBatch.flags = LongArrayList.EMPTY;
    }

    /**
     * Removal also copies first, so the shared empty list or a list shared with another instance
     * is never altered.
     */
    public static void removeEvents(final EventBatch eventBatch, final int index) {
        final ObjectList events = eventBatch.events;
        if (!events.isModifiable()) {
            eventBatch.events = GeneratedMessage.mutableCopy(events);
        }
        eventBatch.events.remove(index);
    }

    public static void addAllValues(final EventBatch eventBatch, final Iterable iterable) {
        final ProtoMarker values = eventBatch.values;
        if (!((AbstractProtoList)values).isMutable) {
            eventBatch.values = GeneratedMessage.mutableLongCopy(values);
        }
        com.google.android.gms.internal.measurement.B_2.J4fluk(iterable, eventBatch.values);
    }

    public static void clearEvents(final EventBatch eventBatch) {
        eventBatch.events = EmptyObjectList.EMPTY;
    }

    public static void removeRecords(final EventBatch eventBatch, final int index) {
        final ObjectList records = eventBatch.records;
        if (!records.isModifiable()) {
            eventBatch.records = GeneratedMessage.mutableCopy(records);
        }
        eventBatch.records.remove(index);
    }

    // Dispatches on the requested operation: initialization flag, message info, new instance, builder or default instance.
    @Override
    public final Object dynamicMethod(final int n) {
        // Operation codes are 1-based. For example, n = 4 becomes case 3 and returns a new
        // instance, and n = 6 becomes case 5 and returns the default instance.
        switch (n - 1) {
            default: {
                return null;
            }
            case 3: {
                return new EventBatch();
            }
            case 4: {
                return new EventBatchBuilder(null);
            }
            case 5: {
                return EventBatch.defaultInstance;
            }
            case 2: {
                // Six info entries. The two class entries match the element types cast to in
                // getRecords and getEvents.
                final Object[] array = new Object[6];
                array[0] = protoutil.Decoder.decode("");
                array[1] = protoutil.Decoder.decode("");
                array[2] = protoutil.Decoder.decode("");
                array[3] = TimedValueMessage.class;
                array[4] = protoutil.Decoder.decode("");
                array[5] = IntListMessage.class;
                return new RawMessageInfo(EventBatch.defaultInstance, "", array);
            }
            case 0: {
                // For n = 1, reports the message as initialized, since it has no required fields
                // to check.
                return (byte)1;
            }
        }
    }

    public static EventBatch getDefaultInstance() {
        return EventBatch.defaultInstance;
    }

    public static EventBatch getInstance() {
        return EventBatch.defaultInstance;
    }

    public static EventBatchBuilder newBuilder() {
        return (EventBatchBuilder)EventBatch.defaultInstance.createBuilder();
    }

    /**
     * Returns the live field rather than a copy, so a later copy-on-write or clear replaces what
     * this instance holds.
     */
    public final List getValuesList() {
        return this.values;
    }

    public final int getValuesCount() {
        // Reads the count field directly. This relies on the values field holding a LongArrayList,
        // which includes the initial EMPTY.
        return ((LongArrayList)this.values).count;
    }

    public final List getFlagsList() {
        return this.flags;
    }

    public final int getFlagsCount() {
        return ((LongArrayList)this.flags).count;
    }

    public final List getEventsList() {
        return this.events;
    }

    public final IntListMessage getEvents(final int index) {
        // Cast assumes every element added to events is an IntListMessage; an out-of-range index
        // fails in the list's get.
        return (IntListMessage)this.events.get(index);
    }

    public final int getEventsCount() {
        return this.events.size();
    }

    public final List getRecordsList() {
        return this.records;
    }

    public final TimedValueMessage getRecords(final int index) {
        return (TimedValueMessage)this.records.get(index);
    }

    public final int getRecordsCount() {
        return this.records.size();
    }
}
