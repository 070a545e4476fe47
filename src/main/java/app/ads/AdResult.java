/*
 * Immutable pair of ad info and a request holder that may be null.
 */
package app.ads;

import javax.annotation.Nullable;

public final class AdResult {
    public final AdInfo info;
    @Nullable
    public final RequestHolder error;

    public AdResult(AdInfo k, @Nullable RequestHolder loadAdError) {
        this.info = k;
        this.error = loadAdError;
    }
}
