/*
 * Holds one ad source's fields: format, network, placement key, limits and weights, timing and
 * counter values, and an attached bid result. compareTo orders instances by AdUtils.getScore,
 * highest first. A bid outcome arrives either from a BidOffer through bindOffer or from another
 * instance with the same placement key through copyFrom. Both overwrite price, sortPrice,
 * position, token, sessionId, bid priority and bid status, and set sortStatus to 0, which
 * resetSortStatus turns to -1. getEffectivePrice falls back from bidPrice to the request's bid
 * floor, and getRetryCount and getLoadCount never return less than 1.
 */
package com.anythink.core.common.model;

import finishing.BuilderFinisher;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.support.v4.media.SXt7_2;

import quoting.QuotedFieldAppender;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.config.AdConfig2;

public class WaterfallOffer implements Comparable {

    private int format;

    private String networkName;

    private String placementKey;

    private int showLimit;

    private int position;

    private int shownCount;

    private String extraData;

    private int sourceRuleId;

    private int weight;

    private String adSourceName;

    private String adSourceUnitId;

    private String sourceToken;

    private int enabled;

    private long requestTime;

    private String token;

    private int loadState;

    private int status;

    private int statusCode;

    private int typeCode;

    private String requestId;

    private long loadFinishTime;

    private long loadStartTime;

    private long lastUpdate;

    private long createTime;

    private long cacheTime;

    private long loadEndTime;

    private long expireTime;

    private long nextShowTime;

    private long nextLoadTime;

    private long lastShowTime;

    private double price;

    public double bidPrice;

    public double sortPrice;

    private double adjustedPrice;

    private int ruleLevel;

    private int adSourceFlag;

    private int groupId;

    private int sortIndex;

    private int adSourceType;

    private int sourceId;

    public int sourceGroup;

    public int rank;

    public String adUnitCode;

    public int adSourceOrder;

    /**
     * -1 until setReportStatus assigns a value.
     */
    private int reportStatus = -1;

    private int retryTimes;

    public int subIndex;

    private String sessionId;

    public int level;

    /**
     * Set by bindOffer or copyFrom. When non-null, its token appears in toString and its non-zero
     * networkFirmId overrides this source's own.
     */
    private BidOffer offer;

    private int bidPriority;

    public String key;

    private int bidStatus;

    public int networkFirmId;

    /**
     * 0 after bindOffer or copyFrom, -1 after resetSortStatus, and otherwise the int default 0.
     */
    private int sortStatus;

    private String extraToken;

    /**
     * Defaults to USD until setCurrency is called.
     */
    private ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.USD;

    public int impressionCount;

    public int clickCount;

    public int retryCount;

    public int fillCount;

    /**
     * Raw value; getLoadCount reports 1 while this stays at 0 or below.
     */
    public int loadCount = 0;

    /**
     * Only markFinished sets it, and no method of this class clears it.
     */
    public boolean finished;

    private int failCode;

    private void setRuleLevel(int ruleLevel) {
        this.ruleLevel = ruleLevel;
    }

    public final long getNextLoadTime() {
        return this.nextLoadTime;
    }

