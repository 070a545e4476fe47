/*
 * Keeps clicked offers keyed by click URL and a single receiver for four local broadcast actions.
 * Each notify method looks up its key and, when an offer is found, dispatches action 18, 19 or 20.
 * The broadcast's second extra goes in a TextMacro on an otherwise empty TrackingConfig.
 * removeOffer dispatches action 21, drops the offer, and unregisters the receiver once the map is
 * empty. A receiver therefore exists from the first registerReceiver until the map empties.
 */
package com.anythink.basead.click;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.IntentFilter;

import com.anythink.core.common.LocalIntentDispatcher;
import com.anythink.core.common.model.BaseAdMaterial;

import java.util.concurrent.ConcurrentHashMap;

public class OfferActionManager {

    /**
     * ConcurrentHashMap lets click callbacks and broadcast handling touch the map from different
     * threads. It rejects a null key with NullPointerException in put, get and remove.
     */
    private ConcurrentHashMap<String, BaseAdMaterial> offers;

    public OfferActionReceiver receiver;

    /**
     * This is the context from the first getInstance call; contexts passed to later calls are
     * ignored.
     */
    private Context context;

    private static volatile OfferActionManager instance;

    private OfferActionManager(Context context) {
        this.context = context;
        this.offers = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking on the volatile field ensures that only one instance is ever built.
     */
    public static OfferActionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OfferActionManager.class) {
                if (instance == null) {
                    instance = new OfferActionManager(context);
                }
            }
        }

        return instance;
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            LocalIntentDispatcher.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * The offer stays in the map, so later events for the same key still find it.
     */
    public final void notifyOfferEvent20(String sd, String property) {
        final BaseAdMaterial offer = offers.get(sd);
        if (offer == null) {
            return;
        }

        com.anythink.basead.c.TrackingConfig config = new com.anythink.basead.c.TrackingConfig("", "");

        com.anythink.basead.c.TextMacro macro = new com.anythink.basead.c.TextMacro();
        macro.value = property;
        config.macro = macro;

        OfferActionHelper.dispatchOfferAction(OfferActionHelper.ACTION_20, offer, config);
    }

    /**
     * The remove is atomic, so only one caller dispatches action 21 for a given offer. The
     * empty-map check runs even when no offer matched the key.
     */
    public final void removeOffer(String sd, String property) {
        final BaseAdMaterial offer = offers.remove(sd);
        if (offer != null) {
            com.anythink.basead.c.TrackingConfig config = new com.anythink.basead.c.TrackingConfig("", "");

            com.anythink.basead.c.TextMacro macro = new com.anythink.basead.c.TextMacro();
            macro.value = property;
            config.macro = macro;

            OfferActionHelper.dispatchOfferAction(OfferActionHelper.ACTION_21, offer, config);
        }

        if (offers.size() == 0 && receiver != null) {
            LocalIntentDispatcher.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final void notifyOfferEvent19(String sd, String property) {
        final BaseAdMaterial material = offers.get(sd);
        if (material == null) {
            return;
        }

        com.anythink.basead.c.TrackingConfig config = new com.anythink.basead.c.TrackingConfig("", "");

        com.anythink.basead.c.TextMacro macro = new com.anythink.basead.c.TextMacro();
        macro.value = property;
        config.macro = macro;

        OfferActionHelper.dispatchOfferAction(OfferActionHelper.ACTION_19, material, config);
    }

    /**
     * Does nothing without a context. The four actions added here are the ones OfferActionReceiver
     * tells apart, and the receiver is created only once until the map empties.
     */
    public final void registerReceiver() {
        if (context == null) {
            return;
        }
        if (receiver == null) {
            receiver = new OfferActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BarcodeHelper.decode(""));
            intentFilter.addAction(BarcodeHelper.decode(""));
            intentFilter.addAction(BarcodeHelper.decode(""));
            intentFilter.addAction(BarcodeHelper.decode(""));
            LocalIntentDispatcher.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Replaces any earlier offer stored under the same key.
     */
    public final void addOffer(String sd, BaseAdMaterial baseAdMaterial) {
        offers.put(sd, baseAdMaterial);
    }

    public final void notifyOfferEvent18(String clickUrl, String property) {
        final BaseAdMaterial material = offers.get(clickUrl);
        if (material == null) {
            return;
        }

        com.anythink.basead.c.TrackingConfig config = new com.anythink.basead.c.TrackingConfig("", "");

        com.anythink.basead.c.TextMacro macro = new com.anythink.basead.c.TextMacro();
        macro.value = property;
        config.macro = macro;

        OfferActionHelper.dispatchOfferAction(OfferActionHelper.ACTION_18, material, config);
    }
}
