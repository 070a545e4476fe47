/*
 * Picks the first data source to try from the request state. It uses the memory cache steps when
 * memory caching is enabled, otherwise the disk cache, and the network when neither is enabled or
 * no request state is set.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.request.RequestState;
import com.bytedance.sdk.component.d.resource.RequestChain;

public class StrategyDispatchStep extends Step {
    @Override
    public void handle(RequestChain retRequestChain) {
        RequestState requestState = retRequestChain.getRequestState();
        if (requestState != null) {
            if (requestState.isMemoryCacheEnabled()) {
                // With memory caching enabled, the disk cache is still reached later through
                // CacheLookupStep and DiskCacheReadStep, so it is not skipped here.
                retRequestChain.proceed(new MemoryCacheReadStep());
                return;
            } else if (requestState.isDiskCacheEnabled()) {
                retRequestChain.proceed(new DiskCacheReadStep());
                return;
            }
        }
        retRequestChain.proceed(new NetworkFetchStep());
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
