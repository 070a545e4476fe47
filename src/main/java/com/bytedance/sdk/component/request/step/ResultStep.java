/*
 * Delivers a successful result to every listener waiting on this chain's queue key. Each callback
 * object is built with ResultBuilder from the result, the source response's headers and the
 * fromCache flag. The waiting list is then cleared and removed, so the key can be loaded again.
 * When no list exists, only this chain's listener is called.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.request.CacheResponse;
import com.bytedance.sdk.component.request.ResultListener;
import com.bytedance.sdk.component.d.resource.RequestChain;
import com.bytedance.sdk.component.d.resource.ResultBuilder;

import java.util.List;
import java.util.Map;

public class ResultStep<T> extends Step {
    /**
     * The network response for network results, or null for cached data, in which case the
     * callback gets no headers.
     */
    private CacheResponse source;
    private T result;
    /**
     * Passed straight to ResultBuilder. ByteArrayLoader sets it from ByteDataUtils.isGif, and the
     * other shown callers pass false.
     */
    private boolean fromCache;

    public ResultStep(T result, CacheResponse source, boolean fromCache) {
        this.result = result;
        this.source = source;
        this.fromCache = fromCache;
    }

    private Map<String, String> getCallbackHeaders() {
        CacheResponse response = this.source;
        if (response != null) {
            return response.getHeaders();
        }
        return null;
    }

    @Override
    public void handle(RequestChain retRequestChain) {
        String queueKey = retRequestChain.getQueueKey();
        Map<String, List<RequestChain>> requestMap = retRequestChain.getRegistry().getPendingRequests();
        List<RequestChain> requestList = requestMap.get(queueKey);
        if (requestList == null) {
            notifyListener(retRequestChain);
            return;
        }
        synchronized (requestList) {
            // Each waiting chain gets its own callback object, built against that chain but
            // sharing the same result instance.
            for (RequestChain chain : requestList) {
                notifyListener(chain);
            }
            requestList.clear();
            requestMap.remove(queueKey);
        }
    }

    private void notifyListener(RequestChain retRequestChain) {
        ResultListener resultListener = retRequestChain.getListener();
        if (resultListener != null) {
            resultListener.onSuccess(new ResultBuilder().build(retRequestChain, this.result, getCallbackHeaders(), this.fromCache));
        }
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
