/*
 * Adapts Pangle native ad interaction events to the view's inner callback, forwarding clicks and
 * reporting a dismissal as a false result.
 */
package ads;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.ralrobex.ultimate.core.ad.impl.adtype.view.pangle.PangleNativeView;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;

public final class PangleAdListener implements PAGNativeAdInteractionListener {
    public final PangleNativeView view;

    @Override
    public final void onAdClicked() {
        // The callback is read on each event, so a later change to it takes effect; a null
        // callback drops the event.
        AdInnerCallback callback = view.callback;
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public final void onAdShowed() {
    }

    @Override
    public final void onAdDismissed() {
        AdInnerCallback callback = view.callback;
        if (callback != null) {
            callback.onAdResult(false);
        }
    }

    public PangleAdListener(PangleNativeView view) {
        this.view = view;
    }
}
