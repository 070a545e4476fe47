/*
 * Defines fourteen boolean flags on one builder at class load, all defaulting to true, and keeps
 * four of them in fields. Each getter reads the current value of one kept flag, and onRefresh does
 * nothing. The builder's second argument is true here, whereas ClientFlags and ToggleFlag pass
 * false.
 */
package app.analytics;

import android.net.Uri;

public final class FeatureFlags2 implements FlagSource {
    public static final BooleanConverter FLAG_A;
    public static final BooleanConverter FLAG_B;
    public static final BooleanConverter FLAG_C;
    public static final BooleanConverter FLAG_D;

    @Override
    public final void onRefresh() {}

    /**
     * Each getter is one letter ahead of the field it reads: getFlagB reads FLAG_A, getFlagC reads
     * FLAG_B, and so on.
     */
    @Override
    public final boolean getFlagB() {
        // get() returns an Object, which is unboxed to a boolean here.
        return (Boolean) FLAG_A.get();
    }

    @Override
    public final boolean getFlagC() {
        return (Boolean) FLAG_B.get();
    }

    @Override
    public final boolean getFlagD() {
        return (Boolean) FLAG_C.get();
    }

    @Override
    public final boolean getFlagE() {
        return (Boolean) FLAG_D.get();
    }

    static {
        ProtoUtil.Decoder.decode("");
        Uri baseUri = FlagUris.getBaseUri();
        FlagBuilder flagBuilder = new FlagBuilder(baseUri, true, true);
        // Flags whose result is not kept are still defined on the same builder; the kept ones are
        // the 2nd, 5th, 10th and 11th of the fourteen defined.
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        FLAG_A = (BooleanConverter) flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        FLAG_B = (BooleanConverter) flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        FLAG_C = (BooleanConverter) flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        FLAG_D = (BooleanConverter) flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
        flagBuilder.defineBoolean(ProtoUtil.Decoder.decode(""), true);
    }
}
