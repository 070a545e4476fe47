/*
 * Fluent builder over an EventBatch message, started from the shared instance. Each mutator calls
 * ensureMutable first, then applies a static EventBatch helper to the held message and returns
 * this so that calls chain. Several method names differ from the batch field they change, so the
 * comments below name the field each one touches.
 */
package app.analytics;

import app.appevents.AppEventUtility;

public final class EventBatchBuilder extends MergeableMessage implements ValueProvider {

    public EventBatchBuilder() {
        super(EventBatch.getSharedInstance());
    }

    public final EventBatchBuilder addAllEntries(Iterable iterable) {
        // Keep ensureMutable ahead of the write in every mutator, including any new one.
        ensureMutable();
        EventBatch.addAllRecords((EventBatch) this.message, iterable);
        return this;
    }

    public final EventBatchBuilder setPrimaryInt(int value) {
        ensureMutable();
        EventBatch.setPrimaryInt((EventBatch) this.message, value);
        return this;
    }

    /**
     * Appends all elements to the events list.
     */
    public final EventBatchBuilder addAllItems(Iterable iterable) {
        ensureMutable();
        EventBatch.addAllEvents((EventBatch) this.message, iterable);
        return this;
    }

    public final EventBatchBuilder setSecondaryInt(int value) {
        ensureMutable();
        EventBatch.setSecondaryInt((EventBatch) this.message, value);
        return this;
    }

    /**
     * Appends all elements to the flags list.
     */
    public final EventBatchBuilder addAllKeys(Iterable iterable) {
        ensureMutable();
        EventBatch.addAllFlags((EventBatch) this.message, iterable);
        return this;
    }

    public final EventBatchBuilder clearEntries() {
        ensureMutable();
        EventBatch.clearRecords((EventBatch) this.message);
        return this;
    }

    /**
     * Clears the values list.
     */
    public final EventBatchBuilder clearKeys() {
        ensureMutable();
        EventBatch.clearValues((EventBatch) this.message);
        return this;
    }

    /**
     * Clears the events list.
     */
    public final EventBatchBuilder clearLimit() {
        ensureMutable();
        EventBatch.clearEvents((EventBatch) this.message);
        return this;
    }

    /**
     * Clears the flags list.
     */
    public final EventBatchBuilder clearCount() {
        ensureMutable();
        EventBatch.clearFlags((EventBatch) this.message);
        return this;
    }

    /**
     * Appends all elements to the values list.
     */
    public final EventBatchBuilder addAllNames(Iterable iterable) {
        ensureMutable();
        EventBatch.addAllValues((EventBatch) this.message, iterable);
        return this;
    }

    /**
     * Starts from the same shared EventBatch as the no-argument constructor.
     */
    public EventBatchBuilder(AppEventUtility appEventUtility) {
        super(EventBatch.getSharedInstance());
    }
}
