/*
 * Lazily created singleton WaterfallBase for ad unit type 2. It declares the event ids it lists,
 * the event types isTriggerEvent accepts, and which AdUnitCounter slot supplies session counts.
 * getInstance builds the object and calls init once under the class lock. The constructor sets
 * unitTag, adUnitType and storageKey first, so they are already in place when init runs.
 */
package com.ironsource.mediationsdk.events;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.utils.AdUnitCounter;

public final class AuctionInstances extends WaterfallBase {

    public static AuctionInstances instance;

    public String ADAPTER_NAME;

    private AuctionInstances() {
        this.unitTag = BarcodeHelper.decode("");
        this.adUnitType = 2;
        this.storageKey = BarcodeHelper.decode("");
        this.ADAPTER_NAME = "";
    }

    public static synchronized AuctionInstances getInstance() {
        AuctionInstances auctionInstances;
        synchronized (AuctionInstances.class) {
            // Construction and init happen only on the first call; every later call returns the
            // same instance.
            if (instance == null) {
                instance = new AuctionInstances();
                instance.init();
            }
            auctionInstances = instance;
        }
        return auctionInstances;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final boolean isTriggerEvent(InstanceItem instanceItem) {
        int type = instanceItem.getType();
        // Only these six types return true; other types return false, even those in eventIds,
        // while 2004 appears in both sets.
        return type == 2204 || type == 2004 || type == 2005 || type == 2301 || type == 2300 || type == 3009;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final int getSessionCount(InstanceItem instanceItem) {
        // Events whose getEventUnit result equals EventUnit.SECONDARY.value read counter 3, and
        // all others read counter 2.
        return AdUnitCounter.getInstance().getCount(getEventUnit(instanceItem.getType()) == EventUnit.SECONDARY.value ? 3 : 2);
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final String getAdapterName(int i) {
        // The event id is ignored, so every event gets the same ADAPTER_NAME.
        return this.ADAPTER_NAME;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final void initEventIds() {
        // Registers 22 event ids in the 2000 and 3000 ranges.
        this.eventIds.add(2001);
        this.eventIds.add(2002);
        this.eventIds.add(2003);
        this.eventIds.add(2004);
        this.eventIds.add(2200);
        this.eventIds.add(2213);
        this.eventIds.add(2211);
        this.eventIds.add(2212);
        this.eventIds.add(3001);
        this.eventIds.add(3111);
        this.eventIds.add(3011);
        this.eventIds.add(3201);
        this.eventIds.add(3116);
        this.eventIds.add(3002);
        this.eventIds.add(3012);
        this.eventIds.add(3005);
        this.eventIds.add(3300);
        this.eventIds.add(3015);
        this.eventIds.add(3301);
        this.eventIds.add(3007);
        this.eventIds.add(3017);
        this.eventIds.add(3009);
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final boolean isSpecialEvent(InstanceItem instanceItem) {
        // No event of this unit is treated as special.
        return false;
    }
}
