/*
 * Single boolean flag, defaulting to true and defined at class load; isEnabled reads its current
 * value and reset does nothing.
 */
package app.analytics;

import android.net.Uri;

public final class ToggleFlag implements BooleanFlag3 {
    public static final BooleanConverter FLAG;

    @Override
    public final void reset() {
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) FLAG.get();
    }

    static {
        ProtoUtil.Decoder.decode("");
        Uri baseUri = FlagUris.getBaseUri();
        // Uses the same builder arguments as ClientFlags, but this flag defaults to true instead
        // of false.
        FlagBuilder flagBuilder = new FlagBuilder(baseUri, false, true);
        FLAG = (BooleanConverter) flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
    }
}
