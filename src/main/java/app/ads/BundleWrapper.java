/*
 * Nests a held Bundle inside a target Bundle under a fixed key. The constructor used sets the
 * mode, which decides whether an empty held bundle is still written.
 */
package app.ads;

import android.os.Bundle;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class BundleWrapper implements BundleFiller {
    public final int mode;
    public final Bundle bundle;

    @Override
    public final void fill(Object container) {
        Bundle out = (Bundle) container;
        switch (this.mode) {
            case 0:
                // Mode 0, set by the two-argument constructor, skips an empty bundle so no empty
                // entry is added.
                if (!this.bundle.isEmpty()) {
                    Bundle inner = this.bundle;
                    out.putBundle(StringDecoder.decode(""), inner);
                }
                break;
            default:
                // Mode 1, set by the one-argument constructor, always writes, even an empty
                // bundle.
                out.putBundle(StringDecoder.decode(""), this.bundle);
                break;
        }
    }

    public BundleWrapper(Bundle bundle) {
        this.mode = 1;
        this.bundle = bundle;
    }
    /**
     * The second argument only selects mode 0. It is not stored.
     */
    public BundleWrapper(Bundle bundle, com.google.android.gms.internal.ads.SXt7_2 flag) {
        this.mode = 0;
        this.bundle = bundle;
    }
}
