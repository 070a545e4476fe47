/*
 * Writes one fixed boolean into a Bundle under a decoded key; fill casts its argument, so it must
 * be a Bundle.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

public final class BooleanBundleSetter implements BundleFiller {
    public final boolean value;

    public BooleanBundleSetter(boolean z) {
        this.value = z;
    }

    @Override // app.ads.BundleFiller
    public final void fill(Object obj) {
        ((Bundle) obj).putBoolean(Strings.StringDecoder.decode(""), this.value);
    }
}
