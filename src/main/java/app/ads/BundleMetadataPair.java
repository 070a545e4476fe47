/*
 * Holds a ServiceBundle with an optional Metadata2. Both are fixed at construction, and second may
 * be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class BundleMetadataPair {
    public final ServiceBundle first;

    @Nullable
    public final Metadata2 second;

    public BundleMetadataPair(ServiceBundle first, @Nullable Metadata2 second) {
        this.first = first;
        this.second = second;
    }
}
