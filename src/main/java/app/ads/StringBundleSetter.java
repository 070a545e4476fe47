/*
 * Puts an optional string into a Bundle under a decoded key; a null value leaves the bundle
 * untouched, so any earlier entry under that key stays.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class StringBundleSetter implements BundleFiller {
    @Nullable
    public final String value;

    public StringBundleSetter(@Nullable String str) {
        this.value = str;
    }

    @Override // app.ads.BundleFiller
    public final void fill(Object obj) {
        Bundle bundle = (Bundle) obj;
        String str = this.value;
        if (str != null) {
            bundle.putString(Strings.StringDecoder.decode("y9rb4g=="), str);
        }
    }
}
