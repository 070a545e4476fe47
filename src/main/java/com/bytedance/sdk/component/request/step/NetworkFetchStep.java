/*
 * Downloads the chain's URL with the registry's HttpClient. On HTTP 200 it passes the body bytes
 * to ByteArrayLoader with the response as source, then queues writes to the raw memory and disk
 * caches on the registry's executor. Any other status ends in an ErrorStep with the response's
 * code and message. An exception in the request ends in error 1004.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.request.CacheResponse;
import com.bytedance.sdk.component.request.HttpClient;
import com.bytedance.sdk.component.request.RequestState;
import com.bytedance.sdk.component.d.network.RequestParams;
import com.bytedance.sdk.component.d.resource.ComponentRegistry;
import com.bytedance.sdk.component.d.resource.RequestChain;

public class NetworkFetchStep extends Step {
    @Override
    public void handle(RequestChain retRequestChain) {
        final ComponentRegistry registry = retRequestChain.getRegistry();
        HttpClient httpClient = registry.getHttpClient();
        // Marks the result as not served from cache before any outcome is known.
        retRequestChain.setCacheHit(false);
        try {
            CacheResponse response = httpClient.execute(new RequestParams(retRequestChain.getUrl(), retRequestChain.getHeaders(), retRequestChain.getParams()));
            final int code = response.getCode();
            retRequestChain.setResponseInfo(response.getInfo());
            if (response.getCode() == 200) {
                final byte[] data = (byte[]) response.getBody();
                // The chain proceeds before the cache writes are submitted, so decoding does not
                // wait for storage; the background task stores this same byte array.
                retRequestChain.proceed(new ByteArrayLoader(data, response));
                registry.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        String key = retRequestChain.getRawCacheKey();
                        RequestState requestState = retRequestChain.getRequestState();
                        // Each cache is written only if the request state enables it, matching the
                        // reads that StrategyDispatchStep chooses.
                        if (requestState.isMemoryCacheEnabled()) {
                            registry.getRawMemoryCache(retRequestChain.getRequestState()).put(key, data);
                        }
                        if (requestState.isDiskCacheEnabled()) {
                            registry.getDiskCache(retRequestChain.getRequestState()).put(key, data);
                        }
                    }
                });
                return;
            }
            registry.getLogger().log("" + response);
            Object obj = response.getBody();
            Throwable e = null;
            // A failed response may carry its error as the body; only a Throwable body is passed
            // on as the cause.
            if (obj instanceof Throwable) {
                e = (Throwable) obj;
            }
            fail(code, response.getMessage(), e, retRequestChain);
        } catch (Throwable e2) {
            // Any exception in the block above, including one thrown out of proceed, becomes error
            // 1004.
            fail(1004, StringDecoder.decode(""), e2, retRequestChain);
        }
    }

    private void fail(int code, String message, Throwable e, RequestChain retRequestChain) {
        retRequestChain.proceed(new ErrorStep(code, message, e));
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
