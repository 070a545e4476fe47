/*
 * Exposes one boolean feature flag, built once when the class loads from a FlagFactory over
 * FlagUris.uri() with a default of false; isEnabled reads that flag's current value.
 */
package app.analytics;

import android.net.Uri;

import app.datamatrix.BarcodeHelper;

public final class AndroidBooleanFlag implements FlagSourceHolder {
    public static final BooleanConverter flag;

    static {
        BarcodeHelper.getString("");
        Uri uri = FlagUris.uri();
        FlagFactory flagFactory = new FlagFactory(uri, false, true);
        // The second argument, false, is the flag's default value, and the cast assumes flagOf
        // returns a BooleanConverter for a boolean default.
        flag = (BooleanConverter) flagFactory.flagOf(BarcodeHelper.getString(""), false);
    }

    @Override
    public final boolean isEnabled() {
        // Unboxes whatever the shared flag reports at call time, so each call sees the flag's
        // present value rather than one fixed at load.
        return (Boolean) flag.getValue();
    }
}
