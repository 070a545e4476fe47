/*
 * Forwards the full-screen events of an app-open ad to the loader's callback, read when each event
 * fires rather than at construction. A dismissal reports notifyClosed(false). A failed show also
 * sends the config id to AdEvents2 and reports notifyClosed(true), matching how the loader treats
 * a missing ad. Each handler does nothing when the loader has no callback.
 */
package ads.appopen;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import events.AdEvents2;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback { // 开屏广告全屏控制器

    @NonNull
    public final AppOpenAdLoader loader;

    public AppOpenFullScreenCallback(@NonNull final AppOpenAdLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        // A normal dismissal is the only close reported here with false.
        if (loader.callback != null)
            loader.callback.notifyClosed(false);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull final AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdEvents2.instance.onChange(loader.getConfig().id);
        if (loader.callback != null)
            loader.callback.notifyClosed(true);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();

        if (loader.callback != null)
            loader.callback.notifyShown();
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();

        if (loader.callback != null)
            loader.callback.notifyClicked();
    }
}
