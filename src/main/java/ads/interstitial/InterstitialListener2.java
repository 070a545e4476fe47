package ads.interstitial;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;

public final class InterstitialListener2 extends PAGInterstitialAdInteractionCallback {

    public final InterstitialAdLoader owner;

    public InterstitialListener2(InterstitialAdLoader loader) {
        owner = loader;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdInnerCallback callback = owner.callback;
        if (callback != null) {
            callback.onAdClick();
        }
    }

    @Override
    public final void onAdDismissed() {
        super.onAdDismissed();
        AdInnerCallback callback = owner.callback;
        if (callback != null) {
            callback.onAdClose(false);
        }
    }

    @Override
    public final void onAdShowed() {
        super.onAdShowed();
        AdInnerCallback callback = owner.callback;
        if (callback != null) {
            callback.onAdShow();
        }
    }

    @Override
    public final void onAdShowFailed(PAGErrorModel model) {
        super.onAdShowFailed(model);
        events.AdEvents2.INSTANCE.reportShowFailure(owner.getConfig().placement);
        AdInnerCallback callback = owner.callback;
        if (callback != null) {
            callback.onAdClose(true);
        }
    }
}
