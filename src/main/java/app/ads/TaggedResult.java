/*
 * Immutable holder of an optional tag, a payload and a NativeAdData callback; only the tag is
 * marked nullable, and all three are stored as given.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class TaggedResult extends RemoteAdServiceStub {
    @Nullable
    public final String tag;
    public final com.google.android.gms.internal.ads.E_2 payload;
    public final NativeAdData callback;

    public TaggedResult(@Nullable String tag, com.google.android.gms.internal.ads.E_2 payload, NativeAdData callback) {
        this.tag = tag;
        this.payload = payload;
        this.callback = callback;
    }
}
