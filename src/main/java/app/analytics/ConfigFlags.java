/*
 * During class initialization, defines four values on one builder over the default uri and keeps a
 * reference only to the third. probe returns that flag's current value, unboxed to a primitive
 * boolean.
 */
package app.analytics;

import android.net.Uri;

public final class ConfigFlags implements BooleanProbe {
    public static final BooleanConverter flag;

    @Override
    public final boolean probe() {
        // Unboxing throws NullPointerException if the flag ever yields null.
        return (Boolean) flag.getValue();
    }

    static {
        ProtoUtil.Decoder.decode("");
        Uri uri = UriFactory.defaultUri();
        FlagBuilder local = new FlagBuilder(uri, false, true);
        local.define(ProtoUtil.Decoder.decode(""), true);
        local.define(ProtoUtil.Decoder.decode(""), true);
        flag = (BooleanConverter) local.define(ProtoUtil.Decoder.decode(""), false);
        local.defineLong(ProtoUtil.Decoder.decode(""), 0L);
    }
}
