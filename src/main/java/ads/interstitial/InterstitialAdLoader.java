package ads.interstitial;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.utils.throwable.AdThrowable;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

import ads.core.AdLoader;

public final class InterstitialAdLoader extends AdLoader {

    public PAGInterstitialAd interstitialAd;

    @Override
    public final void bindActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        PAGInterstitialRequest request = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(getConfig().unitId, request, new PAGInterstitialAdLoadListener() {
            @Override
            public final void onAdLoaded(PAGInterstitialAd ad) {
                if (ad == null) {
                    AdInnerCallback innerCallback = callback;
                    if (innerCallback != null) {
                        innerCallback.onAdFailed(
                                new CustomThrowable(BarcodeHelper.decode(""))
                        );
                    }
                } else {
                    ad.setAdInteractionCallback(new InterstitialListener2(InterstitialAdLoader.this));
                    interstitialAd = ad;
                    cacheAd();
                }
            }

            @Override
            public final void onError(int code, String desc) {
                AdInnerCallback innerCallback = callback;
                if (innerCallback != null) {
                    innerCallback.onAdFailed(new AdThrowable(desc, code));
                }
            }
        });
    }

    @Override
    public final void prepare() {
    }

    // Shows the loaded ad only on a fragment activity whose lifecycle has reached the required state.
    @Override
    public final void show(Object target, int index) {
        if (target instanceof FragmentActivity) {
            Activity host = (Activity) target;
            boolean resumed = ((FragmentActivity) target).LNgb1.B.A(Lifecycle.State.LNgb1);
            if (resumed) {
                if (interstitialAd != null) {
                    interstitialAd.show(host);
                } else {
                    events.AdEvents2.INSTANCE.reportShowFailure(getConfig().placement);
                    AdInnerCallback innerCallback = callback;
                    if (innerCallback != null) {
                        innerCallback.onAdClose(true);
                    }
                }
            } else {
                AdInnerCallback innerCallback = callback;
                if (innerCallback != null) {
                    innerCallback.onAdClose(true);
                }
            }
        } else {
            AdInnerCallback innerCallback = callback;
            if (innerCallback != null) {
                innerCallback.onAdFailed(
                        new CustomThrowable(BarcodeHelper.decode(""))
                );
            }
        }
    }
}
