/*
 * Copies the references to a RequestConfigBuilder's sets and policy. The sets are shared rather
 * than copied, so later changes to the builder's sets are also seen here.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.HashSet;

public final class SetHolder {
    /**
     * The only mutable field and the only one the constructor leaves unset, so it starts as null.
     */
    public ErrorReportingListener settings;
    public final HashSet adUnitIds;
    public final HashSet tagSet;
    public final HashSet keywords;
    public final HashSet blockedIds;
    public final HashSet cookieIds;
    public final HashSet adIds;
    public final HashSet sessionIds;
    public final HashSet placementIds;
    public final HashSet networkIds;
    public final HashSet eventIds;
    public final HashSet requestIds;
    public final HashSet categoryIds;
    /**
     * Taken from the builder and may be null.
     */
    @Nullable
    public final Listener policy;
    public final HashSet flags;
    public final HashSet contentIds;

    public SetHolder(RequestConfigBuilder g) {
        this.adUnitIds = g.adUnitIds;
        this.tagSet = g.tagSet;
        this.keywords = g.keywords;
        this.blockedIds = g.blockedIds;
        this.cookieIds = g.cookieIds;
        this.adIds = g.adIds;
        this.sessionIds = g.sessionIds;
        this.placementIds = g.placementIds;
        this.networkIds = g.networkIds;
        this.eventIds = g.eventIds;
        this.requestIds = g.requestIds;
        this.categoryIds = g.categoryIds;
        this.policy = g.policy;
        this.flags = g.flags;
        this.contentIds = g.contentIds;
    }
}
