/*
 * Captures selected settings from an AdConfig2 for one request kind i, deriving enabled, backup,
 * bidding and a priority pair at construction. When i is 9, the priority pair comes from show and
 * click counts; otherwise it comes from network type and daily cap. The remaining getters read the
 * config on every call, each from a config getter with a different name.
 */
package com.anythink.core.common.model;

import text.TextBuilders;

import app.support.ViewUtils;

import util.Logger2;

import android.support.v4.media.SXt7_2;

import com.anythink.core.config.AdConfig2;

public final class AdLoadConfig {
    private AdConfig2 config;
    private long timeout;
    private boolean hasBackup;
    private int priority;
    private int secondaryPriority;
    private final String tag = "";
    private boolean enabled;
    private boolean bidding;

    public AdLoadConfig(int i, AdConfig2 adConfig2) {
        this.config = adConfig2;
        // Enabled only when the show mode is 1 and i is not 8; show mode 1 with i equal to 8 gives
        // false.
        this.enabled = (adConfig2.getShowMode() != 1 || i == 8) ? false : true;
        this.timeout = adConfig2.getCacheTime();
        // Needs a request type other than 1 and show mode 1, so hasBackup being true implies
        // bidding is also true.
        this.hasBackup = adConfig2.getRequestType() != 1 && adConfig2.getShowMode() == 1;
        // These values are fixed here and do not follow later changes to the config.
        this.priority = i == 9 ? adConfig2.getShowCount() : adConfig2.getNetworkType();
        this.secondaryPriority = i == 9 ? adConfig2.getClickCount() : adConfig2.getCapPerDay();
        // Every request type other than 1 counts as bidding.
        this.bidding = adConfig2.getRequestType() != 1;

        Logger2.decode("");

        Logger2.decode("");

        toString();
    }

    private long getVersion() {
        return this.config.getMinInterval();
    }

    public final AdConfig2 getConfig() {
        return this.config;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final long getTimeout() {
        return this.timeout;
    }

    public final boolean hasBackup() {
        return this.hasBackup;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final int getSecondaryPriority() {
        return this.secondaryPriority;
    }

    public final boolean isBidding() {
        return this.bidding;
    }

    /**
     * From here on, values are read live from the config rather than copied, for example
     * getSourceId returns the config's max count.
     */
    public final int getSourceId() {
        return this.config.getMaxCount();
    }

    public final long getWaitTime() {
        return this.config.getHoldTime();
    }

    public final long getExpireTime() {
        return this.config.getReadyWaitTime();
    }

    public final int getRetryCount() {
        return this.config.getSceneType();
    }

    public final long getCacheTime() {
        return this.config.getRequestTimeout();
    }

    public final long getStartTime() {
        return this.config.getGroupId();
    }

    public final long getEndTime() {
        return this.config.getEndTime();
    }

    public final long getDelay() {
        return this.config.getStartTime();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(Logger2.decode(""));
        TextBuilders.appendBoolean(sb, enabled, "");
        ViewUtils.appendLong(sb, timeout, "");
        TextBuilders.appendBoolean(sb, hasBackup, "");
        SXt7_2.G1F(sb, priority, "");
        SXt7_2.G1F(sb, secondaryPriority, "");
        TextBuilders.appendBoolean(sb, bidding, "");
        // Ends with the same value that getSourceId returns.
        sb.append(this.config.getMaxCount());
        sb.append('}');
        return sb.toString();
    }
}
