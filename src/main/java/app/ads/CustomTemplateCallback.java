/*
 * Turns a result proxy into a CustomTemplateAdImpl and hands it to the loaded listener, reusing
 * any ad already stored on the shared listeners object.
 */
package app.ads;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public final class CustomTemplateCallback extends CallbackBinderStub2 {
    public final CustomTemplateListeners listeners;

    public CustomTemplateCallback(CustomTemplateListeners customTemplateListeners) {
        this.listeners = customTemplateListeners;
    }

    @Override
    public final void notifyResult(AdServiceProxy2 proxy) {
        CustomTemplateListeners customTemplateListeners = this.listeners;
        NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener onCustomTemplateAdLoadedListener = customTemplateListeners.loadedListener;
        CustomTemplateAdImpl customTemplateAd;
        // Locking the listeners object makes check-and-create atomic, so concurrent results
        // produce one ad. Once an ad exists, later proxies are not used.
        synchronized (customTemplateListeners) {
            customTemplateAd = customTemplateListeners.currentAd;
            if (customTemplateAd == null) {
                customTemplateAd = new CustomTemplateAdImpl(proxy);
                customTemplateListeners.currentAd = customTemplateAd;
            }
        }
        // The listener runs outside the lock; it was read before the lock was taken.
        onCustomTemplateAdLoadedListener.onCustomTemplateAdLoaded(customTemplateAd);
    }
}
