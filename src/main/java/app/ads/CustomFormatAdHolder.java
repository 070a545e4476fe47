/*
 * Pairs a custom format ad's loaded listener with an optional click listener, both fixed at
 * construction, and keeps a mutable AdHolder slot that stays null until it is assigned.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CustomFormatAdHolder {

    @Nullable
    public final NativeCustomFormatAd.OnCustomClickListener clickListener;
    public final NativeCustomFormatAd.OnCustomFormatAdLoadedListener listener;

    public @Nullable
    AdHolder holder;

    public CustomFormatAdHolder(NativeCustomFormatAd.OnCustomFormatAdLoadedListener onCustomFormatAdLoadedListener,
                                @Nullable NativeCustomFormatAd.OnCustomClickListener onCustomClickListener) {
        this.listener = onCustomFormatAdLoadedListener;
        this.clickListener = onCustomClickListener;
    }
}
