/*
 * Field-free state; the single shared instance is reached through INSTANCE.
 */
package datastore.core;

public final class EmptyState extends DataState<Object> {
    public static final EmptyState INSTANCE = new EmptyState();
}
