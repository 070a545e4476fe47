/*
 * Forwards click and dismiss events from a Pangle banner to the owning loader's current callback,
 * as onClicked and onClosed(false). The show event is ignored because the loader reports onShown
 * itself when it attaches the view.
 */
package app.ads.pangle;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;

public final class BannerInteractionListener implements PAGBannerAdInteractionListener {
    public final PangleBannerLoader owner;

    public BannerInteractionListener(PangleBannerLoader pangleBannerLoader) {
        this.owner = pangleBannerLoader;
    }

    @Override
    public final void onAdClicked() {
        AdInnerCallback adInnerCallback = this.owner.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onClicked();
        }
    }

    @Override
    public final void onAdDismissed() {
        AdInnerCallback adInnerCallback = this.owner.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onClosed(false);
        }
    }

    @Override
    public final void onAdShowed() {
    }
}
