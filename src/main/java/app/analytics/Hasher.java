/*
 * Exposes one boolean flag, registered with default true, and reads its current value on each
 * isEnabled call; prepare does nothing.
 */
package app.analytics;

public final class Hasher implements BooleanFlagProvider {

    public static final BooleanConverter enabledFlag;

    static {
        ProtoUtil.Decoder.decode("");
        enabledFlag = (BooleanConverter) new FlagFactory(ConfigUri.get(), true, true)
                .createBooleanFlag(ProtoUtil.Decoder.decode(""), true);
    }

    @Override
    public final boolean isEnabled() {

        return (Boolean) enabledFlag.get();
    }

    @Override
    public final void prepare() {
    }
}
