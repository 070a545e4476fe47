/*
 * Exposes two boolean flags obtained from a ConfigLoader built on ConfigUri's URI. The static
 * initializer sets both flags once, when the class loads. The accessors unbox the current values,
 * and onSync does nothing.
 */
package app.analytics;

import android.net.Uri;

public final class FlagSet implements FlagSource {
    public static final BooleanConverter debugFlag;

    public static final BooleanConverter enableFlag;

    static {
        ProtoUtil.Decoder.decode("");
        Uri uri = ConfigUri.getUri();
        ConfigLoader configLoader = new ConfigLoader(uri, true, true);

        configLoader.getFlag(ProtoUtil.Decoder.decode(""), true);
        debugFlag = (BooleanConverter) configLoader.getFlag(ProtoUtil.Decoder.decode(""), true);
        enableFlag = (BooleanConverter) configLoader.getFlag(ProtoUtil.Decoder.decode(""), true);
    }

    @Override
    public final boolean isEnableFlagSet() {
        // get() yields an Object that is cast and unboxed, so a null value fails here.
        return (Boolean) enableFlag.get();
    }

    @Override
    public final boolean isDebugFlagSet() {
        return (Boolean) debugFlag.get();
    }

    @Override
    public final void onSync() {
    }


}
