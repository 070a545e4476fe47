/*
 * Captures one ad's position, bidding flag and price together with the result of copying its
 * AdInfo2. Each accessor except getIndex, isBiddingFlag and getPrice delegates to that copy and
 * substitutes a default when no AdInfo2 was given: an empty string for most text, 0 for sort order
 * and null for detail. Only the four-argument constructor sets price; the three-argument one
 * leaves it at 0.0.
 */
package com.anythink.core.common.model;

public final class OfferSnapshot {

    private boolean isBidding;

    private int index;

    public double price;

    private AdInfo2 offer;

    /**
     * A null adInfo leaves offer null, and each delegating getter below checks for that case.
     */
    public OfferSnapshot(int i, boolean z, AdInfo2 adInfo) {
        this.index = i;
        this.isBidding = z;
        if (adInfo != null) {
            this.offer = adInfo.copy();
        }
    }

    public final String getUnitId() {
        // offer is assigned to an AdTrackInfo variable here, so AdInfo2 is a subtype of
        // AdTrackInfo and these getters use its methods.
        AdTrackInfo adTrackInfo = this.offer;
        return adTrackInfo != null ? adTrackInfo.getUnitId() : "";
    }

    public final String getFormat() {
        AdInfo2 adInfo = this.offer;
        return adInfo != null ? String.valueOf(adInfo.getFormat()) : "";
    }

    public final String getStatus() {
        AdTrackInfo adTrackInfo = this.offer;
        return adTrackInfo != null ? String.valueOf(adTrackInfo.getStatus()) : "";
    }

    public final boolean isBiddingFlag() {
        return this.isBidding;
    }

    public final String getLabel() {
        AdTrackInfo adTrackInfo = this.offer;
        return adTrackInfo != null ? adTrackInfo.getLabel() : "";
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getSortOrder() {
        AdInfo2 adInfo = this.offer;
        if (adInfo != null) {
            return adInfo.getSortOrder();
        }
        return 0;
    }

    public final String getSourceKey() {
        AdInfo2 adInfo = this.offer;
        return adInfo != null ? adInfo.getSourceKey() : "";
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getCurrency() {
        AdTrackInfo adTrackInfo = this.offer;
        return adTrackInfo != null ? adTrackInfo.getCurrency() : "";
    }

    public final String getDetail() {
        AdTrackInfo adTrackInfo = this.offer;
        if (adTrackInfo != null) {
            return adTrackInfo.getDetail();
        }
        return null;
    }

    public final String getAppId() {
        AdTrackInfo adTrackInfo = this.offer;
        return adTrackInfo != null ? adTrackInfo.getAppId() : "";
    }

    public final String getTag() {
        AdTrackInfo adTrackInfo = this.offer;
        return adTrackInfo != null ? adTrackInfo.getTag() : "";
    }

    public OfferSnapshot(int i, boolean z, AdInfo2 adInfo, double d) {
        this(i, z, adInfo);
        // price is assigned after the delegated constructor runs, and being public it can still be
        // overwritten later.
        this.price = d;
    }
}
