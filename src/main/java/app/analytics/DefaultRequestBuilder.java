/*
 * Builder seeded with the default ItemList message; it adds no setters of its own.
 */
package app.analytics;

public final class DefaultRequestBuilder extends MergeableMessage implements ValueProvider {
    public DefaultRequestBuilder() {
        super(ItemList.getDefaultInstance());
    }
}
