/*
 * Creates AsyncPipeline sessions that share one TaskSource, which is built once from the context,
 * version, string and optional reporter.
 */
package app.ads;

import android.content.Context;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdSessionFactory {
    /**
     * These static instances are shared by every factory and every session in the process.
     */
    public static final AdOverlayNotifier defaultClock = new AdOverlayNotifier();
    public static final Checks defaultLogger = new Checks();
    public final TaskSource sessionBuilder;

    public AdSessionFactory(Context context, ParcelableVersion version, String str, @Nullable ScheduledEventReporter reporter) {
        this.sessionBuilder = new TaskSource(context, version, str, reporter);
    }

    /**
     * Each call returns a new pipeline, but every pipeline shares this factory's sessionBuilder.
     */
    public final AsyncPipeline createSession(String str, JsonBuilder builder, JsonParser resultParser) {
        return new AsyncPipeline(this.sessionBuilder, str, builder, resultParser);
    }
}
