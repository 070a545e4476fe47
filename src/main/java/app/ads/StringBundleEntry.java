/*
 * Writes its key string into a Bundle under one fixed name and nests its value Bundle under
 * another, leaving out the nested bundle when it holds no entries.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

public final class StringBundleEntry implements BundleFiller {

    public final String key;
    public final Bundle value;

    public StringBundleEntry(String key, Bundle value2) {
        this.key = key;
        value = value2;
    }

    @Override
    public final void fill(Object obj) {
        Bundle bundle = (Bundle) obj;
        bundle.putString(Strings.StringDecoder.decode(""), this.key);
        if (!this.value.isEmpty()) {
            bundle.putBundle(Strings.StringDecoder.decode(""), this.value);
        }
    }
}
