/*
 * Carries a single zzq value, exposed as the final adSize field.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzq;

public final class AdSizeHolder extends Mp4AudioSniffer {
    public final zzq adSize;

    public AdSizeHolder(zzq zzq) {
        this.adSize = zzq;
    }
}
