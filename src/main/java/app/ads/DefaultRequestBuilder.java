/*
 * Message builder whose constructors both start from the AdConfig3 default instance.
 */
package app.ads;

public final class DefaultRequestBuilder extends MessageBuilder2 implements MessageInfoFactory {
    public DefaultRequestBuilder() {
        super(AdConfig3.getDefaultInstance());
    }

    public DefaultRequestBuilder(final RequestOptions options) {
        super(AdConfig3.getDefaultInstance());
    }
}
