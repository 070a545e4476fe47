/*
 * Base for show listeners that keeps the offer being displayed and, when the ad is shown, passes
 * OfferInfo2 offers of type 1 to the AdRequestDispatcher singleton's impression queue. Subclasses
 * supply the remaining AdShowListener callbacks.
 */
package com.anythink.basead.listener;

import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.loader.AdRequestDispatcher;

public abstract class BaseAdListener implements AdShowListener {
    /**
     * Public and mutable; onAdShow reads it at call time, so replacing it changes which offer gets
     * queued.
     */
    public BaseAdMaterial offer;

    public BaseAdListener(BaseAdMaterial offer) {
        this.offer = offer;
    }

    private void removeFromCache() {
        if (this.offer instanceof OfferInfo2) {
            OfferInfo2 info = (OfferInfo2) this.offer;

            if (info.getType() == 1) {
                AdRequestDispatcher.getInstance().enqueueImpression(info);
            }
        }
    }

    @Override
    public void onAdShow() {
        if (this.offer instanceof OfferInfo2) {
            OfferInfo2 info = (OfferInfo2) this.offer;

            // Offers of other types, and materials that are not OfferInfo2, are not queued.
            if (info.getType() == 1) {
                AdRequestDispatcher.getInstance().enqueueImpression(info);
            }
        }
    }
}
