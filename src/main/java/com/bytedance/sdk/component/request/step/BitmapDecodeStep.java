/*
 * Decodes image bytes into a Bitmap with the decoder the registry picks for this chain. On success
 * it hands the bitmap to a ResultStep and then stores it in the bitmap cache under the chain's
 * bitmap key. Failures go through fail, which either refetches from the network or ends the chain
 * with an ErrorStep carrying code 1002.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Bitmap;

import com.bytedance.sdk.component.request.CacheResponse;
import com.bytedance.sdk.component.d.resource.ComponentRegistry;
import com.bytedance.sdk.component.d.resource.RequestChain;
import com.bytedance.sdk.component.request.resource.decode.BitmapDecoder;

public class BitmapDecodeStep extends Step {
    private byte[] data;
    /**
     * The network response the bytes came from, or null when ByteArrayLoader got them from the
     * memory or disk cache steps.
     */
    private CacheResponse source;

    public BitmapDecodeStep(byte[] data, CacheResponse source) {
        this.data = data;
        this.source = source;
    }

    @Override
    public void handle(RequestChain retRequestChain) {
        ComponentRegistry registry = retRequestChain.getRegistry();
        BitmapDecoder bitmapDecoder = registry.getDecoder(retRequestChain);
        try {
            Bitmap bitmap = bitmapDecoder.decode(this.data);
            if (bitmap != null) {
                // Listeners are notified before the bitmap is cached.
                retRequestChain.proceed(new ResultStep<>(bitmap, this.source, false));
                String key = retRequestChain.getBitmapCacheKey();
                registry.getBitmapCache(retRequestChain.getRequestState()).put(key, bitmap);
                return;
            }
            // A null bitmap and a thrown decode error take the same fail path with code 1002; only
            // the thrown case appends the exception message.
            fail(1002, StringDecoder.decode(""), null, retRequestChain);
        } catch (Throwable e) {
            fail(1002, StringDecoder.decode("") + e.getMessage(), e, retRequestChain);
        }
    }

    // Data that did not come from the network is fetched again instead of failing
    private void fail(int code, String message, Throwable e, RequestChain retRequestChain) {
        if (this.source == null) {
            retRequestChain.proceed(new NetworkFetchStep());
        } else {
            retRequestChain.proceed(new ErrorStep(code, message, e));
        }
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
