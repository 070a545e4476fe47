/*
 * Writes one long, fixed at construction, into the given Bundle under a StringTable key. The
 * argument must be a Bundle.
 */
package app.ads;

import app.strings.StringTable;

import android.os.Bundle;

public final class LongBundleSetter implements BundleFiller {
    public final long value;

    @Override
    public final void populateBundle(Object obj) {
        Bundle bundle = (Bundle) obj;
        bundle.putLong(StringTable.BarcodeHelper.decode(""), value);
    }

    public LongBundleSetter(long value) {
        this.value = value;
    }
}
