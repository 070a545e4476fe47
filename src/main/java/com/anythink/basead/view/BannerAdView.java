/*
 * Loader for banner ads that builds a banner View for the cached offer instead of showing through
 * show. createBannerView picks an MRAID view or the SDK banner view based on the offer and hands
 * it the current listener. It returns null when the base class reports the ad is not ready.
 */
package com.anythink.basead.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.basead.listener.AdShowListener;
import com.anythink.basead.ui.MraidBannerATView;
import com.anythink.basead.ui.SdkBannerATView;
import com.anythink.core.common.model.AdLoadParams;

import java.util.Map;

public final class BannerAdView extends BaseAdLoader {
    private final String tag;

    public AdShowListener listener;

    public BannerAdView(Context context, AdLoadParams loadParams, String placementId, boolean useCache) {
        super(context, loadParams, placementId, useCache);
        this.tag = "b";
    }

    @Override
    public final void show(Activity activity, Map<String, Object> extra) {

    }

    /**
     * 设置广告展示监听器。
     */
    public final void setListener(AdShowListener listener) {
        this.listener = listener;
    }

    /**
     * 创建横幅广告视图。
     */
    public final View createBannerView() {

        if (isReady()) {
            if (this.cachedOffer.isMraid()) {
                // The listener is passed at creation, so a later setListener call does not reach
                // views already made.
                return new MraidBannerATView(this.context, this.adParams, this.cachedOffer, listener);
            } else {
                return new SdkBannerATView(this.context, this.adParams, this.cachedOffer, listener);
            }
        }

        return null;
    }

    @Override
    public final void release() {
        // Clears only the loader's reference; views already created keep the listener they were
        // given.
        this.listener = null;
    }
}
