/*
 * First step of a request: fills in the bitmap and raw cache keys from the registry's key
 * generator, then moves the chain to RequestQueueStep.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.component.request.CacheEntry;
import com.bytedance.sdk.component.d.resource.RequestChain;

public class InitStep extends Step {
    @Override
    public void handle(RequestChain retRequestChain) {
        // Both keys are generated only when the bitmap key is empty. A chain that already carries
        // a bitmap key keeps its raw key as well, because the raw key is not checked separately.
        if (TextUtils.isEmpty(retRequestChain.getBitmapCacheKey())) {
            CacheEntry entry = retRequestChain.getRegistry().getKeyGenerator();
            retRequestChain.setBitmapCacheKey(entry.createBitmapKey(retRequestChain));
            retRequestChain.setRawCacheKey(entry.createRawKey(retRequestChain));
        }
        retRequestChain.proceed(new RequestQueueStep());
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
