/*
 * Immutable size description made of a kind code and two dimensions. fromRequest picks it from an
 * incoming request: kind 3 or kind 2 for two request flags, otherwise kind 0 through auto() or
 * kind 1 through fixed(width, height).
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzq;

public final class AdSizeSpec {
    public final int kind;
    public final int primary;
    public final int secondary;

    /**
     * The flags are checked in order, so a request with both of the first two flags set yields
     * kind 3. Only kind 1 carries nonzero dimensions, for example fixed(320, 50).
     */
    public static AdSizeSpec fromRequest(zzq request) {
        if (request.zzd) {
            return new AdSizeSpec(3, 0, 0);
        } else if (request.zzi) {
            return new AdSizeSpec(2, 0, 0);
        } else {
            return request.zzh ? auto() : fixed(request.zzf, request.zzc);
        }
    }

    public AdSizeSpec(int kind, int primary, int secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public static AdSizeSpec fixed(int width, int height) {
        return new AdSizeSpec(1, width, height);
    }

    public static AdSizeSpec auto() {
        return new AdSizeSpec(0, 0, 0);
    }

    /**
     * True for kind 3 alone, which fromRequest produces only from the first request flag.
     */
    public final boolean isInterstitial() {
        return this.kind == 3;
    }
}
