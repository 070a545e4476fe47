/*
 * Abstract strategy for merging or freezing a field reached by raw offset, with two shared
 * instances.
 */
package app.analytics;

public abstract class FieldMerger {

    public static final ListFieldMerger LIST_MERGER = new ListFieldMerger();

    public static final ListFieldMerger2 MAP_MERGER = new ListFieldMerger2();

    public abstract void mergeField(Object target, Object source, long offset);

    public abstract void makeImmutable(Object target, long offset);
}
