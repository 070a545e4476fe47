/*
 * Forwards five full-screen ad events to an optional FullScreenContentCallback, mapping each event
 * to its matching method. While the public callback field is null, every event is dropped.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.client.zze;

public final class FullScreenCallbackAdapter extends FullScreenCallbackStub {
    @Nullable
    public FullScreenContentCallback callback;

    @Override
    public final void onAdClicked() {
        // Reading the field once into a local keeps the null check and the call on the same
        // object, even if another thread reassigns callback in between.
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdClicked();
        }
    }

    @Override
    public final void onAdDismissed() {
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public final void onAdFailedToShow(zze zze) {
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            // The zze argument is converted with zza() before being passed on, so the callback
            // receives that result rather than zze itself.
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(zze.zza());
        }
    }

    @Override
    public final void onAdImpression() {
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdImpression();
        }
    }

    @Override
    public final void onAdShowed() {
        FullScreenContentCallback fullScreenContentCallback = this.callback;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }
}
