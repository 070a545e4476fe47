/*
 * Forwards unconfirmed-click events from the base callback to a
 * UnifiedNativeAd.UnconfirmedClickListener. The clicked URL goes to onUnconfirmedClickReceived,
 * and a cancel goes to onUnconfirmedClickCancelled.
 */
package app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * 调用{@link UnifiedNativeAd.UnconfirmedClickListener#onUnconfirmedClickReceived(String)}，
 * {@link UnifiedNativeAd.UnconfirmedClickListener#onUnconfirmedClickCancelled()}
 */

public final class UnconfirmedClickForwarder extends ClickCallbackBase {
    public final UnifiedNativeAd.UnconfirmedClickListener listener;

    public UnconfirmedClickForwarder(UnifiedNativeAd.UnconfirmedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void notifyUrlClicked(String url) {
        // The URL is passed through unchanged.
        listener.onUnconfirmedClickReceived(url);
    }

    @Override
    public final void onClickCancelled() {
        listener.onUnconfirmedClickCancelled();
    }
}
