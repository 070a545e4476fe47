/*
 * Does all its work in the constructor: only when the registry has primitives, it fetches the
 * global supplier, converts the registry with SignatureVerifier.toKeyset, then calls the
 * supplier's get().
 */
package app.ads;

import app.datamatrix.BarcodeHelper;

public final class AdInitializer2 implements Marker10 {
    public AdInitializer2(PrimitiveRegistry3 registry) {
        if (registry.hasPrimitives()) {
            PrimitiveSupplier supplier = GlobalHolder.INSTANCE.getSupplier();
            SignatureVerifier.toKeyset(registry);
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            supplier.get();
        }
    }
}
