/*
 * Shared no-op WaterfallBase with ad unit type 0. Every event counts as a trigger, none is
 * tracked, counted or special, the session count is fixed at 1, and failed sends are dropped. The
 * static block sets its fields and calls init once at class load, right after the constant is
 * created.
 */
package com.ironsource.mediationsdk.events;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;

public final class EmptyAuctionInstances extends WaterfallBase {
    public static final EmptyAuctionInstances EMPTY = new EmptyAuctionInstances();

    static {
        // Fields are set here because the private constructor is empty, and init runs only after
        // they are assigned.
        EMPTY.unitTag = BarcodeHelper.decode("");
        EMPTY.adUnitType = 0;
        EMPTY.storageKey = BarcodeHelper.decode("");
        EMPTY.init();
    }

    private EmptyAuctionInstances() {
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final boolean isTriggerEvent(InstanceItem instanceItem) {
        return true;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final int getSessionCount(InstanceItem instanceItem) {
        return 1;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final String getAdapterName(int i) {
        return "";
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final void onSendFailed(ArrayList<InstanceItem> arrayList) {
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final boolean shouldTrackEvent(InstanceItem instanceItem) {
        return false;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final void initEventIds() {
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final boolean isSpecialEvent(InstanceItem instanceItem) {
        return false;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final boolean isCountedEvent(InstanceItem instanceItem) {
        return false;
    }
}
