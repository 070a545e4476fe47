/*
 * Supplies the ParcelableVersion held in an InstanceHolder, read on each call and checked non-null
 * by ProviderChecks; get and getPayload return the same value.
 */
package app.ads;

public final class PayloadSupplier implements ContextProvider2 {
    public final InstanceHolder holder;

    @Override
    public final Object get() {
        return getPayload();
    }

    public final ParcelableVersion getPayload() {
        ParcelableVersion result = (ParcelableVersion) this.holder.value;
        ProviderChecks.requireNonNull(result);
        return result;
    }

    public PayloadSupplier(InstanceHolder holder) {
        this.holder = holder;
    }
}
