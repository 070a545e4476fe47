/*
 * Copies a fixed set of values out of a SignalCollector3 into immutable public fields at
 * construction, so later reassignment of the collector's fields is not seen through the snapshot.
 * Most values pass through unchanged under new field names.
 */
package app.ads;

public final class AdConfigSnapshot {
    public final long durationMillis;
    public final String title;
    public final int maxWidth;
    public final int maxHeight;
    public final int retryCount;
    public final String message;
    public final String label;
    public final String subtitle;
    public final String url;
    public final int format;
    public final boolean isEnabled;
    public final String category;
    public final String errorCode;

    public AdConfigSnapshot(SignalCollector3 context) {
        this.retryCount = context.sessionId;
        // Elapsed time is firstRequestTime minus lastRefreshTime. For example, 5000 and 3000 give
        // 2000, and a refresh later than the first request gives a negative value.
        this.durationMillis = context.firstRequestTime - context.lastRefreshTime;
        this.isEnabled = context.testMode;
        this.maxWidth = context.adFormat;
        this.maxHeight = context.orientation;
        this.format = context.networkType;
        this.label = context.adUnitId;
        this.title = context.title;
        this.subtitle = context.adapterVersion;
        this.url = context.requestString;
        this.message = context.errorMessage;
        this.category = context.errorStack;
        this.errorCode = context.mediationRequestId;
    }
}
