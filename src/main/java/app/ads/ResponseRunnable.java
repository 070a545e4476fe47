/*
 * On run, creates a report through TraceFactory.CoreUtils with the warmer's context, marks it
 * loaded and records whether the warmer's settings treat url as cancelled.
 */
package app.ads;

/**
 * Builds a report for a URL and hands it to the batcher or submits it directly.
 */
public final class ResponseRunnable implements Runnable {
    public final CacheWarmer warmer;
    public final String url;
    public final AdRequestBatcher batcher;

    @Override
    public final void run() {
        CacheWarmer warmer = this.warmer;
        String str = this.url;
        AdRequestBatcher adRequestBatcher = this.batcher;
        ErrorReportBuilder report = TraceFactory.CoreUtils.createImplementation(warmer.context, 14);
        report.markLoaded();
        report.setCancelled(warmer.settings.isCancelled(str));
        // A null batcher means the built report is submitted through warmer.flags; otherwise the
        // unbuilt report is enqueued and flushed at once.
        if (adRequestBatcher == null) {
            warmer.flags.submit(report.build());
        } else {
            adRequestBatcher.enqueue(report);
            adRequestBatcher.flush();
        }
    }

    public ResponseRunnable(CacheWarmer cacheWarmer, String str, AdRequestBatcher adRequestBatcher) {
        this.warmer = cacheWarmer;
        this.url = str;
        this.batcher = adRequestBatcher;
    }
}
