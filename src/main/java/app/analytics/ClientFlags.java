/*
 * Exposes one boolean flag, defined once at class load with a default of false, and reports its
 * current value through isEnabled.
 */
package app.analytics;

import android.net.Uri;

public final class ClientFlags implements Enableable {
    public static final BooleanConverter ENABLED_FLAG;

    static {
        ProtoUtil.Decoder.decode("");
        Uri baseUri = FlagUris.getBaseUri();
        FlagBuilder flagBuilder = new FlagBuilder(baseUri, false, true);
        // The cast to BooleanConverter is what lets isEnabled call get() and unbox the result.
        ENABLED_FLAG = (BooleanConverter) flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), false);
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) ENABLED_FLAG.get();
    }
}
