// Stand-in for TopOn's NativeAd (not served by any registry): prepare reports the impression at
// once; a tap on a click view is a click.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private ATNativeEventListener listener;

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial();
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View content) {
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        if (info.clickViewList != null) {
            for (View click : info.clickViewList) {
                click.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked(view, new ATAdInfo());
                    }
                });
            }
        }
        if (listener != null) {
            listener.onAdImpressed(view, new ATAdInfo());
        }
    }

    public void destory() {
        listener = null;
    }
}
