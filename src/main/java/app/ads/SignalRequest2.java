/*
 * Immutable request holder pairing a possibly null token with a configuration object and a native
 * ad data listener.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class SignalRequest2 extends AdServiceStub3 {
    @Nullable
    public final String token;
    public final com.google.android.gms.internal.ads.E_2 config;
    public final NativeAdData listener;

    public SignalRequest2(@Nullable String str, com.google.android.gms.internal.ads.E_2 e2,
                          NativeAdData nativeAdData) {
        this.token = str;
        this.config = e2;
        this.listener = nativeAdData;
    }
}
