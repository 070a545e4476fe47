/*
 * Shows a cached ad by launching the full-screen ad activity and relays its events to an
 * AdInteractionListener. show builds a key from the unit id, placement id and current time and
 * registers an anonymous Callback under it in CallbackRegistry. It then passes the key, the offer,
 * the load parameters and two values from the extra map to BaseATActivity.start in a ShowRequest.
 * The callback forwards events to the current listener and unregisters itself when the ad closes.
 * Failures before launch go to onShowFailed.
 */
package com.anythink.basead.view;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;

import com.anythink.basead.c.PairKeys;
import com.anythink.basead.c.StringPair;
import com.anythink.basead.listener.AdClickInfo;
import com.anythink.basead.listener.AdInteractionListener;
import com.anythink.basead.listener.CallbackRegistry;
import com.anythink.basead.ui.BaseATActivity;
import com.anythink.core.basead.show.ShowRequest;
import com.anythink.core.common.model.AdLoadParams;

import java.util.Map;

public class ActivityAdShow extends BaseAdLoader {
    public static final String TAG = "";
    /**
     * Read each time an event fires, not captured at show time, so changing or clearing it affects
     * ads already showing.
     */
    private AdInteractionListener listener;

    public ActivityAdShow(Context context, AdLoadParams loadParams, String placementId, boolean useCache) {
        super(context, loadParams, placementId, useCache);
    }

    /**
     * 设置广告展示监听器。
     */
    public final void setListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * 分发广告展示。
     */
    @Override
    public final void show(Activity activity, Map<String, Object> extra) {

        try { // 捕获潜在异常，防止程序崩溃

            // Without a context the show fails at once, before any callback is registered.
            if (this.context == null) {
                if (listener != null) { // NullPointerException
                    listener.onShowFailed(PairKeys.create(BarcodeHelper.decode(""), BarcodeHelper.decode("")));
                }

                return;
            }

            extra.get(BarcodeHelper.decode(""));
            // extra must hold both entries: a missing one makes toString or the Integer unboxing
            // throw, and a non-Integer orientation throws ClassCastException; the catch block
            // reports each as a show failure. A null extra map fails the same way.
            String bidValue = extra.get(BarcodeHelper.decode("")).toString();
            int orientation = (Integer) extra.get(BarcodeHelper.decode(""));

            // Example: unit u1, placement p2 and time 1234 give key u1p21234; the timestamp
            // separates two shows of the same placement unless they start in the same millisecond.
            final String adKey = this.adParams.unitId + placementId + String.valueOf(System.currentTimeMillis());
            // Registered before the activity is launched, so the key already resolves when the
            // ShowRequest carrying it is used.
            CallbackRegistry.getInstance().register(adKey, new CallbackRegistry.Callback() {

                @Override
                public final void onAdShow() {
                    if (listener != null) { // NullPointerException
                        listener.onAdShow();
                    }
                }

                @Override
                public final void onAdClick(AdClickInfo clickInfo) {
                    if (listener != null) { // NullPointerException
                        listener.onAdClick(clickInfo);
                    }
                }

                @Override
                public final void onDeeplinkCallback(boolean status) {
                    if (listener != null) { // NullPointerException
                        listener.onDeeplinkCallback(status);
                    }
                }

                @Override
                public final void onVideoAdPlayStart() {
                    if (listener != null) { // NullPointerException
                        listener.onVideoAdPlayStart();
                    }
                }

                @Override
                public final void onVideoAdPlayEnd() {
                    if (listener != null) { // NullPointerException
                        listener.onVideoAdPlayEnd();
                    }
                }

                @Override
                public final void onVideoAdPlaySkip() {

                }

                @Override
                public final void onShowFailed(StringPair core) {
                    BarcodeHelper.decode("");
                    core.getDesc();

                    if (listener != null) { // NullPointerException
                        listener.onShowFailed(core);
                    }
                }

                @Override
                public final void onAdClosed() {
                    if (listener != null) { // NullPointerException
                        listener.onAdClosed();
                    }

                    // Removing the entry on close stops the registry from holding this callback,
                    // and through it this loader, after the ad ends; an ad that never closes
                    // leaves the entry in place.
                    CallbackRegistry.getInstance().unregister(adKey);
                }

            });

            ShowRequest showRequest = new ShowRequest();
            showRequest.offer = this.cachedOffer;
            showRequest.placementKey = adKey;
            showRequest.type = 3;
            showRequest.adParams = this.adParams;
            // requestCode carries the orientation value from extra, and data carries the bid value
            // string.
            showRequest.requestCode = orientation;
            showRequest.data = bidValue;
            BaseATActivity.start(activity, showRequest);
        } catch (Exception e) {
            e.printStackTrace();

            if (this.listener != null) {
                this.listener.onShowFailed(PairKeys.create(BarcodeHelper.decode(""), e.getMessage()));
            }
        }
    }
}
