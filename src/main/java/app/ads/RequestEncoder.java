/*
 * Turns a pending request into a string: the header provider adds entries to the request's header
 * map, then the encoder builds the string from that map; prepare does nothing.
 */
package app.ads;

import java.util.Map;

public final class RequestEncoder implements AdCacheStore {
    public final Builder3 encoder;
    public final Product headerProvider;

    public RequestEncoder(Builder3 builder3, Product headerProvider) {
        this.encoder = builder3;
        this.headerProvider = headerProvider;
    }

    @Override
    public final void prepare(PendingRequest request) {
    }

    @Override
    public final String encode(PendingRequest request) {
        Builder3 builder3 = this.encoder;
        Map headers = request.getHeaders();
        this.headerProvider.addHeaders(headers);
        return builder3.build(headers);
    }
}
