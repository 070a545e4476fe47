/*
 * Change listener gated by one boolean flag, built once at class load from the flag base URI with
 * a false default; it asks to be notified only while that flag reads true.
 */
package app.analytics;

import android.net.Uri;

import app.strings.Decoder;

public final class BooleanFlags implements ChangeListener {

    public static final BooleanConverter flag;

    static {
        Decoder.decode("");
        Uri baseUri = FlagUris.baseUri();
        FlagBuilder flagBuilder = new FlagBuilder(baseUri, false, true);
        flag = (BooleanConverter) flagBuilder.flagOf(Decoder.decode(""), false);
    }

    @Override
    public final void onChange() {
    }

    @Override
    public final boolean shouldNotify() {
        return ((Boolean) flag.getValue()).booleanValue();
    }
}