    public final long getNextShowTime() {
        return this.nextShowTime;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final int getFailCode() {
        return this.failCode;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    // The bound offer's firm id, when set, takes precedence over this source's own.
    public final int getNetworkFirmId() {
        BidOffer bidOffer = this.offer;
        if (bidOffer != null) {
            int offerFirmId = bidOffer.networkFirmId;
            if (offerFirmId != 0) {
                return offerFirmId;
            }
        }
        return this.networkFirmId;
    }

    public final int getSortStatus() {
        return this.sortStatus;
    }

    public final void resetSortStatus() {
        this.sortStatus = -1;
    }

    public final int getFormat() {
        return this.format;
    }

    /**
     * Orders by descending AdUtils.getScore, so sorting puts the highest score first: scores 2.0
     * and 1.5 compare as -1, and equal scores as 0. The raw Comparable forces the cast, which
     * throws ClassCastException for other types. The score is recomputed for every call in the
     * expression.
     */
    @Override
    public int compareTo(Object offer) {
        WaterfallOffer other = (WaterfallOffer) offer;
        if (AdUtils.getScore(this) > AdUtils.getScore(other)) {
            return -1;
        }
        return AdUtils.getScore(this) == AdUtils.getScore(other) ? 0 : 1;
    }

    public final String getNetworkName() {
        return this.networkName;
    }

    public final int getSourceRuleId() {
        return this.sourceRuleId;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final String getAdSourceName() {
        return this.adSourceName;
    }

    public final String getAdSourceUnitId() {
        return this.adSourceUnitId;
    }

    public final int getEnabledFlag() {
        return this.enabled;
    }

    /**
     * Only the exact value 1 counts as enabled; getEnabledFlag exposes the raw int.
     */
    public final boolean isEnabled() {
        return this.enabled == 1;
    }

    public final long getLoadStartTime() {
        return this.loadStartTime;
    }

    public final int getAdSourceFlag() {
        return this.adSourceFlag;
    }

    public final int getShowLimit() {
        return this.showLimit;
    }

    public final long getLastShowTime() {
        return this.lastShowTime;
    }

    public final int getPosition() {
        return this.position;
    }

    public final long getLoadEndTime() {
        return this.loadEndTime;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final int getShownCount() {
        return this.shownCount;
    }

    public final long getRequestTime() {
        return this.requestTime;
    }

    public final String getPlacementKey() {
        return this.placementKey;
    }

    @Override
    public String toString() {
        // The offer's token appears only when an offer is bound. The retry figure comes from
        // getRetryCount, floored at 1, not from the raw field. The score is computed fresh through
        // AdUtils.getScore.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        SXt7_2.G1F(sb, this.format, "");
        QuotedFieldAppender.append(sb, this.networkName, '\'', "");
        QuotedFieldAppender.append(sb, this.placementKey, '\'', "");
        sb.append(this.enabled);
        sb.append(this.offer != null ? new StringBuilder(StringDecoder.decode("")).append(this.offer.token).toString() : "");
        sb.append(StringDecoder.decode(""));
        sb.append(AdUtils.getScore(this));
        sb.append(StringDecoder.decode(""));
        sb.append(getRetryCount());
        sb.append(StringDecoder.decode(""));
        SXt7_2.G1F(sb, this.clickCount, "");
        return BuilderFinisher.finish(sb, this.adSourceName, '}');
    }

    public final String getExtraData() {
        return this.extraData;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getLoadState() {
        return this.loadState;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getExtraToken() {
        return this.extraToken;
    }

    private void setBidPriority(int i) {
        this.bidPriority = i;
    }

    public final void setImpressionCount(int i) {
        this.impressionCount = i;
    }

    public final void setClickCount(int i) {
        this.clickCount = i;
    }

    public final void setFillCount(int i) {
        this.fillCount = i;
    }

    public final void setRetryCount(int i) {
        this.retryCount = i;
    }

    public final int getTypeCode() {
        return this.typeCode;
    }

    public final void setFormat(int i) {
        this.format = i;
    }

    public final void setSourceRuleId(int i) {
        this.sourceRuleId = i;
    }

    public final void setWeight(int i) {
        this.weight = i;
    }

    public final void setSourceToken(String str) {
        this.sourceToken = str;
    }

    public final void setAdSourceFlag(int i) {
        this.adSourceFlag = i;
    }

    public final void setShowLimit(int i) {
        this.showLimit = i;
    }

    public final void setPosition(int i) {
        this.position = i;
    }

    public final void setShownCount(int i) {
        this.shownCount = i;
    }

    public final void setStatus(int i) {
        this.status = i;
    }

    public final void setLoadState(int i) {
        this.loadState = i;
    }

    public final void setStatusCode(int i) {
        this.statusCode = i;
    }

    public final void setFailCode(int i) {
        this.failCode = i;
    }

    public final void setTypeCode(int i) {
        this.typeCode = i;
    }

    public final void setGroupId(int i) {
        this.groupId = i;
    }

    public final void setSortIndex(int i) {
        this.sortIndex = i;
    }

    public final void setAdSourceType(int i) {
        this.adSourceType = i;
    }

    public final void setSourceId(int i) {
        this.sourceId = i;
    }

    public final void setLoadCount(int i) {
        this.loadCount = i;
    }

    public final void setSourceGroup(int i) {
        this.sourceGroup = i;
    }

    public final void setRank(int i) {
        this.rank = i;
    }

    public final void setAdSourceOrder(int i) {
        this.adSourceOrder = i;
    }

    public final void setReportStatus(int i) {
        this.reportStatus = i;
    }

    public final void setNetworkFirmId(int i) {
        this.networkFirmId = i;
    }

    public final void setRetryTimes(int i) {
        this.retryTimes = i;
    }

    public final void setSubIndex(int i) {
        this.subIndex = i;
    }

    public final void setLevel(int i) {
        this.level = i;
    }

    private void setSessionId(String str) {
        this.sessionId = str;
    }

    public final void setNetworkName(String str) {
        this.networkName = str;
    }

    public final void setAdSourceName(String str) {
        this.adSourceName = str;
    }

    public final void setAdSourceUnitId(String str) {
        this.adSourceUnitId = str;
    }

    public final void setEnabled(int i) {
        this.enabled = i;
    }

    public final void setRequestTime(long j) {
        this.requestTime = j;
    }

    public final void setExtraData(String str) {
        this.extraData = str;
    }

    public final void setToken(String str) {
        this.token = str;
    }

    public final void setExtraToken(String str) {
        this.extraToken = str;
    }

    public final void setRequestId(String str) {
        this.requestId = str;
    }

    public final void setLoadFinishTime(long j) {
        this.loadFinishTime = j;
    }

    public final void setKey(String str) {
        this.key = str;
    }

    public final void setLoadStartTime(long j) {
        this.loadStartTime = j;
    }

    public final void setLastShowTime(long j) {
        this.lastShowTime = j;
    }

    public final void setLoadEndTime(long j) {
        this.loadEndTime = j;
    }

    public final void setExpireTime(long j) {
        this.expireTime = j;
    }

    public final void setPlacementKey(String str) {
        this.placementKey = str;
    }

    public final void setCreateTime(long j) {
        this.createTime = j;
    }

    public final void setNextLoadTime(long j) {
        this.nextLoadTime = j;
    }

    public final void setNextShowTime(long j) {
        this.nextShowTime = j;
    }

    public final void setCacheTime(long j) {
        this.cacheTime = j;
    }

    public final void setAdUnitCode(String str) {
        this.adUnitCode = str;
    }

    public final void setPrice(double d) {
        this.price = d;
    }

    public final void setAdjustedPrice(double d) {
        this.adjustedPrice = d;
    }

    public final void setBidPrice(double d) {
        this.bidPrice = d;
    }

    public final void setSortPrice(double d) {
        this.sortPrice = d;
    }

    private void setOffer(BidOffer bidOffer) {
        this.offer = bidOffer;
    }

    /**
     * Same ordering as compareTo but typed, so no cast is needed.
     */
    private int compareSort(WaterfallOffer offer2) {
        if (AdUtils.getScore(this) > AdUtils.getScore(offer2)) {
            return -1;
        }
        return AdUtils.getScore(this) == AdUtils.getScore(offer2) ? 0 : 1;
    }

    /**
     * Copies the other instance's bid result only when both placement keys are equal; otherwise
     * nothing changes. An i of 0 keeps the source's bidPriority, and any other value replaces it.
     * i2 becomes the position and i3 the bid status. Example: with a source bidPriority of 5, i of
     * 0 gives 5 and i of 3 gives 3. Only this instance is locked, not the source, and a null
     * placement key on the source throws NullPointerException.
     */
    public final synchronized void copyFrom(WaterfallOffer waterfallOffer, int i, int i2, int i3) {
        if (waterfallOffer.placementKey.equals(this.placementKey)) {
            this.price = waterfallOffer.price;
            this.sortPrice = waterfallOffer.sortPrice;
            this.position = i2;
            this.token = waterfallOffer.token;
            this.sessionId = waterfallOffer.sessionId;
            this.sortStatus = 0;
            if (i == 0) {
                this.bidPriority = waterfallOffer.bidPriority;
            } else {
                this.bidPriority = i;
            }
            this.extraToken = waterfallOffer.extraToken;
            // The same BidOffer object is now shared by both instances, not duplicated.
            this.offer = waterfallOffer.offer;
            this.bidStatus = i3;
        }
    }

    public final void setCurrency(ATAdConst.CURRENCY currency) {
        this.currency = currency;
    }

    /**
     * Prefers a positive bidPrice, then a positive floor from the request, and otherwise returns
     * 0. Example: bidPrice 1.2 returns 1.2 whatever the floor; bidPrice 0 with floor 0.8 returns
     * 0.8; bidPrice 0 with a null request returns 0.
     */
    public final double getEffectivePrice(AdConfig2 aDRequest) {
        if (this.bidPrice > 0.0d) {
            return this.bidPrice;
        }
        if (aDRequest != null) {
            double bidFloor = aDRequest.getBidFloor();
            if (bidFloor > 0.0d) {
                return bidFloor;
            }
        }
        if (this.bidPrice > 0.0d) {
            return this.bidPrice;
        }
        return 0.0d;
    }

    /**
     * Copies price, sortPrice and token from the BidOffer, stores its secondaryToken as sessionId
     * and keeps a reference to the offer. Unlike copyFrom, it checks no placement key and always
     * applies i as bidPriority.
     */
    public final void bindOffer(BidOffer bidOffer, int i, int nPosition, int nBidStrategy) {
        this.position = nPosition;
        this.price = bidOffer.getPrice();
        this.sortPrice = bidOffer.getSortPrice();
        this.token = bidOffer.token;
        this.sessionId = bidOffer.secondaryToken;
        this.sortStatus = 0;
        this.bidPriority = i;
        this.offer = bidOffer;
        this.bidStatus = nBidStrategy;
        // Strategy 1 clears extraToken to an empty string; any other value leaves the previous
        // extraToken in place.
        if (nBidStrategy == 1) {
            this.extraToken = "";
        }
    }

    private long getCreateTime() {
        return this.createTime;
    }

    private int getRuleLevel() {
        return this.ruleLevel;
    }

    private int getGroupId() {
        return this.groupId;
    }

    public final long getCacheTime() {
        return this.cacheTime;
    }

    public final long getLoadFinishTime() {
        return this.loadFinishTime;
    }

    public final double getAdjustedPrice() {
        return this.adjustedPrice;
    }

    public final int getSortIndex() {
        return this.sortIndex;
    }

    /**
     * True only for adSourceType 2, which is set through setAdSourceType.
     */
    public final boolean isBiddingSource() {
        return this.adSourceType == 2;
    }

    public final BidOffer getOffer() {
        return this.offer;
    }

    public final int getBidPriority() {
        return this.bidPriority;
    }

    public final int getBidStatus() {
        return this.bidStatus;
    }

    /**
     * Sets bidStatus to 1, a value bindOffer and copyFrom can also assign through their last
     * argument.
     */
    public final void markAsBidded() {
        this.bidStatus = 1;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final int getSourceId() {
        return this.sourceId;
    }

    public final int getSourceGroup() {
        return this.sourceGroup;
    }

    public final int getRank() {
        return this.rank;
    }

    public final String getAdUnitCode() {
        return this.adUnitCode;
    }

    public final int getAdSourceOrder() {
        return this.adSourceOrder;
    }

    public final int getReportStatus() {
        return this.reportStatus;
    }

    /**
     * Matches only the two format codes 66 and 67.
     */
    public final boolean isSpecialFormat() {
        return this.format == 66 || this.format == 67;
    }

    /**
     * Requires both format 1 and adSourceFlag 1; either one alone gives false.
     */
    public final boolean isCustomFormat() {
        return this.format == 1 && this.adSourceFlag == 1;
    }

    public final int getRetryTimes() {
        return this.retryTimes;
    }

    public final ATAdConst.CURRENCY getCurrency() {
        return this.currency;
    }

    public final int getSubIndex() {
        return this.subIndex;
    }

    public final int getLevel() {
        return this.level;
    }

    public final double getSortPrice() {
        return this.sortPrice;
    }

    public final String getKey() {
        return this.key;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void markFinished() {
        this.finished = true;
    }

    public final int getImpressionCount() {
        return this.impressionCount;
    }

    public final int getClickCount() {
        return this.clickCount;
    }

    public final int getFillCount() {
        return this.fillCount;
    }

    /**
     * A zero or negative count reports as 1, so a never-set field reads 1. For example, retryCount
     * 0 or -3 gives 1, and 4 gives 4.
     */
    public final int getRetryCount() {
        int count = this.retryCount;
        return count <= 0 ? 1 : count;
    }

    /**
     * Applies the same floor of 1 as getRetryCount, so the initial loadCount of 0 reads as 1.
     */
    public final int getLoadCount() {
        int count = this.loadCount;
        return count <= 0 ? 1 : count;
    }
}
