/*
 * Appends three true-default keys to one FlagConfig on the content URI and keeps only the first as
 * FLAG_ENABLED. needsRefresh returns that flag's current value, and onRefresh does nothing.
 */
package app.analytics;

public final class SingleFlagProvider implements RefreshListener {

    public static final BooleanConverter FLAG_ENABLED;

    static {
        ProtoUtil.Decoder.decode("");
        FlagConfig flagConfig = new FlagConfig(ConfigUris.getContentUri(), false, true);
        FLAG_ENABLED = (BooleanConverter) flagConfig.appendKeyValue(ProtoUtil.Decoder.decode(""), true);
        flagConfig.appendKeyValue(ProtoUtil.Decoder.decode(""), true);
        flagConfig.appendKeyValue(ProtoUtil.Decoder.decode(""), true);
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final boolean needsRefresh() {
        return ((Boolean) FLAG_ENABLED.get()).booleanValue();
    }
}
