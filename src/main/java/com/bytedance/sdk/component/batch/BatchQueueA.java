/*
 * Binds the batching queue to CacheRequest and fixes its log tag to a decoded constant, passing
 * the retry policy and type queue through unchanged.
 */
package com.bytedance.sdk.component.batch;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.eventlog.core.request.CacheRequest;
import com.bytedance.sdk.component.tracker.core.cache.policy.RetryPolicy;

import java.util.Queue;

public class BatchQueueA extends BatchQueue<CacheRequest> {
    public BatchQueueA(RetryPolicy config, Queue<String> queue) {
        super(config, queue, StringDecoder.decode(""));
    }
}
