/*
 * Base for interaction listeners that keeps the displayed offer and, in onAdShow, queues an
 * impression with the AdRequestDispatcher singleton for OfferInfo2 offers whose type is 1. It
 * follows the same logic as BaseAdListener but implements AdInteractionListener.
 */
package com.anythink.basead.listener;

import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.loader.AdRequestDispatcher;

public abstract class ShowTrackingListener implements AdInteractionListener {
    public BaseAdMaterial offer;

    public ShowTrackingListener(BaseAdMaterial offer) {
        this.offer = offer;
    }

    private void removeFromCache() {
        if (this.offer instanceof OfferInfo2) {
            OfferInfo2 offerInfo = (OfferInfo2) this.offer;
            if (offerInfo.getType() == 1) {
                AdRequestDispatcher.getInstance().enqueueImpression(offerInfo);
            }
        }
    }

    @Override
    public void onAdShow() {
        if (this.offer instanceof OfferInfo2) {
            OfferInfo2 offerInfo = (OfferInfo2) this.offer;
            // Offers of other types, or materials that are not OfferInfo2, are not queued.
            if (offerInfo.getType() == 1) {
                AdRequestDispatcher.getInstance().enqueueImpression(offerInfo);
            }
        }
    }
}
