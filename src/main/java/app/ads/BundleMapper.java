/*
 * Stateless mapper, shared through INSTANCE, that wraps a Bundle argument in a BundleConsumer
 * created with 1; any other argument type fails the cast.
 */
package app.ads;

import android.os.Bundle;

public final class BundleMapper implements Transformer2 {
    public static final BundleMapper INSTANCE = new BundleMapper();

    @Override
    public final Object apply(Object t) {
        return new BundleConsumer((Bundle) t, 1);
    }
}
