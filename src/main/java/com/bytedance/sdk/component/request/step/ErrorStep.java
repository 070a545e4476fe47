/*
 * Ends a request chain with a failure. It records a ResponseError on the chain, then calls
 * onFailed on the listener of every chain waiting under the same queue key and removes that
 * pending list. When no list exists for the key, only this chain's listener is told.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.request.ResultListener;
import com.bytedance.sdk.component.d.resource.RequestChain;
import com.bytedance.sdk.component.d.resource.ResponseError;

import java.util.List;
import java.util.Map;

public class ErrorStep extends Step {
    private int code;
    private String message;
    private Throwable cause;

    public ErrorStep(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    /**
     * Chains without a listener are skipped silently.
     */
    private void notifyListener(RequestChain retRequestChain) {
        ResultListener resultListener = retRequestChain.getListener();
        if (resultListener != null) {
            resultListener.onFailed(this.code, this.message, this.cause);
        }
    }

    @Override
    public void handle(RequestChain retRequestChain) {
        retRequestChain.setError(new ResponseError(this.code, this.message, this.cause));
        String queueKey = retRequestChain.getQueueKey();
        Map<String, List<RequestChain>> requestMap = retRequestChain.getRegistry().getPendingRequests();
        List<RequestChain> requestList = requestMap.get(queueKey);
        if (requestList == null) {
            notifyListener(retRequestChain);
            return;
        }
        synchronized (requestList) {
            for (RequestChain chain : requestList) {
                notifyListener(chain);
            }
            // Clearing and removing the entry lets the next request for this key start a fresh
            // load in RequestQueueStep instead of waiting behind a finished one.
            requestList.clear();
            requestMap.remove(queueKey);
        }
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
