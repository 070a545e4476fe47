/*
 * Merges concurrent requests that share a queue key. Chains with the same key share one list in
 * the registry's pending-request map. Only the chain that finds the list empty goes on to
 * StrategyDispatchStep. ResultStep and ErrorStep later notify every chain in the list and remove
 * it.
 */
package com.bytedance.sdk.component.request.step;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.d.resource.RequestChain;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RequestQueueStep extends Step {
    @Override
    public void handle(RequestChain retRequestChain) {
        String queueKey = retRequestChain.getQueueKey();
        Map<String, List<RequestChain>> requestMap = retRequestChain.getRegistry().getPendingRequests();
        List<RequestChain> requestList = null;
        synchronized (requestMap) {
            requestList = requestMap.get(queueKey);
            if (requestList == null) {
                // A fresh list is put into the map only below, while its lock is held together
                // with adding this chain.
                requestList = new LinkedList<>();
            }
        }
        synchronized (requestList) {
            requestList.add(retRequestChain);
            requestMap.put(queueKey, requestList);
            // Only the first request for a key starts loading; the others wait for its result
            if (requestList.size() <= 1) {
                retRequestChain.proceed(new StrategyDispatchStep());
            }
        }
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }
}
