/*
 * Turns an ad request's parameters into a key, then runs a dispatch task for that key on the
 * store's executor.
 */
package app.ads;

import java.util.Map;

public final class RequestDispatcher2 implements AdCacheStore {
    public final SourceWrapper2 store;
    public final RequestKeyBuilder parser;
    public final Product sanitizer;

    public RequestDispatcher2(SourceWrapper2 store, RequestKeyBuilder parser, Product sanitizer) {
        this.store = store;
        this.parser = parser;
        this.sanitizer = sanitizer;
    }

    @Override
    public final void enqueueRequest(AdRequestInfo request) {
        SourceWrapper2 sourceWrapper = this.store;
        // The key is built on the calling thread; only the DispatchTask, created with argument 3,
        // runs on the executor.
        String key = this.buildRequestKey(request);
        sourceWrapper.executor.execute(new DispatchTask(sourceWrapper, key, 3));
    }

    @Override
    public final String buildRequestKey(AdRequestInfo request) {
        RequestKeyBuilder keyBuilder = this.parser;
        Map params = request.getParams();
        // The same map object goes to sanitize and then to buildKey, so the key reflects whatever
        // sanitize leaves in it.
        this.sanitizer.sanitize(params);
        return keyBuilder.buildKey(params);
    }
}
