/*
 * Abstract contract for tracking ad views between start and stop. The factory returns a
 * WebViewEntry only when CoreUtils.noopFactory is enabled and throws IllegalStateException
 * otherwise.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.view.View;

import app.util2.CoreUtils;

import com.google.android.gms.internal.ads.zzffq;

public abstract class ImpressionTracker {
   public abstract void trackView(View adView, zzffq slot);

   public abstract void untrackView(View adView);

   public abstract void start();

   public abstract void stop();

   public static ImpressionTracker create(PolicyConfig factory2, WebViewBridge3 factory3) {
      if (CoreUtils.noopFactory.enabled) {
         return new WebViewEntry(factory2, factory3);
      } else {
         throw new IllegalStateException(Strings.StringDecoder.decode(""));
      }
   }
}
