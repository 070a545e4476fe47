/*
 * Bundles a request config, an AdInfo2 config and a priority, set once in the constructor, with
 * three separately assigned offer lists: bid, waterfall and pending. hasOffers reports whether any
 * of these lists holds at least one element.
 */
package com.anythink.core.common.model;

import com.anythink.core.config.AdConfig2;

import java.util.List;

public final class OfferGroup {
    
    public AdConfig2 request;

    public int priority;

    public AdInfo2 config;

    public List<WaterfallOffer> bidOffers;

    public List<WaterfallOffer> waterfallOffers;

    public List<WaterfallOffer> pendingOffers;

    public OfferGroup(AdConfig2 aDRequest, AdInfo2 aDInfo, int nPriority) {
        this.request = aDRequest;
        this.config = aDInfo;
        this.priority = nPriority;
    }

    public final AdConfig2 getRequest() {
        return request;
    }

    public final int getPriority() {
        return priority;
    }

    public final AdInfo2 getConfig() {
        return config;
    }

    /**
     * Checks the lists in order and returns true at the first non-empty one; null and empty count
     * the same. Example: an empty bidOffers, a null waterfallOffers and a one-element
     * pendingOffers give true, and three null lists give false.
     */
    public final boolean hasOffers() {
        if (bidOffers == null || bidOffers.size() <= 0) {
            if (waterfallOffers == null || waterfallOffers.size() <= 0) {
                return pendingOffers != null && pendingOffers.size() > 0;
            }
            return true;
        }
        return true;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in
     * hasOffers.
     */
    public final void setBidOffers(List<WaterfallOffer> list) {
        bidOffers = list;
    }

    public final void setWaterfallOffers(List<WaterfallOffer> list) {
        waterfallOffers = list;
    }

    public final void setPendingOffers(List<WaterfallOffer> list) {
        pendingOffers = list;
    }

    public final List<WaterfallOffer> getBidOffers() {
        return bidOffers;
    }

    public final List<WaterfallOffer> getWaterfallOffers() {
        return waterfallOffers;
    }

    public final List<WaterfallOffer> getPendingOffers() {
        return pendingOffers;
    }
}
