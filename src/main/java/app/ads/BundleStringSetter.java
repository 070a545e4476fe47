/*
 * Writes one string entry into a Bundle. The flag given at construction chooses between two fixed
 * values.
 */
package app.ads;

import android.os.Bundle;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class BundleStringSetter implements BundleFiller {
    public final boolean flag;

    @Override
    public final void fill(Object bundle) {
        Bundle b = (Bundle) bundle;
        // Only the flag picks the value. The key is the same either way.
        String value = this.flag ? StringDecoder.decode("mw==") : StringDecoder.decode("mg==");
        b.putString(StringDecoder.decode("y8zf29ej"), value);
    }

    public BundleStringSetter(boolean flag) {
        this.flag = flag;
    }
}
