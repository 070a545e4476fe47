/*
 * Holds one boolean flag, created once in static init from a FlagFactory over FlagUris.uri() with
 * default false, and reports its current value through getValue.
 */
package app.analytics;

import android.net.Uri;

import app.datamatrix.BarcodeHelper;

public final class BooleanFlagImpl implements AppEventUtility {
    public static final BooleanConverter flag;

    static {
        BarcodeHelper.getString("");
        Uri uri = FlagUris.uri();
        FlagFactory flagFactory = new FlagFactory(uri,false,true);
        // Flag created with default false; it is shared by every caller through the static field.
        flag = (BooleanConverter) flagFactory.flagOf (BarcodeHelper.getString(""),false);
    }


    @Override
    public final boolean getValue() {
        // Reads the flag afresh on every call and unboxes it to a primitive.
        return ((Boolean) flag.getValue()).booleanValue();
    }
}
