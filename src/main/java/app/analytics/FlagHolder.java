/*
 * Exposes one boolean setting backed by a flag that FlagFactory builds once at class load against
 * FlagSource.contentUri(); isEnabled unboxes the flag's current value on each call.
 */
package app.analytics;

public final class FlagHolder implements BooleanFlag {
    public static final BooleanConverter FLAG;

    static {
        ProtoUtil.Decoder.decode("");
        FLAG = (BooleanConverter) new FlagFactory(FlagSource.contentUri(), false, true).createFlag(ProtoUtil.Decoder.decode(""), true);
    }

    @Override // app.analytics.BooleanFlag
    public final boolean isEnabled() {
        return ((Boolean) FLAG.get()).booleanValue();
    }
}
