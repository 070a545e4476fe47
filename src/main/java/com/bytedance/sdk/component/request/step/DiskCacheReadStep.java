/*
 * Reads raw bytes from the disk cache under the chain's raw cache key. It falls back to
 * NetworkFetchStep when no disk cache is available or the key has no entry. A hit goes to
 * ByteArrayLoader with a null source, so it counts as cached data.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.request.CacheStore;
import com.bytedance.sdk.component.d.resource.RequestChain;

public class DiskCacheReadStep extends Step {
    @Override
    public void handle(RequestChain retRequestChain) {
        String key = retRequestChain.getRawCacheKey();
        CacheStore diskCacheStore = retRequestChain.getRegistry().getDiskCache(retRequestChain.getRequestState());
        if (diskCacheStore == null) {
            retRequestChain.proceed(new NetworkFetchStep());
            return;
        }
        byte[] data = (byte[]) diskCacheStore.get(key);
        if (data == null) {
            retRequestChain.proceed(new NetworkFetchStep());
            return;
        }
        retRequestChain.proceed(new ByteArrayLoader(data, null));
        // Copying the hit into the raw memory cache lets a later CacheLookupStep for the same key
        // skip the disk. The copy runs only after the chain has proceeded.
        retRequestChain.getRegistry().getRawMemoryCache(retRequestChain.getRequestState()).put(key, data);
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
