// Stand-in for Pangle's PAGNativeAd (not served by any registry): a load answers at once, without
// network, with a plain ad, or with the failure a test asked for through standin.StandIn.
// registerViewForInteraction reports the show at once; a tap on a click view is a click, a tap
// on the dislike view dismisses it.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.StandIn;

public class PAGNativeAd {
    public static void loadAd(String slotId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        String failure = StandIn.takeLoadFailure();
        if (failure != null) {
            listener.onError(20001, failure);
        } else {
            listener.onAdLoaded(new PAGNativeAd());
        }
    }

    public PAGNativeAdData getNativeAdData() {
        return new PAGNativeAdData();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            View dislikeView, PAGNativeAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdClicked());
            }
        }
        if (dislikeView != null) {
            dislikeView.setOnClickListener(v -> listener.onAdDismissed());
        }
        listener.onAdShowed();
    }
}
