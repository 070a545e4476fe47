/*
 * Serves a decoded Bitmap from the in-memory bitmap cache when there is one, and otherwise
 * continues to CacheLookupStep to look for raw bytes.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.request.DataSource;
import com.bytedance.sdk.component.d.resource.RequestChain;

public class MemoryCacheReadStep extends Step {
    @Override
    public void handle(RequestChain retRequestChain) {
        DataSource dataSource = retRequestChain.getDataSource();
        Object result = null;
        // Only BITMAP and AUTO requests consult the bitmap cache; RAW and other sources go
        // straight to the raw-byte lookup.
        if (dataSource == DataSource.BITMAP || dataSource == DataSource.AUTO) {
            result = retRequestChain.getRegistry().getBitmapCache(retRequestChain.getRequestState()).get(retRequestChain.getBitmapCacheKey());
        }
        if (result == null) {
            retRequestChain.proceed(new CacheLookupStep());
        } else {
            // A bitmap hit passes a null source, so no response headers reach the callback.
            retRequestChain.proceed(new ResultStep<>(result, null, false));
        }
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
