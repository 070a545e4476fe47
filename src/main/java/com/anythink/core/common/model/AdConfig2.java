/*
 * Holds a serializable set of ad loading, bidding, caching, frequency-cap and timeout settings as
 * plain fields with final getters and setters, and the class is abstract yet declares no abstract
 * methods. Setters store values exactly as given. Only five getters reshape what they return: bid
 * count, bid timeout and load timeout replace zero or negative values with defaults, and
 * concurrency and batch size replace exactly zero with 1. Many fields start at non-zero defaults,
 * so a fresh instance already has timeouts, retry and round counts set. Nine fields are public and
 * also have accessors, so they can change without going through a setter.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping members can stop older serialized instances from being read back.
 */
public abstract class AdConfig2 implements Serializable {

    /**
     * Each of these four constants is resolved once at class initialization through
     * StringDecoder.decode and shared by all instances and subclasses.
     */
    public static final String keyOne = StringDecoder.decode("");
    public static final String keyTwo = StringDecoder.decode("");
    public static final String keyThree = StringDecoder.decode("");
    public static final String keyFour = StringDecoder.decode("");

    private int adCount;

    private long requestTime;

    /**
     * Left at 0, this reads as 1 through getBatchSize, while negative values pass through
     * unchanged.
     */
    private int batchSize;

    /**
     * The default 0 is read as 1 by getConcurrency, so an unset instance behaves as a concurrency
     * of one.
     */
    private int concurrency;

    private int preloadCount;

    private int interval;

    private int cacheLimit;

    private int displayLimit;

    private int waitTime;

    /**
     * Stored raw; getBidCount turns 0 or any negative value into 10, so the field itself may hold
     * a value the getter never returns.
     */
    private int bidCount;

    /**
     * Kept as given by setBidTimeout. The substitution happens only on read, so the field can hold
     * 0 or a negative number.
     */
    private long bidTimeout;

    private int pendingCount;

    private int pendingLimit;

    private int frequencyCap;

    private int fallbackType;

    /**
     * This field is public, like the others down to priorityRank, so direct writes bypass
     * setDelayTime and are still seen by getDelayTime.
     */
    public int delayTime;

    public int pullType;

    public int reportInterval;

    public String region;

    /**
     * A direct read of this public field can show 0 while getLoadTimeout reports 30000 for the
     * same instance.
     */
    public long loadTimeout;

    public int maxRequests;

    public int retryDelay;

    public int priorityRank;

    private int minWaterfall;

    private int maxWaterfall;

    private int dailyCap;

    private int hourlyCap;

    private int showInterval;

    private int refreshInterval;

    private int cacheCount;

    private int cacheTime;

    private long expireMillis;

    private int groupId;

    private String ruleName;

    private int networkFirmId;

    /**
     * Starts at -1 instead of 0, and getEcpmRank returns it unchanged, so callers see -1 until
     * setEcpmRank is called.
     */
    private int ecpmRank = -1;

    /**
     * Readable only through the private getAdStyle, so code outside this class can set adStyle and
     * adType but cannot read them back.
     */
    private int adStyle = 1;

    private int adType = 0;

    /**
     * Defaults to 2, as does retryCount below; the setters accept any int, including 0 or
     * negatives, without checks.
     */
    private int roundCount = 2;

    private int bidStrategy = 0;

    private int filterLoadStrategy = 1;

    private int loadStrategy = 2;

    private int sortOrder = 1;

    /**
     * Public and starting at -1, so it can be changed either with setOrientation or by assigning
     * the field.
     */
    public int orientation = -1;

    private int maxLoad = 100;

    private int testMode = 0;

    private int retryCount = 2;

    /**
     * The only flag that starts true; preload, auto refresh, cache and report start false until
     * their setters change them.
     */
    private boolean enabled = true;

    private boolean preloadEnabled = false;

    private boolean autoRefreshEnabled = false;

    private boolean cacheEnabled = false;

    private boolean reportEnabled = false;

    /**
     * The four timeout values below all default to 5000. Unlike the bid and load timeouts, they
     * are returned exactly as set, so setting 0 yields 0.
     */
    private long connectTimeout = 5000L;

    private long readTimeout = 5000L;

    private long writeTimeout = 5000L;

    private long retryInterval = 5000L;

    public final long getRequestTime() {
        return this.requestTime;
    }

    public final int getDelayTime() {
        return this.delayTime;
    }

    public final int getPullType() {
        return this.pullType;
    }

