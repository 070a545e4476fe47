/*
 * Adapts UnconfirmedClickCallback to the Google Mobile Ads NativeAd.UnconfirmedClickListener. It
 * forwards an unconfirmed click with its string, and a cancellation, straight to the wrapped
 * listener.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class UnconfirmedClickForwarder2 extends UnconfirmedClickCallback {
    public final NativeAd.UnconfirmedClickListener listener;

    @Override // app.ads.UnconfirmedClickCallback
    public final void onUnconfirmedClick(String str) {
        this.listener.onUnconfirmedClickReceived(str);
    }

    @Override // app.ads.UnconfirmedClickCallback
    public final void onCancelled() {
        this.listener.onUnconfirmedClickCancelled();
    }

    public UnconfirmedClickForwarder2(NativeAd.UnconfirmedClickListener unconfirmedClickListener) {
        this.listener = unconfirmedClickListener;
    }
}
