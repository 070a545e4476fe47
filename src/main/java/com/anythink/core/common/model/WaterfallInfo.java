/*
 * Wraps an ordered list of ad items with a best item and a loaded flag, and gives null-safe access
 * to the first item, the last item and the item count.
 */
package com.anythink.core.common.model;

import java.util.ArrayList;
import java.util.List;

public final class WaterfallInfo {
    public List<AdItem> units;
    public AdItem bestUnit;
    public boolean loaded;

    /**
     * Builds one price entry for each item from its adapter's unit group info and that info's
     * offer; a null or empty list returns null, not an empty list.
     */
    public List<AdRecord2.PriceEntry> getUnitInfoList() {
        if (units != null && units.size() != 0) {
            List<AdRecord2.PriceEntry> waterfallInfos = new ArrayList<>();
            for (AdItem i : units) {
                WaterfallOffer info = i.getAdapter().getUnitGroupInfo();
                waterfallInfos.add(new AdRecord2.PriceEntry(info, info.getOffer()));
            }
            return waterfallInfos;
        }
        return null;
    }

    //获取第一个广告源
    public AdItem getFirstUnit() {
        if (units != null && units.size() > 0) {
            return units.get(0);
        }
        return null;
    }

    //获取最后一个广告源
    public AdItem getLastUnit() {
        // With a single item, this returns the same item as getFirstUnit.
        if (units != null && units.size() > 0) {
            return units.get(units.size() - 1);
        }
        return null;
    }

    //瀑布流广告信息是否加载
    public boolean isLoaded() {
        return loaded;
    }

    public int getUnitCount() {
        return units != null ? units.size() : 0;
    }

    public AdItem getBestUnit() {
        return bestUnit;
    }
}
