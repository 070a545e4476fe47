/*
 * Handles one storage result for a WaterfallBase on its executor. On success it recomputes
 * eventCount, and on failure it logs an error and hands the batch to onSendFailed.
 */
package com.ironsource.mediationsdk.events;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.logger.IronLog;

import java.util.ArrayList;

public final class ResultRunnable implements Runnable {

    public ResultCallback owner;

    public boolean success;

    public ArrayList<InstanceItem> events;

    public ResultRunnable(ResultCallback resultAuction, boolean z, ArrayList<InstanceItem> arrayList) {
        this.owner = resultAuction;
        this.success = z;
        this.events = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.success) {
            WaterfallBase waterfallBase = this.owner.owner;
            // eventCount becomes the events still stored under storageKey plus the pending ones;
            // for example, 4 stored and 2 pending give 6.
            int size = waterfallBase.storage.loadEvents(waterfallBase.storageKey).size();
            waterfallBase.eventCount = waterfallBase.pendingEvents.size() + size;
            return;
        }
        IronLog.INTERNAL.error(BarcodeHelper.decode(""));
        // The failed list goes back to the owner, and EmptyAuctionInstances ignores it.
        this.owner.owner.onSendFailed(this.events);
    }
}
