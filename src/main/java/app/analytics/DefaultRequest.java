/*
 * Mergeable message wrapper seeded with the default ItemListMessage instance; both constructors
 * build identical initial state.
 */
package app.analytics;

public final class DefaultRequest extends MergeableMessage implements ValueProvider
{
    public DefaultRequest() {
        super(ItemListMessage.getDefaultInstance());
    }

    public DefaultRequest(final flags.BuilderMarker marker) {
        super(ItemListMessage.getDefaultInstance());
    }
}
