/*
 * Builder for ItemsMessage that starts from its default instance; the marker argument is ignored.
 */
package app.analytics;

public final class DefaultBuilder2 extends MergeableMessage implements ValueProvider {
    public DefaultBuilder2() {
        super(ItemsMessage.getDefaultInstance());
    }

    public DefaultBuilder2(com.facebook.appevents.ObtS3B_2 marker) {
        super(ItemsMessage.getDefaultInstance());
    }
}
