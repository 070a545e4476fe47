/*
 * Looks up raw bytes in the memory cache under the chain's raw key. A hit goes to ByteArrayLoader
 * and a miss goes on to DiskCacheReadStep.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.d.resource.RequestChain;

public class CacheLookupStep extends Step {
    @Override
    public void handle(RequestChain retRequestChain) {
        byte[] result = retRequestChain.getRegistry().getRawMemoryCache(retRequestChain.getRequestState()).get(retRequestChain.getRawCacheKey());
        if (result == null) {
            retRequestChain.proceed(new DiskCacheReadStep());
            return;
        }
        // The null source marks the bytes as cached, so a later decode failure refetches from the
        // network instead of ending in an error.
        retRequestChain.proceed(new ByteArrayLoader(result, null));
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
