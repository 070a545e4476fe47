/*
 * Appends four boolean keys to one FlagConfig on the content URI and keeps three as converters.
 * isActive reads FEATURE_ENABLED, isLoaded reads FEATURE_LOGGING and isEmpty reads FEATURE_SYNC,
 * while clear does nothing.
 */
package app.analytics;

public final class FeatureFlags implements FlagHolder2 {

    public static final BooleanConverter FEATURE_ENABLED;
    public static final BooleanConverter FEATURE_LOGGING;
    public static final BooleanConverter FEATURE_SYNC;

    static {
        ProtoUtil.Decoder.decode("");
        FlagConfig flagConfig = new FlagConfig(ConfigUris.getContentUri(), false, true);
        // This true-default key is appended but never stored, so no method here reads it.
        flagConfig.appendKeyValue(ProtoUtil.Decoder.decode(""), true);
        FEATURE_ENABLED = (BooleanConverter) flagConfig.appendKeyValue(ProtoUtil.Decoder.decode(""), false);
        FEATURE_LOGGING = (BooleanConverter) flagConfig.appendKeyValue(ProtoUtil.Decoder.decode(""), false);
        FEATURE_SYNC = (BooleanConverter) flagConfig.appendKeyValue(ProtoUtil.Decoder.decode(""), false);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final boolean isActive() {
        return ((Boolean) FEATURE_ENABLED.get()).booleanValue();
    }

    @Override
    public final boolean isLoaded() {
        return ((Boolean) FEATURE_LOGGING.get()).booleanValue();
    }

    @Override
    public final boolean isEmpty() {
        return ((Boolean) FEATURE_SYNC.get()).booleanValue();
    }
}