    public final int getReportInterval() {
        return this.reportInterval;
    }

    public final String getRegion() {
        return this.region;
    }

    public final int getRoundCount() {
        return this.roundCount;
    }

    public final int getBidStrategy() {
        return this.bidStrategy;
    }

    public final int getFilterLoadStrategy() {
        return this.filterLoadStrategy;
    }

    public final int getLoadStrategy() {
        return this.loadStrategy;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final int getWaitTime() {
        return this.waitTime;
    }

    // Falls back to 10 when not set.
    public final int getBidCount() {
        int count = this.bidCount;
        // Negative values map to 10 as well, e.g. -3 gives 10 while 7 gives 7; the stored field
        // keeps its raw value.
        return count <= 0 ? 10 : count;
    }

    // Falls back to 5000 ms when not set.
    public final long getBidTimeout() {
        long timeout = this.bidTimeout;
        // A negative value such as -1 also maps to 5000, while 1200 is returned as 1200.
        return timeout <= 0L ? 5000L : timeout;
    }

    public final int getPendingCount() {
        return this.pendingCount;
    }

    public final int getPendingLimit() {
        return this.pendingLimit;
    }

    public final int getCacheLimit() {
        return this.cacheLimit;
    }

    public final int getDisplayLimit() {
        return this.displayLimit;
    }

    public final int getPreloadCount() {
        return this.preloadCount;
    }

    public final int getInterval() {
        return this.interval;
    }

    // Falls back to 30000 ms when not set.
    public final long getLoadTimeout() {
        long timeout = this.loadTimeout;
        // 0 or -500 gives 30000, and 8000 stays 8000.
        return timeout <= 0L ? 30000L : timeout;
    }

    public final int getMaxRequests() {
        return this.maxRequests;
    }

    public final int getRetryDelay() {
        return this.retryDelay;
    }

    public final int getFrequencyCap() {
        return this.frequencyCap;
    }

    public final int getFallbackType() {
        return this.fallbackType;
    }

    public final int getPriorityRank() {
        return this.priorityRank;
    }

    public final int getConcurrency() {
        int value = this.concurrency;
        // Only exactly zero becomes 1, so -2 comes back as -2. This differs from getBidCount,
        // which also replaces negatives.
        return value == 0 ? 1 : value;
    }

    public final int getBatchSize() {
        int value = this.batchSize;
        // Same zero-only rule as getConcurrency: 0 gives 1, 3 gives 3, and -1 gives -1.
        return value == 0 ? 1 : value;
    }

    public final int getAdCount() {
        return this.adCount;
    }

    public final long getExpireMillis() {
        return this.expireMillis;
    }

    public final int getCacheCount() {
        return this.cacheCount;
    }

    public final int getCacheTime() {
        return this.cacheTime;
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final String getRuleName() {
        return this.ruleName;
    }

    public final int getNetworkFirmId() {
        return this.networkFirmId;
    }

    public final int getMinWaterfall() {
        return this.minWaterfall;
    }

    public final int getMaxWaterfall() {
        return this.maxWaterfall;
    }

    public final int getDailyCap() {
        return this.dailyCap;
    }

    public final int getEcpmRank() {
        return this.ecpmRank;
    }

    public final int getHourlyCap() {
        return this.hourlyCap;
    }

    public final int getShowInterval() {
        return this.showInterval;
    }

    public final int getRefreshInterval() {
        return this.refreshInterval;
    }

    public final void setAdStyle(int i) {
        this.adStyle = i;
    }

    public final void setAdType(int i) {
        this.adType = i;
    }

    public final void setRoundCount(int i) {
        this.roundCount = i;
    }

    public final void setBidStrategy(int i) {
        this.bidStrategy = i;
    }

    public final void setFilterLoadStrategy(int i) {
        this.filterLoadStrategy = i;
    }

    public final void setLoadStrategy(int i) {
        this.loadStrategy = i;
    }

    public final void setSortOrder(int i) {
        this.sortOrder = i;
    }

    public final void setWaitTime(int i) {
        this.waitTime = i;
    }

    /**
     * The fallback to 10 is applied only when reading, so storing 0 here returns bid count to its
     * default behaviour.
     */
    public final void setBidCount(int i) {
        this.bidCount = i;
    }

    public final void setPendingCount(int i) {
        this.pendingCount = i;
    }

    public final void setPendingLimit(int i) {
        this.pendingLimit = i;
    }

    public final void setOrientation(int i) {
        this.orientation = i;
    }

    public final void setMaxLoad(int i) {
        this.maxLoad = i;
    }

    public final void setTestMode(int i) {
        this.testMode = i;
    }

    public final void setRetryCount(int i) {
        this.retryCount = i;
    }

    public final void setCacheLimit(int i) {
        this.cacheLimit = i;
    }

    public final void setDisplayLimit(int i) {
        this.displayLimit = i;
    }

    public final void setPreloadCount(int i) {
        this.preloadCount = i;
    }

    public final void setInterval(int i) {
        this.interval = i;
    }

    public final void setMaxRequests(int i) {
        this.maxRequests = i;
    }

    public final void setRetryDelay(int i) {
        this.retryDelay = i;
    }

    public final void setFrequencyCap(int i) {
        this.frequencyCap = i;
    }

    public final void setFallbackType(int i) {
        this.fallbackType = i;
    }

    public final void setPriorityRank(int i) {
        this.priorityRank = i;
    }

    public final void setConcurrency(int i) {
        this.concurrency = i;
    }

    public final void setBatchSize(int i) {
        this.batchSize = i;
    }

    public final void setAdCount(int i) {
        this.adCount = i;
    }

    public final void setCacheCount(int i) {
        this.cacheCount = i;
    }

    public final void setCacheTime(int i) {
        this.cacheTime = i;
    }

    public final void setGroupId(int i) {
        this.groupId = i;
    }

    public final void setNetworkFirmId(int i) {
        this.networkFirmId = i;
    }

    public final void setMinWaterfall(int i) {
        this.minWaterfall = i;
    }

    public final void setMaxWaterfall(int i) {
        this.maxWaterfall = i;
    }

    public final void setDailyCap(int i) {
        this.dailyCap = i;
    }

    public final void setEcpmRank(int i) {
        this.ecpmRank = i;
    }

    public final void setHourlyCap(int i) {
        this.hourlyCap = i;
    }

    public final void setShowInterval(int i) {
        this.showInterval = i;
    }

    public final void setRefreshInterval(int i) {
        this.refreshInterval = i;
    }

    public final void setDelayTime(int i) {
        this.delayTime = i;
    }

    public final void setPullType(int i) {
        this.pullType = i;
    }

    public final void setReportInterval(int i) {
        this.reportInterval = i;
    }

    /**
     * Writes the same public field that callers may also assign directly.
     */
    public final void setLoadTimeout(long j) {
        this.loadTimeout = j;
    }

    public final void setExpireMillis(long j) {
        this.expireMillis = j;
    }

    public final void setRequestTime(long j) {
        this.requestTime = j;
    }

    public final void setBidTimeout(long j) {
        this.bidTimeout = j;
    }

    public final void setReportEnabled(boolean z) {
        this.reportEnabled = z;
    }

    public final void setReadTimeout(long j) {
        this.readTimeout = j;
    }

    public final void setWriteTimeout(long j) {
        this.writeTimeout = j;
    }

    public final void setRetryInterval(long j) {
        this.retryInterval = j;
    }

    public final void setRuleName(String str) {
        this.ruleName = str;
    }

    public final void setRegion(String str) {
        this.region = str;
    }

    public final void setAutoRefreshEnabled(boolean z) {
        this.autoRefreshEnabled = z;
    }

    public final void setCacheEnabled(boolean z) {
        this.cacheEnabled = z;
    }

    public final void setConnectTimeout(long j) {
        this.connectTimeout = j;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void setPreloadEnabled(boolean z) {
        this.preloadEnabled = z;
    }

    private int getAdStyle() {
        return this.adStyle;
    }

    private int getAdType() {
        return this.adType;
    }

    public final int getOrientation() {
        return this.orientation;
    }

    public final int getMaxLoad() {
        return this.maxLoad;
    }

    public final int getTestMode() {
        return this.testMode;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isPreloadEnabled() {
        return this.preloadEnabled;
    }

    public final boolean isAutoRefreshEnabled() {
        return this.autoRefreshEnabled;
    }

    public final boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public final boolean isReportEnabled() {
        return this.reportEnabled;
    }

    public final long getConnectTimeout() {
        return this.connectTimeout;
    }

    public final long getReadTimeout() {
        return this.readTimeout;
    }

    public final long getWriteTimeout() {
        return this.writeTimeout;
    }

    public final long getRetryInterval() {
        return this.retryInterval;
    }
}
