/*
 * Passes a custom click on a native template ad to the registered click listener. The ad is
 * wrapped in a CustomTemplateAdImpl that is created once and cached on the shared listeners
 * object.
 */
package app.ads;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public final class CustomTemplateClickHandler extends CallbackBinderStub {
   public final CustomTemplateListeners listenerHolder;

   public CustomTemplateClickHandler(CustomTemplateListeners listeners) {
      this.listenerHolder = listeners;
   }

   @Override
   public final void onResult(AdServiceProxy2 ad, String assetName) {
      CustomTemplateListeners listeners = this.listenerHolder;
      NativeCustomTemplateAd.OnCustomClickListener listener = listeners.clickListener;
      if (listener == null) {
         return;
      }

      CustomTemplateAdImpl templateAd;
      // The check and the creation run under the listeners' lock, so concurrent clicks share one
      // wrapper; the listener is called outside the lock.
      synchronized(listeners) {
         templateAd = listeners.currentAd;
         if (templateAd == null) {
            templateAd = new CustomTemplateAdImpl(ad);
            listeners.currentAd = templateAd;
         }
      }

      listener.onCustomClick(templateAd, assetName);
   }
}
