/*
 * Exposes four boolean settings read from a FlagFactory bound to ConfigUris.getContentUri(). The
 * static initializer builds each flag once with its default: event collection true, debug mode
 * false, logging false, credit-score monitoring true. Each interface method reads one flag, and
 * the method names do not line up with the field names. isLoggingEnabled reads
 * legacyDebugModeEnabled, isSyncEnabled reads legacyLoggingEnabled, and isDebugEnabled reads
 * legacyCreditScoreDataMonitoringEnabled.
 */
package app.analytics;

import android.net.Uri;

public final class DefaultFeatureFlags implements FeatureFlagSource {
    public static final BooleanConverter legacyCreditScoreDataMonitoringEnabled;
    public static final BooleanConverter legacyDebugModeEnabled;
    public static final BooleanConverter legacyEventCollectionEnabled;
    public static final BooleanConverter legacyLoggingEnabled;

    static {
        ProtoUtil.Decoder.decode("");
        Uri uri = ConfigUris.getContentUri();
        FlagFactory flagFactory = new FlagFactory(uri, true, true);
        legacyEventCollectionEnabled = (BooleanConverter) flagFactory.createFlag(ProtoUtil.Decoder.decode(""), true);
        legacyDebugModeEnabled = (BooleanConverter) flagFactory.createFlag(ProtoUtil.Decoder.decode(""), false);
        legacyLoggingEnabled = (BooleanConverter) flagFactory.createFlag(ProtoUtil.Decoder.decode(""), false);
        legacyCreditScoreDataMonitoringEnabled = (BooleanConverter) flagFactory.createFlag(ProtoUtil.Decoder.decode(""), true);
        flagFactory.createLongFlag(ProtoUtil.Decoder.decode(""), 0L);
    }

    @Override
    public final boolean isFeatureEnabled() {
        // The cast to Boolean is unboxed, so a null from get() would throw NullPointerException
        // here and in the three methods below.
        return (Boolean) legacyEventCollectionEnabled.get();
    }

    @Override
    public final boolean isLoggingEnabled() {
        // Backed by the flag whose default is false.
        return (Boolean) legacyDebugModeEnabled.get();
    }

    @Override
    public final boolean isSyncEnabled() {
        return (Boolean) legacyLoggingEnabled.get();
    }

    @Override
    public final boolean isDebugEnabled() {
        // Backed by the flag whose default is true.
        return (Boolean) legacyCreditScoreDataMonitoringEnabled.get();
    }

    @Override
    public final void reset() {
    }
}
