/*
 * Storage callback that passes each result to its owning WaterfallBase by posting a ResultRunnable
 * to the owner's executor, so the result is handled there rather than on the calling thread.
 */
package com.ironsource.mediationsdk.events;

import com.ironsource.storage.StorageCallback;

import java.util.ArrayList;

public final class ResultCallback implements StorageCallback {
    public final WaterfallBase owner;

    public ResultCallback(WaterfallBase waterfallBase) {
        this.owner = waterfallBase;
    }

    @Override // com.ironsource.storage.StorageCallback
    public final synchronized void onResult(ArrayList<InstanceItem> arrayList, boolean z) {
        this.owner.executor.execute(new ResultRunnable(this, z, arrayList));
    }
}
