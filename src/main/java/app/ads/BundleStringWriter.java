/*
 * Writes the stored string into an Android Bundle under a fixed key. When the flag given at
 * construction is true, it also puts a second fixed key-value string pair. fill casts its argument
 * to Bundle, so any other object throws ClassCastException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

public final class BundleStringWriter implements BundleFiller {

    public final String value;
    public final boolean flagged;

    public BundleStringWriter(String str, boolean z) {
        this.value = str;
        this.flagged = z;
    }

    @Override
    public final void fill(Object obj) {
        Bundle bundle = (Bundle) obj;
        bundle.putString(Strings.StringDecoder.decode("0cvq"), this.value);
        if (this.flagged) {
            bundle.putString(Strings.StringDecoder.decode("zs0="), Strings.StringDecoder.decode("mw=="));
        }
    }
}
