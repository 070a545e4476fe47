/*
 * ThrowingFunction3 that builds an ad request: apply fetches the AdRequestService from the owner's
 * clock provider and calls buildAdRequest with the stored request and index. A non-null input that
 * is not a zzdvi throws ClassCastException.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdvi;

public final class ObjectTransform implements ThrowingFunction3 {
    public final Dependencies owner;
    public final AdRequestParcel request;
    public final int index;

    public ObjectTransform(Dependencies dependencies, AdRequestParcel adRequestParcel, int i) {
        this.owner = dependencies;
        this.request = adRequestParcel;
        this.index = i;
    }

    @Override
    public final ExecutableFuture apply(Object obj) {
        Dependencies dependencies = this.owner;
        AdRequestParcel adRequestParcel = this.request;
        int i = this.index;
        zzdvi value = (zzdvi) obj;
        return ((AdRequestService) dependencies.clock.get()).buildAdRequest(adRequestParcel, i);
    }
}
