/*
 * Records the byte count on the chain, then routes the loaded bytes by the chain's requested
 * DataSource. RAW requests get the bytes unchanged. BITMAP requests need decodable image data.
 * Every other source decodes image bytes and passes non-image bytes through unchanged.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.request.CacheResponse;
import com.bytedance.sdk.component.request.DataSource;
import com.bytedance.sdk.component.d.resource.RequestChain;
import com.bytedance.sdk.component.d.resource.util.ByteDataUtils;

public class ByteArrayLoader implements ChainStep {
    private byte[] data;
    private CacheResponse source;

    public ByteArrayLoader(byte[] data, CacheResponse source) {
        this.data = data;
        this.source = source;
    }

    @Override
    public void handle(RequestChain retRequestChain) {
        Step step;
        final DataSource dataSource = retRequestChain.getDataSource();
        retRequestChain.setByteCount(this.data.length);
        switch (dataSource) {
            case RAW:
                // The third ResultStep argument here is whether ByteDataUtils sees the bytes as a
                // GIF, not whether they came from cache.
                step = new ResultStep<>(this.data, this.source, ByteDataUtils.isGif(this.data));
                break;
            case BITMAP:
                if (ByteDataUtils.isImage(this.data)) {
                    step = new BitmapDecodeStep(this.data, this.source);
                } else if (this.source == null) {
                    step = new NetworkFetchStep();
                } else {
                    step = new ErrorStep(1001, StringDecoder.decode(""), null);
                }
                break;
            // Covers AUTO and any other source: image bytes are decoded, and anything else is
            // returned as raw bytes.
            default:
                if (ByteDataUtils.isImage(this.data)) {
                    step = new BitmapDecodeStep(this.data, this.source);
                } else {
                    step = new ResultStep<>(this.data, this.source, ByteDataUtils.isGif(this.data));
                }
                break;
        }
        retRequestChain.proceed(step);
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
