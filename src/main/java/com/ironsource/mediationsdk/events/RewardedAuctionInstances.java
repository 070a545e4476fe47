/*
 * Lazily created singleton WaterfallBase for ad unit type 3, built and initialized once under the
 * class lock like AuctionInstances. It differs in marking type 305 as special and in returning its
 * adapter name only for some event ids.
 */
package com.ironsource.mediationsdk.events;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.utils.AdUnitCounter;

public final class RewardedAuctionInstances extends WaterfallBase {

    public static RewardedAuctionInstances instance;

    public String ADAPTER_NAME;

    private RewardedAuctionInstances() {
        this.unitTag = BarcodeHelper.decode("");
        this.adUnitType = 3;
        this.storageKey = BarcodeHelper.decode("");
        this.ADAPTER_NAME = "";
    }

    public static synchronized RewardedAuctionInstances getInstance() {
        RewardedAuctionInstances rewardedAuctionInstances;
        synchronized (RewardedAuctionInstances.class) {
            if (instance == null) {
                instance = new RewardedAuctionInstances();
                instance.init();
            }
            rewardedAuctionInstances = instance;
        }
        return rewardedAuctionInstances;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final boolean isTriggerEvent(InstanceItem instanceItem) {
        int type = instanceItem.getType();
        // Nine trigger types; of these, only 1003 also appears in eventIds.
        return type == 14 || type == 514 || type == 305 || type == 1003 || type == 1005 || type == 1203 || type == 1010 || type == 1301 || type == 1302;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final int getSessionCount(InstanceItem instanceItem) {
        // Events whose unit equals EventUnit.PRIMARY.value read counter 0, and all others read
        // counter 1.
        return AdUnitCounter.getInstance().getCount(getEventUnit(instanceItem.getType()) == EventUnit.PRIMARY.value ? 0 : 1);
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final String getAdapterName(int i) {
        // Ids 15 and 300 to 399 get ADAPTER_NAME; for example, 305 gets it, while 299 and 400 do
        // not.
        return (i == 15 || (i >= 300 && i < 400)) ? this.ADAPTER_NAME : "";
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final boolean isSpecialEvent(InstanceItem instanceItem) {
        // Type 305 is both a trigger and the only special event.
        return instanceItem.getType() == 305;
    }

    @Override // com.ironsource.mediationsdk.events.WaterfallBase
    public final void initEventIds() {
        // Registers 11 event ids in the 1000 and 1200 ranges.
        this.eventIds.add(1000);
        this.eventIds.add(1001);
        this.eventIds.add(1002);
        this.eventIds.add(1003);
        this.eventIds.add(1200);
        this.eventIds.add(1209);
        this.eventIds.add(1210);
        this.eventIds.add(1211);
        this.eventIds.add(1212);
        this.eventIds.add(1213);
        this.eventIds.add(1220);
    }
}
