/*
 * Bundles the loaded and click listeners for custom template ads with the ad currently held. The
 * two listeners are final and set once. Only currentAd can change later, and both currentAd and
 * the click listener may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public final class CustomTemplateListeners {
    @Nullable
    public CustomTemplateAdImpl currentAd;
    @Nullable
    public final NativeCustomTemplateAd.OnCustomClickListener clickListener;
    public final NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener loadedListener;

    public CustomTemplateListeners(NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener onCustomTemplateAdLoadedListener, @Nullable NativeCustomTemplateAd.OnCustomClickListener onCustomClickListener) {
        this.loadedListener = onCustomTemplateAdLoadedListener;
        this.clickListener = onCustomClickListener;
    }
}
