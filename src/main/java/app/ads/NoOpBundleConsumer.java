/*
 * Shared consumer that accepts a Bundle and writes nothing into it, though an argument that is not
 * a Bundle still fails the cast.
 */
package app.ads;

import android.os.Bundle;

public final class NoOpBundleConsumer implements BundleFiller {
    public static final NoOpBundleConsumer INSTANCE = new NoOpBundleConsumer();

    @Override // app.ads.BundleFiller
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
    }
}
