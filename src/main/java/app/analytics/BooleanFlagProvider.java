package app.analytics;

/**
 * Builds one FlagConfig on the content URI and keeps only its false-default key as ENABLED_FLAG;
 * isEnabled unboxes that converter's current value. The other appended entries, two long entries
 * of 0 and a true-default key, are never read here.
 */
public final class BooleanFlagProvider implements FeatureFlag {

    public static final BooleanConverter ENABLED_FLAG;

    static {
        ProtoUtil.Decoder.decode("");
        FlagConfig flagConfig = new FlagConfig(ConfigUris.getContentUri(), false, true);
        flagConfig.appendIntent(ProtoUtil.Decoder.decode(""), 0L);
        flagConfig.appendKeyValue(ProtoUtil.Decoder.decode(""), true);
        ENABLED_FLAG = (BooleanConverter) flagConfig.appendKeyValue(ProtoUtil.Decoder.decode(""), false);
        flagConfig.appendIntent(ProtoUtil.Decoder.decode(""), 0L);
    }

    @Override
    public final boolean isEnabled() {
        return ((Boolean) ENABLED_FLAG.get()).booleanValue();
    }
}
